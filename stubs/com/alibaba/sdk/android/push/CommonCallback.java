// 替身（stubs/）：阿里云推送 SDK 回调接口的替身。
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
