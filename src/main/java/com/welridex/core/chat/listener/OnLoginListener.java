/*
 * Login outcome: success, or failure with a code and message.
 */
package com.welridex.core.chat.listener;

/**
 * 登录结果
 */
public interface OnLoginListener {
    void onLoginSuccess();

    void onLoginFail(int code, String message);
}
