// 替身：阿里云推送的接收者，从通知广播的 extras 取 title、summary，其余为 extraMap。
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.NOTIFICATION";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.sdk.android.push.NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        Map<String, String> extraMap = new HashMap<>();
        for (String key : intent.getExtras().keySet()) {
            extraMap.put(key, intent.getStringExtra(key));
        }
        String title = extraMap.remove("title");
        String summary = extraMap.remove("summary");
        // Any action other than opened counts as a notification here, unlike the SDK receiver,
        // which has separate callbacks for other pushes.
        if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(context, title, summary, new JSONObject(extraMap).toString());
        } else {
            onNotification(context, title, summary, extraMap);
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);
}
