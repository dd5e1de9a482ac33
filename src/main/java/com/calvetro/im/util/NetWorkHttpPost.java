/*
 * Posts a JSON body to a URL with Lite.http and decodes the reply as UTF-8, logging any failure
 * and returning null.
 */
package com.calvetro.im.util;

import com.welridex.core.Lite;

/**
 * 同步 POST JSON,返回应答文本;失败时返回 null
 */
public class NetWorkHttpPost {

    public static String sendData(String body, String url) {
        try {
            return new String(Lite.http.postJSON2(url, body), "UTF-8");
        } catch (Exception e) {
            Lite.logger.e("NetWorkHttpPost", url + ": " + e);
            return null;
        }
    }
}
