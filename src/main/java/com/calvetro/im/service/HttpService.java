/*
 * Keeps the current platform's four base URLs in static fields; initUrl copies them from a
 * PlatfromItem and must run before other code reads them, or they stay null.
 */
package com.calvetro.im.service;

import com.welridex.model.platform.PlatfromItem;

/**
 * 当前平台的 HTTP 地址
 */
public class HttpService {
    public static String IM_HTTP;
    public static String INTERFACE_JAVA;
    public static String RES_UPLOAD;
    public static String RES_DOWNLOAD;

    public static void initUrl(PlatfromItem item) {
        IM_HTTP = item.getIm_http();
        INTERFACE_JAVA = item.getInterfaceurl_java();
        RES_UPLOAD = item.getRes_upload();
        RES_DOWNLOAD = item.getRes_download();
    }
}
