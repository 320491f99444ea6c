package com.velvinex.wangledriver.ui;

public class WebViewActivity extends BaseNewActivity {
}
