/*
 * Database record for a user card, made of four String properties and four int counters, each
 * stored as given through its getter and setter, plus the inherited int id. The counters read 0
 * when they were never set, so a real zero cannot be told apart from a missing value. The strings
 * read null in the same case.
 */
package com.welridex.model.chat.entity;

import com.welridex.model.chat.DataEntity;

/**
 * 名片:用户 id、学校号、姓名、头像,粉丝、互动、关注、收藏数
 */
public class VCard extends DataEntity {
    private String uid;
    private String iinum;
    private String una;
    private String uimg;
    private int fow;
    private int inat;
    private int focue;
    private int str;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIinum() {
        return iinum;
    }

    public void setIinum(String iinum) {
        this.iinum = iinum;
    }

    public String getUna() {
        return una;
    }

    public void setUna(String una) {
        this.una = una;
    }

    public String getUimg() {
        return uimg;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public int getFow() {
        return fow;
    }

    public void setFow(int fow) {
        this.fow = fow;
    }

    public int getInat() {
        return inat;
    }

    public void setInat(int inat) {
        this.inat = inat;
    }

    public int getFocue() {
        return focue;
    }

    public void setFocue(int focue) {
        this.focue = focue;
    }

    public int getStr() {
        return str;
    }

    public void setStr(int str) {
        this.str = str;
    }
}
