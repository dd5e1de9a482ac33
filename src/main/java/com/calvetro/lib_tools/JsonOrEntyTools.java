/*
 * Wraps fastjson parsing so that bad input never throws: single objects fall back to null, and
 * arrays fall back to an empty list.
 */
package com.calvetro.lib_tools;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 与实体的转换:通过 setter 填充,嵌套的 JSON 以文本交给 String 字段
 */
public class JsonOrEntyTools {

    /**
     * 解析一个对象;空或无法解析时返回 null
     */
    public static Object getEnty(String json, Class<?> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析一个数组;空或无法解析时返回空列表
     */
    public static List getEntyList(String json, Class<?> clazz) {
        try {
            List<?> list = JSON.parseArray(json, clazz);
            // Copies into a new ArrayList, so callers always get a mutable list, even when empty
            // input parses to null.
            return list == null ? new ArrayList<Object>() : new ArrayList<Object>(list);
        } catch (Exception e) {
            return new ArrayList<Object>();
        }
    }
}
