/*
 * Static slot for the single chat client; it is null until something assigns it.
 */
package com.welridex.core.chat;

import android.content.Context;

import com.welridex.model.result.login.LoginResult;

/**
 * 聊天客户端的入口
 */
public class LiteChat {
    public static ChatClient<Context, LoginResult> chatclient;
}
