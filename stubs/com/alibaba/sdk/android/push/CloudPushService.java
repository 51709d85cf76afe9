// 替身：阿里云推送服务，不连服务器，在本机记住绑定的账号（没有时为空串）。
package com.alibaba.sdk.android.push;

public class CloudPushService {
    private String mAccount = "";

    /**
     * Never fails or contacts a server, unlike the SDK.
     */
    public void bindAccount(String account, CommonCallback callback) {
        mAccount = account;
        callback.onSuccess(account);
    }

    public void unbindAccount(CommonCallback callback) {
        String old = mAccount;
        mAccount = "";
        callback.onSuccess(old);
    }

    public void listAliases(CommonCallback callback) {
        callback.onSuccess(mAccount);
    }
}
