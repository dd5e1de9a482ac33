/*
 * Hosts the bundled www/index.html in a Cordova web view under a title bar with a back control, a
 * title and a right button hidden by default. The page URL carries the concrete subclass's simple
 * name as a screen query, so one page serves every subclass. Title, button and script calls can
 * come from any thread, because each UI change is posted with runOnUiThread.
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

import com.alibaba.fastjson.JSONObject;
import com.welridex.core.Lite;
import com.welridex.model.result.login.LoginResult;

/**
 * 显示内置网页 www/index.html 的界面:标题栏(返回、标题、右侧按钮)和网页。标题和按钮由网页经插件设置。
 */
public class PageActivity extends BaseCordovaActivity {
    protected TextView mTitle;
    protected TextView mButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.activity_playvideoid, null);
        mTitle = (TextView) view.findViewById(R.id.title_tv);
        mButton = (TextView) view.findViewById(R.id.screen_tv);
        mButton.setVisibility(View.GONE);
        setContentView(view);
        view.findViewById(R.id.layoutback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the web view's history first and closes the screen only when there is
                // no history left.
                if (appView.canGoBack()) {
                    appView.backHistory();
                } else {
                    finish();
                }
            }
        });
        // init creates appView, so it must run before appView is added to the body container and
        // before loadUrl.
        init();
        ((LinearLayout) view.findViewById(R.id.body_container)).addView(appView.getView());
        // Example: EnglishActivity loads index.html?screen=EnglishActivity.
        loadUrl("file:///android_asset/www/index.html?screen=" + getClass().getSimpleName());
    }

    @Override
    protected void createViews() {
        // Replaces the base view setup, so the web view is not made the content view; it only gets
        // full size and the configured background, white by default, and onCreate places it in the
        // layout.
        appView.getView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        appView.getView().setBackgroundColor(preferences.getInteger("BackgroundColor", Color.WHITE));
    }

    public void setTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTitle.setText(title);
            }
        });
    }

    /**
     * state 为 "0" 时隐藏右侧按钮,否则显示
     */
    public void setTitle(final String title, final String state) {
        setTitle(title);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact text "0" hides the button; null, "1" or anything else shows it.
                mButton.setVisibility("0".equals(state) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 在网页中执行一段 JavaScript
     */
    protected void answerPage(final String script) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The javascript: prefix runs the script in the loaded page instead of navigating.
                appView.loadUrl("javascript:" + script);
            }
        });
    }

    /**
     * 把当前用户交给网页:setUser({sid, name, iinum})
     */
    public void getUse() {
        // Reads the cached login stored under key _user_login; with no cached user, the page
        // receives setUser({}).
        LoginResult user = Lite.tableCache.readObject("_user_login");
        JSONObject json = new JSONObject();
        if (user != null) {
            json.put("sid", user.getSid());
            json.put("name", user.getName());
            // iinum is filled from the chat user id.
            json.put("iinum", user.getChatUserid());
        }
        answerPage("setUser(" + json.toJSONString() + ")");
    }
}
