/*
 * Tests the help screen, which loads its questions over HTTP while a progress dialog shows and
 * then filters them locally by the typed text. Questions come from the ServerSetup stub, or from a
 * stub whose address is set through the "help_url" config var. setUp stores platform "25" under
 * the account platform key in Lite.tableCache before each test. open builds the activity and
 * blocks until the list holds the expected row count and the dialog is hidden.
 */
package com.calvetro.iischool.ui;

import static com.calvetro.ServerSetup.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvetro.ServerSetup;
import com.sun.net.httpserver.HttpServer;
import com.calvetro.app.Config;
import com.calvetro.iischool.R;
import com.calvetro.iischool.db.HelpItemItem;
import com.welridex.core.Lite;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackActivityTest {
    @Rule
    public final ServerSetup server = new ServerSetup();

    @Before
    public void setUp() throws Exception {
        Lite.tableCache.saveString("com.calvetro.iischool.ACCOUNT_FLATFORM", "25");
    }

    /**
     * Waits on both conditions because rows and dismissal come from the network callback. For
     * open(0) the count is already zero before any reply, so only the dialog check shows the
     * answer was handled.
     */
    private static HelpAndFeedbackActivity open(final int expected) throws Exception {
        HelpAndFeedbackActivity a = Robolectric.buildActivity(HelpAndFeedbackActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.baseProbolemListView);
        waitUntil(() -> list.getCount() == expected && !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    @Test
    public void listsFiltersAndOpensTheHelpQuestions() throws Exception {
        HelpAndFeedbackActivity a = open(3);
        ListView list = (ListView) a.findViewById(R.id.baseProbolemListView);
        assertEquals(3, list.getCount());

        EditText search = (EditText) a.findViewById(R.id.course_search_edittext);
        // Filtering runs on each text change. "密码" matches one of the three titles, text matching
        // none shows center_layout and hides the feedback link, and clearing the text brings all
        // three rows back.
        search.setText("密码");
        assertEquals(1, list.getCount());
        search.setText("没有这个");
        assertEquals(View.VISIBLE, a.findViewById(R.id.center_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.feedbackTextView).getVisibility());
        search.setText("");
        assertEquals(3, list.getCount());

        // Clicking row 1, the second question, passes it as the parcelable "item" to HelpActivity.
        shadowOf(list).performItemClick(1);
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("如何修改头像", ((HelpItemItem) help.getParcelableExtra("item")).getTitle());

        a.findViewById(R.id.feedbackTextView).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyAnswerClosesTheLoadingDialog() throws Exception {
        // A stub answering with an empty body; the activity must still dismiss its loading dialog
        // and show no_data_bar with zero rows.
        HttpServer empty = ServerSetup.answering("");
        Config.getInstance().setVar("help_url", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
        HelpAndFeedbackActivity a = open(0);
        empty.stop(0);
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data_bar).getVisibility());
    }
}
