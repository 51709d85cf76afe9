// 替身（stubs/）：友盟登录 SDK 平台枚举的替身。
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}
