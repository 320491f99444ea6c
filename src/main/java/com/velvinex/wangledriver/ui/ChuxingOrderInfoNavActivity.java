package com.velvinex.wangledriver.ui;

public class ChuxingOrderInfoNavActivity extends BaseNewActivity {

    private static ChuxingOrderInfoNavActivity instance;

    public static ChuxingOrderInfoNavActivity getInstance() {
        return instance;
    }
}
