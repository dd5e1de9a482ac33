/*
 * Hosts a Cordova web view for an order page, choosing which bundled local page to load from the
 * user's role and the platform prefix. onCreate records the activity in the static Instance and
 * marks "ISBUYFLAG" in Lite.uris. It builds the web view inside the inflated layout and adds query
 * parameters read from the login result and the intent. The back button walks the web history
 * before closing, and setTitle lets other threads update the header text.
 */
package com.calvetro.phonegap;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welridex.core.Lite;
import com.welridex.core.chat.LiteChat;
import com.welridex.model.platform.PlatfromItem;
import com.welridex.model.result.login.LoginResult;
import com.calvetro.compat.PlatfromCompat;

import java.net.URLEncoder;

public class TaoCanActivity extends BaseCordovaActivity {
    /**
     * Set in onCreate so other classes can reach the live screen; nothing here sets it back to
     * null.
     */
    public static TaoCanActivity Instance;
    private LinearLayout linearLayout;
    private PlatfromItem mPlatfromItem;
    private TextView tvTitle = null;
    boolean isParent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but before setContentView, since Android only accepts window
        // features before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Written again on every creation of this screen.
        Lite.uris.put("ISBUYFLAG", "1");

        mPlatfromItem = PlatfromCompat.data();
        String iip = mPlatfromItem.getIiprefix();
        PlatfromItem platfromItem = PlatfromCompat.data();
        LoginResult loginResult = null;
        // loginResult stays null when there is no chat client or no current user, and isParent
        // then stays false, so such users take the non-parent path.
        if (LiteChat.chatclient != null) {
            loginResult = LiteChat.chatclient.getCurrentLoginUser();
            if (loginResult != null) {
                isParent = com.calvetro.UserType.getInstance().isParent();
            }
        }

        Instance = this;

        View view = getLayoutInflater().inflate(
                R.layout.activity_school_order, null);
        tvTitle = (TextView) view.findViewById(R.id.title_tv);

        setContentView(view);

        view.findViewById(R.id.layoutback).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Back first walks the web view's own history and only closes the screen
                        // when there is nothing left to go back to.
                        if (appView.canGoBack()) {
                            appView.backHistory();
                        } else {
                            Instance.finish();
                        }
                    }
                });
        // init() builds appView and calls createViews, and the web view is added to the body
        // container afterwards; skipping init when appView exists avoids adding it twice.
        if (appView == null) {
            init();

            linearLayout = (LinearLayout) view
                    .findViewById(R.id.body_container);
            linearLayout.addView(appView.getView());
        }

        // Set by TRACEClass's order action; it is only used on the parent path.
        String childId = getIntent().getStringExtra("childId");
        if (isParent) {
            if (platfromItem != null && loginResult != null && loginResult.getUserDetail() != null) {
                String state = getIntent().getStringExtra("state");
                // For example, childId "c1", mobile "m" and state "1" give
                // ...index.html?url=<encoded interface URL>&sid=c1&mobile=m&state=1. A missing
                // extra becomes the text "null" in the query.
                loadUrl("file:///android_asset/wwwTaocanNew/index.html?url=" + URLEncoder.encode(platfromItem.getInterfaceurl_java()) + "&sid=" + childId + "&mobile=" + loginResult.getUserDetail().getMob() + "&state=" + state);
            } else {
                loadUrl("file:///android_asset/wwwTaocan/index.html");
            }
        } else {
            if (platfromItem != null && loginResult != null && loginResult.getUserDetail() != null) {
                // Non-parents only get the new page for the prefixes "836" and "9836", with the
                // login sid in place of a child id and no state.
                if ("836".equals(iip) || "9836".equals(iip)) {
                    loadUrl("file:///android_asset/wwwTaocanNew/index.html?url=" + URLEncoder.encode(platfromItem.getInterfaceurl_java()) + "&sid=" + loginResult.getSid() + "&mobile=" + loginResult.getUserDetail().getMob());
                } else {
                    loadUrl("file:///android_asset/wwwTaocan/index.html");
                }
            } else {
                loadUrl("file:///android_asset/wwwTaocan/index.html");
            }
        }

    }

    /**
     * Posts to the UI thread so any thread can call it; it does nothing before the title view is
     * found.
     */
    public void setTitle(final String title) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (tvTitle != null)
                    tvTitle.setText(title);
            }
        });
    }

    @Override
    protected void createViews() {
        // Gives the web view id 100, makes it fill its parent and asks for touch focus; the
        // background colour is only set when the "BackgroundColor" preference exists, with black
        // as the fallback value.
        appView.getView().setId(100);
        appView.getView().setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        if (this.preferences.contains("BackgroundColor")) {
            int backgroundColor = preferences.getInteger("BackgroundColor",
                    Color.BLACK);
            // Background of activity:
            appView.getView().setBackgroundColor(backgroundColor);
        }

        appView.getView().requestFocusFromTouch();
    }
}
