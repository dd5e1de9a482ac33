/*
 * One child entry in an area's list, with the same fields as Data plus ischild, in place of the
 * nested list.
 */
package com.calvetro.app.register.bean;

public class Dicareas {

    /**
     * code : 220100
     * name : 长春市
     * allname : 吉林省>>长春市
     * isuse : 1
     * sortid : 0
     * ischild : 1
     */

    private int code;
    private String name;
    /**
     * A path such as parent ">>" child, as the sample shows.
     */
    private String allname;
    private int isuse;
    private int sortid;
    /**
     * In the sample every child entry has ischild set to 1.
     */
    private int ischild;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAllname(String allname) {
        this.allname = allname;
    }

    public String getAllname() {
        return allname;
    }

    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }

    public int getIsuse() {
        return isuse;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public int getSortid() {
        return sortid;
    }

    public void setIschild(int ischild) {
        this.ischild = ischild;
    }

    public int getIschild() {
        return ischild;
    }
}
