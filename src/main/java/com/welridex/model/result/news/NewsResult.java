/*
 * Pairs an int status code with a NewsData payload; both accessors store and return values
 * unchanged, and nothing checks the code.
 */
package com.welridex.model.result.news;

public class NewsResult {
    private int code;
    private NewsData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public NewsData getData() {
        return data;
    }

    public void setData(NewsData data) {
        this.data = data;
    }
}
