/*
 * Single SetData instance bound to the name "logindata", created lazily.
 */
package com.calvetro.iischool.db;

/**
 * 登录信息:账号、密码、是否已登录
 */
public class LoginData extends SetData {
    private static LoginData _instance;

    private LoginData() {
        super("logindata");
    }

    public static LoginData getInstance() {
        // Created on the first call and reused afterwards.
        if (_instance == null) {
            _instance = new LoginData();
        }
        return _instance;
    }
}
