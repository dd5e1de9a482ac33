/*
 * Drives the login flow under Robolectric against the local HTTP stub that the ServerSetup rule
 * provides. Each test launches the login chooser, types an account and password through
 * ServerSetup.type, and then waits for the next started activity, a toast or a dialog, because
 * replies arrive off the main thread and are polled with waitUntil. Some tests build a second
 * activity from a captured Intent, such as password reset, the help guide or forgot password, and
 * then log in again to show the server state changed. Others first change local state, such as the
 * stored platform version or the HTTP base address, to steer login into its update or failure
 * branch.
 */
package com.calvetro.iischool;

import static com.calvetro.ServerSetup.launch;
import static com.calvetro.ServerSetup.type;
import static com.calvetro.ServerSetup.waitForStart;
import static com.calvetro.ServerSetup.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calvetro.ServerSetup;
import com.calvetro.iischool.db.LoginData;
import com.calvetro.im.service.HttpService;
import com.calvetro.lib_tools.Aes;
import com.calvetro.fast.HomeActivity;
import com.calvetro.iischool.ui.ForgetPasswordActivity;
import com.calvetro.iischool.ui.LoginErrorGanSuActivity;
import com.calvetro.iischool.ui.ResetPasswordActivity;
import com.sun.net.httpserver.HttpServer;
import com.welridex.backends.android.chat.easemob.EasemobChatClient;
import com.welridex.core.chat.LiteChat;
import com.welridex.core.databases.WhereBean;
import com.welridex.model.db.PlatformTable;
import com.welridex.model.platform.PlatfromItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own ServerSetup.
     */
    @Rule
    public final ServerSetup server = new ServerSetup();


    /**
     * Polls until any toast has been shown and returns its text. A toast left over from earlier in
     * the same test satisfies the wait at once, which is why
     * emptyAccountAndWrongPasswordAreToldApart resets ShadowToast before its second check.
     */
    private static String waitForToast() throws Exception {
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginOpensTheHomeTheFeatureStringSelectsAndTheNextStartSignsInAgain() throws Exception {
        LoginChooseActivity a = launch();
        // A successful login starts HomeActivity and keeps the password encrypted under "pwd";
        // decrypting the stored value with Aes must give back the typed "123456".
        type(a, "25100000001", "123456");
        assertEquals(HomeActivity.class.getName(), waitForStart(a).getComponent().getClassName());
        String kept = LoginData.getInstance().getStringValue(a, "pwd");
        assertEquals("123456", new String(Aes.decrypt(kept.getBytes()), "UTF-8"));

        // A second launch with nothing typed also reaches HomeActivity and finishes the chooser,
        // so the kept credentials are used to sign in again.
        LoginChooseActivity again = launch();
        assertEquals(HomeActivity.class.getName(), waitForStart(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void emptyAccountAndWrongPasswordAreToldApart() throws Exception {
        LoginChooseActivity a = launch();
        // An empty account is rejected without waiting, so its toast is read at once; the wrong
        // password depends on the server reply, hence waitForToast.
        type(a, "", "123456");
        assertEquals(a.getString(R.string.printuserID), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(a, "25100000001", "wrong1");
        assertEquals(a.getString(R.string.pwd_erro), waitForToast());
    }

    @Test
    public void forcedPasswordChangeGoesThroughTheServer() throws Exception {
        LoginChooseActivity a = launch();
        // For this account, login shows a dialog instead of opening home; the wait needs both the
        // dialog and its reset_password view before clicking it.
        type(a, "25100000005", "123456");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.reset_password) != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.reset_password).performClick();
        Intent reset = shadowOf(a).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());

        // Builds the reset screen from the captured Intent, so the extras set by the login screen
        // reach ResetPasswordActivity.
        ResetPasswordActivity r = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        EditText newPwd = (EditText) r.findViewById(R.id.txtnewpassword);
        EditText again = (EditText) r.findViewById(R.id.txtsurenewpassword);
        View ok = r.findViewById(R.id.btnModifyPasswordOK);
        // Three attempts walk the local checks in order: four characters fail the length check,
        // seven letters fail the letters-and-digits check, and "abc1234" passes both and is sent.
        // Only after the reply does the activity finish with RESULT_OK and the new password in
        // "password".
        newPwd.setText("ab12");
        again.setText("ab12");
        ok.performClick();
        assertEquals(r.getString(R.string.pws_length_error), ShadowToast.getTextOfLatestToast());
        newPwd.setText("abcdefg");
        again.setText("abcdefg");
        ok.performClick();
        assertEquals("密码必须为数字和字母组合", ShadowToast.getTextOfLatestToast());
        newPwd.setText("abc1234");
        again.setText("abc1234");
        ok.performClick();
        waitUntil(() -> r.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        assertEquals("abc1234", shadowOf(r).getResultIntent().getStringExtra("password"));

        // Logging in with the new password shows the server kept the change.
        LoginChooseActivity b = launch();
        type(b, "25100000005", "abc1234");
        assertEquals(HomeActivity.class.getName(), waitForStart(b).getComponent().getClassName());
    }

    @Test
    public void aTwoDigitVersionOnThePlatformAsksForAnUpdate() throws Exception {
        // Saves version "10.0" on the platform row whose iiprefix is "25", the first two digits of
        // the account typed below. Login then shows the update dialog, and the empty /im/Auth list
        // shows this check runs before any authentication request.
        PlatformTable table = new PlatformTable(RuntimeEnvironment.getApplication());
        PlatfromItem platform = table.query(new WhereBean("iiprefix", "=", "25"));
        platform.setVer_android("10.0");
        table.save(platform);
        type(launch(), "25100000001", "123456");
        assertEquals("当前版本需要升级才能使用？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(server.received("/im/Auth").isEmpty());
    }

    @Test
    public void anUnreadableResetAnswerIsReportedAsAFailure() throws Exception {
        // A separate stub that answers with an HTML page; assigning its port to
        // HttpService.INTERFACE_JAVA sends the reset request there.
        HttpServer html = ServerSetup.answering("<html>502 Bad Gateway</html>");
        HttpService.INTERFACE_JAVA = "http://127.0.0.1:" + html.getAddress().getPort();
        // The activity is built directly with only a "sid" extra, without going through login.
        ResetPasswordActivity r = Robolectric.buildActivity(ResetPasswordActivity.class, new Intent().putExtra("sid", "t5")).setup().get();
        ((EditText) r.findViewById(R.id.txtnewpassword)).setText("abc1234");
        ((EditText) r.findViewById(R.id.txtsurenewpassword)).setText("abc1234");
        r.findViewById(R.id.btnModifyPasswordOK).performClick();
        waitUntil(() -> "修改密码失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast the stub is stopped; the progress dialog must be closed and the
        // activity must still be open.
        html.stop(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(r.isFinishing());
    }

    @Test
    public void gansuGuidePassesTheTypedAccountOn() throws Exception {
        LoginChooseActivity a = launch();
        // A wrong password on this account leads to the login_wengti link being clicked once the
        // error toast shows. That link opens the LoginErrorGanSuActivity guide, whose
        // forgot-password link must pass the typed account on as "iiNum".
        type(a, "836100000003", "wrong1");
        waitForToast();
        a.findViewById(R.id.login_wengti).performClick();
        Intent guide = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginErrorGanSuActivity.class.getName(), guide.getComponent().getClassName());

        LoginErrorGanSuActivity g = Robolectric.buildActivity(LoginErrorGanSuActivity.class, guide).setup().get();
        g.findViewById(R.id.findpsword_tv).performClick();
        Intent forget = shadowOf(g).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals("836100000003", forget.getStringExtra("iiNum"));
    }

    @Test
    public void loginElsewhereReturnsToTheLoginScreen() throws Exception {
        // Makes the chat client report a disconnect with code 206 while the guide is open. Idling
        // the main looper runs whatever that callback queued, which must toast the other-places
        // message and start LoginChooseActivity.
        LoginErrorGanSuActivity g = Robolectric.buildActivity(LoginErrorGanSuActivity.class).setup().get();
        ((EasemobChatClient) LiteChat.chatclient).onDisconnected(206);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(g.getString(R.string.account_login_other_places), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginChooseActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
    }
}
