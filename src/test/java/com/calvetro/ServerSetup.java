package com.calvetro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calvetro.app.Config;
import com.welridex.core.Lite;
import com.welridex.model.result.login.LoginResult;
import com.welridex.model.result.login.LoginUserDetail;
import com.calvetro.iischool.LoginChooseActivity;
import com.calvetro.iischool.R;
import com.calvetro.im.service.LiteImService;
import com.welridex.core.chat.LiteChat;
import com.welridex.model.db.PlatformTable;
import com.welridex.model.platform.PlatfromItem;

import com.sun.net.httpserver.HttpServer;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Callable;

import platformserver.PlatformServer;

/**
 * Starts the stand-in platform server on a free port, points the platform records at it and starts
 * the IM service; as a rule, for each test, stopping the server after it.
 */
public final class ServerSetup extends ExternalResource {
    private PlatformServer server;

    @Override
    protected void before() throws Exception {
        server = start();
    }

    /**
     * Stops the server. Robolectric's WebView never finishes a page, so Cordova's load timeout would
     * put its error dialog on a later test's screen: the pages this test opened are destroyed first.
     */
    @Override
    protected void after() {
        for (Stage stage : Stage.values()) {
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                CordovaWebView page = a instanceof CordovaActivity ? ReflectionHelpers.<CordovaWebView>getField(a, "appView") : null;
                if (page != null) {
                    page.handleDestroy();
                }
            }
        }
        server.stop();
    }

    public int port() {
        return server.port();
    }

    public List<String> received(String path) {
        return server.received(path);
    }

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

    /** Leaves this user signed in on the platform with this prefix, as a login does. */
    public static void signIn(LoginResult user, String prefix) {
        Lite.tableCache.saveObject("_user_login", user);
        Lite.tableCache.saveString("com.calvetro.iischool.ACCOUNT_FLATFORM", prefix);
    }

    /** Signs in the user sid of school s01. */
    public static LoginResult signIn(String sid, String prefix) {
        LoginResult user = new LoginResult();
        user.setSid(sid);
        user.setUserDetail(new LoginUserDetail());
        user.getUserDetail().setSlid("s01");
        signIn(user, prefix);
        return user;
    }

    /** A server on 127.0.0.1 that answers every request with this body (none when empty). */
    public static HttpServer answering(String body) throws IOException {
        final byte[] out = body.getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        return server;
    }

    /** Runs the main looper until done holds. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }

    public static LoginChooseActivity launch() {
        LoginChooseActivity a = Robolectric.buildActivity(LoginChooseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    public static void type(Activity a, String account, String pwd) {
        ((EditText) a.findViewById(R.id.userId)).setText(account);
        ((EditText) a.findViewById(R.id.userpwd)).setText(pwd);
        a.findViewById(R.id.login_but).performClick();
    }

    /** Runs the main looper until the activity starts another one. */
    public static Intent waitForStart(Activity a) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** Logs in from the launcher and answers the screen it opens. */
    public static Intent login(String account, String pwd) throws InterruptedException {
        LoginChooseActivity a = launch();
        type(a, account, pwd);
        return waitForStart(a);
    }
}
