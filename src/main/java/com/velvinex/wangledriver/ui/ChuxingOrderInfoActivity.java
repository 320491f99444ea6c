package com.velvinex.wangledriver.ui;

public class ChuxingOrderInfoActivity extends BaseNewActivity {

    private static ChuxingOrderInfoActivity instance;

    public static ChuxingOrderInfoActivity getInstance() {
        return instance;
    }
}
