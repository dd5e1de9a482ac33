/*
 * Chat message manager; its only call reads messages received while offline.
 */
package com.welridex.core.chat.manager;

/**
 * 聊天消息管理
 */
public interface ChatManager {
    void readOfflineMessage();
}
