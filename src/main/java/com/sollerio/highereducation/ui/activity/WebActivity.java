/*
 * Hosts a single-page web app loaded from the bundled index.html in a WebView and bridges it to
 * native features. The page calls into the activity through JsCallAndroid, exposed as "education",
 * for login, push alias binding, QR sign-in, third-party login and screenshot saving. The activity
 * answers by loading javascript: URLs such as sendMessageToWeb, sendUserInfoToWeb, sendTagToWeb
 * and callJsReturn, with string arguments passed through escapeJs. File input requests arrive
 * through ReWebChomeClient, pass camera and storage permission prompts and a gallery/camera
 * dialog, and end in onActivityResult, which hands a value, possibly null or empty, to the pending
 * callback. The URL of the last finished page, kept in homeTag, drives back-button routing and the
 * one-time delivery of the launch "summary" extra.
 */
package com.sollerio.highereducation.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sollerio.highereducation.R;
import com.sollerio.highereducation.bean.UserInfo;
import com.sollerio.highereducation.global.AppConfig;
import com.sollerio.highereducation.global.EducationApplication;
import com.sollerio.highereducation.receiver.MessageEvent;
import com.sollerio.highereducation.utils.AppSharePreferenceMgr;
import com.sollerio.highereducation.utils.DensityUtils;
import com.sollerio.highereducation.utils.PermissionListener;
import com.sollerio.highereducation.utils.ReWebChomeClient;
import com.sollerio.highereducation.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.UpdateAppUtils;

public class WebActivity extends BaseActivity implements ReWebChomeClient.OpenFileChooserCallBack {
    @BindView(R.id.iv_bar)
    ImageView ivBar;
    //用于5.0及以上
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    @BindView(R.id.webview)
    WebView webView;
    /**
     * Static flag that is true between onResume and onPause, so other code can tell whether this
     * screen is in the foreground.
     */
    public static boolean isFront = false;
    private String apkPath = "http://issuecdn.baidupcs.com/issue/netdisk/apk/BaiduNetdisk_7.15.1.apk";
    String info = "更新了版本";
    private UMShareAPI mShareAPI;
    /**
     * Pending single-URI callback, set by the acceptType overload of openFileChooserCallBack.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private WebSettings webSettings;
    private Context mContext;
    private String aliasAcount;
    /**
     * URL of the last finished page; it stays null until the first onPageFinished, and
     * onBackPressed relies on that.
     */
    private String homeTag;
    /**
     * Launch "summary" extra, sent to the page once on the index route and then emptied.
     */
    private String tag;
    /**
     * Time of the previous back press on index or Login; starting at 0 means the first press only
     * shows the toast, because the current time minus 0 is far above 2000 ms.
     */
    private long lastTime;

    @Override
    protected int getLayoutId() {
        return R.layout.webview;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mContext = this;
        //注册eventbus订阅者
        EventBus.getDefault().register(this);
        // Read before initWebView starts the first load, because onPageFinished of that load is
        // what consumes it.
        tag = getIntent().getStringExtra("summary");
        initWebView();
        //友盟分享
        mShareAPI = UMShareAPI.get(this);
        //获取statusbar的高度
        getStatusBarHeight();
        //设置statusbar的高度
        DensityUtils.setHeight(mContext, ivBar);
        //列出已绑定的别名
        PushServiceFactory.getCloudPushService().listAliases(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i("Alipush", s);
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end times are kept in EducationApplication; the page reloads only when the gap
        // exceeds 1000 * 60 * 5 = 300000 ms.
        Log.i("ACTIVITY------时差", EducationApplication.endTime - EducationApplication.startTime + "");
        //如果结束的时间与开始的时间的差值大于5分钟
        if (EducationApplication.endTime - EducationApplication.startTime > 1000 * 60 * 5) {
            Log.i("ACTIVITY------走了", "111111");
            webView.reload();
            // Both times are reset to 0, so later resumes do not reload again until new times are
            // recorded.
            EducationApplication.endTime = 0;
            EducationApplication.startTime = 0;
        }
        isFront = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    /**
     * Binds the push account to aliasAcount; when the field is empty, for example after a restart
     * when notifications are switched back on without a fresh login, the stored "aliasAcount"
     * value is used instead.
     */
    private void registAlias() {
        if (TextUtils.isEmpty(aliasAcount)) {
            aliasAcount = (String) AppSharePreferenceMgr.get(this, "aliasAcount", "");
        }
        Log.i("changeLog", "in" + aliasAcount);
        //绑定别名
        PushServiceFactory.getCloudPushService().bindAccount(aliasAcount, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i("alituisong", "成功了" + s);

            }

            @Override
            public void onFailed(String s, String s1) {
                Log.i("alituisong", "失败了" + s + s1);
            }
        });
    }

