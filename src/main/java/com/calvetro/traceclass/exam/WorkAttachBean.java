/*
 * Bean holding a single createtime string, which is null until set.
 */
package com.calvetro.traceclass.exam;

/**
 * 作业附件
 */
public class WorkAttachBean {
    private String createtime;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
