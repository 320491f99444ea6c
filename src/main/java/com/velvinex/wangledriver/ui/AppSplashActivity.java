/*
 * Customizes the Umeng in-app splash screen. Before the parent's pretreatment runs, it turns off
 * in-app message debug mode and names the activity that opens once the splash ends.
 */
package com.velvinex.wangledriver.ui;

import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.inapp.UmengSplashMessageActivity;

public class AppSplashActivity extends UmengSplashMessageActivity {

    @Override
    public boolean onCustomPretreatment() {
        InAppMessageManager messageManager =  InAppMessageManager.getInstance(AppSplashActivity.this);
        messageManager.setInAppMsgDebugMode(false);
//        设置App启动的主Activity
        messageManager.setMainActivityPath("com.velvinex.wangledriver.ui.SplashAcitvity");
        return super.onCustomPretreatment();
    }
}
