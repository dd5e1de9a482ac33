/*
 * End-to-end tests of the home screens after login, run against the local platform server that the
 * ServerSetup rule starts. Most tests log in through the launcher, wait for the user's card, then
 * build whatever home activity the login started and drive its me page, circle tabs and the
 * screens its rows open. Started screens are never launched for real: each test takes the next
 * started intent from the Robolectric shadow and builds that activity itself from the intent.
 * Waits poll with waitUntil or similar loops that idle the main looper, so work posted there gets
 * to run before the assertions.
 */
package com.calvetro.fast;

import static com.calvetro.ServerSetup.login;
import static com.calvetro.ServerSetup.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetro.ServerSetup;
import com.calvetro.UserType;
import com.calvetro.compat.VCardCompat;
import com.calvetro.fast.fts.CircleFragment;
import com.calvetro.fast.fts.MineFragment;
import com.calvetro.fast.fts.MineFragment_Quick;
import com.calvetro.iischool.R;
import com.calvetro.iischool.ui.MyChildrenActivity;
import com.calvetro.iischool.ui.MyCollectionActivit;
import com.calvetro.iischool.ui.PersonHomeActivty;
import com.calvetro.iischool.ui.PublishActivity;
import com.calvetro.iischool.ui.cirle.friendcirle.ui.ForwardPushActivity;
import com.calvetro.phonegap.TaoCanActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;
import com.welridex.core.Lite;
import com.welridex.core.databases.WhereBean;
import com.welridex.model.db.PlatformTable;
import com.welridex.model.platform.PlatfromItem;
import com.welridex.model.result.login.LoginResult;
import com.calvetro.iischool.ui.qrcode.QrCodeActivity;
import com.calvetro.iischool.ui.teachingresearchcirle.TeachingPublishActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;


