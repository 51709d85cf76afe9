/*
 * Robolectric tests of WebActivity, driven the way the page and the system would drive it. Bridge
 * methods are invoked by reflection, page loads are faked through onPageFinished, permissions are
 * granted or denied through shadows, and push notices are sent as broadcasts. Most results are
 * read from the last URL loaded, since the activity answers the page with javascript: URLs. Tests
 * that restart the activity destroy the old controller first.
 */
package com.sollerio.highereducation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sollerio.highereducation.global.AppConfig;
import com.sollerio.highereducation.global.EducationApplication;
import com.sollerio.highereducation.ui.activity.QrCodeSignActivity;
import com.sollerio.highereducation.ui.activity.WebActivity;
import com.sollerio.highereducation.utils.AppSharePreferenceMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String CAMERA = Manifest.permission.CAMERA, READ = Manifest.permission.READ_EXTERNAL_STORAGE, WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private ActivityController<WebActivity> controller;
    private WebActivity activity;
    private WebView web;

    private void start(Intent intent) {
        // setup runs create, start, postCreate, resume and visible; a null intent is accepted.
        controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        activity = controller.get();
        // The layout's webview is the X5 stub, a FrameLayout whose child 0 is the system WebView
        // that Robolectric records.
        web = (WebView) ((ViewGroup) activity.findViewById(R.id.webview)).getChildAt(0);
    }

    @Before
    public void setUp() {
        start(null);
    }

    @After
    public void destroy() {
        controller.destroy();
    }

    private void call(String name, String... args) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("education");
        // Picks the declared method by name, with no parameters or one String, e.g.
        // call("androidfunsetClose") finds a no-argument method.
        Method method = js.getClass().getDeclaredMethod(name, args.length == 0 ? new Class[0] : new Class[]{String.class});
        method.setAccessible(true);
        // Runs on the test thread, whereas in a real WebView, bridge calls arrive on a background
        // thread.
        method.invoke(js, (Object[]) args);
    }

    private String url() {
        // The last loadUrl argument, including javascript: calls.
        return shadowOf(web).getLastLoadedUrl();
    }

    private void page(String route) {
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/index.html#/" + route);
    }

    private void grant(String... permissions) {
        // Granted on the application, so later checkSelfPermission calls in any activity see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private void deny(Activity target) {
        // Needs a prior request from target; otherwise request is null.
        ShadowActivity.PermissionsRequest request = shadowOf(target).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, -1);
        target.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private String bound() {
        final String[] account = new String[1];
        // The stub answers synchronously, so account[0] is set before the return; it is "" when
        // nothing is bound.
        PushServiceFactory.getCloudPushService().listAliases(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                account[0] = response;
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
        return account[0];
    }

    @Test
    public void startShowsPageWithBridgeUnderStatusBar() {
        assertEquals("file:///android_asset/index.html", url());
        assertNotNull(shadowOf(web).getJavascriptInterface("education"));
        // The default of -1 differs from the 0 that DensityUtils uses, so the check fails when
        // nothing is stored.
        assertEquals(AppSharePreferenceMgr.get(activity, "bar_height", -1), activity.findViewById(R.id.iv_bar).getLayoutParams().height);
        View content = activity.findViewById(android.R.id.content);
        // BaseActivity hides the content at create; a finished route is expected to reveal it.
        assertEquals(View.INVISIBLE, content.getVisibility());
        page("Login");
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void loginBindsAccountAndNoticesSwitchIt() throws Exception {
        call("androidfunwebLogin", "{\"user_name\":\"张三\",\"user_no\":\"007\",\"organID\":\"12\"}");
        assertEquals("张三", AppSharePreferenceMgr.get(activity, "userName", ""));
        // The alias is expected as organID + "_" + user_no: "12" + "_" + "007".
        assertEquals("12_007", bound());
        call("androidfunsetClose");
        assertEquals("", bound());
        // A fresh activity shows that setOpen rebinds from stored data, not from the earlier
        // activity's memory.
        controller.destroy();
        start(null);
        call("androidfunsetOpen");
        assertEquals("12_007", bound());
    }

    private void notice(String action, String summary) {
        // setPackage targets this app's receivers; idling the main looper delivers the broadcast
        // before the assertions.
        activity.sendBroadcast(new Intent(action).setPackage(activity.getPackageName()).putExtra("summary", summary));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushNoticesReachThePage() {
        notice(MessageReceiver.ACTION_NOTIFICATION, "明天停课");
        // WebActivity is in front, so MyMessageReceiver posts the summary and the page gets it at
        // once.
        assertEquals("javascript:sendMessageToWeb('明天停课')", url());
        notice(MessageReceiver.ACTION_NOTIFICATION_OPENED, "点开的");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller.destroy();
        start(opened);
        page("index");
        // The summary waits until the index route finishes loading.
        assertEquals("javascript:sendMessageToWeb('点开的')", url());
        web.loadUrl("about:blank");
        page("index");
        // A second index load sends nothing, so the summary is delivered once.
        assertEquals("about:blank", url());
    }

    private void frame(QrCodeSignActivity scan, String text) throws Exception {
        // NV21 size is width*height*3/2: 640*480 = 307200 luminance bytes, plus 153600 chroma
        // bytes left at 0.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // A null text gives an all-white frame with no code.
        BitMatrix matrix = text == null ? new BitMatrix(640, 480) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 640, 480);
        for (int i = 0; i < 640 * 480; i++) {
            // i % 640 is x and i / 640 is y, so i = 641 is pixel (1, 1); dark modules become 0 and
            // light ones 255.
            nv21[i] = (byte) (matrix.get(i % 640, i / 640) ? 0 : 255);
        }
        Field camera = QrCodeSignActivity.class.getDeclaredField("mCamera");
        camera.setAccessible(true);
        // mCamera is private and is set only after permission was granted and the activity
        // resumed.
        shadowOf((Camera) camera.get(scan)).invokePreviewCallback(nv21);
    }

    @Test
    public void qrSignInHandsTheCodeToThePage() throws Exception {
        call("androidfunwebSignIn");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        QrCodeSignActivity scan = Robolectric.buildActivity(QrCodeSignActivity.class, intent).setup().get();
        // Without a camera grant, the scanner asked for one during setup.
        deny(scan);
        assertEquals("如果不允许相机权限，将不能进行二维码扫描", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
        grant(CAMERA);
        // Same intent again; now afterCreate gets onGranted at once, and onResume opens the
        // camera.
        scan = Robolectric.buildActivity(QrCodeSignActivity.class, intent).setup().get();
        frame(scan, null);
        assertFalse(scan.isFinishing());
        frame(scan, "sign:course42");
        assertTrue(scan.isFinishing());
        // The scanned text travels over EventBus to WebActivity and on to the page.
        assertEquals("javascript:sendMessageToWeb('sign:course42')", url());
    }

    @Test
    public void thirdLoginSendsUserInfoOrTag() throws Exception {
        call("webCallQQ");
        deny(activity);
        assertEquals("如果不允许存储权限，将不能进行三方登录", ShadowToast.getTextOfLatestToast());
        // "sendTagToWeb( )" is what the page gets when third-party login is refused or fails.
        assertEquals("javascript:sendTagToWeb( )", url());
        grant(WRITE);
        call("webCallQQ");
        ShadowActivity.IntentForResult auth = shadowOf(activity).getNextStartedActivityForResult();
        // The auth result's uid extra reaches the page as JSON.
        shadowOf(activity).receiveResult(auth.intent, Activity.RESULT_OK, new Intent().putExtra("uid", "42"));
        assertEquals("javascript:sendUserInfoToWeb('{\"uid\":\"42\"}')", url());
        call("webCallWeChat");
        auth = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(auth.intent, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:sendTagToWeb( )", url());
    }

    private Intent choose(ValueCallback<Uri[]> callback, int item) {
        // The null params reach only the stub's wrapper, which hands the app's client an empty
        // FileChooserParams.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        // Item 0 is the album and item 1 the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void pictureUploadFromAlbumOrCamera() throws Exception {
        grant(CAMERA, READ, WRITE);
        final Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> chosen[0] = value;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        Intent pick = choose(callback, 0);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, chosen[0][0]);
        Intent shot = choose(callback, 1);
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.sollerio.highereducation.fileprovider", output.getAuthority());
        // Creates the file the camera would write, under storeFolder + "pics/" with the provider
        // Uri's last segment.
        File photo = new File(AppConfig.storeFolder + "pics/" + output.getLastPathSegment());
        assertTrue(photo.createNewFile());
        // A camera result carries no data; the page should get the photo's file Uri instead.
        shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo), chosen[0][0]);
        shadowOf(activity).receiveResult(choose(callback, 0), Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
        int[] calls = {0};
        // The single-Uri path for older WebViews, called directly on the activity.
        activity.openFileChooserCallBack(value -> calls[0]++, "image/*");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(1, calls[0]);
    }

    @Test
    public void screenshotSavesTheWindow() throws Exception {
        call("androidfunwebScreenshotPreservation");
        deny(activity);
        assertEquals("如果不允许存储权限，将不能进行课表保存", ShadowToast.getTextOfLatestToast());
        grant(READ, WRITE);
        call("androidfunwebScreenshotPreservation");
        assertEquals("课表保存在weds/screenshot文件夹下", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(AppConfig.storeFolder + "screenshot").list().length);
    }

    @Test
    public void backKeyByRoute() {
        activity.onBackPressed();
        // No route has finished loading, so back closes the activity.
        assertTrue(activity.isFinishing());
        controller.destroy();
        start(null);
        page("Approval");
        activity.onBackPressed();
        // The Approval route lets the page handle back itself.
        assertEquals("javascript:callJsReturn()", url());
        page("CourseList");
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        page("index");
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reloadAfterFiveMinutesAway() {
        // A quick round trip: the stop stamps startTime and the start stamps endTime, and the
        // short gap should cause no reload.
        controller.pause().stop().start().resume();
        assertEquals(0, shadowOf(web).getReloadInvocations());
        controller.pause().stop();
        // Pretends the app left 6 minutes (360000 ms) earlier.
        EducationApplication.startTime -= 6 * 60 * 1000;
        controller.start().resume();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Both stamps are expected back at 0 after the reload check.
        assertEquals(0, EducationApplication.startTime + EducationApplication.endTime);
    }
}
