/*
 * Bean holding a single createtime string, which is null until set.
 */
package com.calvetro.studentpractice.bean;

/**
 * 学生练习
 */
public class Datalist {
    private String createtime;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
