/*
 * Five string constants, each equal to the trailing comment on one PlatfromItem address field,
 * which ties each key to the field it labels.
 */
package com.welridex.model.platform;

public class PlatfromKey {
    /**
     * 简介:网络请求配置的key
     */

    public static final String KEY_IM = "socket_platform_key_im";
    public static final String KEY_IM_HTTP = "http_platform_key_im_http";
    public static final String KEY_FILE_UPLOAD = "http_platform_key_filelupload";
    public static final String KEY_FILE_RES = "http_platform_key_res";
    public static final String KEY_JAVA_INTERFACE = "http_platform_key_java_face";

}
