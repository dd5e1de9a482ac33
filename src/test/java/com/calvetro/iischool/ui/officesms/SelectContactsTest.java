/*
 * Tests contact pickers built as a multi-level menu under multilevemenu_lout, where each row pairs
 * a menu_title text with a menu_check box. Helpers walk the view tree to read shown titles, tap
 * rows by title and find a row's tick box. Before each test the user is signed in as "t1" and
 * CacheSelectData is cleared, so picks confirmed by one test cannot appear as restored in another.
 * The picker tests open SelectContactsActivity_Work_AllSubject with "noticeType" 1, 2 or 3 for the
 * department, student and subject trees. The last test covers the class student dialog, its letter
 * sidebar and praising.
 */
package com.calvetro.iischool.ui.officesms;

import static com.calvetro.ServerSetup.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetro.MyClassActivity;
import com.alibaba.fastjson.JSON;
import com.calvetro.ServerSetup;
import com.calvetro.app.selectperson.CacheSelectData;
import com.calvetro.im.util.NetWorkHttpPost;
import com.calvetro.iischool.R;
import com.calvetro.lib_tools.ContactSidebar;
import com.calvetro.traceclass.fragment.simpleteacherfragment.SimpleTeacher_mainFrangment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class SelectContactsTest {
    @Rule
    public final ServerSetup server = new ServerSetup();

    @Before
    public void setUp() throws Exception {
        ServerSetup.signIn("t1", "25");
        CacheSelectData.deleteAll();
    }

    /** The views with this id under root, in order. */
    private static List<View> all(View root, int id) {
        // Pre-order walk: a view is added before its descendants, in child order, so list indexes
        // follow the layout order that the index-based picks below rely on.
        List<View> found = new ArrayList<View>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    private static List<String> titles(Activity a) {
        List<String> titles = new ArrayList<String>();
        for (View v : all(a.findViewById(R.id.multilevemenu_lout), R.id.menu_title)) {
            // Only shown titles count, so rows under a branch that is not displayed are left out;
            // a size of 2 therefore means just two rows are visible.
            if (v.isShown()) {
                titles.add(((TextView) v).getText().toString());
            }
        }
        return titles;
    }

    /** Taps the row whose title is this text. */
    private static void expand(Activity a, String title) {
        // Clicks the title's parent, the row container, rather than the text. It stops at the
        // first matching title, shown or not, and does nothing if none matches.
        for (View v : all(a.findViewById(R.id.multilevemenu_lout), R.id.menu_title)) {
            if (((TextView) v).getText().toString().equals(title)) {
                ((View) v.getParent()).performClick();
                return;
            }
        }
    }

    private static ActivityController<SelectContactsActivity_Work_AllSubject> open(int type) {
        return Robolectric.buildActivity(SelectContactsActivity_Work_AllSubject.class,
                new Intent().putExtra("isNew", true).putExtra("noticeType", type)).setup();
    }

    @Test
    public void departmentsAreTickedConfirmedAndRestored() throws Exception {
        final SelectContactsActivity_Work_AllSubject a = open(1).get();
        // The department tree starts with two visible rows, and expanding one reveals its members.
        // Ticking boxes 1 and 2 in walk order makes the count "(2)".
        waitUntil(() -> titles(a).size() == 2);
        expand(a, "校办");
        assertTrue(titles(a).contains("王老师"));
        List<View> boxes = all(a.findViewById(R.id.multilevemenu_lout), R.id.menu_check);
        ((CheckBox) boxes.get(1)).setChecked(true);
        ((CheckBox) boxes.get(2)).setChecked(true);
        TextView count = (TextView) a.findViewById(R.id.text_num);
        assertEquals("(2)", count.getText().toString());

        // Tapping the first head picture in the selection strip removes that pick, clearing box 1
        // and dropping the count to "(1)". Confirming then returns isselect true and caches the
        // remaining person.
        GridView strip = (GridView) a.findViewById(R.id.horizontal_gridview);
        strip.getAdapter().getView(0, null, strip).findViewById(R.id.headpic).performClick();
        assertEquals("(1)", count.getText().toString());
        assertFalse(((CheckBox) boxes.get(1)).isChecked());

        a.findViewById(R.id.text_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isselect", false));
        assertEquals("李老师", CacheSelectData.getmap3_workALL("selsectuser").get(0).getUsername());

        // Reopening restores the single cached pick without a second department request, so
        // exactly one is recorded. Backing out returns isselect false, and the default of true
        // makes a missing extra fail.
        final SelectContactsActivity_Work_AllSubject again = open(1).get();
        assertEquals("(1)", ((TextView) again.findViewById(R.id.text_num)).getText().toString());
        assertEquals(1, server.received("/TSB_ISCHOOL_SMS_SERVER/department/deptreedetail").size());
        again.findViewById(R.id.layoutback).performClick();
        assertFalse(shadowOf(again).getResultIntent().getBooleanExtra("isselect", true));
    }

    @Test
    public void studentsTreeGoesTypeYearClassStudent() throws Exception {
        // Each expand opens the next level (type, year, class), ending with that class's students
        // beside the other class row.
        final SelectContactsActivity_Work_AllSubject a = open(2).get();
        waitUntil(() -> titles(a).contains("在校生"));
        expand(a, "在校生");
        expand(a, "2024级");
        expand(a, "一班");
        assertTrue(titles(a).containsAll(java.util.Arrays.asList("二班", "小明", "艾米", "张伟", "周杰")));
    }

    /** The tick box of the shown row whose title is this text. */
    private static CheckBox box(Activity a, String title) {
        // Returns null when no shown row matches, so a caller calling setChecked on it fails with
        // a NullPointerException.
        for (View v : all(a.findViewById(R.id.multilevemenu_lout), R.id.menu_title)) {
            if (v.isShown() && ((TextView) v).getText().toString().equals(title)) {
                return (CheckBox) ((View) v.getParent()).findViewById(R.id.menu_check);
            }
        }
        return null;
    }

    @Test
    public void subjectsSwitchWithoutANewRequestAndDropTheirPicks() throws Exception {
        final SelectContactsActivity_Work_AllSubject a = open(3).get();
        final GridView subjects = (GridView) a.findViewById(R.id.work_gridview_subject);
        // Waits for two subjects and the two class rows of the first one.
        waitUntil(() -> subjects.getAdapter().getCount() == 2 && titles(a).size() == 2);
        assertEquals(java.util.Arrays.asList("一班", "二班"), titles(a));
        expand(a, "一班");
        box(a, "小明").setChecked(true);
        TextView count = (TextView) a.findViewById(R.id.text_num);
        assertEquals("(1)", count.getText().toString());

        // Switching to the second subject keeps the same class rows and makes no new getsubjects
        // request (still one), but resets the count to "(0)" and clears the student's box. Ticking
        // the student and then the whole class gives "(4)", and confirming caches four users.
        subjects.getAdapter().getView(1, null, subjects).findViewById(R.id.select_class_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("一班", "二班"), titles(a));
        assertEquals(1, server.received("/TSB_ISCHOOL_MOOC_SERVER/notice/getsubjects").size());
        assertEquals("(0)", count.getText().toString());
        expand(a, "一班");
        assertFalse(box(a, "小明").isChecked());
        box(a, "小明").setChecked(true);
        box(a, "一班").setChecked(true);
        assertEquals("(4)", count.getText().toString());
        a.findViewById(R.id.text_ok).performClick();
        assertEquals(4, CacheSelectData.getmap3_workALL("selsectuser").size());
    }

    @Test
    public void studentListJumpsSelectsAllAndLikes() throws Exception {
        // The class screen loads its class name from the stub first; the listen button then opens
        // a dialog with a letter grid of three, a student list and a ContactSidebar.
        MyClassActivity host = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        final TextView className = (TextView) host.findViewById(R.id.class_name);
        waitUntil(() -> "一班".equals(className.getText().toString()));
        host.findViewById(R.id.btn_lisonterleaning).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView letters = (GridView) dialog.findViewById(R.id.studentslectorGirdview);
        ListView students = (ListView) dialog.findViewById(R.id.studentlistview);
        assertEquals(3, letters.getAdapter().getCount());
        ContactSidebar bar = (ContactSidebar) dialog.findViewById(R.id.contactsbar);
        // Laying the sidebar out at 10 by 280 gives the touch coordinates fixed meaning. A touch
        // at y 265, near the bottom, selects list position 2, and moving to y 15, near the top,
        // selects position 0; idling the looper lets each selection apply before it is checked.
        bar.layout(0, 0, 10, 280);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 265, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, students.getSelectedItemPosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 15, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, students.getSelectedItemPosition());
        // Clicking letter 2 in the grid also selects list position 2.
        shadowOf(letters).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, students.getSelectedItemPosition());

        // Entering selection mode and selecting all puts four students in
        // SimpleTeacher_mainFrangment.selectlist. Praising sends one request naming all four ids.
        dialog.findViewById(R.id.listnerningchose).performClick();
        dialog.findViewById(R.id.allselectrelayout).performClick();
        assertEquals(4, SimpleTeacher_mainFrangment.selectlist.size());
        dialog.findViewById(R.id.prise_textview).performClick();
        waitUntil(() -> server.received("/TSB_ISCHOOL_SMS_SERVER/school/praisestudents").size() == 1);
        String sent = server.received("/TSB_ISCHOOL_SMS_SERVER/school/praisestudents").get(0);
        assertTrue(sent.contains("c1") && sent.contains("c3") && sent.contains("c4") && sent.contains("c5"));
        waitUntil(() -> host.getString(R.string.praise_students_ok).equals(ShadowToast.getTextOfLatestToast()));
        // Reads the student list straight from the stub to check that each of the four now has one
        // praise; the last check expects sendData to return null for an unknown path.
        String stored = NetWorkHttpPost.sendData("{\"classid\":\"cl1\"}", "http://127.0.0.1:" + server.port() + "/TSB_ISCHOOL_SMS_SERVER/school/getstudents");
        assertEquals(4, JSON.parseObject(stored).getJSONObject("data").getJSONArray("dataList").stream()
                .filter(s -> ((com.alibaba.fastjson.JSONObject) s).getIntValue("praises") == 1).count());
        assertEquals(null, NetWorkHttpPost.sendData("{}", "http://127.0.0.1:" + server.port() + "/TSB_ISCHOOL_SMS_SERVER/school/nosuchpath"));
    }
}
