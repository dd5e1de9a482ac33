package com.calvetro;

import static org.junit.Assert.assertTrue;

import com.calvetro.app.Config;
import com.calvetro.im.service.LiteImService;
import com.welridex.core.chat.LiteChat;
import com.welridex.model.db.PlatformTable;
import com.welridex.model.platform.PlatfromItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import platformserver.PlatformServer;

/** Starts the stand-in platform server on a free port, points the platform records at it and starts the IM service. */
public final class ServerSetup {

    public static PlatformServer start() throws Exception {
        PlatformServer server = PlatformServer.start(0);
        String base = "http://127.0.0.1:" + server.port();
        PlatformTable table = new PlatformTable(RuntimeEnvironment.getApplication());
        for (PlatfromItem p : table.queryList()) {
            p.setIm_http(base + "/im");
            p.setInterfaceurl_java(base);
            p.setRes_download(base + "/res");
            p.setRes_upload(base + "/upload");
            table.save(p);
        }
        for (String key : new String[]{"statistics_url", "hlj_report_url", "help_url", "green_energy_formal", "green_energy_test"}) {
            Config.getInstance().setVar(key, Config.getInstance().getVar(key, "").replace(":8090/", ":" + server.port() + "/"));
        }
        LiteChat.chatclient = null;
        Robolectric.buildService(LiteImService.class).create();
        for (int i = 0; i < 100 && !LiteChat.chatclient.isInited(); i++) {
            Thread.sleep(50);
        }
        assertTrue(LiteChat.chatclient.isInited());
        return server;
    }
}
