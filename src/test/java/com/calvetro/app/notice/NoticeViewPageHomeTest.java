/*
 * Drives the notice list screen against the local platform server that the ServerSetup rule
 * starts, with teacher t1 signed in on prefix 25 before each test. The test pages through notices
 * by asking the adapter for rows near the end of what is loaded, and counts the list requests the
 * server recorded. It then opens the first notice and checks the detail text and the two pictures,
 * including how often the server was asked for one picture.
 */
package com.calvetro.app.notice;

import static com.calvetro.ServerSetup.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetro.ServerSetup;
import com.calvetro.iischool.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class NoticeViewPageHomeTest {
    /**
     * This is the path the server records list requests under, and received(PATH) returns one
     * entry per request.
     */
    private static final String PATH = "/TSB_ISCHOOL_SMS_SERVER/notice/list";
    @Rule
    public final ServerSetup server = new ServerSetup();

    /**
     * JUnit runs the rule's before() ahead of this method, so the server is already up and the
     * platform URLs already point at it when the sign-in is cached.
     */
    @Before
    public void setUp() throws Exception {
        ServerSetup.signIn("t1", "25");
    }

    /**
     * Polls through waitUntil, which idles the main looper between checks so that work posted to
     * it can update the adapter. It fails after 400 rounds of 25 ms.
     */
    private static void waitForCount(final ListView list, final int count) throws Exception {
        waitUntil(() -> list.getAdapter().getCount() == count);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsNoticesPageByPageAndOpensOne() throws Exception {
        NoticeViewPageHome home = Robolectric.buildActivity(NoticeViewPageHome.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.notice_list);
        // The first page is expected to hold 10 rows.
        waitForCount(list, 10);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("第一中学", text(first, R.id.mechanismName));
        assertEquals("王老师", text(first, R.id.mechanismSender));
        assertEquals("第1号通知：请按时到校", text(first, R.id.mechanismContent));
        assertEquals("2", text(first, R.id.enclosure_imag));
        assertEquals("2026-12-01 08:00", text(first, R.id.enclosure_time));
        // Both rows are built fresh with a null convertView. The day flag shows on row 0 only,
        // because row 1 is expected to keep it GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_day_flag).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.tv_day_flag).getVisibility());

        // Row 7 of 10 is requested twice. A second page request here would make the final count 4
        // instead of 3.
        list.getAdapter().getView(7, null, list);
        list.getAdapter().getView(7, null, list);
        // The second page brings the list to 20, and asking for row 17 then loads a third page of
        // only 3 rows, giving 23.
        waitForCount(list, 20);
        list.getAdapter().getView(17, null, list);
        waitForCount(list, 23);
        // Row 20 of 23 is asked for after a short page of 3 rows, and it is expected to start no
        // further request.
        list.getAdapter().getView(20, null, list);
        // An extra idle lets any load started by row 20 reach the server before the count is
        // taken: pages 1, 2 and 3 give exactly 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, server.received(PATH).size());

        // The click's start is never carried out, so the recorded intent is replayed into a
        // NoticeDetailActivity built here.
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(home).getNextStartedActivity();
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
        assertEquals("第1号通知：请按时到校", ((TextView) detail.findViewById(R.id.notice_content)).getText().toString());
        GridView pictures = (GridView) detail.findViewById(R.id.notice_imgs);
        assertEquals(2, pictures.getAdapter().getCount());
        // Building both picture views starts their image loads.
        pictures.getAdapter().getView(0, null, pictures);
        pictures.getAdapter().getView(1, null, pictures);
        // The adapter's bitmapMap is read by reflection, and the wait ends when both pictures are
        // in it.
        final Map<String, Bitmap> loaded = ReflectionHelpers.getField(pictures.getAdapter(), "bitmapMap");
        waitUntil(() -> loaded.size() == 2);
        // The /res prefix comes from the resource download base that the rule set for the
        // platform. One request means that picture was fetched once.
        assertEquals(1, server.received("/res/notice1b.png").size());
        assertTrue(((TextView) detail.findViewById(R.id.notice_sender)).getText().toString().startsWith("王老师"));
    }
}
