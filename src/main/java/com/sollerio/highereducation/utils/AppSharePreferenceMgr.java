/*
 * Reads and writes the private "share_data" preferences file. put picks int or String from the
 * value and get from the default, so a key must be read with the type it was written with.
 */
package com.sollerio.highereducation.utils;

import android.content.Context;
import android.content.SharedPreferences;

//SharedPreferences存取，类型由值决定
public class AppSharePreferenceMgr {
    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else {
            // Any non-Integer is cast to String, so other types throw ClassCastException.
            editor.putString(key, (String) object);
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }
}
