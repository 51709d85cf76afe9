package com.sollerio.highereducation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

//启动示例（不是测试）：像桌面一样启动清单里的启动页，打印屏幕上的内容
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.webview)).getChildAt(0);
        System.out.println("started " + cls.getSimpleName());
        System.out.println("web view url: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("bridge 'education': " + shadowOf(webView).getJavascriptInterface("education"));
    }
}
