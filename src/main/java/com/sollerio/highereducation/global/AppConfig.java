/*
 * Computed once at class load; it ends with "/", so callers append names directly.
 */
package com.sollerio.highereducation.global;

import android.os.Environment;

public class AppConfig {
    //外部存储中应用的文件夹
    public static String storeFolder = Environment.getExternalStorageDirectory() + "/weds/";
}
