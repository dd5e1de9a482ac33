/*
 * Serializable holder for the user detail part of a login result, with seven String and four int
 * properties. Each setter stores its argument unchanged. The ints read 0 and the Strings read null
 * when never set.
 */
package com.welridex.model.result.login;

import java.io.Serializable;

/**
 * 简介:登陆用户详情(登陆结果中的 userex)
 */
public class LoginUserDetail implements Serializable {
    private String citycode;
    private String slid;
    private String snam;
    private String mob;
    private String lnam;
    /**
     * gradenum and gradeName are separate fields, and nothing here keeps the number and the name
     * in step.
     */
    private int gradenum;
    private String gradeName;
    /**
     * className is also independent of gradenum and gradeName. Any display that joins them has to
     * combine them itself.
     */
    private String className;
    /**
     * fow, focue and str are plain ints that default to 0, so a counter missing from the source
     * reads as 0.
     */
    private int fow;
    private int focue;
    private int str;

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getSlid() {
        return slid;
    }

    public void setSlid(String slid) {
        this.slid = slid;
    }

    public String getSnam() {
        return snam;
    }

    public void setSnam(String snam) {
        this.snam = snam;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getLnam() {
        return lnam;
    }

    public void setLnam(String lnam) {
        this.lnam = lnam;
    }

    public int getGradenum() {
        return gradenum;
    }

    public void setGradenum(int gradenum) {
        this.gradenum = gradenum;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getFow() {
        return fow;
    }

    public void setFow(int fow) {
        this.fow = fow;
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
