package com.welridex.core.chat;

/**
 * 聊天文件格式
 */
public interface FileFormat {
}
