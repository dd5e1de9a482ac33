/*
 * Drives the TRACEClass Cordova plugin one action at a time, as a page's exec call would, and
 * checks what each action returns, loads, starts or shows. setUp signs in on prefix 25, builds a
 * SchoolMasterActivity to get a CordovaWebView whose plugin manager holds the plugin, and runs the
 * two finish actions so no page instance is left over. Every plugin result is appended to results
 * in arrival order, and the tests read earlier replies by their index there.
 */
package com.calvetro.phonegap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvetro.ServerSetup;
import com.calvetro.UserType;
import com.calvetro.phonegap.workpresentation.NewMicroCourseActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class TRACEClassTest {
    @Rule
    public final ServerSetup server = new ServerSetup();
    private CordovaWebView view;
    /**
     * Filled by the callback in call(); the first test reads index 0 after setUp, so the finish
     * actions run in setUp are expected to send no result.
     */
    private final List<PluginResult> results = new ArrayList<PluginResult>();

    @Before
    public void setUp() throws Exception {
        // Sid t1 on prefix 25 with the parent role is the global sign-in state the actions read.
        ServerSetup.signIn("t1", "25");
        UserType.getInstance().init("parent", "1", "25", null);
        view = web(Robolectric.buildActivity(SchoolMasterActivity.class).setup().get());
        call("CMD_page_finish");
        call("CMD_life_finish");
    }

    private static CordovaWebView web(Activity a) {
        return ReflectionHelpers.getField(a, "appView");
    }

    private static String lastUrl(Activity a) {
        return shadowOf((WebView) ((ViewGroup) a.findViewById(R.id.body_container)).getChildAt(0)).getLastLoadedUrl();
    }

    /** Runs an action on the plugin registered in config.xml, as a page's cordova.exec would. */
    private boolean call(String action, Object... args) throws Exception {
        CordovaPlugin plugin = view.getPluginManager().getPlugin("TRACEClass");
        // Returns execute's own answer: true when the plugin handles the action, and false for an
        // unknown one, as the last check of the first test shows.
        return plugin.execute(action, new JSONArray(Arrays.asList(args)), new CallbackContext("cb", view) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        });
    }

    @Test
    public void userInfoHttpPostAndUnknownActions() throws Exception {
        assertTrue(call("CMD_GetUserInfo"));
        JSONObject info = new JSONObject(results.get(0).getMessage()).getJSONObject("UserInfo");
        // The phonegap package's UserType is written out in full because com.calvetro.UserType is
        // the one imported.
        assertEquals(com.calvetro.phonegap.UserType.UserType_Teacher, info.getInt("UserType"));
        assertTrue(info.has("UserID"));

        String packages = "http://127.0.0.1:" + server.port() + "/TSB_ISCHOOL_SMS_SERVER/taocan/list";
        // Two posts to the package list, for children c1 and c2, become results 1 and 2.
        for (String child : new String[]{"c1", "c2"}) {
            assertTrue(call("CMD_HttpPost", new JSONObject().put("Server", packages), new JSONObject().put("sid", child)));
        }
        // Each reply holds the server body as a string under Result, so it is parsed a second time
        // to reach data.
        JSONObject trial = new JSONObject(new JSONObject(results.get(1).getMessage()).getString("Result")).getJSONArray("data").getJSONObject(0);
        assertEquals("体验套餐", trial.getString("name"));
        // The trial package comes back as ordered for c1 and as not ordered for c2.
        assertTrue(trial.getBoolean("ordered"));
        trial = new JSONObject(new JSONObject(results.get(2).getMessage()).getString("Result")).getJSONArray("data").getJSONObject(0);
        assertFalse(trial.getBoolean("ordered"));

        assertFalse(call("CMD_NoSuchAction"));
    }

    @Test
    public void titlesOfTheOpenPages() throws Exception {
        EnergyActivity energy = Robolectric.buildActivity(EnergyActivity.class).setup().get();
        // The title change runs on the main looper, so the looper is idled before the title is
        // read; flag "0" hides screen_tv and "1" shows it.
        call("CMD_setlifeTitle", "伯乐指数", "0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("伯乐指数", ((TextView) energy.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.GONE, energy.findViewById(R.id.screen_tv).getVisibility());
        call("CMD_setlifeTitle", "伯乐指数", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, energy.findViewById(R.id.screen_tv).getVisibility());

        NewMicroCourseActivity micro = Robolectric.buildActivity(NewMicroCourseActivity.class).setup().get();
        // The WeiKe title action takes its flag as a number, where setlifeTitle takes a string.
        call("CMD_SetTitle_WeiKe", "分数", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分数", ((TextView) micro.findViewById(R.id.title_tv)).getText().toString());

        CaiyiShowActivity arts = Robolectric.buildActivity(CaiyiShowActivity.class).setup().get();
        // One page_finish closes both open pages and clears the static EnergyActivity.Instance.
        call("CMD_page_finish");
        assertTrue(energy.isFinishing());
        assertTrue(arts.isFinishing());
        assertNull(EnergyActivity.Instance);
    }

    @Test
    public void orderImagesPayAndRecording() throws Exception {
        // childSid from the launching intent is passed on as childId, with state "0", to the
        // package screen.
        MicroCourseActivity course = Robolectric.buildActivity(MicroCourseActivity.class,
                new Intent().putExtra("childSid", "c1")).setup().get();
        call("CMD_OrderTaocan");
        Intent order = shadowOf(course).getNextStartedActivity();
        assertEquals(TaoCanActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("c1", order.getStringExtra("childId"));
        assertEquals("0", order.getStringExtra("state"));
        // Clears the static MicroCourseActivity.Instance before the next screens are built for the
        // following actions.
        ReflectionHelpers.setStaticField(MicroCourseActivity.class, "Instance", null);

        NewWorkSelectWorkActivity work = Robolectric.buildActivity(NewWorkSelectWorkActivity.class).setup().get();
        // Index 1 plus a JSON array string of URLs; the activity keeps the URLs in their order in
        // mImages.
        call("CMD_SHOW_IMAGE", 1, "[\"http://a/1.png\",\"http://a/2.png\"]");
        assertEquals(Arrays.asList("http://a/1.png", "http://a/2.png"), work.mImages);

        LifeUniversityActivity life = Robolectric.buildActivity(LifeUniversityActivity.class).setup().get();
        // In this environment the payment ends unpaid: the page is told payResult(false) and the
        // unpaid toast shows.
        call("CMD_ZFBPAY", "p1", "18", "课程");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:payResult(false)", lastUrl(life));
        assertEquals(life.getString(R.string.pay_unpaid), ShadowToast.getTextOfLatestToast());

        Robolectric.buildActivity(EnglishActivity.class).setup();
        // Starting an English sentence evaluation and then stopping it should end with an ERROR
        // result whose message says the evaluation service is unavailable.
        call("CMD_StartAudioRecord", new JSONObject().put("serverParams",
                new JSONObject().put("coreType", "en.sent.score").put("refText", "good morning").put("rank", "100")));
        call("CMD_StopAudioRecord");
        PluginResult stopped = results.get(results.size() - 1);
        assertEquals(PluginResult.Status.ERROR.ordinal(), stopped.getStatus());
        // The message is the JSON form of a string, so wrapping it in brackets and parsing it as
        // an array gives back the plain text.
        assertEquals("评测服务不可用", new JSONArray("[" + stopped.getMessage() + "]").getString(0));
    }
}
