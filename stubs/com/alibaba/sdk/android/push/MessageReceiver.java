// 替身（stubs/）：阿里云推送 MessageReceiver 的替身。它接收本替身自定的推送广播：
// action ACTION_NOTIFICATION（收到通知）或 ACTION_NOTIFICATION_OPENED（点开通知），
// extras "title"、"summary"，其余的字符串 extras 作为 extraMap（点开时为其 JSON）。
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.NOTIFICATION";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.sdk.android.push.NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        Map<String, String> extraMap = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                extraMap.put(key, extras.getString(key));
            }
        }
        String title = extraMap.remove("title");
        String summary = extraMap.remove("summary");
        if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(context, title, summary, new JSONObject(extraMap).toString());
        } else if (ACTION_NOTIFICATION.equals(intent.getAction())) {
            onNotification(context, title, summary, extraMap);
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);
}
