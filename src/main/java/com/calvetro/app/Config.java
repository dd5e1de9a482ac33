/*
 * Holds key-value settings read from a UTF-8 properties asset; init loads a fresh instance and
 * swaps it in, and getInstance returns whichever instance is current, an empty one before init
 * runs.
 */
package com.calvetro.app;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * 简介:应用配置,读取 assets/config.properties
 */
public class Config {
    private static Config _instance = new Config();
    private final Properties vars = new Properties();

    public static Config getInstance() {
        return _instance;
    }

    public static void init(Context ctx) {
        // Fills a new object and publishes it only at the end; if reading fails, the new table
        // still replaces the old one, empty or partly filled.
        Config config = new Config();
        try {
            InputStream in = ctx.getAssets().open("config.properties");
            config.vars.load(new java.io.InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        _instance = config;
    }

    public String getVar(String key, String defValue) {
        return vars.getProperty(key, defValue);
    }

    public void setVar(String key, String value) {
        vars.setProperty(key, value);
    }
}
