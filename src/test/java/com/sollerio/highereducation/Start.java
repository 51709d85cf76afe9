/*
 * Resolves the launch activity from the package manager and builds it with setup (create through
 * resume). It then prints the loaded URL and the "education" bridge object; nothing is asserted.
 */
package com.sollerio.highereducation;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

//启动示例：像桌面那样启动启动页
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sollerio.highereducation");
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // R.id.webview is the X5 stub, a FrameLayout; child 0 is the system WebView that
        // Robolectric shadows.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.webview)).getChildAt(0);
        System.out.println(activity + " shows " + shadowOf(webView).getLastLoadedUrl() + " with " + shadowOf(webView).getJavascriptInterface("education"));
    }
}
