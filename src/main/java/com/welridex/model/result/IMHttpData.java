/*
 * Generic reply wrapper made of an int code and a payload res of the caller's type T.
 */
package com.welridex.model.result;

/**
 * IM 接口的应答:{code, res}
 */
public class IMHttpData<T> {
    private int code;
    private T res;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getRes() {
        return res;
    }

    public void setRes(T res) {
        this.res = res;
    }
}
