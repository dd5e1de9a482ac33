/*
 * Base FragmentActivity with the same receiver, analytics and chat-listener wiring as the plain
 * base activity. onCreate registers a ReceiverProcess for the finish and identification
 * broadcasts, and onDestroy unregisters it. onResume and onPause attach and detach this activity
 * from LiteChat. On disconnect codes 1 and 2, the Handler shows a blocking dialog instead of
 * leaving at once. Its button broadcasts logout, logs out, opens the login chooser and finishes.
 */
package com.calvetro;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.welridex.core.chat.LiteChat;
import com.welridex.core.chat.listener.ConnectListener;
import com.calvetro.lib_tools.R;
import com.umeng.analytics.MobclickAgent;

/***
 * Activity基类 添加了班级聊天断线后判断跳转相应的功能
 */
public class ToolsBaseFragmentActivity extends FragmentActivity  implements ConnectListener {
    /**
     * Created in onCreate and unregistered in onDestroy.
     */
    private ReceiverProcess receiverProcess;
    private final String finish="android.intent.action.ActivityFinish";
    private final String identificationPassed = "android.intent.action.identificationPassed";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before content is set, so subclasses call
        // setContentView after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        receiverProcess=new ReceiverProcess();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(finish);
        intentFilter.addAction(identificationPassed);
        // If registration throws, the receiver is unregistered (errors only printed) and
        // registered again; a second failure propagates out of onCreate.
        try {
            registerReceiver(receiverProcess, intentFilter);
        }catch (Exception e){
            try {
                unregisterReceiver(receiverProcess);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            registerReceiver(receiverProcess, intentFilter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();// 统计时长
        MobclickAgent.onPause(this);
        // Without a chat client, disconnects are not reported to this activity.
        if (null != LiteChat.chatclient){
            LiteChat.chatclient.removeConnectListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The listener is added on each resume and removed on each pause, so callbacks arrive only
        // while this activity is in front.
        if (null != LiteChat.chatclient){
            LiteChat.chatclient.addConnectListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (receiverProcess!=null){
            unregisterReceiver(receiverProcess);
        }
        super.onDestroy();
    }

    public class ReceiverProcess extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null){
                // The filter admits only these two actions, so getAction() is one of them.
                if (intent.getAction().equals(finish)){
                    finish();
                }else if (intent.getAction().equals(identificationPassed)) {
                    String identification = intent.getStringExtra("identification");
                    // Only "parent" and "teacher" close the activity; other values or a missing
                    // extra are ignored.
                    if ("parent".equals(identification) || "teacher".equals(identification)) {
                        finish();
                    }
                }

            }
        }

    }

    /**
     * Message codes for the handler: onDisConnect maps error code 1 to CONFLICT and 2 to REMOVE.
     */
    private final int CONFLICT = 0;
    private final int REMOVE = 1;

    /**
     * Bound to the looper of the thread that builds the activity, so showWindow runs there rather
     * than on the thread calling onDisConnect.
     */
    Handler handler = new Handler(){
        public void dispatchMessage(Message msg){
            switch (msg.what) {
                case CONFLICT:
                    // Each code picks its own layout; both layouts must contain btn_ok and
                    // btn_cancel for showWindow.
                    showWindow(R.layout.dialog);
                    break;

                case REMOVE:
                    showWindow(R.layout.remove_account_dialog);
                    break;
            }
        };
    };

    @Override
    public void onConnect() {
    }

    @Override
    public void onDisConnect(byte errorCode) {
        // Codes other than 1 and 2 post nothing.
        switch (errorCode) {
            case 1:
                handler.sendEmptyMessage(CONFLICT);
                break;
            case 2:
                handler.sendEmptyMessage(REMOVE);
                break;
        }
    }


    /**
     * Hides OK and relabels cancel. Sizes the dialog to 7/8 of the display width and 1/4 of its
     * height, so a 720x1280 display gives 630x320. The LayoutParams passed to setContentView reuse
     * the same numbers.
     */
    public void showWindow(int resourse){
        final Dialog noticeDialog =new Dialog(this, R.style.dialog);
        View menuView = LayoutInflater.from(this).inflate(resourse, null);
        Button btOk=(Button) menuView.findViewById(R.id.btn_ok);
        Button btNo=(Button) menuView.findViewById(R.id.btn_cancel);
        btNo.setText(getString(R.string.know));
        btOk.setVisibility(View.GONE);

        // This must precede setContentView below.
        noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams p = noticeDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels * 7 / 8;
        int height = dm.heightPixels * 1 / 4;

        p.height = height;
        p.width = width;
        noticeDialog.getWindow().setAttributes(p);

        btNo.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                // Order on tap: logout broadcast, chat logout, dismiss, open the login chooser by
                // class name, then finish this activity.
                Intent intent = new Intent(ACTION_IM_LOGOUT);
                sendBroadcast(intent);
                LiteChat.chatclient.logout();
                if (noticeDialog!=null && noticeDialog.isShowing())
                    noticeDialog.dismiss();
                Intent _intent =new Intent();
                _intent.setClassName(ToolsBaseFragmentActivity.this,"com.calvetro.iischool.LoginChooseActivity") ;
                startActivity(_intent);
                ToolsBaseFragmentActivity.this.finish();

            }
        });

        ViewGroup.LayoutParams _params=new ViewGroup.LayoutParams(p.width, p.height);
        noticeDialog.setContentView(menuView, _params);
        // Not cancelable, so the button is the only way to close the dialog.
        noticeDialog.setCancelable(false);
        noticeDialog.show();

    }
    /**
     * Action string of the logout broadcast sent from the dialog button.
     */
    public String ACTION_IM_LOGOUT = "com.calvetro.im.login.out";

}
