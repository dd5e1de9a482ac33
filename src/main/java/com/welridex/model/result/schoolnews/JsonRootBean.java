/*
 * A generic response envelope holding a status code, a separate error code, an error message and a
 * payload of type T, so one class can wrap any result; for example, JsonRootBean<Data<Datalist>>
 * wraps a paged news list. Nothing here checks code before data is read.
 */
package com.welridex.model.result.schoolnews;

/**
 * 简介:根目录
 */

public class JsonRootBean<T> {

    /*code	请求状态码	number
    errorcode	错误状态码	number
    data	数据	Object
    errormessage	错误信息	string*/

    private int code;
    private int errorcode;
    private T data;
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

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

    public String getErrormessage() {
        return errormessage;
    }
}
