/*
 * Covers the Easemob chat client held in LiteChat.chatclient: login on platform numbers 0 and 50,
 * failure codes, message storage, child lists, push taps, account reload, statistics and a forced
 * disconnect. The ServerSetup rule answers the client's HTTP calls and records request bodies,
 * which tests read back through received(). login() blocks the test thread on a latch until one
 * listener callback runs and returns 0 or the failure code. Most results are checked in the table
 * cache, where the client keeps the login record, history, child list and account keys.
 */
package com.welridex.backends.android.chat.easemob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.calvetro.ServerSetup;
import com.calvetro.db.ChildDetail;
import com.calvetro.db.LoginHistory;
import com.calvetro.iischool.ui.MainTabActivity;
import com.calvetro.jpush.JPushReceiver;
import com.calvetro.lib_tools.Des3;
import com.welridex.core.Lite;
import com.welridex.core.chat.LiteChat;
import com.welridex.core.chat.listener.ConnectListener;
import com.welridex.core.chat.listener.OnLoginListener;
import com.welridex.core.databases.WhereBean;
import com.welridex.model.db.PlatformTable;
import com.welridex.model.platform.PlatfromItem;
import com.welridex.model.result.login.LoginResult;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lidroid.xutils.DbUtils;
import com.welridex.model.chat.entity.ChatMessage;
import com.welridex.model.db.MessageTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class EasemobChatClientTest {
    @Rule
    public final ServerSetup server = new ServerSetup();

    @Before
    public void setUp() throws Exception {
        Lite.tableCache.saveString("com.calvetro.iischool.ACCOUNT_FLATFORM", "25");
    }

    /** Logs in and answers 0 on success or the failure code. */
    private static int login(String platformNum, String account, String pwd) throws Exception {
        // The one-element array lets the anonymous listener hand back the code; if neither
        // callback runs, the latch assertion fails before -1 could be returned.
        final int[] code = {-1};
        final CountDownLatch done = new CountDownLatch(1);
        // The 30000 argument goes to the client, while the test waits at most 10 seconds on the
        // latch, so a slower login fails the test.
        LiteChat.chatclient.login(platformNum, account, pwd, 30000, new OnLoginListener() {
            @Override
            public void onLoginSuccess() {
                code[0] = 0;
                done.countDown();
            }

            @Override
            public void onLoginFail(int c, String message) {
                code[0] = c;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return code[0];
    }

    @Test
    public void loginOnAGetPlatformCachesTheLoginRecord() throws Exception {
        // Platform 0: the record cached under _user_login carries the chat user id and the school
        // name from the server's reply.
        assertEquals(0, login("0", "25100000001", "123456"));
        LoginResult cached = Lite.tableCache.readObject("_user_login");
        assertEquals("25100000001", cached.getChatUserid());
        assertEquals("第一中学", cached.getUserDetail().getSnam());
        assertTrue(LiteChat.chatclient.isOnline());
        // KEY_ACCOUNT_LOGGIN can appear after the login callback, so it is polled for; logout must
        // then remove it and take the client offline.
        ServerSetup.waitUntil(() -> Lite.tableCache.has("KEY_ACCOUNT_LOGGIN"));

        LiteChat.chatclient.logout();
        assertFalse(LiteChat.chatclient.isOnline());
        assertFalse(Lite.tableCache.has("KEY_ACCOUNT_LOGGIN"));
    }

    @Test
    public void loginOnAPostPlatformUpdatesTheHistory() throws Exception {
        // Platform 50: the account comes first in _login_histroy, sid t1 comes from the server,
        // and the /im/Auth body carries version 1.0.
        assertEquals(0, login("50", "25100000001", "123456"));
        List<LoginHistory> history = Lite.tableCache.readObject("_login_histroy");
        assertEquals("25100000001", history.get(0).getUserName());
        assertEquals("t1", ((LoginResult) Lite.tableCache.readObject("_user_login")).getSid());
        assertTrue(server.received("/im/Auth").get(0).contains("\"version\":\"1.0\""));
    }

    @Test
    public void wrongPasswordAndUnknownAccountFail() throws Exception {
        // Code 65 for a bad password on both platforms, 48 for an unknown account, and none of
        // these failures leaves a login record cached.
        assertEquals(65, login("0", "25100000001", "bad"));
        assertEquals(65, login("50", "25100000001", "bad"));
        assertEquals(48, login("0", "25999999999", "123456"));
        assertNull(Lite.tableCache.readObject("_user_login"));
    }

    @Test
    public void receivedMessageIsStoredWithItsTextSenderAndTime() throws Exception {
        assertEquals(0, login("0", "25100000001", "123456"));
        // A text message from 25100000004 is handed straight to the chat manager's receive method,
        // as the Easemob SDK would deliver it.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom("25100000004");
        message.addBody(new EMTextMessageBody("明天交作业"));
        ((EasemobChatManager) LiteChat.chatclient.getChatManger()).onMessageReceived(Collections.singletonList(message));
        // The client's private DbUtils is read by reflection so the check queries the same
        // database the message was stored in, in the table of the logged-in user.
        DbUtils db = ReflectionHelpers.getField(LiteChat.chatclient, "mDbUtils");
        List<ChatMessage> kept = new MessageTable(db, "25100000001").queryList();
        assertEquals(1, kept.size());
        assertEquals("明天交作业", kept.get(0).getMsg());
        assertEquals("25100000004", kept.get(0).getFromUser());
        // The stored time must be the message's own time, not the time of storage.
        assertEquals(message.getMsgTime(), kept.get(0).getMsgTime());
    }

    @Test
    public void childInfoKeepsTheActiveChildren() {
        // The server answers for parent p1 with two children, and the first has the same name in
        // both name fields.
        LiteChat.chatclient.getChildInfo("p1");
        List<ChildDetail> children = Lite.tableCache.readObject("formalChildList");
        assertEquals(2, children.size());
        assertEquals("小明", children.get(0).getName());
        assertEquals("c1", children.get(0).getChildid());
        assertEquals("小明", children.get(0).getChildname());

        // With no active network, a second call must leave the cached list of two in place.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LiteChat.chatclient.getChildInfo("p1");
        children = Lite.tableCache.readObject("formalChildList");
        assertEquals(2, children.size());
    }

    @Test
    public void tappingAPushAfterLoginOpensTheHome() throws Exception {
        // For each platform number: once logged in, opening a push notification should start
        // MainTabActivity.
        for (String platformNum : new String[]{"0", "50"}) {
            assertEquals(0, login(platformNum, "25100000001", "123456"));
            final Intent[] home = {null};
            // Polls, sending the notification-opened broadcast again each time, until an activity
            // start is recorded.
            ServerSetup.waitUntil(() -> {
                new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushReceiver.ACTION_NOTIFICATION_OPENED));
                return (home[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
            });
            assertEquals(MainTabActivity.class.getName(), home[0].getComponent().getClassName());
        }
    }

    @Test
    public void reloadOnAVersion57PlatformPostsLikeTheLogin() throws Exception {
        // Stores the credentials Des3-encoded under the index keys that reloadAccount uses.
        Lite.tableCache.saveString("_username_INDEX", Des3.encode("25100000001"));
        Lite.tableCache.saveString("_userpwd_INDEX", Des3.encode("123456"));
        PlatformTable table = new PlatformTable(RuntimeEnvironment.getApplication());
        PlatfromItem platform = table.query(new WhereBean("iiprefix", "=", "25"));
        // Saving version 57 for prefix 25 makes the reload post to /im/Auth, as the login does,
        // and leaves sid t1 cached.
        platform.setVersion("57");
        table.save(platform);
        LiteChat.chatclient.reloadAccount();
        assertTrue(server.received("/im/Auth").get(0).contains("25100000001"));
        assertEquals("t1", ((LoginResult) Lite.tableCache.readObject("_user_login")).getSid());
    }

    @Test
    public void statisticsGoOutForAUserWithoutDetails() {
        // A record with only a sid and no user detail must still produce a statistics post
        // carrying that sid as UserID.
        LoginResult user = new LoginResult();
        user.setSid("t1");
        ServerSetup.signIn(user, "25");
        LiteChat.chatclient.activityStatistics("帮助和反馈页面");
        assertTrue(server.received("/api/App/Ixin").get(0).contains("\"UserID\":\"t1\""));
    }

    @Test
    public void loginElsewhereTellsTheConnectListener() {
        // A byte array because onDisConnect reports a byte code.
        final byte[] got = {0};
        LiteChat.chatclient.addConnectListener(new ConnectListener() {
            @Override
            public void onConnect() {
            }

            @Override
            public void onDisConnect(byte errorCode) {
                got[0] = errorCode;
            }
        });
        ((EasemobChatClient) LiteChat.chatclient).onDisconnected(206);
        // Disconnect code 206 must reach listeners as code 1 and clear the stored account platform
        // key.
        assertEquals(1, got[0]);
        assertFalse(Lite.tableCache.has("com.calvetro.iischool.ACCOUNT_FLATFORM"));
    }
}
