package com.velvinex.wangledriver.ui;

public class CarpoolingOrderCodeActivity extends BaseNewActivity {

    private static CarpoolingOrderCodeActivity instance;

    public static CarpoolingOrderCodeActivity getInstance() {
        return instance;
    }
}
