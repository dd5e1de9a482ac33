/*
 * Base tab screen that closes itself on app-wide broadcasts and sends the user back to login when
 * the chat connection is dropped. onCreate registers a receiver for three actions, and onDestroy
 * unregisters it. onResume and onPause add and remove this activity as the chat client's
 * connection listener, so only a screen in the foreground reacts to a disconnect. Disconnect
 * callbacks become handler messages that show a toast, log out and open the login chooser.
 * showWindow offers a blocking notice dialog that logs out and closes the screen.
 */
package com.calvetro;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.welridex.core.chat.LiteChat;
import com.welridex.core.chat.listener.ConnectListener;
import com.calvetro.lib_tools.R;
import com.umeng.analytics.MobclickAgent;

public class ToolsBaseTabActivity extends TabActivity implements ConnectListener {
	/**
	 * The receiver compares actions with equals, so senders must broadcast exactly these three
	 * strings.
	 */
	private final String finish = "android.intent.action.ActivityFinish";
	private ReceiverProcess receiverProcess;
	private final String identificationPassed = "android.intent.action.identificationPassed";
	private final String identificationSiwtch = "android.intent.action.identificationSwitch";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		receiverProcess = new ReceiverProcess();
		IntentFilter filter = new IntentFilter();
		filter.addAction(finish);
		filter.addAction(identificationPassed);
		filter.addAction(identificationSiwtch);
		// If registering throws, the receiver is unregistered and registered once more; a second
		// failure propagates out of onCreate.
		try{
			registerReceiver(receiverProcess, filter);
		}catch (Exception e) {
			try {
				unregisterReceiver(receiverProcess);
			} catch (Exception eex) {
				eex.printStackTrace();
			}
			registerReceiver(receiverProcess, filter);
		}
	}
	@Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    	// chatclient can be null, in which case no listener is removed here or added in onResume.
    	if (LiteChat.chatclient != null) {
    		LiteChat.chatclient.removeConnectListener(this);
    	}
    }
	@Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    	if (LiteChat.chatclient != null) {
    		LiteChat.chatclient.addConnectListener(this);
    	}
    }	
	@Override
	protected void onDestroy() {
		// This pairs with the registration in onCreate, so the receiver no longer calls into a
		// destroyed activity.
		if(receiverProcess != null){
			unregisterReceiver(receiverProcess);
		}
		super.onDestroy();
	}
	/**
	 * An inner class, so it can call this activity's finish and identificationSwitch. The checks
	 * are separate ifs, but an intent carries one action, so at most one branch runs.
	 */
	public class ReceiverProcess extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null){
				if(intent.getAction().equals(finish)){
					finish();
				}
				if (intent.getAction().equals(identificationPassed)) {
					String identification = intent.getStringExtra("identification");
					// Only a parent or teacher identification closes the screen; any other value,
					// or a missing extra, leaves it open.
					if("parent".equals(identification) ||"teacher".equals(identification) ){
						finish();
					}
				}
				
				if (intent.getAction().equals(identificationSiwtch)) {
					identificationSwitch();
				}
			}
		}
	}
	/**
	 * Empty hook run for the identification-switch broadcast; subclasses override it to react.
	 */
	public  void identificationSwitch() {
		
	}
	private final int CONFLICT = 0;
    private final int REMOVE = 1;
    /**
     * Created along with the activity, so the toasts and startActivity below run on that thread,
     * whatever thread calls onDisConnect.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // Both cases log out of chat and open the login chooser by class name; they differ
                // only in the toast text.
                case CONFLICT:
                	Toast.makeText(ToolsBaseTabActivity.this, R.string.account_login_other_places, Toast.LENGTH_SHORT).show();
                	LiteChat.chatclient.logout();
					Intent _intent = new Intent();
					_intent.setClassName(ToolsBaseTabActivity.this,"com.calvetro.iischool.LoginChooseActivity");
					startActivity(_intent);
                    break;
                case REMOVE:
                    Toast.makeText(ToolsBaseTabActivity.this, R.string.account_remove, Toast.LENGTH_SHORT).show();
                 	LiteChat.chatclient.logout();
					Intent _intent1 = new Intent();
					_intent1.setClassName(ToolsBaseTabActivity.this,"com.calvetro.iischool.LoginChooseActivity");
					startActivity(_intent1);
                    break;
                default:
                    break;
            }
        }
    };

	@Override
	public void onConnect() {

		
	}

	@Override
	public void onDisConnect(byte errorcode) {
		// 1：账号在其他地方登录；2：账号被移除
		switch (errorcode) {
		case 1:
			handler.sendEmptyMessage(CONFLICT);

			break;
		case 2:
			handler.sendEmptyMessage(REMOVE);

			break;

		// Error codes other than 1 and 2 are ignored.
		default:
			break;
		}
		
	}


	/**
	 * Shows a notice with only the cancel button, relabelled with R.string.know. Tapping it
	 * broadcasts ACTION_IM_LOGOUT, logs out of chat, dismisses the dialog and finishes this
	 * activity. The inflated layout must contain btn_ok and btn_cancel.
	 */
	public void showWindow(int layout_id) {
		// 获取自定义风格的对话框布局
		final Dialog noticeDialog = new Dialog(this, R.style.dialog);
		View menuView = LayoutInflater.from(this).inflate(layout_id, null);

		Button btOk = (Button) menuView.findViewById(R.id.btn_ok);
		Button btNo = (Button) menuView.findViewById(R.id.btn_cancel);
		btNo.setText(getString(R.string.know));

		btOk.setVisibility(View.GONE);
		
		noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = noticeDialog.getWindow();
		// 按屏幕尺寸设置对话框大小：宽为屏宽的7/8，高为屏高的1/4
		WindowManager.LayoutParams p = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer math multiplies before dividing. On a 1080x1920 screen the dialog is 1080*7/8 =
		// 945 by 1920*1/4 = 480 pixels.
		p.width = dm.widthPixels * 7 / 8;
		p.height = dm.heightPixels * 1 / 4;
		window.setAttributes(p);
		// 为按钮绑定点击事件监听器
		btNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 带有Action的广播
				Intent intent = new Intent(ACTION_IM_LOGOUT);
				sendBroadcast(intent);
				LiteChat.chatclient.logout();
				if (noticeDialog != null && noticeDialog.isShowing()) {
					noticeDialog.dismiss();
				}
				finish();
			}
		});
		// 显示确认对话框
		noticeDialog.setContentView(menuView, new ViewGroup.LayoutParams(window
				.getAttributes().width, window.getAttributes().height));
		// Because it is not cancelable, back presses and outside taps leave it open, and the
		// button is the only way to close it.
		noticeDialog.setCancelable(false);
		noticeDialog.show();
	}

	/**
	 * Action broadcast by the dialog button in showWindow.
	 */
	public String ACTION_IM_LOGOUT = "com.calvetro.im.login.out";
}
