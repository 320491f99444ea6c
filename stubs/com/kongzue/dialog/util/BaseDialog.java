// Stand-in for the Kongzue dialog library (com.kongzue.dialog v3, not served): the common base of
// its dialogs, here each wrapping a framework AlertDialog.
package com.kongzue.dialog.util;

import android.app.AlertDialog;
import android.view.View;

public abstract class BaseDialog {
    protected AlertDialog dialog;

    protected void showDialog(AlertDialog alertDialog) {
        dialog = alertDialog;
        dialog.show();
    }

    // The positive button calls back and closes the dialog unless the callback returns true.
    protected void onOkClick(OkHandler keepOpen) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!keepOpen.keepOpen(v)) doDismiss();
        });
    }

    protected interface OkHandler {
        boolean keepOpen(View v);
    }

    public void doDismiss() {
        if (dialog == null || !dialog.isShowing()) return;
        try {
            dialog.dismiss();
        } catch (RuntimeException e) {
            // Its screen's window is already gone (the screen closed while the dialog showed).
        }
    }
}
