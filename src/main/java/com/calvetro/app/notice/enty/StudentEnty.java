/*
 * Serializable record for one student: phone number, user id, display name and image, with plain
 * getters and setters and no checks on any value.
 */
package com.calvetro.app.notice.enty;

import java.io.Serializable;

/**
 * 学生
 */
public class StudentEnty implements Serializable {
    private String telephone;
    private String userid;
    private String username;
    private String img;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
