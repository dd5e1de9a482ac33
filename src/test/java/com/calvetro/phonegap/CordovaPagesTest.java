/*
 * Checks which local Cordova page each web-based activity loads, and how its title bar, back
 * button and share controls drive that page, for a given platform prefix and role. The ServerSetup
 * rule runs a local server, and its port forms the base address expected inside page URLs. as()
 * signs in a fixed login record and then sets the role; it has to run before an activity is built,
 * because a newly built activity picks up the role in force at that time. page() reads the last
 * URL loaded into the web view, and call() runs a TRACEClass action with a callback that drops
 * every result.
 */
package com.calvetro.phonegap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvetro.ServerSetup;
import com.calvetro.UserType;
import com.calvetro.iischool.ui.SelectContactActivity;
import com.welridex.model.chat.entity.ChatMessage;
import com.welridex.model.result.login.LoginResult;
import com.welridex.model.result.login.LoginUserDetail;
import com.welridex.model.result.login.TeachingInfo;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;


@RunWith(RobolectricTestRunner.class)
public class CordovaPagesTest {
    @Rule
    public final ServerSetup server = new ServerSetup();
    private String base;

    @Before
    public void setUp() throws Exception {
        // Expected page URLs embed this base, and the port changes from run to run, so it cannot
        // be written as a literal.
        base = "http://127.0.0.1:" + server.port();
    }

    /** Logs in on the platform with this prefix as a user of this role. */
    private static void as(String role, String prefix) {
        // The values set here reappear in page URLs: the mobile number in the parent package page,
        // and grade 3, subject "02" and version "7" in the micro course subject JSON.
        LoginResult me = new LoginResult();
        me.setSid("s9");
        me.setName("测试");
        me.setUserDetail(new LoginUserDetail());
        me.getUserDetail().setMob("13800000009");
        me.getUserDetail().setSlid("s01");
        TeachingInfo teaching = new TeachingInfo();
        teaching.setGradenum(3);
        teaching.setKccode("02");
        teaching.setVersionid("7");
        me.setTeachingInfo(Collections.singletonList(teaching));
        // Both the sign-in and the role are global state, which activities built afterwards read.
        ServerSetup.signIn(me, prefix);
        UserType.getInstance().init(role, "1", prefix, null);
    }

    /** Runs an action of the TRACEClass plugin, as the activity's page would. */
    private static void call(Activity a, String action, Object... args) throws Exception {
        // The activity's own appView is read by reflection so the action goes through the plugin
        // manager of the web view the activity created.
        CordovaWebView web = ReflectionHelpers.getField(a, "appView");
        // Arguments are wrapped in a JSONArray in their given order, the shape the plugin receives
        // from a page; results are ignored because these tests only look at what an action starts
        // or loads.
        web.getPluginManager().getPlugin("TRACEClass").execute(action, new JSONArray(Arrays.asList(args)), new CallbackContext("cb", web) {
            @Override
            public void sendPluginResult(PluginResult result) {
            }
        });
    }

