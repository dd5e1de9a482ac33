/*
 * Entry screen that always shows the login fragment. On a fresh start with a recorded login, it
 * also tries an automatic login; on success it opens the home screen that HomeActivity.homeOfUser
 * picks and closes itself. On failure the login form just stays.
 */
package com.calvetro.iischool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.calvetro.fast.HomeActivity;
import com.calvetro.iischool.db.LoginData;
import com.welridex.core.Lite;
import com.welridex.core.chat.LiteChat;
import com.welridex.core.chat.listener.OnLoginListener;
import com.welridex.core.platform.Platform;

/**
 * 启动页:显示登录界面;上次登录过的用户同时自动登录,成功后像登录一样按功能表打开首页
 */
public class LoginChooseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // The layout is built in code, so the container gets its id here for the transaction
        // below.
        root.setId(R.id.login_container);
        setContentView(root);
        // After recreation, the fragment manager restores the login fragment and no second
        // auto-login starts.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.login_container, new IIschoolLoginFragment()).commit();
            // Four checks must all hold: a stored "islogin" of true (Boolean.TRUE.equals treats
            // null as false), a chat client, a cached login result and a matched account platform.
            if (Boolean.TRUE.equals(LoginData.getInstance().getBooleanValue(this, "islogin")) && LiteChat.chatclient != null
                    && Lite.tableCache.readObject("_user_login") != null && Platform.getInstance().getAccountPlatform() != null) {
                LiteChat.chatclient.autoLogin(new OnLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        // The success callback may arrive off the main thread, so the start and
                        // finish are posted to it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(LoginChooseActivity.this, HomeActivity.homeOfUser()));
                                finish();
                            }
                        });
                    }

                    // A failed auto-login leaves the login form showing.
                    @Override
                    public void onLoginFail(int code, String message) {
                    }
                });
            }
        }
    }
}
