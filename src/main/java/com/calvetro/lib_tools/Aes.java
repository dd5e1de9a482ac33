/*
 * AES in ECB mode with PKCS5 padding under a built-in key, with Base64 text on the encrypted side.
 */
package com.calvetro.lib_tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密:登录接口的应答和本地保存的密码都是 Base64 文本
 */
public class Aes {
    private static final byte[] KEY = "calvetro-iischoo".getBytes();

    /**
     * Builds a fresh Cipher on every call, so no cipher state is shared between threads.
     */
    private static byte[] run(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher.doFinal(data);
    }

    public static String encrypt(String text) {
        try {
            // NO_WRAP gives Base64 without line breaks; any failure yields an empty string.
            return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 解不开时返回空数组
     */
    public static byte[] decrypt(byte[] base64Text) {
        try {
            // DEFAULT flags accept Base64 with line breaks; bad text or padding returns an empty
            // array.
            return run(Cipher.DECRYPT_MODE, Base64.decode(base64Text, Base64.DEFAULT));
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
