/*
 * Shows a guidance screen after a failed login. onCreate logs the page visit on a background task
 * and keeps the account passed in the launching intent. Its buttons open password recovery
 * carrying that account, place a phone call or close the screen.
 */
package com.calvetro.iischool.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.welridex.core.Lite;
import com.welridex.core.chat.LiteChat;
import com.calvetro.ToolsBaseActivity;
import com.calvetro.iischool.R;

/**
 * 登录失败引导页：找回密码或拨打客服电话
 */
public class LoginErrorGanSuActivity extends ToolsBaseActivity implements
		View.OnClickListener {

	/**
	 * Stays empty when the launching intent has no "iiNum" extra, so recovery still receives a
	 * value.
	 */
	private String iinum = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_loginerrorgansu);
		// 统计找回密码引导页面
		Lite.tasks.postRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					LiteChat.chatclient
							.activityStatistics("找回密码引导页面");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		findViewById(R.id.findpsword_tv).setOnClickListener(this);
		findViewById(R.id.playcall_but).setOnClickListener(this);
		findViewById(R.id.layoutback).setOnClickListener(this);
		if (getIntent().hasExtra("iiNum")) {
			iinum = getIntent().getStringExtra("iiNum");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.findpsword_tv) {
			Intent intent = new Intent(LoginErrorGanSuActivity.this,
					ForgetPasswordActivity.class);
			// The account comes in and goes out under the key "iiNum".
			intent.putExtra("iiNum", iinum);
			startActivity(intent);
			
		} else if (v.getId() == R.id.playcall_but) {
			// ACTION_CALL dials straight away without a dialer confirmation, which on Android
			// needs the CALL_PHONE permission.
			Intent call_intent = new Intent("android.intent.action.CALL",
					Uri.parse("tel:5550100000"));
			startActivity(call_intent);
			
		}else if(v.getId() == R.id.layoutback){
			finish();
		}
	}
}
