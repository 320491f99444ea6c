/*
 * Shows a message as a toast: success for the short duration, errors for the long one.
 */
package com.velvinex.wangledriver.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void success(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void error(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
