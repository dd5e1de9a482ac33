/*
 * Runs the sign-in screen. onCreateView picks a tablet or phone layout, wires the buttons and
 * prefills the account and password from the setters, the saved username, the encrypted login
 * history or the registration cache. login checks the fields, stores the credentials, matches the
 * account to a platform entry whose server addresses it writes into ServerInfoData, then starts
 * the chat client's asynchronous login, guarded by a 30-second Handler timeout. On success,
 * loginSuccess reads the cached LoginResult, resolves the user's identity (asking through a dialog
 * when two roles are possible), reports it on some platforms and opens the home activity that
 * UserType selects. The fields uidStr, loginResult, mPlatfromItem and canalLogin carry state
 * between these steps and the callbacks.
 */
package com.calvetro.iischool;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chinamobile.andedu.EDUPExpressService;
import com.welridex.backends.android.HttpUtil;
import com.welridex.core.Lite;
import com.welridex.core.chat.LiteChat;
import com.welridex.core.chat.listener.OnLoginListener;
import com.welridex.core.chat.manager.NotifysManager;
import com.welridex.core.platform.Platform;
import com.welridex.core.util.UriForamt;
import com.welridex.model.platform.PlatfromItem;
import com.welridex.model.result.login.ChildrenInfo;
import com.welridex.model.result.login.LoginResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.calvetro.UserType;
import com.calvetro.app.Config;
import com.calvetro.app.register.RegisterCache;
import com.calvetro.compat.ImageLoaderCompat;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.compat.StringCompat;
import com.calvetro.db.LoginHistory;
import com.calvetro.fast.HomeActivity;
import com.calvetro.fast.QuickHomeActivity;
import com.calvetro.iischool.db.LoginData;
import com.calvetro.iischool.db.ServerInfoData;
import com.calvetro.iischool.db.SetData;
import com.calvetro.iischool.manager.UpdateManager;
import com.calvetro.iischool.ui.ForgetPasswordActivity;
import com.calvetro.iischool.ui.LoginErrorGanSuActivity;
import com.calvetro.iischool.ui.MainTabActivity;
import com.calvetro.iischool.ui.RegisterActivity;
import com.calvetro.iischool.ui.ResetPasswordActivity;
import com.calvetro.iischool.ui.adapter.AccountAdapter;
import com.calvetro.iischool.view.ToastUtils;
import com.calvetro.im.service.HttpService;
import com.calvetro.im.util.DialogUtils;
import com.calvetro.lib_tools.Aes;
import com.calvetro.lib_tools.CommonTool;
import com.calvetro.lib_tools.Des3;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for its own buttons and for the identity dialog's two choices;
 * onClick routes all of them by view id.
 */
public class IIschoolLoginFragment extends Fragment implements OnClickListener {

	private View mainlayout;

	private Button loginBut;

	private AutoCompleteTextView userid;

	private EditText uerpwd;

	private TextView txtforgetPWD;

	private TextView login_wengti;
	private TextView register;

	private ImageView headImg;

	/**
	 * uidStr is re-read from the account box in login and in the forget-password click, then used
	 * by loginSuccess and the background calls, so it holds the account of the latest attempt.
	 */
	private String uidStr;
	private String pwdStr;

	/**
	 * Occupation code string from the login result; loginSuccess turns null into an empty string
	 * before comparing it.
	 */
	private String occupations;

	/** chechk contacts */
	private boolean isContacts = false;
	private static int LOGIN_OUTOFTIME = 0;
	/**
	 * Set by loginSuccess and read again when the user picks an identity in the dialog, so the
	 * teacher and parent clicks depend on loginSuccess having run first.
	 */
	private LoginResult loginResult;
	/**
	 * Platform entry taken from PlatfromCompat at login success; its iiprefix is passed to
	 * UserType.init.
	 */
	private PlatfromItem mPlatfromItem;
	/**
	 * Starts empty and is replaced by the children list only for parent logins, so teacher and
	 * student logins pass an empty list to UserType.init.
	 */
	private List<ChildrenInfo> childrenInfoList = new ArrayList<>();
	/**
	 * The avatar listeners need it to build circular drawables; it is assigned at the start of
	 * onCreateView, before any image load starts.
	 */
	Resources res;

	private String clientVersion = "";

	private InputMethodManager imm;

	/**
	 * Built on first use and then kept, so later calls only show it again.
	 */
	private Dialog identificationSelectDialog;

	/**
	 * Set back to null after its link is tapped, so the next call builds a new dialog around the
	 * current sid.
	 */
	private Dialog resetPasswordDialog;

	/**
	 * Device model read in onCreateView; one specific model value always opens MainTabActivity,
	 * whatever the user's function type is.
	 */
	private String padModle;

	private LinearLayout gansu_show;

	private TextView error_info_tv;

	/**
	 * The history list and its arrow are created only on phones with platform number 51 or 52;
	 * otherwise they stay null.
	 */
	private ListView showLoginHistroyLV;
	/**
	 * History as stored under "_login_histroy"; the adapter shows it back to front, so the last
	 * element appears at the top.
	 */
	private List<LoginHistory> loginList;
	private ListViewAdapter showLoginHistroyAdapter;
	private ImageView showLoginHistroyIV;

	/**
	 * [本地化] 筛选账号
	 */
	private String KEY_ACCOUNT_LIST = "ACCOUNT_LIST";
	private List<String> mAccountList = new ArrayList<String>();
	/**
	 * Turns on saved-account suggestions: when true, accounts from successful logins are kept as a
	 * JSON array under KEY_ACCOUNT_LIST and offered by the account box.
	 */
	private boolean autoAccount = false;

	/**
	 * Message.what code for the login timeout, not a duration; the 30-second delay is given where
	 * the message is posted.
	 */
	private final int TIME_OUT = 1000;

	/**
	 * Passed on as the "sl" extra of the home activity when set through setSl.
	 */
	private String sl = null;
	/**
	 * Used for the forget-password and reset-password activities; onActivityResult does not check
	 * it and reads the extras of any result.
	 */
	final int REQUEST_CODE = 1;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Runs before onResume, so the text watcher from RefreshHeadImg is not yet attached while this
	 * method fills the fields.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		res = getResources();
		View view = null;
		// Tablets get the pad layout locked to landscape; phones get the new layout locked to
		// portrait, plus the error panel and background image.
		if (CommonTool.isTablet(getActivity())) { // 判断是手机还是平板,此时应该是平板
			// If inflation fails, the exception is only printed and view stays null.
			try {
				view = inflater.inflate(R.layout.activity_iischool_login_pad,
						null);
			} catch (InflateException e) {
				e.printStackTrace();
			}
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			view = inflater.inflate(R.layout.activity_new_login, null);
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// Only the phone layout has the error panel; it starts hidden, and onLoginFail shows
			// it for one platform prefix.
			gansu_show = (LinearLayout) view.findViewById(R.id.gaisu_show);
			error_info_tv = (TextView) view.findViewById(R.id.error_info_tv);
			login_wengti = (TextView) view.findViewById(R.id.login_wengti);
			gansu_show.setVisibility(View.GONE);

			// 配置项
			DisplayImageOptions _options = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			Bitmap _bitmap = imageLoader.loadImageSync(
					UriForamt.formatUriDrawable(R.drawable.traceclass_fragment_bg),
					_options);
			if (_bitmap != null) {
				view.setBackgroundDrawable(new BitmapDrawable(_bitmap));
			}
		}
		// Platform number compared throughout login and loginSuccess; it must be read here before
		// any of those run.
		_version = IISchoolApplication.getInstance().getPlatformNum();