@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The rule gives each test its own server and a freshly created IM service, and it tears them
     * down after the test.
     */
    @Rule
    public final ServerSetup server = new ServerSetup();


    /** Opens the home the login chose, once the user's card has arrived. */
    private static HomeActivity open(Intent home) throws Exception {
        // Waits until VCardCompat.userVCard() is non-null before building the home. waitUntil
        // gives up after 400 rounds of 25 ms, about 10 seconds.
        waitUntil(() -> VCardCompat.userVCard() != null);
        // The login may start HomeActivity or a subclass such as QuickHomeActivity, so the class
        // is loaded from the intent's component name. That cast cannot be checked, hence the
        // suppression.
        @SuppressWarnings("unchecked")
        Class<? extends HomeActivity> type = (Class<? extends HomeActivity>) Class.forName(home.getComponent().getClassName());
        // The home is built with the login's own intent, so any extras the login put there reach
        // it.
        HomeActivity a = Robolectric.buildActivity(type, home).setup().get();
        // Idling once lets messages posted while the home was set up run before the first
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void teacherHomeShowsCircleAndMePage() throws Exception {
        // Teacher login on prefix 25. The assertions below pin the name, role, organisation and
        // counts that the me page shows for it.
        HomeActivity home = open(login("25100000001", "123456"));
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("王老师", text(home, R.id.tv_username));
        assertEquals("老师", text(home, R.id.role));
        assertEquals("第一中学", text(home, R.id.tv_user_org));
        assertEquals("3", text(home, R.id.fensiTxt));
        assertEquals("我的收藏(4)", text(home, R.id.my_collect_textview));
        assertEquals(View.VISIBLE, home.findViewById(R.id.help_feedback_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.share_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.red_money_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.paket_order_layout).getVisibility());
        // This account shows no identity switch, unlike the dual-role account in
        // dualRoleUserSwitchesToParent, where it is VISIBLE.
        assertEquals(View.GONE, home.findViewById(R.id.identity_switch).getVisibility());

        LinearLayout tabs = (LinearLayout) home.findViewById(R.id.fast_circle_tabbar);
        assertEquals(2, tabs.getChildCount());
        assertEquals("好友动态", ((TextView) tabs.getChildAt(0)).getText().toString());
        // With the first tab selected, the plus button opens PublishActivity.
        home.findViewById(R.id.layoutPlus).performClick();
        Intent publish = shadowOf(home).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        // After the second tab is chosen, the plus button's target is only ready once that tab's
        // data has come in. The loop therefore idles, clicks and checks for a start, up to 200
        // rounds of 25 ms (5 seconds), taking the first intent recorded.
        tabs.getChildAt(1).performClick();
        Intent teaching = null;
        for (int i = 0; i < 200 && teaching == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            home.findViewById(R.id.layoutPlus).performClick();
            teaching = shadowOf(home).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertEquals(TeachingPublishActivity.class.getName(), teaching.getComponent().getClassName());
        assertEquals("tc1", teaching.getStringExtra("clubId"));
        // Detaching and then attaching each CircleFragment with commitNow rebuilds its view
        // synchronously. The assertion after it expects the plus button to open PublishActivity
        // again once the view is rebuilt.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof CircleFragment) {
                home.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
                home.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            }
        }
        home.findViewById(R.id.layoutPlus).performClick();
        assertEquals(PublishActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.imgviewMyerweima).performClick();
        Intent qr = shadowOf(home).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), qr.getComponent().getClassName());
        // The QR screen is opened with the login's sid t1 and the account as uid.
        assertEquals("t1", qr.getStringExtra("sid"));
        assertEquals("25100000001", qr.getStringExtra("uid"));
        // The QR screen is built from its intent, and its image is decoded with ZXing to check
        // that the code really holds the account.
        Activity code = Robolectric.buildActivity(QrCodeActivity.class, qr).setup().get();
        Bitmap image = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
        // The array needs one ARGB int per pixel, width × height entries, copied with the row
        // stride equal to the width.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // RGBLuminanceSource turns the pixels into luminance, and HybridBinarizer thresholds it
        // into the bit matrix that QRCodeReader reads.
        BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        assertEquals("25100000001", new QRCodeReader().decode(scanned).getText());
        assertEquals("25100000001", text(code, R.id.qrcode_number));
    }

    @Test
    public void mePageWithoutACardKeepsTheDetailNameAndItsRowsStay() throws Exception {
        // The same steps run for both home classes, with no login and no card fetch, so only the
        // cached login feeds the me page.
        for (Class<? extends HomeActivity> type : Arrays.asList(HomeActivity.class, QuickHomeActivity.class)) {
            LoginResult me = ServerSetup.signIn("t1", "25");
            me.getUserDetail().setLnam("王老师");
            // Saved again after setLnam, so the cache entry is written with the name set.
            ServerSetup.signIn(me, "25");
            // UserType is initialised by hand because no login ran to set the identity.
            UserType.getInstance().init("teacher", "1", "25", null);
            HomeActivity home = Robolectric.buildActivity(type).setup().get();
            // With no card, the name shown comes from the detail's lnam.
            assertEquals("王老师", text(home, R.id.tv_username));
            home.findViewById(R.id.imgviewMyerweima).performClick();
            assertEquals(QrCodeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            home.findViewById(R.id.personal_home_page_layout).performClick();
            // The QR row still starts its screen, but the personal home row is expected to start
            // nothing when there is no card.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    /** Taps the row on the home's me page and opens the screen it starts. */
    private static Activity tap(HomeActivity home, int row, Class<? extends Activity> expected) throws Exception {
        // The click's recorded start is checked against the expected class and then built into
        // that activity, so callers can inspect its views.
        home.findViewById(row).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void personalHomeAndCollectionRowsShowTheUsersPostsAndCollections() throws Exception {
        HomeActivity home = open(login("25100000001", "123456"));
        final ListView posts = (ListView) tap(home, R.id.personal_home_page_layout, PersonHomeActivty.class).findViewById(R.id.circle_list);
        // The personal home list is expected to fill to 2 posts, and the collection list below to
        // 1.
        waitUntil(() -> posts.getAdapter().getCount() == 2);
        final ListView collected = (ListView) tap(home, R.id.my_collect_layout, MyCollectionActivit.class).findViewById(R.id.circle_list);
        waitUntil(() -> collected.getAdapter().getCount() == 1);
        assertEquals("孩子的手工作品", ((TextView) collected.getAdapter().getView(0, null, collected).findViewById(R.id.cirle_content)).getText().toString());
    }

    @Test
    public void parentOpensAChildsPackagesFromMyChildren() throws Exception {
        // Parent login. The children list comes from the table cache, so the test waits for
        // "formalChildList" to be stored there before opening My Children.
        HomeActivity home = open(login("3100000002", "654321"));
        waitUntil(() -> Lite.tableCache.readObject("formalChildList") != null);
        Activity children = tap(home, R.id.my_children_layout, MyChildrenActivity.class);
        ListView list = (ListView) children.findViewById(R.id.children_list);
        // Two children are listed, and getItem returns the display name itself, here 小华 at index
        // 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("小华", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        Intent order = shadowOf(children).getNextStartedActivity();
        TaoCanActivity packages = Robolectric.buildActivity(TaoCanActivity.class, order).setup().get();
        // The package screen places its WebView as the first child of body_container. The URL that
        // Robolectric's WebView last loaded must carry sid=c8 for the child tapped at index 1.
        WebView page = (WebView) ((ViewGroup) packages.findViewById(R.id.body_container)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("sid=c8"));
    }

    @Test
    public void dualRoleUserSwitchesToParent() throws Exception {
        // This account holds two roles, so the login waits for a dialog that has a teacher_login
        // button and picks the teacher role.
        Activity login = ServerSetup.launch();
        ServerSetup.type(login, "25100000007", "123456");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.teacher_login) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.teacher_login).performClick();
        // The home that the teacher choice started is taken from the login activity's shadow and
        // built here.
        HomeActivity home = open(shadowOf(login).getNextStartedActivity());
        View identitySwitch = home.findViewById(R.id.identity_switch);
        assertEquals(View.VISIBLE, identitySwitch.getVisibility());

        // The switch opens a popup window. Choosing parent_switch finishes this home and starts
        // QuickHomeActivity.
        identitySwitch.performClick();
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.parent_switch).performClick();
        assertTrue(home.isFinishing());
        assertEquals(QuickHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quickHomeShowsThePendingTeacherApplication() throws Exception {
        // This login leads to QuickHomeActivity. Its me page is found by matching
        // MineFragment_Quick's simple name inside the fragment list's string form.
        HomeActivity quick = open(login("836100000006", "123456"));
        assertEquals(QuickHomeActivity.class, quick.getClass());
        assertTrue(quick.getSupportFragmentManager().getFragments().toString().contains(MineFragment_Quick.class.getSimpleName()));
        // The auditing label starts out empty and is filled once the pending application state
        // arrives, so the test waits for any text first.
        waitUntil(() -> !text(quick, R.id.tv_isauditing).isEmpty());
        assertEquals("老师身份认证审核中", text(quick, R.id.tv_isauditing));
    }

    @Test
    public void classicHomeShowsThePendingTeacherApplicationOnTheFirstShow() throws Exception {
        HomeActivity classic = open(login("836100000008", "123456"));
        assertEquals(HomeActivity.class, classic.getClass());
        waitUntil(() -> !text(classic, R.id.tv_isauditing).isEmpty());
        assertEquals("老师身份认证审核中", text(classic, R.id.tv_isauditing));

        // A second local server answers every request with an HTML page and status 200. Pointing
        // the 836 platform's Java interface base at it makes the next refresh get a body that is
        // not JSON.
        HttpServer html = ServerSetup.answering("<html>502 Bad Gateway</html>");
        PlatformTable table = new PlatformTable(classic);
        // Looks up the platform row whose iiprefix equals 836 and saves it with the new base URL
        // before the refresh runs.
        PlatfromItem platform = table.query(new WhereBean("iiprefix", "=", "836"));
        platform.setInterfaceurl_java("http://127.0.0.1:" + html.getAddress().getPort());
        table.save(platform);
        for (Fragment page : classic.getSupportFragmentManager().getFragments()) {
            if (page instanceof MineFragment) {
                ((MineFragment) page).refreshPassingState();
            }
        }
        // After refreshPassingState gets that reply, the label is expected to become empty rather
        // than keep the earlier text.
        waitUntil(() -> text(classic, R.id.tv_isauditing).isEmpty());
        // Stopped with a delay of 0 so it closes at once, because the rule only stops the platform
        // server.
        html.stop(0);
    }

    @Test
    public void forwardFromTheFeedShowsAtOnce() throws Exception {
        HomeActivity home = open(login("25100000001", "123456"));
        final ListView feed = (ListView) home.findViewById(R.id.circle_list);
        waitUntil(() -> feed.getAdapter().getCount() == 2);
        // Row 1's forward button is expected to start ForwardPushActivity, which is then built
        // from that intent.
        feed.getAdapter().getView(1, null, feed).findViewById(R.id.cirle_forward).performClick();
        Intent forward = shadowOf(home).getNextStartedActivity();
        ForwardPushActivity f = Robolectric.buildActivity(ForwardPushActivity.class, forward).setup().get();
        ((EditText) f.findViewById(R.id.inputText)).setText("转给大家");
        f.findViewById(R.id.send_notice_tv).performClick();
        // Sending closes the forward screen, so the test waits until it is finishing.
        waitUntil(() -> f.isFinishing());
        // The result code and intent that the forward screen set are handed to the home by
        // receiveResult, because the two activities were built separately.
        shadowOf(home).receiveResult(forward, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        // The feed grows from 2 to 3 entries, with the new forward at row 0 carrying the typed
        // text.
        waitUntil(() -> feed.getAdapter().getCount() == 3);
        assertEquals("转给大家", ((TextView) feed.getAdapter().getView(0, null, feed).findViewById(R.id.cirle_content)).getText().toString());
    }
}
