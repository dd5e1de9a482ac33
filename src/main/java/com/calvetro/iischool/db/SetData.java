/*
 * Wraps one named SharedPreferences file in private mode and reads and writes string and boolean
 * values by key; each call opens the file from the Context it is given. Writes use commit, so the
 * values are on disk when the setter returns.
 */
package com.calvetro.iischool.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置:铃声、振动、免打扰等,保存在 SharedPreferences 中
 */
public class SetData {
    private static SetData _instance;
    private final String mName;

    SetData(String name) {
        mName = name;
    }

    /**
     * General settings live under the file name setdata, in a store created on the first call.
     */
    public static SetData getInstance(Context ctx) {
        if (_instance == null) {
            _instance = new SetData("setdata");
        }
        return _instance;
    }

    private SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public String getStringValue(Context ctx, String key) {
        return prefs(ctx).getString(key, null);
    }

    public void setStringValue(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).commit();
    }

    /**
     * 没有设置时返回 null
     */
    public Boolean getBooleanValue(Context ctx, String key) {
        // contains is checked first so an unset key gives null rather than false.
        return prefs(ctx).contains(key) ? prefs(ctx).getBoolean(key, false) : null;
    }

    public void setBooleanValue(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).commit();
    }

    public void clearData(Context ctx) {
        // Removes every key in this store's own file only; for example, clearing ServerInfoData
        // leaves setdata untouched.
        prefs(ctx).edit().clear().commit();
    }
}
