/*
 * Loads platform records from the platform.json asset into the platform table when init runs, then
 * looks platforms up by account prefix. init must run before getInstance, which otherwise returns
 * null. getAccountPlatform also needs Lite.init first, because it reads the saved prefix from
 * Lite.tableCache.
 */
package com.welridex.core.platform;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.welridex.core.Lite;
import com.welridex.core.databases.WhereBean;
import com.welridex.model.db.PlatformTable;
import com.welridex.model.platform.PlatfromItem;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * 简介:接入平台管理。平台记录来自 assets/platform.json,保存在平台数据表中;
 * 账号前缀匹配平台,当前账号的平台前缀保存在 ACCOUNT_FLATFORM。
 */
public class Platform<T, C> {
    /**
     * Key for the current account's prefix, kept in the string slot of Lite.tableCache.
     */
    public static final String KEY_ACCOUNT_FLATFORM = "com.calvetro.iischool.ACCOUNT_FLATFORM";
    private static Platform<PlatfromItem, Context> _instance;
    private final Context mContext;
    private final PlatformTable mTable;

    private Platform(Context ctx) {
        mContext = ctx.getApplicationContext();
        mTable = new PlatformTable(mContext);
    }

    public static void init(Context ctx) {
        // The sync runs synchronously on the calling thread, so init returns only after the asset
        // has been read.
        _instance = new Platform<PlatfromItem, Context>(ctx);
        _instance.synPlatform();
    }

    public static Platform<PlatfromItem, Context> getInstance() {
        return _instance;
    }

    /**
     * 按账号前缀匹配平台;version 不为空时只取该版本的平台。没有匹配时返回 null。
     */
    @SuppressWarnings("unchecked")
    public T matchingPlatform(String iiprefix, String version) {
        // With two rows for prefix P, at versions "1" and "2", version null returns the first row
        // the query gives. Version "2" returns only the second, and version "3" gives null.
        List<PlatfromItem> list = mTable.queryList(new WhereBean("iiprefix", "=", iiprefix));
        if (list != null) {
            for (PlatfromItem item : list) {
                if (version == null || version.equals(item.getVersion())) {
                    return (T) item;
                }
            }
        }
        return null;
    }

    /**
     * 当前账号的平台
     */
    @SuppressWarnings("unchecked")
    public T getAccountPlatform() {
        String iiprefix = Lite.tableCache.readString(KEY_ACCOUNT_FLATFORM);
        // With no saved prefix, this returns null without touching the table.
        return iiprefix == null ? null : (T) mTable.query(new WhereBean("iiprefix", "=", iiprefix));
    }

    /**
     * 从平台配置文件同步平台数据表
     */
    public void synPlatform() {
        try {
            InputStream in = mContext.getAssets().open("platform.json");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // The stream signals its end with -1, which the > 0 test stops on; the buffer is never
            // empty, so 0 does not occur.
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            // parseArray reads the whole file before any save, so malformed JSON saves nothing. A
            // failing save stops the loop but keeps the records saved before it.
            for (PlatfromItem item : JSON.parseArray(bytes.toString("UTF-8"), PlatfromItem.class)) {
                mTable.save(item);
            }
        } catch (Exception e) {
            // Any failure, including a missing asset, is logged and swallowed, so init still
            // completes.
            Lite.logger.e("Platform", "synPlatform: " + e);
        }
    }
}
