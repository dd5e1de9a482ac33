/*
 * Holds the key names for server addresses and hands out one shared store for them, backed by the
 * SharedPreferences file named serverinfo through SetData's string and boolean getters and
 * setters.
 */
package com.calvetro.iischool.db;

import android.content.Context;

/**
 * 服务器地址
 */
public class ServerInfoData extends SetData {
    public static final String IMSERVER = "imserver";
    public static final String FILEUPDATEADDRESS = "fileupdateaddress";
    public static final String RESOURCEURL = "resourceurl";
    public static final String HTTPINTERFACE_SERVER_APP = "httpinterface_server_app";
    public static final String HTTPINTERFACE_SERVER_LCS = "httpinterface_server_lcs";
    public static final String HTTPINTERFACE_SERVER_MOOC = "httpinterface_server_mooc";
    private static ServerInfoData _instance;

    private ServerInfoData() {
        super("serverinfo");
    }

    /**
     * Creates the store on the first call and returns that same one afterwards; ctx is not used,
     * because each SetData call takes its own Context.
     */
    public static ServerInfoData getInstance(Context ctx) {
        if (_instance == null) {
            _instance = new ServerInfoData();
        }
        return _instance;
    }
}
