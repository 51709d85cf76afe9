/*
 * Base for screens: a subclass supplies the layout and an afterCreate step, and its content stays
 * invisible until it calls showContentView. The permission helper asks the system only for
 * permissions not yet granted. It reports back through one stored PermissionListener, either at
 * once or from onRequestPermissionsResult.
 */
package com.sollerio.highereducation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.sollerio.highereducation.utils.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {
    private static final int REQUEST_CODE_PERMISSIONS = 100;
    private View mContentView;
    /**
     * Only the latest listener is kept; a new request made before the previous result arrives
     * replaces it.
     */
    private PermissionListener mPermissionListener;

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        //页面准备好之前隐藏内容
        mContentView = findViewById(android.R.id.content);
        // android.R.id.content is the window's content frame, so hiding it hides the whole layout.
        mContentView.setVisibility(View.INVISIBLE);
    }

    //子类的onCreate（绑定控件）结束后再初始化
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    public void showContentView() {
        mContentView.setVisibility(View.VISIBLE);
    }

    public void toNext(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    //动态权限申请：都已允许时直接回调，否则向系统申请
    public void requestPermissions(String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            // Called synchronously, before this method returns.
            listener.onGranted();
        } else {
            // The answer arrives later in onRequestPermissionsResult under code 100.
            ActivityCompat.requestPermissions(this, needed.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> denied = new ArrayList<>();
        // grantResults is indexed like permissions.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        //申请被打断时结果为空
        if (denied.isEmpty() && grantResults.length > 0) {
            mPermissionListener.onGranted();
        } else {
            // With empty results, denied is also empty, so onDenied gets an empty list.
            mPermissionListener.onDenied(denied);
        }
    }
}
