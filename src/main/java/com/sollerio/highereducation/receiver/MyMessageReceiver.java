/*
 * Push receiver whose two callbacks feed notification summaries into the page: live over EventBus,
 * or by starting WebActivity with a "summary" extra.
 */
package com.sollerio.highereducation.receiver;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.sollerio.highereducation.ui.activity.WebActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

//阿里云推送的接收者
public class MyMessageReceiver extends MessageReceiver {
    //收到通知：WebActivity在前台时交给网页
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Otherwise the summary is dropped.
        if (WebActivity.isFront) {
            EventBus.getDefault().post(new MessageEvent(summary));
        }
    }

    //点开通知：打开WebActivity，页面到首页后交给网页
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Intent intent = new Intent(context, WebActivity.class);
        // Needed because the context here is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("summary", summary);
        context.startActivity(intent);
    }
}
