/*
 * Triple-DES in ECB mode with PKCS5 padding under a built-in key, converting between UTF-8 text
 * and Base64 ciphertext.
 */
package com.calvetro.lib_tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES 加解密:本地保存的账号和密码
 */
public class Des3 {
    private static final byte[] KEY = "calvetro-iischool-des3ky".getBytes();

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "DESede"));
        return cipher;
    }

    /**
     * Errors propagate to the caller, unlike Aes, which swallows them.
     */
    public static String encode(String text) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decode(String text) throws Exception {
        // Decoding accepts Base64 with line breaks; a wrong key or corrupted text throws.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }
}
