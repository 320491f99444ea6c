/*
 * Loads the url extra into a WebView with JavaScript enabled. The plain WebViewClient keeps link
 * taps loading inside this view instead of passing them to another app.
 */
package com.velvinex.wangledriver.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvinex.wangledriver.R;

/** A web page: extras "title" (the bar) and "url" (loaded here). */
public class WebViewActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(getIntent().getStringExtra("title"));
        setContentView(R.layout.activity_web_view);
        WebView web_view = findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }
}
