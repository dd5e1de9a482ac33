/*
 * Shows a bundled web page (meiyu.html) inside a Cordova web view, under a native title bar whose
 * title and right-hand button the page can change. onCreate builds the bar, queues an
 * activity-statistics call, and creates and attaches the web view once. It then loads the page
 * with the platform's interface and resource URLs as query parameters. The back arrow, the
 * right-hand button and onPause call JavaScript functions in the page. The button's tag string,
 * set in onCreate and setTitle, decides what onClick does, and showShare opens the ShareSDK
 * one-key share dialog.
 */
package com.calvetro.phonegap;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.kizna.html.HTMLParser;
import com.welridex.core.Lite;
import com.welridex.core.chat.LiteChat;
import com.welridex.model.platform.PlatfromItem;
import com.calvetro.UserType;
import com.calvetro.compat.HtmlCompat;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.compat.StringCompat;
import com.calvetro.traceclass.tool.ToastUtils;

public class CaiyiShowActivity extends BaseCordovaActivity implements View.OnClickListener {
	/** @Fields Instance : 本页面 **/
	public static CaiyiShowActivity Instance;
	private TextView tvTitle;
	/**
	 * Right-hand title-bar button; its tag "0", "1" or "2" records its current mode and is the
	 * only thing onClick reads to choose an action.
	 */
	private TextView btn_tv;
	private LinearLayout linearLayout;
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Instance = this;
		final View view = getLayoutInflater().inflate(R.layout.activity_playvideoid, null);
		tvTitle = (TextView) view.findViewById(R.id.title_tv);
		
		tvTitle.setText("甘肃美育");
		/** 统计 */
		Lite.tasks.postRunnable(new Runnable() {
			public void run() {
				try {
					LiteChat.chatclient.activityStatistics("甘肃美育");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		btn_tv = (TextView) view.findViewById(R.id.screen_tv);
		// The cast requires screen_tv's parent to be a RelativeLayout; wrap-content sizing and no
		// background leave only the white text as the button.
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) btn_tv.getLayoutParams();
		rlp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		rlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		btn_tv.setLayoutParams(rlp);
		btn_tv.setVisibility(View.VISIBLE);
		btn_tv.setBackgroundResource(0);
		btn_tv.setText("关于");
		// With tag "2", a tap before any setTitle call opens the page's about view.
		btn_tv.setTag("2");
		btn_tv.setTextColor(Color.WHITE);
		btn_tv.setOnClickListener(this);
		super.setContentView(view);
		view.findViewById(R.id.layoutback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appView.loadUrl("javascript:goback()");
			}
		});
		// The web view is created and added to body_container only when none exists yet, so it is
		// not attached twice; init must leave appView non-null because the next lines use it.
		if(appView ==null){
			init();
			linearLayout = (LinearLayout) view.findViewById(R.id.body_container);
			linearLayout.addView(appView.getView());
		}
		PlatfromItem platfromItem = PlatfromCompat.data();
		String mUrl = null;
		String h_imgLink = null;
		if (platfromItem != null) {
			mUrl = platfromItem.getInterfaceurl_java();
			h_imgLink = platfromItem.getRes_download();
		}
		if (StringCompat.isNotNull(mUrl)) {
			if (mUrl.contains("http://")) {
				mUrl = mUrl.replace("http://", "");
			}
		}
		if (StringCompat.isNotNull(h_imgLink)) {
			if (h_imgLink.contains("http://")) {
				h_imgLink = h_imgLink.replace("http://", "");
			}
		}
		// Values are concatenated without URL encoding, so a null URL appears in the query as the
		// text "null".
		loadUrl("file:///android_asset/caiyi_show/meiyu.html?apiurlhref=" + mUrl + "&imgurl=" + h_imgLink);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Each time the activity goes to the background, the page's pause() function is called.
		appView.loadUrl("javascript:pause()");
	}
	
