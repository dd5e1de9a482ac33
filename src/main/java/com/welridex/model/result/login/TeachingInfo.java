/*
 * Serializable record with an int gradenum and two String codes. The int reads 0 and the strings
 * read null until they are set.
 */
package com.welridex.model.result.login;

import java.io.Serializable;

/**
 * 教师任教信息:年级、学科、教材版本
 */
public class TeachingInfo implements Serializable {
    private int gradenum;
    private String kccode;
    private String versionid;

    public int getGradenum() {
        return gradenum;
    }

    public void setGradenum(int gradenum) {
        this.gradenum = gradenum;
    }

    public String getKccode() {
        return kccode;
    }

    public void setKccode(String kccode) {
        this.kccode = kccode;
    }

    public String getVersionid() {
        return versionid;
    }

    public void setVersionid(String versionid) {
        this.versionid = versionid;
    }
}
