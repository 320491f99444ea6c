// Stand-in for the Kongzue dialog library (com.kongzue.dialog v3, not served): a message with a
// text field, ok and cancel buttons, on a framework AlertDialog; the ok listener gets the text.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.InputInfo;

public class InputDialog extends BaseDialog {
    private EditText editText;
    private OnInputDialogButtonClickListener onOkButtonClickListener;

    public static InputDialog show(Activity activity, CharSequence title, CharSequence message,
                                   CharSequence okButton, CharSequence cancelButton) {
        InputDialog inputDialog = new InputDialog();
        inputDialog.editText = new EditText(activity);
        inputDialog.showDialog(new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setView(inputDialog.editText).setPositiveButton(okButton, null)
                .setNegativeButton(cancelButton, null).create());
        inputDialog.onOkClick(v -> inputDialog.onOkButtonClickListener != null
                && inputDialog.onOkButtonClickListener.onClick(inputDialog, v, inputDialog.editText.getText().toString()));
        return inputDialog;
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        onOkButtonClickListener = listener;
        return this;
    }

    public InputDialog setHintText(String hintText) {
        editText.setHint(hintText);
        return this;
    }

    public InputDialog setInputInfo(InputInfo inputInfo) {
        inputInfo.applyTo(editText);
        return this;
    }
}