	/**
	 * State "0" hides the button, "1" makes it an upload button shown only to students, and "2"
	 * restores the about button. Any other state leaves the button unchanged, but the title is
	 * still set. The work is posted to the UI thread because views may only be changed there.
	 */
	public void setTitle(final String title,final String state){
		runOnUiThread(new Runnable() {
			public void run() {
				if ("0".equals(state)) {
					btn_tv.setVisibility(View.GONE);
					// Tag "0" matches neither branch in onClick, so taps do nothing.
					btn_tv.setTag("0");
				} else if ("1".equals(state)) {
					btn_tv.setText("上传");
					btn_tv.setTag("1");
					//这里只有学生可以上传
					if(UserType.getInstance().isStudent()){
						btn_tv.setVisibility(View.VISIBLE);
					}else{
						btn_tv.setVisibility(View.GONE);
					}
				} else if("2".equals(state)){
					btn_tv.setVisibility(View.VISIBLE);
					btn_tv.setText("关于");
					btn_tv.setTag("2");
				}
				tvTitle.setText(title);
			}
		});
	}
	
	@Override
	protected void createViews() {
		// Makes the web view fill its parent, and applies the BackgroundColor preference only when
		// it is set.
		appView.getView().setId(100);
		appView.getView().setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (this.preferences.contains("BackgroundColor")) {
			int backgroundColor = preferences.getInteger("BackgroundColor",
					Color.BLACK);
			appView.getView().setBackgroundColor(backgroundColor);
		}
		appView.getView().requestFocusFromTouch();
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.screen_tv){
			String tag = (String)v.getTag();
			// Tag "1" starts the upload screen, named by its class-name string; tag "2" calls the
			// page's about function.
			if("1".equals(tag)){
				Intent toIntent = new Intent();
				toIntent.setClassName(this, "com.calvetro.talentshow.ui.TalentHomeFragment");
				startActivity(toIntent);
			} else if("2".equals(tag)){
				appView.loadUrl("javascript:aboutLOveChallenge()");
			}
		}
	}
	
	/**
	 * 分享界面
	 * 
	 * @param str
	 *            分享标题及文本
	 * @param url
	 *            分享图片的本地路径或http链接
	 * @param txt
	 *            分享链接
	 */
	public void showShare(String str, String url, String txt) {
		// Without a network connection, a toast is shown and nothing is shared.
		if (!Lite.netWork.isNetworkAvailable()) {
			ToastUtils.showToast(this, getString(R.string.network_error));
			return;
		} else {
			// Text that starts with an HTML tag is reduced to plain text before it is used as both
			// title and text.
			if (((str) != null) && (str.length() > 0) && (str.startsWith("<div") || str.startsWith("<p"))) {
				HTMLParser parser = new HTMLParser(str, true);
				str = HtmlCompat.parserHtmlBody(parser).toString();
				str = StringCompat.getStringNoLins(str);
			} else if (str != null && (str.startsWith("<p"))) {
				str = (Html.fromHtml(str)).toString();
			}
			// 初始化ShareSDK
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			// 分享标题
			oks.setTitle(str);
			// titleUrl是标题的网络链接
			oks.setTitleUrl(txt);
			// text是分享文本
			oks.setText(str);
			// 无文本时：图片按纯图片分享，音频不支持分享
			if (url != null) {
				// With no text, a .png or .jpg URL is shared as a bare image; a .mp3 or .amr URL
				// is refused with a toast.
				if (StringCompat.isNull(str) && (url.length() > 0) && (url.endsWith(".png") || url.endsWith(".jpg"))) {
					oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
						public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
							paramsToShare.setShareType(Platform.SHARE_IMAGE);
						}
					});
				} else if ((StringCompat.isNull(str)) && url != null
						&& url.length() > 0 && (url.endsWith(".mp3") || url.endsWith(".amr"))) {
					runToast();
					return;
				}
			}
			// 本地图片用路径，否则按网络地址处理
			if (url != null && url.length() > 0 && !(url.indexOf("http") != -1)) {
				oks.setImagePath(url);
			} else {
				oks.setImageUrl(url);
			}
			// 分享链接
			oks.setUrl(txt);
			// Site是分享此内容的网站名称
			oks.setSite(getString(R.string.iiSchool_easemob_app_name));
			// siteUrl是分享此内容的网站地址
			oks.setSiteUrl(txt);
			// 启动分享GUI
			oks.show(this);
		}
	}
	
	/**
	 * Posts the toast to the UI thread so it can be shown from any caller.
	 */
	private void runToast() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showToast(CaiyiShowActivity.this, "暂不支持音频分享");
			}
		});
	}
}
