/*
 * Serializable pair of account name and password with plain accessors; both values are stored
 * exactly as passed in.
 */
package com.calvetro.db;

import java.io.Serializable;

/**
 * 登录历史:账号和加密的密码
 */
public class LoginHistory implements Serializable {
    private String userName;
    private String passWord;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
