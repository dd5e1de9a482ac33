/*
 * Response envelope for the class lookup, with the same code, errorcode, data and errormessage
 * fields as the other root beans. Here data is the Data class of the selectclassbean package, and
 * it stays null until setData is called.
 */
package com.calvetro.app.register.selectclassbean;

public class JsonsRootBean {

    /**
     * code : 200
     * errorcode : 0
     * errormessage : success
     */

    private int code;
    private int errorcode;
    private Data data;
    private String errormessage;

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

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

    public String getErrormessage() {
        return errormessage;
    }
}