    private static String page(Activity a) {
        // Assumes the web view is child 0 of body_container; the shadow records the last URL
        // loaded, including javascript: calls, which is how the tests see calls into the page.
        return shadowOf((WebView) ((ViewGroup) a.findViewById(R.id.body_container)).getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void packagePageByRole() throws Exception {
        as("parent", "25");
        TaoCanActivity parent = Robolectric.buildActivity(TaoCanActivity.class).setup().get();
        // A parent gets the new package page with the base URL-encoded; with no extras given, sid
        // and state appear as the text null.
        assertEquals("file:///android_asset/wwwTaocanNew/index.html?url=" + URLEncoder.encode(base)
                + "&sid=null&mobile=13800000009&state=null", page(parent));
        // On this page back closes the activity, whereas on the micro course page below it is
        // passed to the page.
        parent.findViewById(R.id.layoutback).performClick();
        assertTrue(parent.isFinishing());

        as("teacher", "25");
        TaoCanActivity teacher = Robolectric.buildActivity(TaoCanActivity.class).setup().get();
        // A teacher on the same prefix gets the older package page with no query string.
        assertEquals("file:///android_asset/wwwTaocan/index.html", page(teacher));
    }

    @Test
    public void greenEnergyTitleQueryAndRankingButton() throws Exception {
        as("parent", "25");
        // The extras feed both the title and the URL: childName goes into the title and nameHead,
        // iinum into IInum, childSid into UserID, childImg after base plus /res, and schoolid into
        // SchoolID.
        EnergyActivity a = Robolectric.buildActivity(EnergyActivity.class, new Intent().putExtra("numValue", 1)
                .putExtra("childName", "小明").putExtra("iinum", "25100000002").putExtra("schoolid", "s02")
                .putExtra("childSid", "c1").putExtra("childImg", "c1.png")).setup().get();
        assertEquals("小明的绿色能量", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        // Only the part up to h_linkHead= is compared; with the parent role, occupation is 2.
        assertTrue(page(a).startsWith("file:///android_asset/energyNum/index.html?numValue=1&nameHead="
                + URLEncoder.encode("小明", "UTF-8") + "&IInum=25100000002&UserID=c1&iconHead=" + base + "/res/c1.png&SchoolID=s02&occupation=2&h_linkHead="));
        View ranking = a.findViewById(R.id.screen_tv);
        ranking.performClick();
        // The ranking button reaches the page as a JavaScript call; a later setTitle with flag "0"
        // hides the button.
        assertEquals("javascript:goranklist();", page(a));
        a.setTitle("排行榜", "0");
        assertEquals(View.GONE, ranking.getVisibility());
    }

    @Test
    public void artsPageUploadButtonForStudentsOnly() throws Exception {
        as("student", "836");
        CaiyiShowActivity a = Robolectric.buildActivity(CaiyiShowActivity.class).setup().get();
        // The arts page takes the host without its scheme, once as the API address and once with
        // /res added for images.
        String host = base.replace("http://", "");
        assertEquals("file:///android_asset/caiyi_show/meiyu.html?apiurlhref=" + host + "&imgurl=" + host + "/res", page(a));
        a.setTitle("甘肃美育", "1");
        TextView button = (TextView) a.findViewById(R.id.screen_tv);
        assertEquals("上传", button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        // setshare should start an intent that wraps a send intent in EXTRA_INTENT, as a chooser
        // does, with the given link in its text.
        call(a, "setshare", "http://arts.example/works/7");
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://arts.example/works/7"));

        // With the same title and flag "1", a teacher sees no upload button, so the button depends
        // on the role as well as the flag.
        as("teacher", "836");
        CaiyiShowActivity teacher = Robolectric.buildActivity(CaiyiShowActivity.class).setup().get();
        teacher.setTitle("甘肃美育", "1");
        assertEquals(View.GONE, teacher.findViewById(R.id.screen_tv).getVisibility());
    }

    @Test
    public void microCourseForAGansuTeacherSharesThePagesResource() throws Exception {
        as("teacher", "836");
        SubjectResourceActivity a = Robolectric.buildActivity(SubjectResourceActivity.class).setup().get();
        String url = page(a);
        assertTrue(url.startsWith("file:///android_asset/newMicroCourse/courseware.html?subject="));
        // For a teacher on prefix 836 the URL ends with state=1, the role, and resourceurl=null.
        assertTrue(url.endsWith("&state=1&usertype=teacher&resourceurl=null"));
        // The subject value is a JSON array between the first '=' and &state, and it is parsed as
        // it stands with no URL decoding.
        JSONObject subject = JSON.parseArray(url.substring(url.indexOf('=') + 1, url.indexOf("&state"))).getJSONObject(0);
        assertEquals(3, subject.getIntValue("grade"));
        assertEquals("02", subject.getString("subject"));
        assertEquals(7, subject.getIntValue("version"));
        // Here back is handed to the page as gohtmlback() instead of closing the activity.
        a.findViewById(R.id.layoutback).performClick();
        assertEquals("javascript:gohtmlback()", page(a));

        // search_tv opens a popup whose share entry asks the page for its share data through
        // getshare(); the page's answer comes back as CMD_intentInfo.
        a.findViewById(R.id.search_tv).performClick();
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sharefriend_tv).performClick();
        assertEquals("javascript:getshare()", page(a));
        // The JSON fields map onto the ChatMessage handed to the contact picker: title becomes the
        // text, presid the remote URL, and the message type is 100.
        call(a, "CMD_intentInfo", "{\"title\":\"分数的意义\",\"picurl\":\"p.png\",\"intro\":\"三年级\",\"presid\":\"r1\"}");
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectContactActivity.class.getName(), share.getComponent().getClassName());
        ChatMessage msg = (ChatMessage) share.getSerializableExtra("object");
        assertEquals("分数的意义", msg.getMsg());
        assertEquals("r1", msg.getRemoteUrl());
        assertEquals(100, msg.getMsg_type());

        as("teacher", "25");
        // On prefix 25 only the start of the URL is checked, that the subject array opens with an
        // object.
        SubjectResourceActivity other = Robolectric.buildActivity(SubjectResourceActivity.class).setup().get();
        assertTrue(page(other).startsWith("file:///android_asset/newMicroCourse/courseware.html?subject=[{"));
    }
}
