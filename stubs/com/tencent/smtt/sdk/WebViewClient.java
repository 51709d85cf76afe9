// 替身（stubs/）：X5 内核 WebViewClient 的替身，由 WebView 替身里的系统 WebViewClient 调用。
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView webView, String url) {
    }
}
