/*
 * Read-only after creation; the field names match the keys in the page's login JSON, e.g. user_no.
 */
package com.sollerio.highereducation.bean;

//网页登录时传来的个人信息
public class UserInfo {
    private String user_name;
    private String user_no;
    private String organID;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_no() {
        return user_no;
    }

    public String getOrganID() {
        return organID;
    }
}
