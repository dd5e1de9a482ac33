/*
 * Same shape as IMHttpData, but the payload property is named data, so JSON mapped by property
 * name fills it from the key data.
 */
package com.welridex.model.result;

/**
 * 列表接口的应答:{code, data}
 */
public class ResultDataList<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
