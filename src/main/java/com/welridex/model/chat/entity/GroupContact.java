/*
 * Database record that pairs a groupid string with an account string on top of the inherited int
 * id. Both fields are stored as given.
 */
package com.welridex.model.chat.entity;

import com.welridex.model.chat.DataEntity;

/**
 * 群组
 */
public class GroupContact extends DataEntity {
    private String groupid;
    private String account;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
