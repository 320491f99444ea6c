package com.velvinex.wangledriver.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvinex.wangledriver.WangleDriverApplication;
import com.velvinex.wangledriver.model.UserInfo;

import net.tsz.afinal.FinalDb;

import java.util.List;

/**
 * The app's main activity after the splash: restores the stored driver and opens MainActivity, or
 * LoginActivity when no driver is stored.
 */
public class SplashAcitvity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<UserInfo> users = FinalDb.create(getApplicationContext(), "wangledriver", false).findAll(UserInfo.class);
        if (users.isEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            WangleDriverApplication.setUserInfo(users.get(0));
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
