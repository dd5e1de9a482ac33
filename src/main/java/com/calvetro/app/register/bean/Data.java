/*
 * Plain holder for one area record and its child areas, with fields named after the keys in the
 * sample below. Values go in and out only through the getters and setters, which store and return
 * exactly what they are given.
 */
package com.calvetro.app.register.bean;

import java.util.List;

public class Data {

    /**
     * code : 220000
     * name : 吉林省
     * allname : 吉林省
     * isuse : 1
     * sortid : 0
     * dicareas : [{"code":220100,"name":"长春市","allname":"吉林省>>长春市","isuse":1,"sortid":0,"ischild":1},{"code":220200,"name":"吉林市","allname":"吉林省>>吉林市","isuse":1,"sortid":0,"ischild":1},{"code":220300,"name":"四平市","allname":"吉林省>>四平市","isuse":1,"sortid":0,"ischild":1},{"code":220400,"name":"辽源市","allname":"吉林省>>辽源市","isuse":1,"sortid":0,"ischild":1},{"code":220500,"name":"通化市","allname":"吉林省>>通化市","isuse":1,"sortid":0,"ischild":1},{"code":220600,"name":"白山市","allname":"吉林省>>白山市","isuse":1,"sortid":0,"ischild":1},{"code":220700,"name":"松原市","allname":"吉林省>>松原市","isuse":1,"sortid":0,"ischild":1},{"code":220800,"name":"白城市","allname":"吉林省>>白城市","isuse":1,"sortid":0,"ischild":1},{"code":222400,"name":"延边朝鲜族自治州","allname":"吉林省>>延边朝鲜族自治州","isuse":1,"sortid":0,"ischild":1}]
     */

    private int code;
    private String name;
    /**
     * In the sample, children carry their parent's name before ">>" and their own after it, while
     * the top-level area's allname is just its own name.
     */
    private String allname;
    /**
     * In the sample, isuse is 1 and sortid is 0 on every entry; this class places no limits on
     * either value.
     */
    private int isuse;
    private int sortid;
    /**
     * Stays null unless setDicareas is called, so callers should check it before iterating.
     */
    private List<Dicareas> dicareas;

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

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show through
     * getDicareas.
     */
    public void setDicareas(List<Dicareas> dicareas) {
        this.dicareas = dicareas;
    }

    public List<Dicareas> getDicareas() {
        return dicareas;
    }
}
