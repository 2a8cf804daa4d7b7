/*
 * Immutable id and name of a 360 user, built from the login result's data object; checkLoginInfo
 * treats an empty id as no login.
 */
package com.telrodor.sdk.utils.qihoo;

/**
 * 360 登录用户信息
 */
public class QihooUserInfo {

    private String id;

    private String name;

    public QihooUserInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
