/*
 * Builds the URI strings an image loader takes by putting a scheme in front of a drawable resource
 * id, a file path or a web address.
 */
package com.welridex.core.util;

/**
 * 图片加载用的 URI
 */
public class UriForamt {

    public static String formatUriDrawable(int resId) {
        return "drawable://" + resId;
    }

    public static String foramtUriFile(String path) {
        return "file://" + path;
    }

    /**
     * 已带协议的地址原样返回,否则加上 http://
     */
    public static String formatUriHttp(String uri) {
        if (uri == null || uri.contains("://")) {
            return uri;
        }
        return "http://" + uri;
    }
}
