/*
 * Singleton for account requests; resetPassword posts a JSON body with userid and password to the
 * reset path under HttpService.INTERFACE_JAVA.
 */
package com.calvetro.im.service;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.calvetro.compat.StringCompat;
import com.welridex.core.Lite;

/**
 * 账号相关的服务器请求
 */
public class IM {
    private static final IM INSTANCE = new IM();

    public static IM getInstance() {
        return INSTANCE;
    }

    /**
     * 修改密码(同步),返回服务器的 JSON:{code, errorMessage};失败时返回 null
     */
    public String resetPassword(Handler handler, String userId, String password) {
        JSONObject body = new JSONObject();
        body.put("userid", userId);
        body.put("password", password);
        try {
            // Runs synchronously on the caller's thread, and HttpService.initUrl must have set
            // INTERFACE_JAVA before this call.
            byte[] bytes = Lite.http.postJSON2(StringCompat.formatURL(HttpService.INTERFACE_JAVA,
                    "/TSB_ISCHOOL_SMS_SERVER/user/resetpwd"), body.toJSONString());
            return new String(bytes, "utf-8");
        } catch (Exception e) {
            Lite.logger.e("IM", "resetPassword: " + e);
            return null;
        }
    }
}
