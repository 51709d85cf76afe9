// 替身：X5 内核的 WebSettings，把设置交给系统 WebSettings。
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    private final android.webkit.WebSettings mSettings;

    public enum PluginState {ON, ON_DEMAND, OFF}

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    /**
     * Does nothing here, whereas the X5 setting takes effect in its engine.
     */
    public void setPluginsEnabled(boolean flag) { }
    public void setDefaultTextEncodingName(String encoding) { mSettings.setDefaultTextEncodingName(encoding); }
    public void setPluginState(PluginState state) { mSettings.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name())); }
    public void setJavaScriptEnabled(boolean flag) { mSettings.setJavaScriptEnabled(flag); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { mSettings.setJavaScriptCanOpenWindowsAutomatically(flag); }
    public void setUseWideViewPort(boolean use) { mSettings.setUseWideViewPort(use); }
    public void setLoadWithOverviewMode(boolean overview) { mSettings.setLoadWithOverviewMode(overview); }
    public void setCacheMode(int mode) { mSettings.setCacheMode(mode); }
    public void setAllowUniversalAccessFromFileURLs(boolean flag) { mSettings.setAllowUniversalAccessFromFileURLs(flag); }
    public void setDomStorageEnabled(boolean flag) { mSettings.setDomStorageEnabled(flag); }
    public void setAllowFileAccess(boolean allow) { mSettings.setAllowFileAccess(allow); }
    public void setSupportZoom(boolean support) { mSettings.setSupportZoom(support); }
    public void setBuiltInZoomControls(boolean enabled) { mSettings.setBuiltInZoomControls(enabled); }
    public void setDisplayZoomControls(boolean enabled) { mSettings.setDisplayZoomControls(enabled); }
}
