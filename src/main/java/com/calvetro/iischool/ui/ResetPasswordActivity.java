/*
 * Lets the user enter and confirm a new password, then sends it to the server and returns it to
 * the calling screen. onCreate reads the optional "title" extra and the "sid" extra, and wires the
 * back area and the confirm button to onClick. A valid entry shows a loading dialog and starts
 * resetPassword on a worker thread. The worker reports back through handler or runOnUiThread, and
 * each of those paths dismisses the dialog. On success the activity finishes with RESULT_OK and
 * the password in the "password" extra.
 */
package com.calvetro.iischool.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welridex.core.Lite;
import com.welridex.core.chat.LiteChat;
import com.calvetro.ToolsBaseActivity;
import com.calvetro.compat.StringCompat;
import com.calvetro.iischool.R;
import com.calvetro.iischool.view.ToastUtils;
import com.calvetro.im.service.IM;
import com.calvetro.im.util.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends ToolsBaseActivity implements
		View.OnClickListener {
	private EditText newPassword;
	private EditText confirmPassword;
	private Button resetPassword;
	private RelativeLayout layoutback;
	private final String RESETPASSWORDSUCESS = "resetpasswordsucess";
	private String userid;
	private String newPW;
	private String confirmPW;
	private String finalPW;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_resetpassword);
		
		// The page-visit statistics call is posted as a task, and any exception is only printed so
		// that it cannot stop the screen from being set up.
		Lite.tasks.postRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					LiteChat.chatclient.activityStatistics("短信验证码设置页面");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		String title = getIntent().getStringExtra("title");
		TextView titleTv = (TextView) findViewById(R.id.title);
		// The layout's own title stays unless the caller passes a non-empty one.
		if (StringCompat.isNotNull(title)) {
			titleTv.setText(title);
		}
		userid = getIntent().getStringExtra("sid");
		newPassword = (EditText) findViewById(R.id.txtnewpassword);
		confirmPassword = (EditText) findViewById(R.id.txtsurenewpassword);
		resetPassword = (Button) findViewById(R.id.btnModifyPasswordOK);
		resetPassword.setOnClickListener(this);
		layoutback = (RelativeLayout) findViewById(R.id.layoutback);
		layoutback.setOnClickListener(this);
	}

	/**
	 * Runs on the thread that created the activity. what 0 shows msg.obj as a failure toast; what
	 * 1 is success.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				DialogUtils.getInstance().dismissDialog();
				ToastUtils.showToast(ResetPasswordActivity.this, (String) msg.obj);
				break;
			case 1:
				DialogUtils.getInstance().dismissDialog();
				ToastUtils.showToast(ResetPasswordActivity.this, "修改密码成功");
				Intent intent = new Intent();
				// finalPW was set in onClick just before the request started, so it holds the
				// password that was sent.
				intent.putExtra("password", finalPW);
				// Both the back button and the back key return RESULT_CANCELED.
				setResult(RESULT_OK, intent);
				finish();

				break;
			}
		}
	};

	private void resetPassword() {
		new Thread() {
			public void run() {

				// Blocks on the network, which is why this runs on a worker thread rather than the
				// UI thread.
				String json = IM.getInstance().resetPassword(handler, userid, finalPW);
				// A null, empty or unreadable response is reported as a failure on the UI thread.
				if (json != null && !json.equals("") && json.length() > 0) {
					try {
						JSONObject obj = new JSONObject(json);
						int code = obj.getInt("code");
						// Only code 1 counts as success; any other code shows the server's
						// errorMessage text.
						if (code == 1) {
							handler.sendEmptyMessage(1);
						} else {
							Message msg = new Message();
							msg.what = 0;
							msg.obj = obj.getString("errorMessage");
							handler.sendMessage(msg);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						// A body that is not valid JSON, or has no code or errorMessage, still
						// ends in a failure toast so the loading dialog is closed.
						handler.obtainMessage(0, "修改密码失败").sendToTarget();
					}

				} else {
					ResetPasswordActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							DialogUtils.getInstance().dismissDialog();
							ToastUtils.showToast(ResetPasswordActivity.this, "修改密码失败");
						}
					});

				}

			}
		}.start();

	}

	// OnClick
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layoutback:
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			finish();
			break;
		case R.id.btnModifyPasswordOK:
			newPW = newPassword.getText().toString();
			confirmPW = confirmPassword.getText().toString();
			// The checks run in this order and stop at the first failure, so only one toast
			// appears per tap.
			if (newPW == null || newPW.equals("")) {
				ToastUtils.showToast(this, this.getString(R.string.null_newpwd));
			} else if (confirmPW == null || confirmPW.equals("")) {
				ToastUtils.showToast(this, this.getString(R.string.null_confirmpwd));
			} else if (newPW.length() < 6 || confirmPW.length() < 6) {
				ToastUtils.showToast(this, this.getString(R.string.pws_length_error));
			} else if (!newPW.equals(confirmPW)) {
				ToastUtils.showToast(this, this.getString(R.string.nosame_pwd));
			} else if (newPW.length() > 14) {
				ToastUtils.showToast(this, "密码长度不能超过14位");
			} else if (Lite.netWork.isNetworkAvailable() == false) {
				ToastUtils.showToast(this, this.getString(R.string.network_error));
			}
			else if(!isNumAndChar(newPW)){
				ToastUtils.showToast(this, "密码必须为数字和字母组合");
			}else {

				// Both entries are equal at this point, so using the confirmation copy sends the
				// same value.
				finalPW = confirmPW;
				DialogUtils.getInstance().lloading(ResetPasswordActivity.this, getString(R.string.resetting_password));
				resetPassword();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys keep their default handling. Returning true marks the back key as handled
		// after the canceled result is set.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else {
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			finish();
			return true;
		}
	}
	
    private boolean isNumAndChar(String pws) {  
        // The two lookaheads reject strings made only of digits or only of letters, and the main
        // pattern allows only ASCII letters and digits. For example, "abc123" passes, "123456"
        // fails, and "abc12!" fails because of the "!".
        String regex = "(?!^[0-9]*$)(?!^[a-zA-Z]*$)^([a-zA-Z0-9]{2,})$";  
        return pws.matches(regex);  
       
    }  

}
