/*
 * Holds a server response made of an integer code and a Data payload, read and written only
 * through plain getters and setters.
 */
package com.calvetro.iischool.ui.officesms.model;

/**
 * 学生树的应答
 */
public class JsonsRootBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
