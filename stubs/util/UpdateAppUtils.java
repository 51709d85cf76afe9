// 替身：更新库，服务器版本较新时弹框，由系统下载 apkPath。
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class UpdateAppUtils {
    private Activity mActivity;
    private int mServerVersionCode;
    private String mApkPath;
    private String mUpdateInfo;

    public static UpdateAppUtils from(Activity activity) {
        UpdateAppUtils utils = new UpdateAppUtils();
        utils.mActivity = activity;
        return utils;
    }

    public UpdateAppUtils serverVersionCode(int code) { mServerVersionCode = code; return this; }
    public UpdateAppUtils apkPath(String path) { mApkPath = path; return this; }
    public UpdateAppUtils updateInfo(String info) { mUpdateInfo = info; return this; }
    /**
     * These setters ignore their argument, so check mode, download mode, notification and forced
     * update have no effect here, unlike the library.
     */
    public UpdateAppUtils checkBy(int by) { return this; }
    public UpdateAppUtils downloadBy(int by) { return this; }
    public UpdateAppUtils serverVersionName(String name) { return this; }
    public UpdateAppUtils needFitAndroidN(boolean flag) { return this; }
    public UpdateAppUtils showNotification(boolean flag) { return this; }
    public UpdateAppUtils isForce(boolean flag) { return this; }

    public void update() {
        try {
            if (mServerVersionCode > mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode) {
                new AlertDialog.Builder(mActivity).setMessage(mUpdateInfo).setPositiveButton("下载",
                        (dialog, which) -> mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mApkPath)))).show();
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
