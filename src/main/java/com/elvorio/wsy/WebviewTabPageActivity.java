package com.elvorio.wsy;

/**
 * 商城网页: the shop's pages, shown as webviewActivity shows any page.
 */
public class WebviewTabPageActivity extends webviewActivity {
}