		padModle = Build.MODEL;

		// Tapping an empty area of the main layout hides the keyboard; not every layout has this
		// view, hence the null check.
		View _mainView = view.findViewById(R.id.independent_main_layout);
		if (_mainView != null) {
			mainlayout = _mainView;
			mainlayout.setOnClickListener(this);
		}

		RelativeLayout _mainLayout = (RelativeLayout) view
				.findViewById(R.id.layoutMain);

		// 登录历史记录
		if (("51".equals(_version) || "52".equals(_version))
				&& !CommonTool.isTablet(getActivity())) {
			// The arrow is aligned to the top right, with a right margin of px50 plus px20; a
			// rotation of 180 degrees marks the collapsed state and 0 degrees the expanded one.
			LayoutParams _paramsIV = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			_paramsIV.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			_paramsIV
					.setMargins(
							0,
							getResources().getDimensionPixelSize(
									R.dimen.activty_margin_px20),
							getResources().getDimensionPixelSize(
									R.dimen.activty_margin_px50)
									+ getResources().getDimensionPixelSize(
											R.dimen.activty_margin_px20), 0);
			showLoginHistroyIV = new ImageView(getActivity());
			showLoginHistroyIV.setPadding(25, 20, 25, 20);
			showLoginHistroyIV
					.setImageResource(R.drawable.top_popwindow_top_bg);
			showLoginHistroyIV.setRotation(180);
			_mainLayout.addView(showLoginHistroyIV, _paramsIV);

			// The cached list may be absent; an empty list keeps the later size checks and the
			// adapter working.
			loginList = (List<LoginHistory>) Lite.tableCache
					.readObject("_login_histroy");
			if (loginList == null) {
				loginList = new ArrayList<LoginHistory>();
			}

			// The list spans the width inside px50 side margins, with its top at the login text
			// height minus px10, so it drops just below the account box.
			LayoutParams _paramsLV = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			_paramsLV
					.setMargins(
							getResources().getDimensionPixelSize(
									R.dimen.activty_margin_px50),
							getResources().getDimensionPixelSize(
									R.dimen.activty_login_text_height)
									- getResources().getDimensionPixelSize(
											R.dimen.activty_margin_px10),
							getResources().getDimensionPixelSize(
									R.dimen.activty_margin_px50), 0);
			showLoginHistroyLV = (ListView) View.inflate(getActivity(),
					R.layout.login_history_listview, null);
			showLoginHistroyLV.setPadding(
					getResources().getDimensionPixelSize(
							R.dimen.activty_margin_px5),
					0,
					getResources().getDimensionPixelSize(
							R.dimen.activty_margin_px5),
					getResources().getDimensionPixelSize(
							R.dimen.activty_margin_px5));
			showLoginHistroyLV.setBackgroundResource(R.drawable.login_history_bg);
			// The adapter keeps this same list object, so removals made by the delete dialog
			// appear after notifyDataSetChanged.
			showLoginHistroyAdapter = new ListViewAdapter(loginList);
			showLoginHistroyLV.setAdapter(showLoginHistroyAdapter);
			_mainLayout.addView(showLoginHistroyLV, _paramsLV);
			showLoginHistroyLV.setVisibility(View.GONE);
			// Toggles the dropdown and flips the arrow; an empty history never expands.
			showLoginHistroyIV.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if (showLoginHistroyLV.getVisibility() == View.VISIBLE) {
						showLoginHistroyLV.setVisibility(View.GONE);
						showLoginHistroyIV.setRotation(180);
					} else {
						if (loginList.size() != 0) {
							showLoginHistroyLV.setVisibility(View.VISIBLE);
							showLoginHistroyIV.setRotation(0);
						}
					}
				}
			});
		}

		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		headImg = (ImageView) view.findViewById(R.id.HeadImg);

		// 获得屏幕分辨率
		Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
		int W = mDisplay.getWidth();
		int H = mDisplay.getHeight();
		Lite.logger.i("test", "Width = " + W);
		Lite.logger.i("test", "Height = " + H);

		// update id
		txtforgetPWD = (TextView) view.findViewById(R.id.txtforgetPWD);
		txtforgetPWD.setOnClickListener(this);

		register = (TextView) view.findViewById(R.id.register);
		register.setOnClickListener(this);

		// login
		loginBut = (Button) view.findViewById(R.id.login_but);
		loginBut.setOnClickListener(this);

		userid = (AutoCompleteTextView) view.findViewById(R.id.userId);
		// Read before any prefill, so it holds whatever text the layout starts with; login reads
		// it again.
		uidStr = userid.getText().toString().trim();
		uerpwd = (EditText) view.findViewById(R.id.userpwd);

		// Values given through setIiNum and setPassword take priority; otherwise the saved
		// username and its history password are used.
		if (iiNum != null && password != null) {
			userid.setText(iiNum);
			uerpwd.setText(password);
		} else {
			String username = LoginData.getInstance().getStringValue(
					getActivity(), "username");
			// 账号
			if (username != null && username.length() > 0)
				userid.setText(username);

			// The password comes from the history entry with the same username; with duplicates
			// the last match wins, and with no match the field keeps its layout text.
			if (loginList != null && loginList.size() != 0) {
				for (LoginHistory loginHistory : loginList) {
					if (loginHistory.getUserName().equals(username)) {
						// The stored string's bytes go through Aes.decrypt and are read as UTF-8;
						// a null result clears the field.
						byte[] bytes = loginHistory.getPassWord().getBytes();
						try {
							// 存入的时候加密,所以这里取出来的时候解密
							String decryptPd = new String(Aes.decrypt(bytes),
									"UTF-8");
							if (decryptPd != null) {
								uerpwd.setText(decryptPd);
							} else {
								uerpwd.setText("");
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			}

			// Called directly because the watcher that normally refreshes the avatar is not
			// attached yet.
			initHeadImg(username);
		}

		// 注册
		String _username = RegisterCache.getiinum_pwdMap("DATAUSERNAME");
		if (StringCompat.isNotNull(_username)) {
			userid.setText(_username);
		}

		if (autoAccount) {
			// Any failure while reading or parsing is swallowed and leaves the list as it was.
			try {
				String _accountList = Lite.tableCache
						.readString(KEY_ACCOUNT_LIST);
				if (StringCompat.isNotNull(_accountList)) {
					List<String> _list = JSON.parseArray(_accountList,
							String.class);
					if (_list != null) {
						mAccountList.clear();
						mAccountList.addAll(_list);
					}
				}
			} catch (Exception e) {
			}
			// The suggestion adapter is set only when at least one account was loaded.
			if (mAccountList.size() > 0) {
				ArrayAdapter _arrayAdapter = new AccountAdapter(getActivity(), mAccountList);
				userid.setAdapter(_arrayAdapter);
			}
		}

		return view;
	}

	/**
	 * Read only in onCreateView, so setIiNum and setPassword take effect only when called before
	 * the view is created.
	 */
	private String iiNum;
	private String password;

	public String getIiNum() {
		return iiNum;
	}

	public void setIiNum(String iiNum) {
		this.iiNum = iiNum;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Platform number from the application; with "0", a phone-number account is matched against
	 * platform "1", and values 50, 51, 52 and 57 switch on extra steps.
	 */
	private String _version;

	/**
	 * The watcher is attached before the registration username is applied, so that setText fires
	 * it and also refreshes the password and avatar.
	 */
	@Override
	public void onResume() {
		super.onResume();
		RefreshHeadImg();
		// 注册
		String _username = RegisterCache.getiinum_pwdMap("DATAUSERNAME");
		if (StringCompat.isNotNull(_username)) {
			userid.setText(_username);
		}
	}

	/**
	 * Uses the account box's window token; both imm and userid are null until onCreateView has
	 * run.
	 */
	private void hideKeyboard() {
		if (imm != null && userid != null) {
			imm.hideSoftInputFromWindow(userid.getWindowToken(), 0);
		}
	}

	/**
	 * 初始化登陆成功显示缓存图标
	 * 
	 * @param userNameStr
	 */
	public void initHeadImg(String userNameStr) {

		// 获取 imageLoader
		ImageLoader _imageloader = ImageLoader.getInstance();
		DisplayImageOptions options = ImageLoaderCompat.getAvatorOptions();
		// The avatar URL is cached under the SHA encoding of the username; with no entry, the
		// default icon drawable is shown instead.
		String _userHeadImgUri = Lite.tableCache.readString(HttpUtil
				.shaEncode(userNameStr));
		String _imgURI = UriForamt.formatUriDrawable(R.drawable.icon_default);
		if (!StringCompat.isNull(_userHeadImgUri)) {
			_imgURI = UriForamt.formatUriHttp(_userHeadImgUri);
		}
		// On success the loaded bitmap is wrapped in a circular RoundedBitmapDrawable that
		// replaces the square image.
		_imageloader.displayImage(_imgURI, headImg, options,
				new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory
								.create(res, loadedImage);
						roundDrawable.setCircular(true);
						headImg.setImageDrawable(roundDrawable);
					}

				});
	}

	/**
	 * 账号变化时填入对应密码并刷新头像
	 */

	private View mWatchedUserid;

	/**
	 * The watcher keeps the password and avatar in step with the account box on every edit,
	 * including setText calls made by code.
	 */
	private void RefreshHeadImg() {
		// Each resume calls this; the account box gets its watcher once.
		if (mWatchedUserid == userid) {
			return;
		}
		mWatchedUserid = userid;
		userid.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty or whitespace-only name leaves both the password and the avatar
				// untouched.
				String userNameStr = s.toString().trim();
				if (!userNameStr.equals("")) {
					// Starts empty, so an account missing from history clears the password field;
					// with duplicate entries the last match wins.
					String passWord = "";
					// 根据userNameStr,获取相应password
					if (loginList != null && loginList.size() != 0) {
						for (LoginHistory loginHistory : loginList) {
							if (loginHistory.getUserName().equals(userNameStr)) {
								String pd = loginHistory.getPassWord();
								byte[] bytes = pd.getBytes();
								try {
									String decryptPd = new String(
											Aes.decrypt(bytes), "UTF-8");
									if (decryptPd != null) {
										passWord = decryptPd;
									}
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}
						}
					}

					uerpwd.setText(passWord);

					// 获取 imageLoader
					ImageLoader _imageloader = ImageLoader.getInstance();
					DisplayImageOptions _options = ImageLoaderCompat.getAvatorOptions();
					// Same avatar lookup as initHeadImg: the cached URL under the SHA of the name,
					// or else the default icon.
					String _userHeadImgUri = Lite.tableCache.readString(HttpUtil
							.shaEncode(userNameStr));
					String _imgURI = UriForamt
							.formatUriDrawable(R.drawable.icon_default);
					if (!StringCompat.isNull(_userHeadImgUri)) {
						_imgURI = UriForamt.formatUriHttp(_userHeadImgUri);
					}

					_imageloader.displayImage(_imgURI, headImg, _options,
							new SimpleImageLoadingListener() {

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view,
											loadedImage);
									RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory
											.create(res, loadedImage);
									roundDrawable.setCircular(true);
									headImg.setImageDrawable(roundDrawable);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									// On failure, the bitmap the view currently holds is made
									// circular; any exception, such as a drawable that is not a
									// BitmapDrawable, is ignored and the image is left as it is.
									super.onLoadingFailed(imageUri, view,
											failReason);
									try {
										BitmapDrawable _drawable = (BitmapDrawable) headImg
												.getDrawable();
										RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory
												.create(res,
														_drawable.getBitmap());
										roundDrawable.setCircular(true);
										headImg.setImageDrawable(roundDrawable);
									} catch (Exception e) {
									}

								}

							});
				}
			}
		});

	}

	/** TODO 登录 */
	public void login() {

		// An empty account shows a toast and stops; the password is checked only after that, so
		// the user sees one message at a time.
		uidStr = userid.getText().toString().trim();
		if (uidStr.equals("")) {
			Toast.makeText(getActivity(), getString(R.string.printuserID),
					Toast.LENGTH_SHORT).show();
		} else {
			pwdStr = uerpwd.getText().toString().trim();

			if (pwdStr.equals("")) {
				Toast.makeText(getActivity(), getString(R.string.printpwd),
						Toast.LENGTH_SHORT).show();
			} else {
				// Both values are stored before any network step, so a failed login still leaves
				// them saved: in LoginData the username as typed and the password through
				// Aes.encrypt, and in the table cache both Des3-encoded.
				LoginData.getInstance().setStringValue(getActivity(),
						"username", uidStr);
				LoginData.getInstance().setStringValue(getActivity(), "pwd",
						Aes.encrypt(pwdStr));
				try {
					String enUser = Des3.encode(uidStr);
					String enPwd = Des3.encode(pwdStr);
					Lite.tableCache.saveString("_username_INDEX", enUser);
					Lite.tableCache.saveString("_userpwd_INDEX", enPwd);
				} catch (Exception ex) {
					// A failure in the Des3 step is only printed; the login continues.
					ex.printStackTrace();
				}

				// 提取接入规则,与账号平台做匹配
				boolean _nickName = false;
				Platform<PlatfromItem, Context> _platformManager = Platform
						.getInstance();
				// With no "platform" setting, the default "auto" derives the platform from the
				// account; any other value names the platform directly.
				String _configPlatform = Config.getInstance().getVar(
						"platform", "auto");
				PlatfromItem _matchingPlatform;
				if (_configPlatform.equals("auto")) {
					// With platform number "0", a phone-number account is matched against platform
					// "1" without the length rule.
					if (_version.equals("0")
							&& StringCompat.matchPhoneNumber(uidStr)) {
						_matchingPlatform = _platformManager
								.matchingPlatform("1", _version);
					} else {
						if (StringCompat.judgeHasChinese(uidStr)) {
							_nickName = true;
						}
						// A non-nickname account of nine characters or fewer is rejected here,
						// because the platform prefix is everything before the last nine
						// characters.
						int length = uidStr.length();
						if (length <= 9 && !_nickName) {
							ToastUtils.showToast(getActivity(),
									getString(R.string.name_lenth_error));
							return;
						}
						// Example: "abc123456789" has 12 characters, so the prefix is substring(0,
						// 3), "abc"; a nickname keeps its full text.
						String platformStr = uidStr;
						if (!_nickName) {
							platformStr = uidStr
									.substring(0, length - 9);
						}
						// Ordinary accounts match by prefix alone (null version); phone numbers
						// and nicknames also pass _version.
						if (!StringCompat.matchPhoneNumber(uidStr) && !_nickName) {
							_matchingPlatform = _platformManager
									.matchingPlatform(platformStr, null);
						} else {
							_matchingPlatform = _platformManager
									.matchingPlatform(platformStr, _version);
						}
					}
				} else {
					_matchingPlatform = _platformManager.matchingPlatform(
							_configPlatform, _version);
				}

				// With no matching platform, the user is told the network is unstable and the
				// platform list is synced again; no login is attempted.
				if (_matchingPlatform != null) {

					// Compares only the first two dot-separated numbers of the app version with
					// the platform's Android version.
					String appName = CommonTool.getAppVersionName(getActivity());
					String updataVersion = _matchingPlatform.getVer_android();
					if (appName != null && updataVersion != null) {
						String padModle = Build.MODEL;
						// One specific device model skips the version check.
						if (padModle != null && padModle.equals("YunOS_Book")) {
						} else {
							boolean updata = false;
							try {
								// Example: app "3.4.1" against "3.5": the majors are equal and 4 <
								// 5, so an update is required; "4.0" against "3.9" is not. A
								// one-part version such as "3" throws at index 1, which is caught
								// and leaves updata false.
								String[] appCodes = appName.split("\\.");
								String[] updataCodes = updataVersion.split("\\.");
								int appFirstCode = Integer.parseInt(appCodes[0]);
								int updataFirstCode = Integer.parseInt(updataCodes[0]);

								int appSecondCode = Integer.parseInt(appCodes[1]);
								int updataSecondCode = Integer.parseInt(updataCodes[1]);
								if (appFirstCode < updataFirstCode) {
									updata = true;
								} else if (appFirstCode == updataFirstCode) {
									if (appSecondCode < updataSecondCode) {
										updata = true;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// When an update is required, the upgrade dialog replaces the login
							// and nothing else runs.
							if (updata) {
								// 版本检查
								showUpDataDialog();
								return;
							}
						}
					}

					// Stores the matched platform prefix; loginSuccess deletes it again when the
					// password must be reset.
					Lite.tableCache.saveString(
							"com.calvetro.iischool.ACCOUNT_FLATFORM",
							_matchingPlatform.getIiprefix());
					Lite.logger.e("LoginActivity",
							"matchingPlatform OK,Iiprefix="
									+ _matchingPlatform.getIiprefix());

					// 初始化HTTP
					ServerInfoData
							.getInstance(getActivity())
							.setStringValue(getActivity(),
									ServerInfoData.IMSERVER,
									_matchingPlatform.getIm());
					// The IM, upload and download addresses come straight from the matched
					// platform; the three HTTP interfaces share interfaceurl_java as their base,
					// each with its own path suffix.
					ServerInfoData.getInstance(getActivity()).setStringValue(
							getActivity(), ServerInfoData.FILEUPDATEADDRESS,
							_matchingPlatform.getRes_upload());
					ServerInfoData.getInstance(getActivity()).setStringValue(
							getActivity(), ServerInfoData.RESOURCEURL,
							_matchingPlatform.getRes_download());

					ServerInfoData.getInstance(getActivity()).setStringValue(
							getActivity(),
							ServerInfoData.HTTPINTERFACE_SERVER_APP,
							_matchingPlatform.getInterfaceurl_java()
									+ "/TSB_ISCHOOL_APP_SERVER");
					ServerInfoData.getInstance(getActivity()).setStringValue(
							getActivity(),
							ServerInfoData.HTTPINTERFACE_SERVER_LCS,
							_matchingPlatform.getInterfaceurl_java()
									+ "/TSB_ISCHOOL_LCS_SERVER");
					ServerInfoData.getInstance(getActivity()).setStringValue(
							getActivity(),
							ServerInfoData.HTTPINTERFACE_SERVER_MOOC,
							_matchingPlatform.getInterfaceurl_java()
									+ "/TSB_ISCHOOL_MOOC_SERVER");
					// URLs and notification settings are set before the login call, so the session
					// started below already uses them.
					HttpService.initUrl(_matchingPlatform);
					importSettings(getActivity());

					// The loading dialog is closed by whichever comes first: success, failure or
					// timeout.
					DialogUtils.getInstance().lloading(getActivity(),
							getString(R.string.loading));

					// Reset for each attempt; only the timeout handler sets it to true.
					canalLogin = false;
					// Uses the same 30-second limit as the Handler timeout posted below; the
					// callbacks switch to the UI thread with runOnUiThread before touching views.
					LiteChat.chatclient.login(_version, uidStr, pwdStr, 30*1000, new OnLoginListener() {

						@Override
						public void onLoginSuccess() {
							// If the timeout has already fired, or the fragment is detached, the
							// late session is logged out instead of going on.
							if(!canalLogin && getActivity() != null){
								getActivity().runOnUiThread(new Thread() {
									@Override
									public void run() {
										// Removes the pending timeout so it cannot also show its
										// message after success.
										handler.removeMessages(TIME_OUT);
										if (DialogUtils.getInstance() != null) {
											DialogUtils.getInstance().dismissDialog();
										}
										loginSuccess();
									}
								});
							}else{
								LiteChat.chatclient.logout();
							}
							// The account list is saved on the callback's thread whether or not
							// the attempt was cancelled.
							if (autoAccount) {
								if (mAccountList.indexOf(uidStr) == -1) {
									mAccountList.add(uidStr);
								}
								Lite.tableCache.saveString(KEY_ACCOUNT_LIST, JSON.toJSONString(mAccountList));
							}
						}

						@Override
						public void onLoginFail(int code, String message) {
							try {
								// Failures after a timeout are ignored, because the timeout has
								// already told the user.
								if(!canalLogin){
									getActivity().runOnUiThread(new Thread() {
										@Override
										public void run() {
											handler.removeMessages(TIME_OUT);
											if (DialogUtils.getInstance() != null) {
												DialogUtils.getInstance().dismissDialog();
											}
											// Each known code shows its own string and keeps it
											// for the error panel, for example 64 shows
											// user_or_pass_err; any other code shows nothing and
											// leaves error_info empty.
											String error_info = "";
											if (code == 48) {
												ToastUtils.showToast(getActivity(), getString(R.string.user_not));
												error_info = getString(R.string.user_not);
											}
											if (code == 2) {
												ToastUtils.showToast(getActivity(), getString(R.string.user_isRemoved));
												error_info = getString(R.string.user_isRemoved);
											}
											if (code == 3) {
												ToastUtils.showToast(getActivity(), getString(R.string.other_disconnect_type));
												error_info = getString(R.string.other_disconnect_type);
											}
											if (code == 64) {
												ToastUtils.showToast(getActivity(), getString(R.string.user_or_pass_err));
												error_info = getString(R.string.user_or_pass_err);
											}
											if (code == 65) {
												ToastUtils.showToast(getActivity(), getString(R.string.pwd_erro));
												error_info = getString(R.string.pwd_erro);
											}
											if (code == 81) {
												ToastUtils.showToast(getActivity(), getString(R.string.network_error));
												error_info = getString(R.string.network_error);
											}
											if (code == 83) {
												ToastUtils.showToast(getActivity(), getString(R.string.user_alerady_login));
												error_info = getString(R.string.user_alerady_login);
											}
											if (code == 82) {
												ToastUtils.showToast(getActivity(), getString(R.string.login_timeout));
												error_info = getString(R.string.login_timeout);
											}
											if (code == 84) {
												ToastUtils.showToast(getActivity(), getString(R.string.unknow_err_login_timeout));
												error_info = getString(R.string.unknow_err_login_timeout);
											}

											// Only platform prefix "836" shows the error panel,
											// with the message and a link that opens
											// LoginErrorGanSuActivity; any other prefix hides it.
											PlatfromItem _platfromItem = PlatfromCompat.data();
											if (_platfromItem != null){
												String ipx = _platfromItem
														.getIiprefix();
												if ("836".equals(ipx)) {
													if (gansu_show != null) {
														gansu_show
																.setVisibility(View.VISIBLE);
														if (login_wengti != null) {
															login_wengti
																	.setOnClickListener(new OnClickListener() {
																		@Override
																		public void onClick(
																				View v) {
																			Intent intent = new Intent(
																					getActivity(),
																					LoginErrorGanSuActivity.class);
																			// Reads the account at tap time, so edits made after
																			// the failure are passed on.
																			uidStr = userid
																					.getText()
																					.toString()
																					.trim();
																			intent.putExtra(
																					"iiNum",
																					uidStr);
																			startActivity(intent);
																		}
																	});
														}

														if (error_info_tv != null) {
															error_info_tv
																	.setText(error_info);
														}
													}
												} else {
													if (gansu_show != null) {
														gansu_show
																.setVisibility(View.GONE);
													}
												}

											}
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					// Posted after the login call; handleMessage cancels the attempt if neither
					// callback has removed it within 30 seconds.
					handler.sendEmptyMessageDelayed(TIME_OUT, 30*1000);
				} else {
					ToastUtils.showToast(getActivity(), getString(R.string.network_instability));
					Lite.logger.e("LoginActivity", "matchingPlatform NULL....");
					if (_platformManager != null) {
						_platformManager.synPlatform();
					}
				}
			}
		}
	}

	private boolean canalLogin = false;  // 标记登录超时, 登录超时后将回调的用户信息退掉
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the fragment.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Marks the attempt cancelled so a later success logs out, then closes the loading
			// dialog; the timeout toast is shown only when DialogUtils has an instance.
			case TIME_OUT:
				canalLogin = true;
				removeMessages(TIME_OUT);
				if (DialogUtils.getInstance() != null) {
					DialogUtils.getInstance().dismissDialog();
					ToastUtils.showToast(getActivity(),
							getString(R.string.loading_out_of_time));
				}
				break;
			}
		}
	};

	/**
	 * TODO 同步通知设置
	 * 
	 * @param ctx
	 */
	public static final void importSettings(Context ctx) {

		// 获取 ApplicationContext
		Context _appContext = ctx.getApplicationContext();

		// 铃声提示
		boolean audio;
		// Bell and vibration are on only when the stored value equals the exact open marker; a
		// missing value turns them off.
		SetData _setData = SetData.getInstance(_appContext);
		String sysBell = _setData.getStringValue(_appContext,
				"sysbell");
		if (sysBell != null && sysBell.equals("sysbell_open")) {
			audio = true;
		} else {
			audio = false;
		}
		// 振动提示
		String sysvibrate = _setData.getStringValue(_appContext,
				"sysvibrate");
		boolean vibrate;
		if (sysvibrate != null && sysvibrate.equals("sysvibrate_open")) {
			vibrate = true;
		} else {
			vibrate = false;
		}

		// 设置实时通知栏的铃声、振动
		NotifysManager _notifysManager = LiteChat.chatclient.getNotifysManager();
		// If the chat client has no notification manager, nothing is set and the call returns
		// quietly.
		if (_notifysManager != null) {

			// 通知栏图标：使用 app_name 作为通知栏通知的标记
			String _appName = _appContext
					.getString(R.string.iiSchool_easemob_app_name);
			// Notifications are tagged with the app name string and the launcher icon, and link to
			// the im show action.
			_notifysManager.setNotifyLink(_appName,
					R.drawable.ic_launcher_icon, "com.calvetro.im.show.main");
			_notifysManager.setBell(audio);
			_notifysManager.setVibrate(vibrate);

		}
	}

	/**
	 * Must be called before a login finishes for the value to reach the home activity.
	 */
	public void setSl(String sl) {
		this.sl = sl;
	}

	/**
	 * TODO 接口验证成功, 调转页面
	 */
	public void loginSuccess() {
		// Platforms 51 and 52 also fetch short messages on a background task; errors there are
		// only printed.
		if ("51".equals(_version) || "52".equals(_version)) {
			Lite.tasks.postRunnable(new Runnable() {

				@Override
				public void run() {
					try {
						LiteChat.chatclient.gsShortMessage();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		// 保存接口信息
		loginResult = (LoginResult) Lite.tableCache.readObject("_user_login");
		mPlatfromItem = PlatfromCompat.data();

		// Broadcasts the success action before choosing where to go, so other listeners hear of
		// every successful login.
		Intent sendintent = new Intent(
				"android.intent.action.IIschoolLoginFragmentSucess");
		getActivity().sendBroadcast(sendintent);

		DialogUtils.getInstance().dismissDialog();
		// The login flag, mode and name are saved even when a password reset or identity choice
		// follows.
		LoginData.getInstance().setBooleanValue(getActivity(), "islogin", true);
		Lite.tableCache.saveString("loginMode", "integrate");
		Lite.tableCache.saveString("_login_name", uidStr);

		if (loginResult != null) {
			String identity = "";
			String userFunctionList = "";

			int validpwd = loginResult.getValidpwd();
			// A validpwd of 0 forces a password change: the saved platform prefix is dropped and
			// only the reset dialog is shown, without navigation.
			if (validpwd == 0) {
				Lite.tableCache.deleteValue("com.calvetro.iischool.ACCOUNT_FLATFORM");
				if (loginResult.getSid() != null){
					showResetPasswordDialog(loginResult.getSid());
				}
			} else {
				occupations = loginResult.getOccupations();

				if (StringCompat.isNull(occupations)) {
					occupations = "";
				}

				// The platform prefix is passed to UserType.init; it is empty when no platform
				// entry is cached.
				String iip = "";
				if (mPlatfromItem != null) {
					iip = mPlatfromItem.getIiprefix();
				}
				// Codes "1010" and "1011" let the user choose between teacher and parent in a
				// dialog; platforms 50 and 57 report the login first.
				if ("1010".equals(occupations) || "1011".equals(occupations)) {
					if ("50".equals(_version) || "57".equals(_version)) {
						HashMap<String, Object> sendMap = new HashMap<String, Object>();
						String sid = loginResult.getSid();
						// The later checks override earlier ones: 5 by default, 6 for a school
						// admin, 7 whenever the permission list contains "SchStatistidata", even
						// for an admin.
						String userType = "5";
						String citycode =String.valueOf(loginResult.getUserDetail().getCitycode());
						if (UserType.getInstance().isSchoolAdmin(loginResult.getPmsation())) {
							userType = "6";
						}
						List<String> _array = loginResult.getPmsation();
						if(_array != null && _array.size() > 0){
							if(_array.contains("SchStatistidata")){
								userType = "7";
							}
						}
						sendMap.put("userId", sid);
						sendMap.put("userType", userType);
						sendMap.put("appId", "108");
						sendMap.put("actionId", "108004");
						sendMap.put("province", "230000");
						sendMap.put("city", citycode);
						EDUPExpressService.reloadData(getActivity(), sendMap);
					}
					showSelectIdentificationDialog();
				} else {
					// The string codes map to one role each: "1000" teacher, "0100" student and
					// "0010" parent; parents also load their children's info in the background.
					if (occupations.equals("1000")) {
						identity = "teacher";
						userFunctionList = loginResult.getFeatures_t();
					} else if (occupations.equals("0100")) {
						identity = "student";
						userFunctionList = loginResult.getFeatures_s();
					} else if (occupations.equals("0010")) {
						identity = "parent";
						userFunctionList = loginResult.getFeatures_p();
						childrenInfoList = loginResult.getChildrenTaocan();
						// 获取孩子信息
						Lite.tasks.postRunnable(new Runnable() {

							@Override
							public void run() {
								LiteChat.chatclient.getChildInfo(loginResult.getSid());
							}
						});
					} else if (StringCompat.isNull(occupations)) {
						// With an empty code the numeric occupation decides: 11 is parent, 9 or 10
						// is teacher and 8 or less is student; any other number, such as 12,
						// leaves identity empty.
						int occ = Integer.valueOf(loginResult.getOccupation())
								.intValue();
						if (occ == 11) {
							identity = "parent";
							userFunctionList = loginResult.getFeatures_p();
							childrenInfoList = loginResult.getChildrenTaocan();
							// 获取孩子信息
							Lite.tasks.postRunnable(new Runnable() {

								@Override
								public void run() {
									LiteChat.chatclient.getChildInfo(loginResult.getSid());
								}
							});
						} else if (occ == 9 || occ == 10) {
							identity = "teacher";
							userFunctionList = loginResult.getFeatures_t();
						} else if (occ <= 8) {
							identity = "student";
							userFunctionList = loginResult.getFeatures_s();
						}
					} else {
						// Any other non-empty code becomes "member" with the features_u list.
						identity = "member";
						userFunctionList = loginResult.getFeatures_u();
					}
					Lite.tableCache.saveString("_user_identity", identity);
					UserType.getInstance().init(identity, userFunctionList, iip,childrenInfoList);

					// Prefixes "25" and "925" also call hljInterface in the background with the
					// account.
					if (("25".equals(UserType.getInstance().getIip()) || "925".equals(UserType.getInstance().getIip())) && uidStr != null) {
						Lite.tasks.postRunnable(new Runnable() {

							@Override
							public void run() {
								try {
									LiteChat.chatclient.hljInterface(uidStr);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}

					/**
					 * 登录信息上报
					 */
					if ("50".equals(_version) || "57".equals(_version)) {
						HashMap<String, Object> sendMap = new HashMap<String, Object>();
						String sid = null;
						String userType = null;
						String citycode = null;
						if (loginResult != null) {
							sid = loginResult.getSid();
							citycode =String.valueOf(loginResult.getUserDetail().getCitycode());
							if (UserType.getInstance().isTeacher()) {
								userType = "1";
							}
							if (UserType.getInstance().isStudent()) {
								userType = "2";
							}
							if (UserType.getInstance().isParent()) {
								userType = "3";
							}

							if (UserType.getInstance().isSchoolAdmin(loginResult.getPmsation())) {
								userType = "6";
							}

							List<String> _array = loginResult.getPmsation();
							if(_array != null && _array.size() > 0){
								if(_array.contains("SchStatistidata")){
									userType = "7";
								}
							}

						}
						sendMap.put("userId", sid);
						sendMap.put("userType", userType);
						sendMap.put("appId", "108");
						sendMap.put("actionId", "108004");
						sendMap.put("province", "230000");
						sendMap.put("city", citycode);
						EDUPExpressService.reloadData(getActivity(), sendMap);

					}

					// Destination: the special device model always gets MainTabActivity; otherwise
					// function type 0 opens MainTabActivity, 1 HomeActivity, 2 QuickHomeActivity,
					// and anything else HomeActivity.
					Intent intent = new Intent();
					if (padModle != null && padModle.equals("YunOS_Book")) {
						intent.setClass(getActivity(), MainTabActivity.class);
					} else if (UserType.getInstance().getUserFunctionType(0) == 0) {// 新版
						intent.setClass(getActivity(), MainTabActivity.class);
					} else if (UserType.getInstance().getUserFunctionType(0) == 1) {// 经典
						intent.setClass(getActivity(), HomeActivity.class);
					} else if (UserType.getInstance().getUserFunctionType(0) == 2) {// 快捷
						intent.setClass(getActivity(), QuickHomeActivity.class);
					} else {
						intent.setClass(getActivity(), HomeActivity.class);
					}
					if (sl != null) {
						intent.putExtra("sl", sl);
					}
					startActivity(intent);
					// The login activity is finished so Back does not return to the form.
					getActivity().finish();
				}
			}
		}
	}

	/**
	 * 选择身份的时候使用
	 */
	private void showSelectIdentificationDialog() {
		// 获得窗口尺寸
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		// The dialog is 80% of the screen width; for example, 1080 px gives 864 px.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width * 8 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.identification_dialog, null);

		LinearLayout teacher_login = (LinearLayout) view
				.findViewById(R.id.teacher_login);
		LinearLayout parentLogin = (LinearLayout) view
				.findViewById(R.id.parentLogin);

		// Both choices are routed to this fragment's onClick by their view ids.
		teacher_login.setOnClickListener(this);
		parentLogin.setOnClickListener(this);

		if (identificationSelectDialog == null) {
			identificationSelectDialog = new Dialog(getActivity(),
					R.style.registerlistviewDialog);
			identificationSelectDialog
					.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Not cancelable, so the user must pick a role to leave the login screen.
			identificationSelectDialog.setCancelable(false);
			identificationSelectDialog.setContentView(view, layoutParams);
		}
		identificationSelectDialog.show();
	}

	/** TODO 初始密码修改提示 */
	private void showResetPasswordDialog(final String sid) {
		// Built once; the anonymous listener keeps the sid it was built with until the dialog is
		// set back to null.
		if (resetPasswordDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("安全提示");
			View viewcontent = LayoutInflater.from(getActivity()).inflate(
					R.layout.dialog_reset_password, null);
			TextView reset_password = (TextView) viewcontent
					.findViewById(R.id.reset_password);
			// 修改首次登录的密码
			reset_password.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent it = new Intent(getActivity(),
							ResetPasswordActivity.class);
					it.putExtra("sid", sid);
					it.putExtra("title", "修改密码");
					// Started for a result, so onActivityResult can refill the form with the new
					// credentials.
					startActivityForResult(it, REQUEST_CODE);
					if (resetPasswordDialog != null) {
						resetPasswordDialog.dismiss();
						resetPasswordDialog = null;
					}
				}
			});
			builder.setView(viewcontent);
			resetPasswordDialog = builder.create();
			resetPasswordDialog.setCanceledOnTouchOutside(false);
		}

		resetPasswordDialog.show();

	}

	@Override
	public void onClick(View view) {
		Intent it = null;

		String userFunctionList = "";

		switch (view.getId()) {

		case R.id.independent_main_layout:
			hideKeyboard();
			break;
		case R.id.login_but:
			// The login starts only when Lite.netWork reports a connection; otherwise the
			// network_error toast is shown.
			if (Lite.netWork.isNetworkAvailable()) {
				login();
			} else {
				ToastUtils.showToast(getActivity(),
						getString(R.string.network_error));
			}
			break;

		case R.id.txtforgetPWD:
			Intent intent = new Intent(getActivity(),
					ForgetPasswordActivity.class);
			// The current account, when not empty, is passed on so the forget-password screen can
			// prefill it.
			uidStr = userid.getText().toString().trim();
			if (StringCompat.isNotNull(uidStr)) {
				intent.putExtra("iiNum", uidStr);
			}
			startActivityForResult(intent, REQUEST_CODE);
			break;

		case R.id.register:
			Intent registerIntent = new Intent(getActivity(),
					RegisterActivity.class);
			startActivity(registerIntent);
			break;

		case R.id.teacher_login:
			// 取消dalog
			if (identificationSelectDialog != null
					&& identificationSelectDialog.isShowing()) {
				identificationSelectDialog.dismiss();
			}

			// Relies on loginResult from loginSuccess; without it the feature list stays empty.
			if (loginResult != null) {
				userFunctionList = loginResult.getFeatures_t();
			}
			Lite.tableCache.saveString("_user_identity", "teacher");

			// 获取平台信息
			String iip = "";
			if (mPlatfromItem != null) {
				iip = mPlatfromItem.getIiprefix();
			}
			// Same steps as the "1000" branch of loginSuccess, but the role comes from the dialog.
			UserType.getInstance().init("teacher", userFunctionList, iip,childrenInfoList);
			if (("25".equals(UserType.getInstance().getIip()) || "925".equals(UserType.getInstance().getIip())) && uidStr != null) {
				Lite.tasks.postRunnable(new Runnable() {

					@Override
					public void run() {
						try {
							LiteChat.chatclient.hljInterface(uidStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

			if (padModle != null && padModle.equals("YunOS_Book")) {
				it = new Intent(getActivity(), MainTabActivity.class);
			} else if (UserType.getInstance().getUserFunctionType(0) == 0) {// 新版
				it = new Intent(getActivity(), MainTabActivity.class);
			} else if (UserType.getInstance().getUserFunctionType(0) == 1) {// 经典
				it = new Intent(getActivity(), HomeActivity.class);
			} else if (UserType.getInstance().getUserFunctionType(0) == 2) {// 快捷
				it = new Intent(getActivity(), QuickHomeActivity.class);
			} else {
				it = new Intent(getActivity(), HomeActivity.class);
			}
			if (sl != null) {
				it.putExtra("sl", sl);
			}
			break;

		case R.id.parentLogin:// 家长登录
			// Asks for the children's info on a background task before the role is set up.
			Lite.tasks.postRunnable(new Runnable() {

				@Override
				public void run() {
					LiteChat.chatclient.getChildInfo(loginResult.getSid());
				}
			});

			// 取消dalog
			if (identificationSelectDialog != null
					&& identificationSelectDialog.isShowing()) {
				identificationSelectDialog.dismiss();
			}
			if (loginResult != null) {
				userFunctionList = loginResult.getFeatures_p();
				// Parents take both the features_p list and the children list from the cached
				// login result.
				childrenInfoList = loginResult.getChildrenTaocan();
			}
			Lite.tableCache.saveString("_user_identity", "parent");
			// 获取平台信息
			String iip1 = "";
			if (mPlatfromItem != null) {
				iip1 = mPlatfromItem.getIiprefix();
			}

			getActivity().getResources().getColor(R.color.accent);
			UserType.getInstance().init("parent", userFunctionList, iip1,childrenInfoList);

			if (("25".equals(UserType.getInstance().getIip()) || "925".equals(UserType.getInstance().getIip())) && uidStr != null) {
				Lite.tasks.postRunnable(new Runnable() {

					@Override
					public void run() {
						try {
							LiteChat.chatclient.hljInterface(uidStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
			if (padModle != null && padModle.equals("YunOS_Book")) {
				it = new Intent(getActivity(), MainTabActivity.class);
			} else if (UserType.getInstance().getUserFunctionType(0) == 0) {// 新版
				it = new Intent(getActivity(), MainTabActivity.class);
			} else if (UserType.getInstance().getUserFunctionType(0) == 1) {// 经典
				it = new Intent(getActivity(), HomeActivity.class);
			} else if (UserType.getInstance().getUserFunctionType(0) == 2) {// 快捷
				it = new Intent(getActivity(), QuickHomeActivity.class);
			} else {
				it = new Intent(getActivity(), HomeActivity.class);
			}
			if (sl != null) {
				it.putExtra("sl", sl);
			}
			break;

		}

		// Only the two identity choices set it, so the other clicks never start a home activity or
		// finish.
		if (it != null) {
			if (sl != null) {
				it.putExtra("sl", sl);
			}
			startActivity(it);
			getActivity().finish();
		}
	}

	/**
	 * Fills the form from any returned Intent; setting the account fires the watcher, which may
	 * fill a history password, and a returned password then replaces it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String iiNumber = data.getStringExtra("iinum");
			String password = data.getStringExtra("password");
			if (iiNumber != null) {
				userid.setText(iiNumber);
			}
			if (password != null) {
				uerpwd.setText(password);
			}
		}
	}

	public boolean isContacts() {
		return isContacts;
	}

	public void setIsContacts(boolean isContacts) {
		this.isContacts = isContacts;
	}

	/**
	 * 删除某一条登录历史dialog
	 * 
	 * @param position
	 */
	private void showDeleteLoginItemDialog(final int position) {
		// position is the adapter position, so the list index is size - position - 1; for example,
		// size 3 and position 0 remove index 2.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(getActivity(),
						R.style.lib_tools_view_AlertDialogCustom));
		builder.setTitle("温馨提示");
		builder.setMessage("确定要删除当前的账号吗？");
		builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				loginList.remove(loginList.get(loginList.size() - position - 1));
				// The whole list is saved back under the key it was read from, and the dropdown
				// collapses once it is empty.
				Lite.tableCache.saveObject("_login_histroy", loginList);
				showLoginHistroyAdapter.notifyDataSetChanged();
				if (loginList.size() == 0) {
					showLoginHistroyLV.setVisibility(View.GONE);
					showLoginHistroyIV.setRotation(180);
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog loginHistoryDialog = builder.create();
		loginHistoryDialog.setCanceledOnTouchOutside(false);
		loginHistoryDialog.show();
	}

	/**
	 * 登录历史记录
	 */
	public class ListViewAdapter extends BaseAdapter {

		/**
		 * The same list object as the fragment's loginList, so edits made there show up here.
		 */
		List<LoginHistory> loginList;

		public ListViewAdapter(List<LoginHistory> loginList) {
			this.loginList = loginList;
		}

		@Override
		public int getCount() {
			return loginList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the history entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call, and its height is set to the login text height
			// minus px10.
			View view = getActivity().getLayoutInflater().inflate(
					R.layout.login_history_item, null, false);
			RelativeLayout mainLayout = (RelativeLayout) view
					.findViewById(R.id.main_layout);
			TextView userNameTV = (TextView) view.findViewById(R.id.user_name);
			RelativeLayout deleteItem = (RelativeLayout) view
					.findViewById(R.id.delete_layout);

			mainLayout
					.setLayoutParams(new AbsListView.LayoutParams(
							LayoutParams.MATCH_PARENT,
							getResources()
									.getDimensionPixelSize(
											R.dimen.activty_login_text_height)
									- getResources().getDimensionPixelSize(
											R.dimen.activty_margin_px10)));

			// Reads back to front, so position 0 shows the last element of the list.
			final String userName = loginList.get(loginList.size() - position
					- 1).getUserName();
			final String passWord = loginList.get(loginList.size() - position
					- 1).getPassWord();

			if (StringCompat.isNotNull(userName)) {
				userNameTV.setText(userName);
			}

			// Tapping a name fills both fields and logs in at once; the account setText fires the
			// watcher first, then this row's own password replaces whatever the watcher set.
			userNameTV.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					if (StringCompat.isNotNull(userName)) {
						userid.setText(userName);
					}

					// The stored password is decrypted with Aes and read as UTF-8; an empty, null
					// or undecodable value clears the field.
					if (StringCompat.isNotNull(passWord)) {
						byte[] bytes = passWord.getBytes();
						// 存入的时候加密,所以这里取出来的时候解密
						try {
							String decryptPd = new String(Aes.decrypt(bytes),
									"UTF-8");
							if (decryptPd != null) {
								uerpwd.setText(decryptPd);
							} else {
								uerpwd.setText("");
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							uerpwd.setText("");
						}
					} else {
						uerpwd.setText("");
					}

					showLoginHistroyLV.setVisibility(View.GONE);
					showLoginHistroyIV.setRotation(180);

					// Starts the login directly, skipping the network check that the login button
					// does.
					login();
				}
			});
			deleteItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Passes the adapter position; the dialog maps it back to the list index.
					showDeleteLoginItemDialog(position);
				}
			});

			return view;
		}
	}

	/**
	 * Offers only the upgrade button; it shows a loading message, starts
	 * UpdateManager.updataversioncode and closes the dialog.
	 */
	private void showUpDataDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(getActivity(),
						R.style.lib_tools_view_AlertDialogCustom));
		builder.setTitle("温馨提示");
		builder.setMessage("当前版本需要升级才能使用？");
		builder.setPositiveButton("去升级", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DialogUtils.getInstance().loading(getActivity(), "正在获取新版本！");
				UpdateManager manager = new UpdateManager(getActivity());
				manager.updataversioncode();
				dialog.dismiss();
			}
		});
		Dialog loginHistoryDialog = builder.create();
		loginHistoryDialog.setCanceledOnTouchOutside(false);
		loginHistoryDialog.show();
	}
}
