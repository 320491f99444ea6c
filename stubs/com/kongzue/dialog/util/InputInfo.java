// Stand-in for the Kongzue dialog library (com.kongzue.dialog v3, not served): settings of an
// input dialog's text field.
package com.kongzue.dialog.util;

import android.text.InputFilter;
import android.widget.EditText;

public class InputInfo {
    private int maxLength;
    private int inputType;
    private boolean multipleLines;

    public InputInfo setMAX_LENGTH(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public InputInfo setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public InputInfo setMultipleLines(boolean multipleLines) {
        this.multipleLines = multipleLines;
        return this;
    }

    public void applyTo(EditText editText) {
        if (inputType != 0) editText.setInputType(inputType);
        editText.setSingleLine(!multipleLines);
        editText.setFilters(maxLength > 0 ? new InputFilter[]{new InputFilter.LengthFilter(maxLength)} : new InputFilter[0]);
    }
}
