// Stand-in for the Umeng push SDK's splash screen (com.umeng.message.inapp, not served): shows no
// ad; it opens the activity named by InAppMessageManager.setMainActivityPath and finishes.
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UmengSplashMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCustomPretreatment();
    }

    public boolean onCustomPretreatment() {
        String path = InAppMessageManager.getInstance(this).getMainActivityPath();
        try {
            startActivity(new Intent(this, Class.forName(path)));
        } catch (ClassNotFoundException e) {
            Log.e("UmengSplash", "no main activity: " + path, e);
        }
        finish();
        return true;
    }
}
