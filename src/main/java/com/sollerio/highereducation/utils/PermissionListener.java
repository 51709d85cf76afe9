/*
 * onGranted comes only when every requested permission is granted; onDenied gets the refused
 * names.
 */
package com.sollerio.highereducation.utils;

import java.util.List;

//动态权限申请的结果
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermission);
}
