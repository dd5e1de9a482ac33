/*
 * Response wrapper for the department tree, pairing a numeric code with a DepartmentMainBean that
 * carries the top-level departments; the two stay 0 and null until set.
 */
package com.calvetro.iischool.ui.officesms;

/**
 * 部门树的应答
 */
public class MultiLevelMenuBean {
    private int code;
    private DepartmentMainBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DepartmentMainBean getData() {
        return data;
    }

    public void setData(DepartmentMainBean data) {
        this.data = data;
    }
}
