/*
 * Shows a short toast with the application context stored by EducationApplication.onCreate, so no
 * Activity is needed.
 */
package com.sollerio.highereducation.utils;

import android.widget.Toast;

import com.sollerio.highereducation.global.EducationApplication;

public class ToastUtil {
    public static void show(String text) {
        Toast.makeText(EducationApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
