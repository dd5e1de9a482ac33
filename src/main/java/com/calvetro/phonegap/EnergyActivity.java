/*
 * Shows a bundled web page (energyNum/index.html) under a native title bar: the green-energy view
 * when numValue is 1, and the talent-index view otherwise. onCreate sets the title, queues a
 * statistics call, and creates the web view once. It then builds the page URL from the user's
 * identity. Parents take that identity from intent extras about a child; other users take it from
 * the cached "_user_login" login result. gosharefn saves a screenshot of the window and passes its
 * path to showShare, which opens the ShareSDK one-key share dialog.
 */
package com.calvetro.phonegap;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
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
import com.welridex.model.result.login.LoginResult;
import com.calvetro.UserType;
import com.calvetro.compat.HtmlCompat;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.compat.StringCompat;
import com.calvetro.lib_tools.CommonTool;
import com.calvetro.traceclass.tool.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

public class EnergyActivity extends BaseCordovaActivity implements View.OnClickListener {
	/** @Fields Instance : 本页面 **/
	public static EnergyActivity Instance;
	private TextView tvTitle;
	private TextView btn_tv;
	private LinearLayout linearLayout;
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Instance = this;
		final View view = getLayoutInflater().inflate(R.layout.activity_playvideoid, null);
		tvTitle =(TextView) view.findViewById(R.id.title_tv);
		// A missing extra defaults to 1, which selects the green-energy title and is also passed
		// to the page as numValue.
		int numValue = getIntent().getIntExtra("numValue", 1);
		String contentName;
		if (1 == numValue) {
			contentName = getIntent().getStringExtra("childName");
			// Only a parent with a non-empty child name gets the name prefix, e.g. "小明的绿色能量";
			// everyone else sees the plain title.
			if (UserType.getInstance().isParent() && StringCompat.isNotNull(contentName)) {
				tvTitle.setText(contentName + "的绿色能量");
			} else {
				tvTitle.setText("绿色能量");
			}
		} else {
			contentName = getIntent().getStringExtra("childName");
			if (UserType.getInstance().isParent() && StringCompat.isNotNull(contentName)) {
				tvTitle.setText(contentName + "的伯乐指数");
			} else {
				tvTitle.setText("伯乐指数");
			}
		}
		/** 统计 */
		Lite.tasks.postRunnable(new Runnable() {
			@Override
			public void run() {
				try {
					LiteChat.chatclient.activityStatistics("绿色能量");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Ranking-list button; onClick calls goranklist() in the page, and setTitle can hide or
		// show it.
		btn_tv= (TextView)view.findViewById(R.id.screen_tv);
		RelativeLayout.LayoutParams rlp =  (RelativeLayout.LayoutParams) btn_tv.getLayoutParams();
		rlp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		rlp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		btn_tv.setLayoutParams(rlp);
		btn_tv.setVisibility(View.VISIBLE);
		btn_tv.setBackgroundResource(0);
		btn_tv.setText("排行榜");
		btn_tv.setTextColor(Color.WHITE);
		btn_tv.setOnClickListener(this);
		super.setContentView(view);
		view.findViewById(R.id.layoutback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appView.loadUrl("javascript:goback()");
			}
		});
		// The web view is created and attached only when none exists yet; init must leave appView
		// non-null for the next lines.
		if(appView ==null){
			init();
			linearLayout = (LinearLayout) view.findViewById(R.id.body_container);
			linearLayout.addView(appView.getView());
		}
		// URL building and loading share one try block, so any exception here is printed and the
		// page is not loaded at all.
		try {
			PlatfromItem platfromItem = PlatfromCompat.data();
			String imgUrl = null;
			String lcUrl = null;
			if (platfromItem != null) {
				imgUrl = platfromItem.getInterfaceurl_java();
				lcUrl = platfromItem.getRes_download();
			}
			if (StringCompat.isNotNull(imgUrl)) {
				if(imgUrl.contains("http://")){
					imgUrl = imgUrl.replace("http://", "");
				}
			}
			if (StringCompat.isNotNull(lcUrl)) {
				if(lcUrl.contains("http://")){
					lcUrl = lcUrl.replace("http://", "");
				}
			}
			
			// Students and parents are sent as 2 and teachers as 1; any other user type keeps the
			// default of 1.
			int occupationInt =1;// 1老师 2 学生
			String h_nameHead = null;// 用户名
			String h_userImg = null;// 用户头像
			String h_userId = null;// 用户id
			String h_schoolId = null;// 学校id
			String h_IInum = null;// 聊天用户id
			
			if (UserType.getInstance().isStudent()) {
				occupationInt = 2;
			} else if (UserType.getInstance().isTeacher()) {
				occupationInt = 1;
			} else if (UserType.getInstance().isParent()) {
				occupationInt = 2;
			}
			if (UserType.getInstance().isParent()) {
				// Parents see a child's data, so identity comes from the child extras rather than
				// from the login.
				h_nameHead = getIntent().getStringExtra("childName");
				try {
					// The name is URL-encoded in UTF-8 because it goes into the query string,
					// where Chinese characters become %XX sequences; a null name throws, the
					// exception is caught, and the name stays null.
					h_nameHead = URLEncoder.encode(h_nameHead, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				h_IInum = getIntent().getStringExtra("iinum");
				h_schoolId = getIntent().getStringExtra("schoolid");
				h_userId = getIntent().getStringExtra("childSid");
				h_userImg = getIntent().getStringExtra("childImg");
				if(StringCompat.isNotNull(h_userImg)){
					// formatURL combines the resource download base with the avatar path.
					h_userImg = StringCompat.formatURL(platfromItem.getRes_download(), h_userImg);
				}
			} else {
				// With no cached login, every identity field stays null and reaches the query as
				// the text "null".
				LoginResult localLoginResult = (LoginResult) Lite.tableCache
						.readObject("_user_login");
				if (localLoginResult != null) {
					h_nameHead = localLoginResult.getName();// 用户名
					try {
						// A null login name throws here and is caught, leaving the name null.
						h_nameHead = URLEncoder.encode(h_nameHead, "UTF-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
					h_IInum = localLoginResult.getChatUserid();
					h_userId = localLoginResult.getSid();
					h_userImg = localLoginResult.getHeadicon();
					if(StringCompat.isNotNull(h_userImg)){
						h_userImg = StringCompat.formatURL(platfromItem.getRes_download(), h_userImg);
						h_userImg = h_userImg.replace("http://", "");
					}
					// School id is set only when the login carries user details.
					if (localLoginResult.getUserDetail() != null) {
						h_schoolId = localLoginResult.getUserDetail().getSlid();
					}
				}
			}
			String h_linkHead = UserType.getInstance().getGreen_energy_Url();// 绿色能量链接地址
			if(StringCompat.isNotNull(h_linkHead)){
				if(h_linkHead.contains("http://")){
					h_linkHead = h_linkHead.replace("http://", "");
				}
			}
			 // Only the name is encoded; the other values are concatenated as they are.
			 loadUrl("file:///android_asset/energyNum/index.html" +
			 "?numValue=" + numValue +
			 "&nameHead=" + h_nameHead +
			 "&IInum=" + h_IInum +
			 "&UserID=" + h_userId +
			 "&iconHead=" + h_userImg +
			 "&SchoolID=" + h_schoolId +
			 "&occupation=" + occupationInt +
			 "&h_linkHead=" + h_linkHead
			 );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared only if Instance still refers to this activity, so a newer instance created
		// earlier keeps its reference.
		if (Instance == this) {
			Instance = null;
		}
	}
	
	/**
	 * State "0" hides the ranking button and any other state shows it; the title is always
	 * updated. The work is posted to the UI thread because views may only be changed there.
	 */
	public void setTitle(final String title,final String state){
		runOnUiThread(new Runnable() {
			public void run() {
				if ("0".equals(state)) {
					btn_tv.setVisibility(View.GONE);
				} else {
					btn_tv.setVisibility(View.VISIBLE);
				}
				tvTitle.setText(title);
			}
		});
	}
	
	/**
	 * The window's drawing cache is read on the UI thread, where the views are drawn.
	 */
	public void gosharefn(){
		runOnUiThread(new Runnable() {
			public void run() {
				View view = getWindow().getDecorView();
				view.setDrawingCacheEnabled(true);
				view.buildDrawingCache();
				// Copies the cached bitmap so the saved image does not depend on the view's cache.
				// No cache (for example a window too large for it) means no screenshot.
				Bitmap cache = view.getDrawingCache();
				// When getDrawingCache returns null, no screenshot is taken and nothing is shared.
				Bitmap bmSnapShot = cache == null ? null : Bitmap.createBitmap(cache);
				if (bmSnapShot != null) {
					try {
						String strFilePath = Environment.getExternalStorageDirectory().getPath();
						// The image goes to the "work" disk-cache directory as screenshot.png,
						// overwriting the previous screenshot each time.
						strFilePath = CommonTool.getDiskCacheDir(EnergyActivity.this, "work").toString();
						File fileImage = new File(strFilePath + File.separator + "screenshot.png");
						FileOutputStream ostream = new FileOutputStream(fileImage);
						// PNG is lossless, so the quality value 100 has no effect on the output.
						bmSnapShot.compress(Bitmap.CompressFormat.PNG, 100, ostream);
						ostream.flush();
						ostream.close();
						// Empty text plus a path ending ".png" sends showShare down the image-only
						// branch, and because the path contains no "http", setImagePath is used.
						EnergyActivity.this.showShare("", fileImage.getPath(), "");
					} catch (Exception e) {
					}
				}
			}
		});
	}
	
	/**
	 * 设置web视图属性
	 */
	@Override
	protected void createViews() {
		// Makes the web view fill its parent, and applies the BackgroundColor preference only when
		// it is set.
		appView.getView().setId(100);
		appView.getView().setLayoutParams(
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		if (this.preferences.contains("BackgroundColor")) {
			final int backgroundColor = preferences.getInteger("BackgroundColor",
					Color.BLACK);
			appView.getView().setBackgroundColor(backgroundColor);
		}
		appView.getView().requestFocusFromTouch();
	}
	
	@SuppressWarnings("unused")
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.screen_tv){
			// Unlike the back arrow, this button always has the same action, so no tag is checked.
			appView.loadUrl("javascript:goranklist();");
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
				// With no text, a .png or .jpg path is shared as a bare image; a .mp3 or .amr path
				// is refused with a toast.
				if (StringCompat.isNull(str) && (url.length() > 0) && (url.endsWith(".png") || url.endsWith(".jpg"))) {
					oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
						@Override
						public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
							paramsToShare.setShareType(Platform.SHARE_IMAGE);
						}
					});
				} else if ((StringCompat.isNull(str))
						&& url != null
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
				ToastUtils.showToast(EnergyActivity.this, "暂不支持音频分享");
			}
		});
	}
}
