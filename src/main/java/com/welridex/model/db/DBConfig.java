/*
 * Makes the settings for two database files. newDbUtils builds and returns a DbUtils on
 * lite_platform.db. newIMDatabasesConfig returns only the config for lite_im.db, so its caller has
 * to create the DbUtils.
 */
package com.welridex.model.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * 数据库配置:平台库和聊天库
 */
public class DBConfig {

    public static DbUtils newDbUtils(Context ctx) {
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(ctx);
        config.setDbName("lite_platform.db");
        return DbUtils.create(config);
    }

    public static DbUtils.DaoConfig newIMDatabasesConfig(Context ctx) {
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(ctx);
        config.setDbName("lite_im.db");
        return config;
    }
}
