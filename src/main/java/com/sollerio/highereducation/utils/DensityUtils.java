/*
 * Reads the int saved under "bar_height" (0 when absent) and applies it as the view's layout
 * height; the view must already have layout params.
 */
package com.sollerio.highereducation.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DensityUtils {
    //把view的高度设为保存的statusbar高度
    public static void setHeight(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (Integer) AppSharePreferenceMgr.get(context, "bar_height", 0);
        view.setLayoutParams(params);
    }
}
