/*
 * The WebView is built in code rather than from a layout and fills the content frame as its only
 * child, which is how the About-us test finds it.
 */
package com.elvorio.wsy;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 网页: shows the page at the intent's WEB_LOAD_URL.
 */
public class webviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(GlobalConst.WEB_LOAD_URL));
    }
}
