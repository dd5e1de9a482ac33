/*
 * Checks, under Robolectric, which screen a tap on an IM notification opens. Each tap sends the
 * app's show-main broadcast with extras, then reads the activity the application was asked to
 * start. setUp clears the static chat client, creates LiteImService so the broadcast has a
 * handler, and fakes a running task whose top activity is the chat screen. The second test empties
 * that task list to cover the case with no task.
 */
package com.calvetro.im.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calvetro.app.notice.NoticeViewPageHome;
import com.calvetro.iischool.ui.IMChatActivity;
import com.calvetro.newwork.NewWorkPreviewListActivity;
import com.calvetro.previewwork.activity.WorkPreviewListActivity;
import com.calvetro.UserType;
import com.welridex.core.chat.LiteChat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LiteImServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears the shared static client before the service is created, so the service cannot see
        // a client left by an earlier test.
        LiteChat.chatclient = null;
        Robolectric.buildService(LiteImService.class).create();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, IMChatActivity.class);
        // The fake task list picks which branch of the tap handling runs; with the chat screen on
        // top, the tests cover an app task that is already open.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
    }

    private Intent tap(Intent extras) {
        // Setting the package keeps the broadcast inside the app, so it reaches the receiver the
        // service registered.
        app.sendBroadcast(extras.setAction("com.calvetro.im.show.main").setPackage(app.getPackageName()));
        // Delivery is queued on the main looper; without idling, getNextStartedActivity would
        // still return null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void notificationTapsOpenTheirScreens() {
        // A chat tap with chatType true, a user id and a name should open the chat screen for that
        // user as a one-to-one chat, so groupchat must come back false even though the default
        // read here is true.
        Intent chat = tap(new Intent().putExtra("chatType", true).putExtra("chatUserId", "u9").putExtra("chatUserName", "老师"));
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u9", chat.getStringExtra("chatUserId"));
        assertEquals(false, chat.getBooleanExtra("groupchat", true));

        assertEquals(NoticeViewPageHome.class.getName(), tap(new Intent().putExtra("isnotice", true)).getComponent().getClassName());

        // The function list string decides between the two homework screens for userType -2: "11"
        // leads to WorkPreviewListActivity and "10" to NewWorkPreviewListActivity.
        UserType.getInstance().setUserFunctionList("11");
        assertEquals(WorkPreviewListActivity.class.getName(), tap(new Intent().putExtra("userType", -2)).getComponent().getClassName());
        UserType.getInstance().setUserFunctionList("10");
        assertEquals(NewWorkPreviewListActivity.class.getName(), tap(new Intent().putExtra("userType", -2)).getComponent().getClassName());
    }

    @Test
    public void aTapWithNoRunningTaskStillOpensItsScreen() {
        // With no running task the notice screen must still start, and getFlags is compared as a
        // whole, so it must carry exactly NEW_TASK and CLEAR_TOP.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        Intent notice = tap(new Intent().putExtra("isnotice", true));
        assertEquals(NoticeViewPageHome.class.getName(), notice.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, notice.getFlags());
    }
}