    /**
     * Runs an update check with fixed server version values, apkPath as the download address and
     * info as the change log.
     */
    private void checkAppUpdate() {
        UpdateAppUtils.from(this)
                .checkBy(1001) //更新检测方式
                .serverVersionCode(1)//服务器versionCode
                .serverVersionName("1.0.0")//服务器versionName
                .apkPath(apkPath)//最新apk下载地址（必须是直接下载地址）
                .needFitAndroidN(false)//针对Android7.0及以上系统的存储适配
                .showNotification(true) //是否显示下载进度到通知栏
                .updateInfo(info)  //更新日志信息
                .downloadBy(1003) //下载方式
                .isForce(false) //是否强制更新
                .update();
    }

    /**
     * Looks up the platform dimen status_bar_height and stores its pixel size under "bar_height"
     * rather than returning it.
     */
    public void getStatusBarHeight() {
        Resources resources = EducationApplication.getContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        AppSharePreferenceMgr.put(this, "bar_height", resources.getDimensionPixelSize(resourceId));
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Entry page; its hash routes, such as #/index and #/Login, are what onBackPressed and
        // onPageFinished compare against.
        String fileUrl = "file:///android_asset/index.html";
        webSettings = webView.getSettings();
        //设置字符编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        //插件支持
        webSettings.setPluginsEnabled(true);
        //插件状态
        webSettings.setPluginState(WebSettings.PluginState.OFF);
        //js支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //双击放缩
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕
        webSettings.setLoadWithOverviewMode(true);
        //不加载缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        //自定义接口，调用本机的相关方法
        webView.addJavascriptInterface(new JsCallAndroid(), "education");
        //加载本地assert目录下的index.html
        webView.loadUrl(fileUrl);

        // 支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // Renders the WebView with a software layer on API 11 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebChromeClient(new ReWebChomeClient(WebActivity.this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Each finished page reveals the content view and records its URL in homeTag for
                // back handling.
                showContentView();
                homeTag = url;
                if (url.substring(url.indexOf("#/") + 2).equalsIgnoreCase("index")) {
                    if (!TextUtils.isEmpty(tag)) {
                        webView.loadUrl("javascript:sendMessageToWeb('" + escapeJs(tag) + "')");
                        // Cleared after sending, so later visits to index do not resend the same
                        // summary.
                        tag = "";
                    }
                }
            }

        });
    }

    //eventbus方法的订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent e) {
        Log.i("eventbus", e.getMessage());
        // Runs on the main thread, as set by ThreadMode.MAIN, so the WebView can be driven
        // directly from each posted MessageEvent.
        webView.loadUrl("javascript:sendMessageToWeb('" + escapeJs(e.getMessage()) + "')");
    }

    //转义后放入js单引号字符串中
    private static String escapeJs(String s) {
        // A null input returns null, which string concatenation turns into the text null inside
        // the quotes.
        if (s == null) {
            return null;
        }
        // Backslashes are escaped first so the backslashes added for quotes and line breaks are
        // not doubled; for example it's becomes it\'s.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields ivBar and webView.
        ButterKnife.bind(this);

    }

    @Override
    public void onBackPressed() {
        //页面还没加载完时由系统处理返回
        if (homeTag == null) {
            // Before any page has finished, the system handles back.
            super.onBackPressed();
            return;
        }
        // Same route extraction as in onPageFinished, for example "#/Message" gives "Message".
        String pathKey = homeTag.substring(homeTag.indexOf("#/") + 2);
        //当当前页面为这几个页面时，交给网页处理返回
        if (pathKey.equals("LevMegDetail") || pathKey.equals("Approval") || pathKey.equals("ApprovalDetail") || pathKey.equals("ApprovalRecord") || pathKey.equals("CourseDetail") || pathKey.equals("LeaveMessage") || pathKey.equals("LevMegList") || pathKey.equals("TimeTable") || pathKey.equals("Attendance") || pathKey.equals("Message") || pathKey.equals("My") || pathKey.equals("AccountBinding") || pathKey.equals("AccountSetting") || pathKey.equals("Feedback") || pathKey.equals("Setting") || pathKey.equals("TelBinding")) {
            // For the listed inner routes the page handles back itself through callJsReturn; other
            // routes use WebView history, except index and Login.
            webView.loadUrl("javascript:callJsReturn()");
        } else {
            if (webView.canGoBack() && !homeTag.equalsIgnoreCase("file:///android_asset/index.html#/index") && !homeTag.equalsIgnoreCase("file:///android_asset/index.html#/Login")) {
                webView.goBack();
            }
        }


        //当页面为index或者login时提示退出
        if (homeTag.equalsIgnoreCase("file:///android_asset/index.html#/index") || homeTag.equalsIgnoreCase("file:///android_asset/index.html#/Login")) {
            //两次返回退出
            long currentTime = System.currentTimeMillis();
            // Two presses within 2000 ms exit: a press at 10000 shows the toast and stores 10000,
            // a press at 11500 (1500 ms later) exits, and a press at 12500 instead would show the
            // toast again; only the exact bundled index or Login URL qualifies, compared without
            // case.
            if ((currentTime - lastTime) < 2000) {
                super.onBackPressed();
            } else {
                ToastUtil.show("再按一次退出");
                lastTime = currentTime;
            }
        }

    }

    /**
     * Gives null to each pending callback so the page's file input is released and can be used
     * again, then drops the references.
     */
    private void cancelUpload() {
        //判断处理文件是否为null
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }

        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * Target file of the camera capture; onActivityResult checks whether it exists.
     */
    private File photoFile = null;

    @Override
    public void openFileChooserCallBack(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        // Both overloads store their callback and then run the same permission-and-dialog flow.
        showOptions();
    }

    @Override
    public void openFileChooserCallBack(com.tencent.smtt.sdk.ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadMessageForAndroid5 = uploadMsg;
        showOptions();
    }

    /**
     * Asks for storage only after camera permission is granted, because the requests are nested;
     * either denial cancels the pending upload.
     */
    public void showOptions() {
        //动态权限申请
        requestPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                //允许相机权限
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        //允许存储权限
                        showDialog();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        ToastUtil.show("如果不允许存储权限，将不能进行图片上传");
                        //权限不足时取消上传
                        cancelUpload();
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                ToastUtil.show("如果不允许相机权限，将不能进行二维码扫描");
                cancelUpload();
            }
        });

    }

    private void showDialog() {
        // The dialog's which index matches this array: 0 picks from the gallery and any other
        // index takes a photo.
        final CharSequence[] items = {"相册", "拍照"};
        AlertDialog.Builder dlg = new AlertDialog.Builder(WebActivity.this);
        dlg.setOnCancelListener(new ReOnCancelListener());
        dlg.setTitle("选择图片");
        dlg.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0)  // 相册选择图片
                {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                } else { // 相机拍摄
                    // Creates the pics folder under AppConfig.storeFolder if needed and names the
                    // photo after the current milliseconds, for example 1500000000000.jpg.
                    String storeFolder = AppConfig.storeFolder + "pics/";
                    File file = new File(storeFolder);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    photoFile = new File(storeFolder + System.currentTimeMillis() + ".jpg");
                    Uri uri = Uri.fromFile(photoFile);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(WebActivity.this, "com.sollerio.highereducation.fileprovider", photoFile);
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        });
        dlg.show();
    }

    /**
     * Dismissing the dialog by back or an outside tap resolves both callbacks with null, just as
     * cancelUpload does.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }

            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first, before any early return, so Umeng's third-party login callbacks receive
        // their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled pick or capture, releases both callbacks with
        // null.
        if (resultCode != RESULT_OK) {
            // 取消应该把处理文件为null
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }

            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
            }
            return;
        }
        // Array path: a gallery pick yields the returned data URI or an empty array, and a capture
        // yields the photo file only if it exists; the callback is cleared afterwards for every
        // request code.
        if (null != mUploadMessageForAndroid5) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    try {
                        Uri uri = null;
                        if (data != null && resultCode == RESULT_OK) {
                            uri = data.getData();
                        }


// Callback onReceiveValue must be called.

                        if (mUploadMessageForAndroid5 != null) {

                            if (uri != null) {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});

                            } else {
                                mUploadMessageForAndroid5.onReceiveValue(new Uri[0]);
                            }

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_IMAGE_CAPTURE:
                    if (mUploadMessageForAndroid5 != null) {
                        if (photoFile.exists()) {
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(photoFile)});
                        } else {
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[0]);
                        }
                    }
                    break;
                default:
                    break;
            }
            mUploadMessageForAndroid5 = null;
        }
        // Single-URI path: a capture is resolved and returns here, while a gallery pick falls
        // through to read the URI from data.
        if (mUploadMsg != null) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    break;

                case REQUEST_CODE_IMAGE_CAPTURE:
                    if (photoFile.exists()) {
                        mUploadMsg.onReceiveValue(Uri.fromFile(photoFile));
                    } else {
                        mUploadMsg.onReceiveValue(null);
                    }
                    mUploadMsg = null;
                    return;
                default:
                    return;
            }
            // resultCode is always RESULT_OK at this point, so only a missing data intent gives
            // null.
            Uri uri = data != null && resultCode == RESULT_OK ? data.getData() : null;
            try {
                mUploadMsg.onReceiveValue(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUploadMsg = null;
        }
    }

    /**
     * Unbinds the current push account; aliasAcount is only logged and stays set, so registAlias
     * can bind it again later.
     */
    private void deleteAlias() {

        Log.i("changeLog", "in" + aliasAcount);
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i("alituisong", "成功删除了" + s);

            }

            @Override
            public void onFailed(String s, String s1) {
                Log.i("alituisong", "删除失败" + s);
            }
        });
    }

    /**
     * Methods the page calls through window.education; each one delegates to the activity's push,
     * navigation, login or screenshot helpers.
     */
    private class JsCallAndroid {

        //@JavascriptInterface要写在可以调用的方法上面
        @JavascriptInterface
        public void androidfunwebLogin(String json) {
            Gson gson = new Gson();
            Log.i("loginInfo", json);
            // The JSON becomes a UserInfo whose name, number and organization ID are kept in
            // shared preferences.
            UserInfo userInfo = gson.fromJson(json, UserInfo.class);
            String name = userInfo.getUser_name();
            String no = userInfo.getUser_no();
            String organID = userInfo.getOrganID();
            //登录时保存个人信息
            AppSharePreferenceMgr.put(WebActivity.this, "userName", name);
            AppSharePreferenceMgr.put(WebActivity.this, "userno", no);
            AppSharePreferenceMgr.put(WebActivity.this, "organId", organID);

            // The alias joins organization ID and user number, for example "12" and "3001" give
            // "12_3001", and it is stored so registAlias can reuse it after a restart.
            aliasAcount = organID + "_" + no;
            AppSharePreferenceMgr.put(WebActivity.this, "aliasAcount", aliasAcount);
            //登录即绑定唯一标识
            registAlias();
        }

        //解绑别名
        @JavascriptInterface
        public void deleteAlias() {
            WebActivity.this.deleteAlias();
        }

        //扫码签到，进入相机页面
        @JavascriptInterface
        public void androidfunwebSignIn() {
            // Opens QrCodeSignActivity for code scanning.
            toNext(QrCodeSignActivity.class);

        }

        //调用qq登录
        @JavascriptInterface
        public void webCallQQ() {
            WebActivity.this.callThirdLogin(SHARE_MEDIA.QQ);
        }

        //微博登录，暂不支持
        @JavascriptInterface
        public void webCallSina() {
        }

        //调用微信登录
        @JavascriptInterface
        public void webCallWeChat() {
            WebActivity.this.callThirdLogin(SHARE_MEDIA.WEIXIN);
        }

        //关闭通知：解绑别名，收不到通知
        @JavascriptInterface
        public void androidfunsetClose() {
            Log.i("notice", "close");
            WebActivity.this.deleteAlias();
        }

        //打开通知：绑定别名，收到通知
        @JavascriptInterface
        public void androidfunsetOpen() {
            Log.i("notice", "open");
            WebActivity.this.registAlias();
        }

        @JavascriptInterface
        public void androidfunwebScreenshotPreservation() {
            // Storage permission is requested before saving; a denial only shows a toast.
            WebActivity.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                @Override
                public void onGranted() {
                    obtainScreenImage();
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                    ToastUtil.show("如果不允许存储权限，将不能进行课表保存");
                }
            });

        }

    }

    /**
     * Requests storage permission, then asks Umeng for the platform's user info; a completed login
     * sends the info map as JSON to sendUserInfoToWeb, while an error, a cancel or a permission
     * denial calls sendTagToWeb with no argument so the page can reset its login state.
     */
    private void callThirdLogin(final SHARE_MEDIA media) {
        WebActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                //允许存储权限
                mShareAPI.getPlatformInfo(WebActivity.this, media, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("ymLogin", "开始了");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        Gson gson = new Gson();
                        // Gson turns the map of user fields into a JSON object string, which
                        // escapeJs then makes safe to place inside the single-quoted argument.
                        String data = gson.toJson(map);
                        Log.i("ymLogin", String.valueOf(share_media));
                        webView.loadUrl("javascript:sendUserInfoToWeb('" + escapeJs(data) + "')");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        Log.i("ymLogin", throwable.toString());
                        webView.loadUrl("javascript:sendTagToWeb( )");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        Log.i("ymLogin", "取消了");
                        webView.loadUrl("javascript:sendTagToWeb( )");
                    }


                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                ToastUtil.show("如果不允许存储权限，将不能进行三方登录");
                webView.loadUrl("javascript:sendTagToWeb( )");
            }
        });

    }

    //获取当前页面的截图
    private void obtainScreenImage() {

        // Captures the whole window, status bar area included, through the decor view's drawing
        // cache.
        View dView = getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap screenBitmap = Bitmap.createBitmap(dView.getDrawingCache());
        if (screenBitmap != null) {
            //目录
            String path = AppConfig.storeFolder + "screenshot";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileName = System.currentTimeMillis() + ".png";
            String filePath = path + File.separator + fileName;
            File imgFile = new File(filePath);
            // try-with-resources closes the stream; any exception during writing shows the failure
            // toast instead.
            try (FileOutputStream fout = new FileOutputStream(imgFile)) {
                screenBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.flush();
                ToastUtil.show("课表保存在weds/screenshot文件夹下");
            } catch (Exception e) {
                ToastUtil.show("课表保存失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
