package com.calvetro.fast;

import static com.calvetro.ServerSetup.login;
import static com.calvetro.ServerSetup.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvetro.ServerSetup;
import com.calvetro.compat.VCardCompat;
import com.calvetro.fast.fts.MineFragment_Quick;
import com.calvetro.iischool.R;
import com.calvetro.iischool.ui.PublishActivity;
import com.calvetro.iischool.ui.qrcode.QrCodeActivity;
import com.calvetro.iischool.ui.teachingresearchcirle.TeachingPublishActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public final ServerSetup server = new ServerSetup();


    /** Opens the home the login chose, once the user's card has arrived. */
    private static HomeActivity open(Intent home) throws Exception {
        waitUntil(() -> VCardCompat.userVCard() != null);
        @SuppressWarnings("unchecked")
        Class<? extends HomeActivity> type = (Class<? extends HomeActivity>) Class.forName(home.getComponent().getClassName());
        HomeActivity a = Robolectric.buildActivity(type, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void teacherHomeShowsCircleAndMePage() throws Exception {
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
        assertEquals(View.GONE, home.findViewById(R.id.identity_switch).getVisibility());

        LinearLayout tabs = (LinearLayout) home.findViewById(R.id.fast_circle_tabbar);
        assertEquals(2, tabs.getChildCount());
        assertEquals("好友动态", ((TextView) tabs.getChildAt(0)).getText().toString());
        home.findViewById(R.id.layoutPlus).performClick();
        Intent publish = shadowOf(home).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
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

        home.findViewById(R.id.imgviewMyerweima).performClick();
        Intent qr = shadowOf(home).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("t1", qr.getStringExtra("sid"));
        assertEquals("25100000001", qr.getStringExtra("uid"));
    }

    @Test
    public void dualRoleUserSwitchesToParent() throws Exception {
        Activity login = ServerSetup.launch();
        ServerSetup.type(login, "25100000007", "123456");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.teacher_login) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.teacher_login).performClick();
        HomeActivity home = open(shadowOf(login).getNextStartedActivity());
        View identitySwitch = home.findViewById(R.id.identity_switch);
        assertEquals(View.VISIBLE, identitySwitch.getVisibility());

        identitySwitch.performClick();
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.parent_switch).performClick();
        assertTrue(home.isFinishing());
        assertEquals(QuickHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gansuParentSeesThePendingTeacherApplication() throws Exception {
        HomeActivity home = open(login("836100000006", "123456"));
        assertEquals(QuickHomeActivity.class, home.getClass());
        assertTrue(home.getSupportFragmentManager().getFragments().toString().contains(MineFragment_Quick.class.getSimpleName()));
        waitUntil(() -> !text(home, R.id.tv_isauditing).isEmpty());
        assertEquals("老师身份认证审核中", text(home, R.id.tv_isauditing));
    }
}
