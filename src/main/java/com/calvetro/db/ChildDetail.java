/*
 * Serializable holder for one child's details: names, student and child ids, a status code, a
 * package id and an order number, with plain accessors only.
 */
package com.calvetro.db;

import java.io.Serializable;

/**
 * 孩子详情
 */
public class ChildDetail implements Serializable {
    private String name;
    private String stuid;
    private String childname;
    private String childid;
    /**
     * Plain int with no values defined here; 0 until set.
     */
    private int status;
    private String userpackageid;
    private String orderNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStuid() {
        return stuid;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }

    public String getChildname() {
        return childname;
    }

    public void setChildname(String childname) {
        this.childname = childname;
    }

    public String getChildid() {
        return childid;
    }

    public void setChildid(String childid) {
        this.childid = childid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserpackageid() {
        return userpackageid;
    }

    public void setUserpackageid(String userpackageid) {
        this.userpackageid = userpackageid;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
