/*
 * Tests the friend-circle screens against the ServerSetup stub, signed in as "t1" on platform "25"
 * before each test. Rows are read by asking the adapter for a new view (getView with a null
 * convertView), so each check sees the current data after an asynchronous update rather than a
 * view bound earlier. Posts made by forwarding or publishing are then checked on a newly built
 * person home page and on a newly loaded feed.
 */
package com.calvetro.iischool.ui.cirle.friendcirle;

import static com.calvetro.ServerSetup.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetro.ServerSetup;
import com.calvetro.iischool.R;
import com.calvetro.iischool.ui.PublishActivity;
import com.calvetro.iischool.ui.cirle.friendcirle.Enty.FriendCrileListItemEnty;
import com.calvetro.iischool.ui.cirle.friendcirle.ui.ForwardPushActivity;
import com.calvetro.iischool.ui.cirle.friendcirle.ui.FriendCirleFragment;
import com.calvetro.iischool.ui.cirle.friendcirle.ui.PersonHomeNewActivity;
import com.calvetro.iischool.ui.cirle.friendcirle.ui.PushTypeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;



@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest {
    @Rule
    public final ServerSetup server = new ServerSetup();

    @Before
    public void setUp() throws Exception {
        ServerSetup.signIn("t1", "25");
    }

    /** The text of the view with this id in row i, after the list has been laid out again. */
    private static String rowText(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    private static void click(ListView list, int i, int id) {
        // Clicks a child of a newly made row view, reaching whatever listener getView set on it.
        list.getAdapter().getView(i, null, list).findViewById(id).performClick();
    }

    @Test
    public void personHomeListsPraisesCommentsAndDeletes() throws Exception {
        PersonHomeNewActivity a = Robolectric.buildActivity(PersonHomeNewActivity.class,
                new Intent().putExtra("uid", "t1").putExtra("name", "王老师")).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.circle_list);
        // Two rows appear for user "t1"; row 1 is the post checked below, with one image, one file
        // and one comment.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        View post = list.getAdapter().getView(1, null, list);
        assertEquals("今天的公开课很精彩", ((TextView) post.findViewById(R.id.cirle_content)).getText().toString());
        assertEquals(1, ((LinearLayout) post.findViewById(R.id.cirle_imgs)).getChildCount());
        assertEquals("教案.doc", ((TextView) post.findViewById(R.id.tx_fileName)).getText().toString());
        assertEquals("张家长：辛苦了", ((TextView) post.findViewById(R.id.commentText)).getText().toString());

        // Praise toggles: the first tap shows the liked label with 2, and the second goes back to
        // 1. Each wait rebuilds the row until the reply is reflected.
        click(list, 1, R.id.cirle_praise);
        waitUntil(() -> rowText(list, 1, R.id.cirle_praise).equals("已赞 2"));
        click(list, 1, R.id.cirle_praise);
        waitUntil(() -> rowText(list, 1, R.id.cirle_praise).equals("赞 1"));

        // The comment button shows the page's comment_layout; sending text there adds a second
        // entry under that post.
        click(list, 1, R.id.cirle_comment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.comment_layout).getVisibility());
        ((EditText) a.findViewById(R.id.comment_edit)).setText("谢谢");
        a.findViewById(R.id.comment_send).performClick();
        waitUntil(() -> ((LinearLayout) list.getAdapter().getView(1, null, list).findViewById(R.id.cirle_comments)).getChildCount() == 2);

        // Signed in as "p1", deleting row 0 fails even after the confirmation is accepted, and
        // both rows stay. Back as "t1", the same delete succeeds, leaving the other post as the
        // only row.
        ServerSetup.signIn("p1", "25");
        click(list, 0, R.id.cirle_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getCount());

        ServerSetup.signIn("t1", "25");
        click(list, 0, R.id.cirle_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("今天的公开课很精彩", rowText(list, 0, R.id.cirle_content));
    }

    /**
     * Builds the forward screen for a post known only by its id, types the text, taps "lout" when
     * alsoComment is set, and sends. Sending is asynchronous, so callers wait for the outcome.
     */
    private static ForwardPushActivity forward(String id, String text, boolean alsoComment) {
        FriendCrileListItemEnty bean = new FriendCrileListItemEnty();
        bean.setId(id);
        ForwardPushActivity f = Robolectric.buildActivity(ForwardPushActivity.class, new Intent().putExtra("bean", bean)).setup().get();
        ((EditText) f.findViewById(R.id.inputText)).setText(text);
        if (alsoComment) {
            f.findViewById(R.id.lout).performClick();
        }
        f.findViewById(R.id.send_notice_tv).performClick();
        return f;
    }

    /** The friend feed, as the circle page shows it, loaded again. */
    private static ListView feed() {
        // Hosts FriendCirleFragment in a bare FragmentActivity; commitNow attaches it at once so
        // getView is set, and OnRefresh starts a new load into that list.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FriendCirleFragment feed = new FriendCirleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        feed.OnRefresh();
        return (ListView) feed.getView();
    }

    @Test
    public void forwardShowsWithItsOriginalInTheHomeAndTheFeed() throws Exception {
        // Forwarding "p101" with the comment option must finish with RESULT_OK. The home page then
        // has three rows: the forward on top showing its original's author and text, and the
        // original at row 2 with forward count 1, two comments and its file.
        final ForwardPushActivity f = forward("p101", "转给大家", true);
        waitUntil(() -> f.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());

        PersonHomeNewActivity mine = Robolectric.buildActivity(PersonHomeNewActivity.class, new Intent().putExtra("uid", "t1")).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.circle_list);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("王老师：今天的公开课很精彩", rowText(list, 0, R.id.cirle_forwarded));
        assertEquals("转发 1", rowText(list, 2, R.id.cirle_forward));
        assertEquals(2, ((LinearLayout) list.getAdapter().getView(2, null, list).findViewById(R.id.cirle_comments)).getChildCount());
        assertEquals("教案.doc", rowText(list, 2, R.id.tx_fileName));

        // The reloaded feed must show the same forward-with-original rows.
        final ListView feed = feed();
        waitUntil(() -> feed.getAdapter().getCount() == 3);
        assertEquals("王老师：今天的公开课很精彩", rowText(feed, 0, R.id.cirle_forwarded));
        assertEquals("教案.doc", rowText(feed, 2, R.id.tx_fileName));

        // Forwarding id "gone" with empty text must show the failure toast and leave the screen
        // open.
        final ForwardPushActivity failed = forward("gone", "", false);
        waitUntil(() -> "转发失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(failed.isFinishing());
    }

    @Test
    public void pushTypeReturnsTheRowsCode() {
        // Each row is clicked in its own new activity, and its index 0, 1 or 2 must come back as
        // "code" with RESULT_OK. The default of -1 makes a missing extra fail.
        int[] rows = {R.id.lout1, R.id.lout2, R.id.lout3};
        for (int code = 0; code < rows.length; code++) {
            PushTypeActivity t = Robolectric.buildActivity(PushTypeActivity.class).setup().get();
            t.findViewById(rows[code]).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
            assertEquals(code, shadowOf(t).getResultIntent().getIntExtra("code", -1));
        }
    }

    @Test
    public void publishedPostShowsInTheFriendFeed() throws Exception {
        // Publishing finishes with result code 200 rather than RESULT_OK; the new post must then
        // be the first of three rows in the reloaded feed.
        final PublishActivity p = Robolectric.buildActivity(PublishActivity.class).setup().get();
        ((EditText) p.findViewById(R.id.publish_text)).setText("新学期新气象");
        p.findViewById(R.id.send_notice_tv).performClick();
        waitUntil(() -> p.isFinishing());
        assertEquals(200, shadowOf(p).getResultCode());

        final ListView list = feed();
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("新学期新气象", rowText(list, 0, R.id.cirle_content));
    }
}
