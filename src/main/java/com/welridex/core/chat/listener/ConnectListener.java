package com.welridex.core.chat.listener;

/**
 * 聊天连接状态。errorCode:1 在其他设备登录,2 账号被删除,3 其他
 */
public interface ConnectListener {
    void onConnect();

    void onDisConnect(byte errorCode);
}
