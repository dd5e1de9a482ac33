/*
 * Response envelope for the grade lookup. Unlike the single-object roots, data is a list of grade
 * entries, and the sample lists four of them after code 200 and errorcode 0.
 */
package com.calvetro.app.register.selectgradebean;

import java.util.List;

public class JsonsRootBean {

    /**
     * code : 200
     * errorcode : 0
     * data : [{"dicid":2,"dicname":"小学"},{"dicid":3,"dicname":"初中"},{"dicid":203,"dicname":"高中"},{"dicid":1,"dicname":"其他"}]
     * errormessage : success
     */

    private int code;
    private int errorcode;
    private String errormessage;
    /**
     * Stays null until setData is called, and setData keeps the caller's list itself rather than a
     * copy.
     */
    private List<Data> data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

    public String getErrormessage() {
        return errormessage;
    }
}
