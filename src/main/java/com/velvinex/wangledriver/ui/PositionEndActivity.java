package com.velvinex.wangledriver.ui;

import android.os.Bundle;

/**
 * The place picker for the end point.
 */
public class PositionEndActivity extends PositionStartActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar("终点位置");
    }
}
