// 替身（stubs/）：阿里云推送 PushServiceFactory 的替身，交出唯一的 CloudPushService 替身。
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService sService = new CloudPushService();

    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
