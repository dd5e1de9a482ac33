/*
 * Top-level response envelope for an area lookup: a status code, an error code, a single Data
 * object holding the area with its children, and a message. On success the sample shows code 200,
 * errorcode 0 and errormessage "success".
 */
package com.calvetro.app.register.bean;

public class JsonsRootBean {

    /**
     * code : 200
     * errorcode : 0
     * data : {"code":220000,"name":"吉林省","allname":"吉林省","isuse":1,"sortid":0,"dicareas":[{"code":220100,"name":"长春市","allname":"吉林省>>长春市","isuse":1,"sortid":0,"ischild":1},{"code":220200,"name":"吉林市","allname":"吉林省>>吉林市","isuse":1,"sortid":0,"ischild":1},{"code":220300,"name":"四平市","allname":"吉林省>>四平市","isuse":1,"sortid":0,"ischild":1},{"code":220400,"name":"辽源市","allname":"吉林省>>辽源市","isuse":1,"sortid":0,"ischild":1},{"code":220500,"name":"通化市","allname":"吉林省>>通化市","isuse":1,"sortid":0,"ischild":1},{"code":220600,"name":"白山市","allname":"吉林省>>白山市","isuse":1,"sortid":0,"ischild":1},{"code":220700,"name":"松原市","allname":"吉林省>>松原市","isuse":1,"sortid":0,"ischild":1},{"code":220800,"name":"白城市","allname":"吉林省>>白城市","isuse":1,"sortid":0,"ischild":1},{"code":222400,"name":"延边朝鲜族自治州","allname":"吉林省>>延边朝鲜族自治州","isuse":1,"sortid":0,"ischild":1}]}
     * errormessage : success
     */

    private int code;
    /**
     * An int field defaults to 0 when never set, the same value the sample shows for success, so 0
     * alone does not prove the field was filled.
     */
    private int errorcode;
    /**
     * Resolves to the Data class of this same bean package, not to the grade or class Data types.
     */
    private Data data;
    /**
     * Stays null until setErrormessage is called.
     */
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
