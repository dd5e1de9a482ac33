/*
 * Creates a per-user chat directory under the app cache directory when constructed.
 */
package com.welridex.backends.android.chat.easemob.cache;

import android.content.Context;

import com.welridex.core.chat.FileCache;

import java.io.File;

/**
 * 当前用户的聊天文件目录
 */
public class EasemobFileCache implements FileCache {
    private final File mDir;

    public EasemobFileCache(Context context, String user) {
        mDir = new File(context.getCacheDir(), "chat/" + user);
        // mkdirs also creates the parent chat directory and leaves an existing directory as it is.
        mDir.mkdirs();
    }
}
