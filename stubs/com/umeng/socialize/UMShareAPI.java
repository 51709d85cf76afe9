// 替身：友盟 QQ/微信登录服务，打开 ACTION_AUTH 登录页面，以其结果的 extras 回调。
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final String ACTION_AUTH = "com.umeng.socialize.AUTH";
    private static final int REQUEST_CODE = 0x5511;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI sInstance = new UMShareAPI();
    private SHARE_MEDIA mPlatform;
    private UMAuthListener mListener;

    public static UMShareAPI get(Context context) {
        // The context is ignored and one shared instance is returned, whereas Umeng's get uses the
        // context to initialise the service.
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        mPlatform = platform;
        mListener = listener;
        listener.onStart(platform);
        try {
            // This opens an ACTION_AUTH activity in place of the platform's own login.
            activity.startActivityForResult(new Intent(ACTION_AUTH).putExtra("platform", platform.name()), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            mListener = null;
            listener.onError(platform, ACTION_GET_PROFILE, e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMAuthListener listener = mListener;
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        mListener = null;
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel(mPlatform, ACTION_GET_PROFILE);
            return;
        }
        Map<String, String> info = new HashMap<>();
        Bundle extras = data == null || data.getExtras() == null ? Bundle.EMPTY : data.getExtras();
        for (String key : extras.keySet()) {
            info.put(key, extras.getString(key));
        }
        listener.onComplete(mPlatform, ACTION_GET_PROFILE, info);
    }
}
