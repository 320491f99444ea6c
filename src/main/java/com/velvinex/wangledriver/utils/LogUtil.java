/*
 * Forwards debug messages to Android's log under the caller's tag.
 */
package com.velvinex.wangledriver.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
