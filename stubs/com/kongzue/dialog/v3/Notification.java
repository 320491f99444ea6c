// Stand-in for the Kongzue dialog library (com.kongzue.dialog v3, not served): a short notice with
// a title and a message, shown as a framework Toast (icon and style are not drawn).
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.widget.Toast;

import com.kongzue.dialog.util.DialogSettings;

public class Notification {
    public static Notification show(Activity activity, String title, String message, int iconResId, DialogSettings.STYLE style) {
        Toast.makeText(activity, title + "\n" + message, Toast.LENGTH_LONG).show();
        return new Notification();
    }
}
