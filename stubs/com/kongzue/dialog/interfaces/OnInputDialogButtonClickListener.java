// Stand-in for the Kongzue dialog library (com.kongzue.dialog v3, not served): an input dialog
// button's listener, given the typed text; returning true keeps the dialog open.
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnInputDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v, String inputStr);
}
