/*
 * Holds one page of paged data as raw JSON text, which its getter and setter pass through
 * unchanged.
 */
package com.lidroid.xutils.util;

/**
 * 分页数据的外层:dataList 为一页数据的 JSON 文本
 */
public class DataOrEnty {
    private String dataList;

    public String getDataList() {
        return dataList;
    }

    public void setDataList(String dataList) {
        this.dataList = dataList;
    }
}
