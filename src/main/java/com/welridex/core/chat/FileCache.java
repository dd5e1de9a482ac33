package com.welridex.core.chat;

/**
 * 聊天文件缓存
 */
public interface FileCache {
}
