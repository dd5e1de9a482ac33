/*
 * Chat file format with no state; the constructor ignores its client argument.
 */
package com.welridex.backends.android.chat.easemob;

import com.welridex.core.chat.FileFormat;

/**
 * 聊天文件格式
 */
public class EasemobFileFormat implements FileFormat {
    public EasemobFileFormat(EasemobChatClient client) {
    }
}
