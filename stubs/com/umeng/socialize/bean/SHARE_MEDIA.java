// 替身：友盟登录的平台。
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * There are only two platforms here; Umeng's enum lists many more.
     */
    QQ, WEIXIN
}
