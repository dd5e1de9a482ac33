/*
 * Posts params to url through Lite.http.postJSON2 and returns the reply decoded with the default
 * charset, or null when there are no bytes.
 */
package com.calvetro.app.register;

import com.welridex.core.Lite;

import java.io.IOException;

public class RegisterHttp {

    public static String netCity(String url, String params) throws IOException {
        byte[] results = Lite.http.postJSON2(url, params);
        return results != null ? new String(results) : null;
    }
}
