// Stand-in for the Kongzue dialog library (com.kongzue.dialog v3, not served): the one waiting
// dialog at a time, a framework ProgressDialog with the given text.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.ProgressDialog;

import com.kongzue.dialog.util.BaseDialog;

public class WaitDialog extends BaseDialog {
    private static WaitDialog current;

    public static WaitDialog show(Activity activity, String message) {
        dismiss();
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        current = new WaitDialog();
        current.showDialog(progressDialog);
        return current;
    }

    public static WaitDialog showWait(Activity activity, String message) {
        return show(activity, message);
    }

    public static void dismiss() {
        if (current != null) {
            current.doDismiss();
            current = null;
        }
    }
}
