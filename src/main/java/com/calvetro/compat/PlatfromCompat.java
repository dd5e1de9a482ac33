/*
 * Finds the current account's platform, falling back on a cached copy.
 */
package com.calvetro.compat;

import com.welridex.core.Lite;
import com.welridex.core.platform.Platform;
import com.welridex.model.platform.PlatfromItem;

/**
 * 当前账号的平台
 */
public class PlatfromCompat {

    /**
     * 登录时匹配的平台;没有时取登录成功后缓存的平台
     */
    public static PlatfromItem data() {
        Platform<PlatfromItem, ?> platform = Platform.getInstance();
        // A missing Platform instance is treated like no match; the result can still be null when
        // the cache holds nothing.
        PlatfromItem item = platform == null ? null : platform.getAccountPlatform();
        return item != null ? item : Lite.tableCache.<PlatfromItem>readObject("_user_platfrom");
    }
}
