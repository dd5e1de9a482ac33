/*
 * Computes the lowercase hex SHA-1 digest of a string's UTF-8 bytes.
 */
package com.welridex.backends.android;

import java.security.MessageDigest;

/**
 * HTTP 工具
 */
public class HttpUtil {

    /**
     * SHA-1 十六进制摘要,null 按空串计算
     */
    public static String shaEncode(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte becomes
                // exactly two hex digits. The 20-byte digest therefore gives 40 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked failures (algorithm or charset) are rethrown unchecked, so callers need no
            // try block.
            throw new IllegalStateException(e);
        }
    }
}
