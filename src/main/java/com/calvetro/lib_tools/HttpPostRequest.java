/*
 * Singleton that posts XML text with a UTF-8 XML Content-Type header through Lite.http and decodes
 * the reply as UTF-8.
 */
package com.calvetro.lib_tools;

import com.welridex.core.Lite;

import java.util.HashMap;

/**
 * XML 的 POST 请求
 */
public class HttpPostRequest {
    private static final HttpPostRequest INSTANCE = new HttpPostRequest();

    public static HttpPostRequest getRequest() {
        return INSTANCE;
    }

    /**
     * 发送 XML,返回应答;失败时返回 null
     */
    public String postDataAsXML(String xml, String url) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "text/xml;charset=utf-8");
        try {
            return new String(Lite.http.postAsHeader(url, xml, headers), "UTF-8");
        } catch (Exception e) {
            // Failures are printed and become null, so callers must test the result.
            e.printStackTrace();
            return null;
        }
    }
}
