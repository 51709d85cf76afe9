// 替身（stubs/）：阿里云推送服务的替身，不连服务器：在本机记住绑定的账号（没有时为空串）。
package com.alibaba.sdk.android.push;

import android.text.TextUtils;

public class CloudPushService {
    private String mAccount = "";

    public void bindAccount(String account, CommonCallback callback) {
        if (TextUtils.isEmpty(account)) {
            callback.onFailed("-1", "account is empty");
            return;
        }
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
