// Stand-in for the Kongzue dialog library (com.kongzue.dialog v3, not served): a message with an
// ok button and an optional cancel button, on a framework AlertDialog.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.AlertDialog;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {
    private OnDialogButtonClickListener onOkButtonClickListener;

    public static MessageDialog show(Activity activity, CharSequence title, CharSequence message, CharSequence okButton) {
        return show(activity, title, message, okButton, null);
    }

    public static MessageDialog show(Activity activity, CharSequence title, CharSequence message,
                                     CharSequence okButton, CharSequence cancelButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(okButton, null);
        if (cancelButton != null) builder.setNegativeButton(cancelButton, null);
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.showDialog(builder.create());
        messageDialog.onOkClick(v -> messageDialog.onOkButtonClickListener != null
                && messageDialog.onOkButtonClickListener.onClick(messageDialog, v));
        return messageDialog;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        onOkButtonClickListener = listener;
        return this;
    }
}
