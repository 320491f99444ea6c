// Stand-in for the Umeng push SDK's in-app messages (com.umeng.message.inapp, not served): keeps
// the settings the splash reads; no messages are fetched.
package com.umeng.message.inapp;

import android.content.Context;

public class InAppMessageManager {
    private static InAppMessageManager instance;
    private boolean debugMode;
    private String mainActivityPath;

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) instance = new InAppMessageManager();
        return instance;
    }

    public void setInAppMsgDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMainActivityPath(String mainActivityPath) {
        this.mainActivityPath = mainActivityPath;
    }

    public String getMainActivityPath() {
        return mainActivityPath;
    }
}
