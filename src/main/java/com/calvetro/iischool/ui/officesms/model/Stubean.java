/*
 * Holds four text fields for one student entry, a name, an id, an image value and a superior
 * value, each set and read only through its own accessor pair.
 */
package com.calvetro.iischool.ui.officesms.model;

/**
 * 学生
 */
public class Stubean {
    private String username;
    private String userid;
    private String userimg;
    /**
     * Text value with the same name as Yearbean's superior field; nothing in this class links the
     * two.
     */
    private String superior;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getSuperior() {
        return superior;
    }

    public void setSuperior(String superior) {
        this.superior = superior;
    }
}
