/*
 * Database record that pairs a chatUserid string with an account string on top of the inherited
 * int id. Both fields are stored as given.
 */
package com.welridex.model.chat.entity;

import com.welridex.model.chat.DataEntity;

/**
 * 新的好友
 */
public class NewFriend extends DataEntity {
    private String chatUserid;
    private String account;

    public String getChatUserid() {
        return chatUserid;
    }

    public void setChatUserid(String chatUserid) {
        this.chatUserid = chatUserid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
