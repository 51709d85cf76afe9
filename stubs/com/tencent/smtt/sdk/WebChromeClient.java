// 替身（stubs/）：X5 内核 WebChromeClient 的替身，由 WebView 替身里的系统 WebChromeClient 调用。
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    public abstract static class FileChooserParams {
    }
}
