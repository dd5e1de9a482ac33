/*
 * Adapts the Hyphenate (Easemob) IM SDK to the app's ChatClient interface and links it to account
 * authentication, local caching in Lite.tableCache and JPush delivery. The constructor starts a
 * ClientTask worker, and init posts the SDK and manager setup onto it. login, autoLogin and
 * reloadAccount authenticate against the platform's IM HTTP service, by an AES-wrapped JSON POST
 * or a Retrofit call depending on a platform code, and then fill the cache and configMap. A
 * successful check leads to loginEasemobServer, which calls initManager before the SDK login, so
 * "_user" must already be in configMap. SDK connection callbacks update the online flag and notify
 * registered ConnectListeners.
 */
package com.welridex.backends.android.chat.easemob;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.welridex.backends.android.chat.ClientTask;
import com.welridex.backends.android.chat.easemob.cache.EasemobFileCache;
import com.welridex.core.Lite;
import com.welridex.core.chat.ChatClient;
import com.welridex.core.chat.FileCache;
import com.welridex.core.chat.FileFormat;
import com.welridex.core.chat.LiteChat;
import com.welridex.core.chat.listener.ConnectListener;
import com.welridex.core.chat.listener.OnLoginListener;
import com.welridex.core.chat.manager.AvatarManager;
import com.welridex.core.chat.manager.ChatManager;
import com.welridex.core.chat.manager.ContactManager;
import com.welridex.core.chat.manager.GroupContactManager;
import com.welridex.core.chat.manager.NotifysManager;
import com.welridex.core.chat.manager.SessionManager;
import com.welridex.core.chat.manager.VCardManger;
import com.welridex.core.platform.Platform;
import com.welridex.model.api.chat.ChatRestlet;
import com.welridex.model.chat.entity.VCard;
import com.welridex.model.db.DBConfig;
import com.welridex.model.platform.PlatfromItem;
import com.welridex.model.result.IMHttpData;
import com.welridex.model.result.login.LoginResult;
import com.welridex.retrofit.converter.FastJsonConverterFactory;
import com.lidroid.xutils.DbUtils;
import com.calvetro.UserType;
import com.calvetro.app.Config;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.compat.StringCompat;
import com.calvetro.compat.VCardCompat;
import com.calvetro.db.ChildDetail;
import com.calvetro.db.LoginHistory;
import com.calvetro.jpush.JPushMessageListener;
import com.calvetro.jpush.JPushReceiver;
import com.calvetro.lib_tools.Aes;
import com.calvetro.lib_tools.CommonTool;
import com.calvetro.lib_tools.Des3;
import com.calvetro.lib_tools.HttpPostRequest;
import com.umeng.analytics.MobclickAgent;

import java.net.ConnectException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Besides the ChatClient contract, initAsyn registers this instance with the SDK as its connection
 * listener, so onConnected and onDisconnected arrive here and drive mOnline and the
 * mConnectListeners notifications.
 */
public class EasemobChatClient implements ChatClient<Context, LoginResult>, EMConnectionListener {

    /** IM服务器时间与本地时间的差值 */
    static long IM_SERVER_TIME_VALUE = 0L;

    /**
     * Only read by the constructor's log line, so the adapter build shows up in the log output.
     */
    public final String VERSION = "1.3.1";

    /** 整个SDK的context 为方便扩展全局使用 */
    private Context mContext;

    String TAG = EasemobChatClient.class.getSimpleName();

    /** 异步线程启动&&销毁启动工具 */
    ClientTask mClientTask;

    /** 是否已初始化 */
    boolean init = false;

    /** 管理器 */
    private EasemobChatManager chatManager;
    /**
     * Kept as the concrete type so that initAsyn can hand it the contact manager through
     * setContactManager before initManager calls its init.
     */
    private EasemobGroupContactManger groupContactManager;
    private ContactManager contactManager;
    private SessionManager sessionManager;
    private NotifysManager notifysManager;
    private AvatarManager avatarManager;
    private VCardManger vcardManger;
    /**
     * Stays null until initManager runs, because EasemobFileCache is built per user from the
     * "_user" value in configMap; getFileCache returns null before that point.
     */
    private FileCache mFileCache;
    /**
     * Built once in initAsyn, with a back reference to this client.
     */
    FileFormat mFileFormat;

    /** ----------------------------配置参数------------------------- */
    Retrofit mRetrofit = null;
    /** 登陆的key */
    private String KEY_LOGGIN = "KEY_ACCOUNT_LOGGIN";
    /** 了解app版本号 */
    private String mAppVersion;
    /**
     * Read once in initAsyn and sent as AppName by activityStatistics; it is null before initAsyn
     * has run.
     */
    private String mAppName;

    /**
     * Device identifier from CommonTool.getSerialNumber. Each auth request in login, autoLogin and
     * reloadAccount sends it as "id", and statistics send it as ClientID; it is null for any
     * request built before initAsyn finishes.
     */
    private String serial;//设备唯一标识码
    /**
     * One-shot guard for the user-not-found recovery in loginEasemobServer's onError. While it is
     * true, one SyncUser call and one retried login are allowed; the retry sees false and reports
     * the code directly. A successful IM login and logout both set it back to true.
     */
    boolean mUSER_NOT_FOUND = true;
    /**
     * Written by setOnline from the login success path, the connection callbacks and initManager,
     * and directly by logout; isOnline only returns it.
     */
    private boolean mOnline = Boolean.FALSE;
    /**
     * In-memory session settings such as "_user", "_user_sid" and "_user_name". logout clears the
     * map, so getConfig returns null for these keys until a login path calls setConfig again.
     */
    private HashMap<String, String> configMap = new HashMap<>();
    /**
     * Captured in initAsyn from DisplayMetrics. activityStatistics sends them as height*width: a
     * screen 1920 pixels high and 1080 wide gives "1920*1080".
     */
    private int screenWidth;
    private int screenHeight;
    private String versionName;
    /**
     * A single database handle from DBConfig.newIMDatabasesConfig, shared by the session, chat,
     * contact and vCard managers created in initAsyn.
     */
    DbUtils mDbUtils;

    /**
     * Holds no duplicates, because addConnectListener checks indexOf first. The connection
     * callbacks iterate over a copy, so a listener may register or unregister while it is being
     * notified.
     */
    public List<ConnectListener> mConnectListeners = new ArrayList<ConnectListener>();

    /**
     * Starts the ClientTask worker at once so that init can post to it. The managers stay null
     * until the work posted by init has run.
     */
    public EasemobChatClient() {
        super();
        Lite.logger.i(TAG,"Version--> "+VERSION);
        this.checkMainThread();//检查主线程
    }

    /**
     * Runs the work on this class's own ClientTask thread, whereas login uses Lite.tasks. logout
     * sets mClientTask to null, and it stays null until checkMainThread runs again.
     */
    @Override
    public void postRunnable(Runnable run) {
        mClientTask.postRunnable(run);
    }

    /**
     * Stores the context first because initAsyn reads mContext on the worker thread, then makes
     * sure the worker exists before posting. Repeated calls queue more runnables, but the init
     * flag checked inside each runnable lets only the first one do the setup. Callers can poll
     * isInited to see when it is done.
     */
    @Override
    public void init(final Context context) {
        mContext = context;
        this.checkMainThread();//检查主线程
        this.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (init == false) initAsyn();//避免重复初始化
            }
        });
    }

    @Override
    public boolean isInited() {
        return init;
    }

    /** ---------初始化EM的一些东西---------- */
    void initAsyn() {
        //初始化EMSDK
        EMOptions options = new EMOptions();
        // Friend requests are not accepted automatically and the SDK does not log in on its own,
        // so an IM session only starts through loginEasemobServer.
        options.setAcceptInvitationAlways(false);//手动同意好友申请
        options.setAutoLogin(false);//不自动登录
        // The SDK is initialised before the connection listener is added and before any manager
        // below is built around it.
        EMClient.getInstance().init(mContext, options);
        //增加连接监听(这样就可以知道当前客户端到服务器的连接状态了)
        EMClient.getInstance().addConnectionListener(this);

        // Every manager is created here, before any login, which is why existsChatManager and the
        // getters return null until this has run. The current user is only assigned later, in
        // initManager.
        mDbUtils = DbUtils.create(DBConfig.newIMDatabasesConfig(mContext));
        notifysManager = new EasemobNotifysManager(mContext);
        sessionManager = new EasemobSessionManager(mContext, mDbUtils);
        chatManager = new EasemobChatManager(mContext, mDbUtils);
        contactManager = new EasemobContactManger(mContext, mDbUtils);
        vcardManger = new EasemobVCardManager(mContext, mDbUtils);
        avatarManager = new EasemobAvatorManager(mContext);
        groupContactManager = new EasemobGroupContactManger(mContext);
        // Comes after contactManager is created, so the group manager gets the same ContactManager
        // instance that initManager later initialises.
        groupContactManager.setContactManager(contactManager);
        mFileFormat = new EasemobFileFormat(this);
        // A failure while reading the version is ignored and leaves mAppVersion null, and that
        // null value is what chatLogout then sends.
        try {
            mAppVersion = String.valueOf(CommonTool.getAppVersion(mContext));
        } catch (Exception e) {
        }
         mAppName = CommonTool.getAppName(mContext);
        serial = CommonTool.getSerialNumber();
        //首先获取到DisplayMetrics对象
        DisplayMetrics dm = new DisplayMetrics();
        //通过getDisplayMetrics（）方法获取到当前屏幕的高度和宽度
        dm = mContext.getResources().getDisplayMetrics();
        //获得屏幕宽
         screenWidth = dm.widthPixels;
        //获得屏幕高
         screenHeight = dm.heightPixels;
        versionName = CommonTool.getAppVersionName(mContext);
        // Set last, so isInited and the guard in init report true only after every field above has
        // been assigned.
        init = true;//初始化完成
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Builds a Retrofit client with the fastjson converter for host when none exists, or when the
     * stored instance's baseUrl() fails the equals test against host. Each caller invokes it
     * immediately before mRetrofit.create.
     */
    void createRetrofit(String host) {
        if (mRetrofit == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .build();
            mRetrofit = retrofit;
        } else if (!mRetrofit.baseUrl().equals(host)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .build();
            mRetrofit = retrofit;
        }
    }

    /**
     * Authenticates the user with the account platform and then logs into the IM server. When no
     * account platform is selected, nothing happens and no callback is made. Codes 50, 51, 52, 54
     * and 57 use an AES-wrapped JSON POST to "/Auth"; any other code uses ChatRestlet.Auth through
     * Retrofit. Both branches run on Lite.tasks and map a server 404 to listener code 48, 505 to
     * 65, and other non-success codes to 82.
     */
    @Override
    public void login(final String serviceManagerCode,final String username, final String pwd, final int timeout, final OnLoginListener onLoginListener) {
        // The start time is taken before any network work, so the HTTP round trip counts against
        // the timeout that loginEasemobServer later checks.
        final long _startTime = System.currentTimeMillis();
        // The platform is read once, and both branches below use this same item.
        final PlatfromItem _item = Platform.getInstance().getAccountPlatform();
        if (null != _item) {
            if ("51".equals(serviceManagerCode) || "52".equals(serviceManagerCode) || "50".equals(serviceManagerCode)
                    || "54".equals(serviceManagerCode) || "57".equals(serviceManagerCode)) {
                // formatURL joins the platform's IM base with "/Auth". The POST needs the full
                // endpoint, while the Retrofit branch only needs a base URL.
                final String _http = StringCompat.formatURL(_item.getIm_http(), "/Auth");
                // Runs on Lite.tasks, not on the ClientTask worker, so every listener callback
                // from this branch comes from that thread.
                Lite.tasks.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The password is sent as an MD5 hash. A JSONException from any put is
                            // only printed, so the body may lack the field that failed and the
                            // fields after it.
                            JSONObject _json = new JSONObject();
                            try {
                                _json.put("account", username);
                                _json.put("pwd", CommonTool.Md5(pwd));
                                _json.put("version", versionName);
                                _json.put("os", "Android");
                                _json.put("id", serial);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String _sendJSON = _json.toString();
                            HashMap<String, String> headerMap = new HashMap<String, String>();
                            // The same three headers are used by autoLogin, reloadAccount and
                            // gsShortMessage for their POST requests.
                            headerMap.put("Content-Type", "application/json");
                            headerMap.put("CLIENT_SECRTY", "1");
                            headerMap.put("CLIENT_CODE", "HENAN");
                            // A blocking call: the Lite.tasks thread waits here until the reply
                            // arrives or an exception reaches the ConnectException or Exception
                            // handler below.
                            byte[] bytes = Lite.http.postAsHeader(_http, _sendJSON, headerMap);
                            // The reply bytes are AES-decrypted and read as UTF-8 before they are
                            // parsed as JSON.
                            String _stringJSON = new String(Aes.decrypt(bytes), "utf-8");
                            Lite.logger.e(TAG, "登录post请求");
                            // An empty decrypted reply is treated as a failed request: code 82
                            // when the network is available, 81 when it is not.
                            if (StringCompat.isNotNull(_stringJSON)) {
                                JSONObject obj = new JSONObject(_stringJSON);
                                int code = obj.getInt("code");
                                if (code == 1) {
                                    // Keeps the login history under "_login_histroy". Entries with
                                    // the same user name are removed first and the new one is
                                    // appended, so the latest login is last. For example, the list
                                    // [a, b] followed by a login as a becomes [b, a]. The password
                                    // is stored through Aes.encrypt.
                                    LoginHistory loginHistory = new LoginHistory();
                                    loginHistory.setUserName(username);
                                    loginHistory.setPassWord(Aes.encrypt(pwd));
                                    List<LoginHistory> loginList = (List<LoginHistory>) Lite.tableCache.readObject("_login_histroy");
                                    if (loginList == null) {
                                        loginList = new ArrayList<>();
                                    }
                                    if (loginList.size() != 0) {
                                        for (int i = 0; i < loginList.size(); i++) {
                                            if (loginList.get(i).getUserName().equals(username)) {
                                                loginList.remove(i);
                                                // Steps the index back after a removal, so the
                                                // element that slid into slot i is checked too.
                                                i--;
                                            }
                                        }
                                    }
                                    loginList.add(loginHistory);
                                    Lite.tableCache.saveObject("_login_histroy", loginList);
                                    // Parses the "res" object. If it comes back null, the code-1
                                    // branch ends without any listener callback.
                                    LoginResult loginResult = JSON.parseObject(obj.get("res").toString(), new TypeReference<LoginResult>() {}.getType());
                                    if (null != loginResult) {
                                        // Only for code 57: the first character of each non-empty
                                        // feature string is rewritten to "2", through replaceFirst
                                        // on that character. For example, "0110" becomes "2110".
                                        if ("57".equals(serviceManagerCode)) {
                                            String featureTeacher = loginResult.getFeatures_t();
                                            if (null != featureTeacher && featureTeacher.length() != 0) {
                                                String featureTeacherEX = featureTeacher.replaceFirst(featureTeacher.substring(0, 1), "2");
                                                loginResult.setFeatures_t(featureTeacherEX);
                                            }
                                            String featureParent = loginResult.getFeatures_p();
                                            if (null != featureParent && featureParent.length() != 0) {
                                                String featureParentEX = featureParent.replaceFirst(featureParent.substring(0, 1), "2");
                                                loginResult.setFeatures_p(featureParentEX);
                                            }
                                            String featureStudent = loginResult.getFeatures_s();
                                            if (null != featureStudent && featureStudent.length() != 0) {
                                                String featureStudentEX = featureStudent.replaceFirst(featureStudent.substring(0, 1), "2");
                                                loginResult.setFeatures_s(featureStudentEX);
                                            }
                                            String featureMember = loginResult.getFeatures_u();
                                            if (null != featureMember && featureMember.length() != 0) {
                                                String featureMemberEX = featureMember.replaceFirst(featureMember.substring(0, 1), "2");
                                                loginResult.setFeatures_u(featureMemberEX);
                                            }
                                        }
                                        // Stores the user id under "u" and the token under "t",
                                        // which chatLogout reads. The id is stored again under
                                        // "_user_iinum", and the whole result under "_user_login",
                                        // which autoLogin, getCurrentLoginUser and the reporting
                                        // methods read back.
                                        Lite.tableCache.saveString("u", String.valueOf(loginResult.getChatUserid()));
                                        Lite.tableCache.saveString("t", loginResult.getToken());
                                        Lite.tableCache.saveString("_user_iinum", loginResult.getChatUserid());
                                        Lite.tableCache.saveObject("_user_login", loginResult);
                                        //选择的平台
                                        Lite.tableCache.saveObject("_user_platfrom", _item);
                                        //添加用户登录的活动的统计-------
                                        MobclickAgent.onProfileSignIn(loginResult.getChatUserid());
                                        // A validpwd of 0 ends login here. The account-platform
                                        // key is deleted and success is reported with no IM login,
                                        // no time-offset update, no configMap entries and no JPush
                                        // setup.
                                        if (loginResult != null) {
                                            int validpwd = loginResult.getValidpwd();
                                            if (validpwd == 0) {
                                                Lite.tableCache.deleteValue("com.calvetro.iischool.ACCOUNT_FLATFORM");
                                                if (onLoginListener != null) {
                                                    onLoginListener.onLoginSuccess();
                                                }
                                                return;
                                            }
                                        }
                                        // 正常登录
                                        long _imTime = loginResult.getSertime();
                                        // Stores server time minus local time in the shared
                                        // static. A server time of 1,000,500 ms against a local
                                        // 1,000,000 ms gives 500. A server time of zero or less
                                        // leaves the previous offset in place.
                                        if (_imTime > 0) {
                                            IM_SERVER_TIME_VALUE = (_imTime - System.currentTimeMillis());
                                        }
                                        String iinum = loginResult.getChatUserid();
                                        //意味着网络正常情况下验证通过
                                        Lite.logger.i(EasemobChatClient.this.TAG, "网络验证通过");
                                        // These values must be set before loginEasemobServer,
                                        // because its initManager call reads "_user" to assign the
                                        // current user to every manager.
                                        EasemobChatClient.this.setConfig("_user", iinum);
                                        EasemobChatClient.this.setConfig("_user_sid", loginResult.getSid());

                                        // A cached vCard that belongs to a different id is
                                        // deleted, so the previous account's card is not reused
                                        // for this user.
                                        VCard _cacheVcard = VCardCompat.userVCard();
                                        if (_cacheVcard != null) {
                                            //判断缓存的是否是当前的登录用户
                                            if (!iinum.equals(_cacheVcard.getIinum())) {
                                                Lite.tableCache.deleteValue("_user_vcard");
                                            }
                                        }
                                        // For ids longer than nine characters, the last nine are
                                        // dropped and the platform is matched by the remaining
                                        // prefix: "1234567890123" gives "1234". Ids of nine
                                        // characters or fewer skip this step.
                                        if (iinum.length() > 9) {
                                            String parent_iinNum = iinum.substring(0, iinum.length() - 9);
                                            Platform.getInstance().matchingPlatform(parent_iinNum, null);
                                        }
                                        // The IM password is the MD5 of the id itself, not of the
                                        // account password. The platform token is passed along so
                                        // that a user-not-found error can call SyncUser.
                                        EasemobChatClient.this.loginEasemobServer(iinum, CommonTool.Md5(iinum), loginResult.getToken(), _startTime, timeout, onLoginListener);
                                        // The listener sends push payloads through jPushMessage
                                        // into the chat manager. A tapped notification launches
                                        // the home activity as a new task, resetting that task if
                                        // needed.
                                        JPushReceiver.addJPushListener(new JPushMessageListener() {
                                            @Override
                                            public void onMessage(Intent intent) {
                                                jPushMessage(intent);
                                            }

                                            @Override
                                            public void openNotification() {
                                                //打开自定义的Activity
                                                Intent i = new Intent(Intent.ACTION_MAIN);
                                                i.addCategory(Intent.CATEGORY_LAUNCHER);
                                                // The "home_activity" config variable can override
                                                // which activity class is launched; otherwise a
                                                // built-in class name is used.
                                                String _home = Config.getInstance().getVar("home_activity", "com.calvetro.iischool.ui.MainTabActivity");
                                                i.setClassName(getContext(), _home);
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                                getContext().startActivity(i);
                                            }
                                        });
                                        // JPush is set up after the IM login has been started,
                                        // with debug mode on and the single tag "ichat"; the tag
                                        // callback only logs its result code.
                                        JPushInterface.init(getContext());
                                        JPushInterface.setDebugMode(true);
                                        Set<String> _set = new HashSet<>();
                                        _set.add("ichat");
                                        //设置Tag
                                        JPushInterface.setTags(getContext(), _set, new TagAliasCallback() {

                                            @Override
                                            public void gotResult(int i, String s, Set<String> set) {
                                                Lite.logger.d("gotResult", String.valueOf(i));
                                            }
                                        });
                                    }
                                } else if (code == 404) {
                                    if (onLoginListener != null) {
                                        onLoginListener.onLoginFail(48, null);
                                    }
                                } else if (code == 505){
                                    if (onLoginListener != null) {
                                        onLoginListener.onLoginFail(65, null);
                                    }
                                } else {
                                    if (onLoginListener != null) {
                                        onLoginListener.onLoginFail(82, null);
                                    }
                                }
                            } else {
                                if (onLoginListener != null) {
                                    if (Lite.netWork.isNetworkAvailable()) {
                                        onLoginListener.onLoginFail(82, null);
                                    } else {
                                        onLoginListener.onLoginFail(81, null);
                                    }
                                }
                            }
                        } catch (ConnectException e) {
                            e.printStackTrace();
                            // A refused connection reports 84 when the device has a network and 81
                            // when it does not. Any other exception reports 82 instead of 84.
                            if (onLoginListener != null) {
                                if (Lite.netWork.isNetworkAvailable()) {
                                    onLoginListener.onLoginFail(84, null);
                                } else {
                                    onLoginListener.onLoginFail(81, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onLoginListener != null) {
                                if (Lite.netWork.isNetworkAvailable()) {
                                    onLoginListener.onLoginFail(82, null);
                                } else {
                                    onLoginListener.onLoginFail(81, null);
                                }
                            }
                        }
                    }
                });
            } else {
                // _item was checked before this branch, so formatURL is applied to the platform's
                // IM base with a trailing "/".
                String _http = "";
                if (null != _item) {
                    _http = StringCompat.formatURL(_item.getIm_http(), "/");
                }
                this.createRetrofit(_http);
                ChatRestlet _chatRestlet = this.mRetrofit.create(ChatRestlet.class);
                // The Call is built on the caller's thread but executed inside the posted
                // runnable, because execute blocks until the reply arrives.
                final Call<IMHttpData<LoginResult>> _call = _chatRestlet.Auth(username, CommonTool.Md5(pwd), versionName, "Android", serial);
                Lite.tasks.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Response<IMHttpData<LoginResult>> response = _call.execute();
                            if (response != null) {
                                IMHttpData<LoginResult> _result = response.body();
                                Lite.logger.e(EasemobChatClient.this.TAG, "登录get请求......code = " + _result.getCode() + "res = " + String.valueOf(_result.getRes()));
                                if (_result != null) {
                                    int code = _result.getCode();
                                    // The same mapping as the POST branch: 404 becomes 48, 505
                                    // becomes 65, and any code other than 1 becomes 82.
                                    switch (code) {
                                        case 404:
                                            if (onLoginListener != null) {
                                                onLoginListener.onLoginFail(48, null);
                                            }
                                            break;
                                        case 505:
                                            if (onLoginListener != null) {
                                                onLoginListener.onLoginFail(65, null);
                                            }
                                            break;
                                        // Unlike the POST branch, this branch has no
                                        // feature-string rewrite (code 57 always takes the POST
                                        // branch) and does not update the login history.
                                        case 1:
                                            LoginResult loginResult = _result.getRes();
                                            Lite.tableCache.saveString("u", String.valueOf(loginResult.getChatUserid()));
                                            Lite.tableCache.saveString("t", loginResult.getToken());
                                            Lite.tableCache.saveString("_user_iinum", loginResult.getChatUserid());
                                            Lite.tableCache.saveObject("_user_login", loginResult);
                                            //选择的平台
                                            Lite.tableCache.saveObject("_user_platfrom", _item);
                                            //添加用户登录的活动的统计-------
                                            MobclickAgent.onProfileSignIn(loginResult.getChatUserid());
                                            if (loginResult != null) {
                                                int validpwd = loginResult.getValidpwd();
                                                if (validpwd == 0) {
                                                    Lite.tableCache.deleteValue("com.calvetro.iischool.ACCOUNT_FLATFORM");
                                                    if (onLoginListener != null) {
                                                        onLoginListener.onLoginSuccess();
                                                    }
                                                    return;
                                                }
                                            }
                                            // 正常登录
                                            long _imTime = loginResult.getSertime();
                                            if (_imTime > 0) {
                                                IM_SERVER_TIME_VALUE = (_imTime - System.currentTimeMillis());
                                            }
                                            String iinum = loginResult.getChatUserid();
                                            //意味着网络正常情况下验证通过
                                            Lite.logger.i(EasemobChatClient.this.TAG, "网络验证通过");
                                            EasemobChatClient.this.setConfig("_user", iinum);
                                            EasemobChatClient.this.setConfig("_user_sid", loginResult.getSid());

                                            VCard _cacheVcard = VCardCompat.userVCard();
                                            if (_cacheVcard != null) {
                                                //判断缓存的是否是当前的登录用户
                                                if (!iinum.equals(_cacheVcard.getIinum())) {
                                                    Lite.tableCache.deleteValue("_user_vcard");
                                                }
                                            }
                                            if (iinum.length() > 9) {
                                                String parent_iinNum = iinum.substring(0, iinum.length() - 9);
                                                Platform.getInstance().matchingPlatform(parent_iinNum, null);
                                            }
                                            EasemobChatClient.this.loginEasemobServer(iinum, CommonTool.Md5(iinum), loginResult.getToken(), _startTime, timeout, onLoginListener);
                                            JPushReceiver.addJPushListener(new JPushMessageListener() {
                                                @Override
                                                public void onMessage(Intent intent) {
                                                    jPushMessage(intent);
                                                }

                                                @Override
                                                public void openNotification() {
                                                    //打开自定义的Activity
                                                    Intent i = new Intent(Intent.ACTION_MAIN);
                                                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                                                    String _home = Config.getInstance().getVar("home_activity", "com.calvetro.iischool.ui.MainTabActivity");
                                                    i.setClassName(getContext(), _home);
                                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                                    getContext().startActivity(i);
                                                }
                                            });
                                            JPushInterface.init(getContext());
                                            JPushInterface.setDebugMode(true);
                                            Set<String> _set = new HashSet<>();
                                            _set.add("ichat");
                                            //设置Tag
                                            JPushInterface.setTags(getContext(), _set, new TagAliasCallback() {

                                                @Override
                                                public void gotResult(int i, String s, Set<String> set) {
                                                    Lite.logger.d("gotResult", String.valueOf(i));
                                                }
                                            });
                                            break;
                                        default:
                                            if (onLoginListener != null) {
                                                onLoginListener.onLoginFail(82, null);
                                            }
                                            break;
                                    }
                                }
                            } else {
                                // A null Response is handled like an empty POST reply: 82 with a
                                // network, 81 without.
                                if (onLoginListener != null) {
                                    if (Lite.netWork.isNetworkAvailable()) {
                                        onLoginListener.onLoginFail(82, null);
                                    } else {
                                        onLoginListener.onLoginFail(81, null);
                                    }
                                }
                            }
                        } catch (ConnectException ce) {
                            ce.printStackTrace();
                            if (onLoginListener != null) {
                                if (Lite.netWork.isNetworkAvailable()) {
                                    onLoginListener.onLoginFail(84, null);
                                } else {
                                    onLoginListener.onLoginFail(81, null);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (onLoginListener != null) {
                                if (Lite.netWork.isNetworkAvailable()) {
                                    onLoginListener.onLoginFail(82, null);
                                } else {
                                    onLoginListener.onLoginFail(81, null);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Restores a session from cached data without user input. The synchronous part reads
     * "_user_login", refills configMap, matches the platform and registers the JPush listener. The
     * network part runs on the ClientTask worker, decodes the stored credentials and authenticates
     * again. A successful check calls loginEasemobServer with a fresh start time and a 15,000 ms
     * timeout. Rejected codes call logout before reporting 48, 65 or 82.
     */
    @Override
    public void autoLogin(final OnLoginListener onLoginListener) {
        Lite.logger.i(TAG,"--->autoLogin");
        // Relies on an earlier login having cached the result under "_user_login". In the shown
        // code, "_user_name" is set only here, not by login.
        LoginResult loginResult = Lite.tableCache.readObject("_user_login");
        String iinum = String.valueOf(loginResult.getChatUserid());
        // configMap is refilled from the cached login before any network call, so the initManager
        // call at the end can bind the managers to a user even when the check does not finish.
        setConfig("_user",iinum);
        setConfig("_user_sid",loginResult.getSid());
        setConfig("_user_name",loginResult.getName());
        // Same prefix rule as in login: the last nine characters are dropped.
        if(iinum.length()>9) {
            String parent_iinNum = iinum.substring(0, iinum.length() - 9);
            Platform.getInstance().matchingPlatform(parent_iinNum,null);
        }
        // The same listener as in login. It is registered before authentication, so pushes reach
        // jPushMessage whatever the check below returns.
        JPushReceiver.addJPushListener(new JPushMessageListener() {
            @Override
            public void onMessage(Intent intent) {
                jPushMessage(intent);
            }

            @Override
            public void openNotification() {
                //打开自定义的Activity
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                String _home =  Config.getInstance().getVar("home_activity", "com.calvetro.iischool.ui.MainTabActivity");
                i.setClassName(getContext(), _home);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                getContext().startActivity(i);
            }
        });
        // JPush is initialised here, but unlike login no "ichat" tag is set.
        JPushInterface.init(getContext());
        JPushInterface.setDebugMode(true);
        this.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The credentials come from "_username_INDEX" and "_userpwd_INDEX" and are decoded
                // with Des3. This class only reads those keys.
                final String enUser = Lite.tableCache.readString("_username_INDEX");
                final String enPwd = Lite.tableCache.readString("_userpwd_INDEX");
                try {
                    String _user = Des3.decode(enUser);
                    String _pwd = Des3.decode(enPwd);
                    // Without an account platform, the runnable returns before initManager, so the
                    // managers get no current user.
                    PlatfromItem _item = Platform.getInstance().getAccountPlatform();
                    if (null == _item) {
                        return;
                    }
                    // The POST branch is chosen by the stored platform's version code, whereas
                    // login chooses it by its serviceManagerCode argument.
                    String _versionCode = _item.getVersion();
                    if("51".equals(_versionCode) || "52".equals(_versionCode) || "50".equals(_versionCode)
                            || "54".equals(_versionCode) || "57".equals(_versionCode)){
                        String _http = StringCompat.formatURL(_item.getIm_http(), "/Auth");
                        JSONObject _json = new JSONObject();
                        try {
                            _json.put("account", _user);
                            _json.put("pwd", CommonTool.Md5(_pwd));
                            _json.put("version", versionName);
                            _json.put("os", "Android");
                            _json.put("id", serial);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String _sendJSON = _json.toString();
                        HashMap<String, String> headerMap = new HashMap<String, String>();
                        headerMap.put("Content-Type", "application/json");
                        headerMap.put("CLIENT_SECRTY", "1");
                        headerMap.put("CLIENT_CODE", "HENAN");
                        byte[] bytes = Lite.http.postAsHeader(_http, _sendJSON, headerMap);
                        String _stringJSON = new String(Aes.decrypt(bytes), "utf-8");
                        Lite.logger.e(TAG, "自动登录post请求");
                        // An empty decrypted reply, or a code-1 reply whose "res" parses to null,
                        // falls through to initManager at the end without a listener callback.
                        if (StringCompat.isNotNull(_stringJSON)) {
                            JSONObject obj = new JSONObject(_stringJSON);
                            int code = obj.getInt("code");
                            if (code == 1) {
                                LoginResult loginResult = JSON.parseObject(obj.get("res").toString(), new TypeReference<LoginResult>() {}.getType());
                                if (null != loginResult) {
                                    // Here the code-57 feature rewrite depends on the cached
                                    // "platformNum" value, not on _versionCode.
                                    String oldCode = Lite.tableCache.readString("platformNum");
                                    if ("57".equals(oldCode)) {
                                        String featureTeacher = loginResult.getFeatures_t();
                                        if (null != featureTeacher && featureTeacher.length() != 0) {
                                            String featureTeacherEX = featureTeacher.replaceFirst(featureTeacher.substring(0, 1), "2");
                                            loginResult.setFeatures_t(featureTeacherEX);
                                        }
                                        String featureParent = loginResult.getFeatures_p();
                                        if (null != featureParent && featureParent.length() != 0) {
                                            String featureParentEX = featureParent.replaceFirst(featureParent.substring(0, 1), "2");
                                            loginResult.setFeatures_p(featureParentEX);
                                        }
                                        String featureStudent = loginResult.getFeatures_s();
                                        if (null != featureStudent && featureStudent.length() != 0) {
                                            String featureStudentEX = featureStudent.replaceFirst(featureStudent.substring(0, 1), "2");
                                            loginResult.setFeatures_s(featureStudentEX);
                                        }
                                        String featureMember = loginResult.getFeatures_u();
                                        if (null != featureMember && featureMember.length() != 0) {
                                            String featureMemberEX = featureMember.replaceFirst(featureMember.substring(0, 1), "2");
                                            loginResult.setFeatures_u(featureMemberEX);
                                        }
                                    }
                                    Lite.tableCache.saveString("u", String.valueOf(loginResult.getChatUserid()));
                                    Lite.tableCache.saveString("t", loginResult.getToken());
                                    Lite.tableCache.saveString("_user_iinum", loginResult.getChatUserid());
                                    Lite.tableCache.saveObject("_user_login", loginResult);
                                    //选择的平台
                                    Lite.tableCache.saveObject("_user_platfrom", _item);
                                    //添加用户登录的活动的统计-------
                                    MobclickAgent.onProfileSignIn(loginResult.getChatUserid());
                                    long _imTime = loginResult.getSertime();
                                    if (_imTime > 0) {
                                        IM_SERVER_TIME_VALUE = (_imTime - System.currentTimeMillis());
                                    }
                                    String iinum = loginResult.getChatUserid();
                                    //意味着网络正常情况下验证通过
                                    Lite.logger.i(EasemobChatClient.this.TAG, "网络验证通过");
                                    EasemobChatClient.this.setConfig("_user", iinum);
                                    EasemobChatClient.this.setConfig("_user_sid", loginResult.getSid());

                                    VCard _cacheVcard = VCardCompat.userVCard();
                                    if (_cacheVcard != null) {
                                        //判断缓存的是否是当前的登录用户
                                        if (!iinum.equals(_cacheVcard.getIinum())) {
                                            Lite.tableCache.deleteValue("_user_vcard");
                                        }
                                    }
                                    if (iinum.length() > 9) {
                                        String parent_iinNum = iinum.substring(0, iinum.length() - 9);
                                        Platform.getInstance().matchingPlatform(parent_iinNum, null);
                                    }
                                    // Returns right after starting the IM login, because
                                    // loginEasemobServer already calls initManager. The final
                                    // initManager call is reached only by paths that did not start
                                    // a login.
                                    EasemobChatClient.this.loginEasemobServer(iinum, CommonTool.Md5(iinum), loginResult.getToken(), System.currentTimeMillis(), 15 * 1000, onLoginListener);
                                    return;
                                }
                            } else if (code == 404) {
                                // Each rejected code clears the session through logout before
                                // notifying, so islogin's offline check no longer finds
                                // KEY_LOGGIN.
                                logout();
                                if (onLoginListener != null) {
                                    onLoginListener.onLoginFail(48, null);
                                }
                                return;
                            } else if (code == 505) {
                                logout();
                                if (onLoginListener != null) {
                                    onLoginListener.onLoginFail(65, null);
                                }
                                return;
                            } else {
                                logout();
                                if (onLoginListener != null) {
                                    onLoginListener.onLoginFail(82, null);
                                }
                                return;
                            }
                        }
                    } else {
                        //get
                        String _http = "";
                        if (null != _item) {
                            _http = StringCompat.formatURL(_item.getIm_http(), "/");
                        }
                        EasemobChatClient.this.createRetrofit(_http);
                        ChatRestlet _chatRestlet = EasemobChatClient.this.mRetrofit.create(ChatRestlet.class);
                        // This runs on the ClientTask worker, not on the main thread, which is
                        // what the blocking execute below requires.
                        final Call<IMHttpData<LoginResult>> _call = _chatRestlet.Auth(_user, CommonTool.Md5(_pwd), versionName, "Android", serial);
                        //execute()方法是一种同步的方法，在主线程执行就会有异常
                        //enqueue()是一种异步的方法，运行在后台线程中
                        Response<IMHttpData<LoginResult>> response = _call.execute();
                        // A null response or body also ends up at the initManager call after the
                        // try block, without a listener callback.
                        if (response != null) {
                            IMHttpData<LoginResult> _result = response.body();
                            Lite.logger.e(TAG, "自动登录get请求......code = " + _result.getCode());
                            if (_result != null) {
                                int code = _result.getCode();
                                switch (code) {
                                    case 404:
                                        logout();
                                        if (onLoginListener != null) {
                                            onLoginListener.onLoginFail(48, null);
                                        }
                                        return;
                                    case 505:
                                        logout();
                                        if (onLoginListener != null) {
                                            onLoginListener.onLoginFail(65, null);
                                        }
                                        return;
                                    case 1:
                                        // 正常登录
                                        LoginResult loginResult = _result.getRes();
                                        Lite.tableCache.saveString("u", String.valueOf(loginResult.getChatUserid()));
                                        Lite.tableCache.saveString("t", loginResult.getToken());
                                        Lite.tableCache.saveString("_user_iinum", loginResult.getChatUserid());
                                        Lite.tableCache.saveObject("_user_login", loginResult);
                                        //选择的平台
                                        Lite.tableCache.saveObject("_user_platfrom", _item);
                                        //添加用户登录的活动的统计-------
                                        MobclickAgent.onProfileSignIn(loginResult.getChatUserid());
                                        long _imTime = loginResult.getSertime();
                                        if (_imTime > 0) {
                                            IM_SERVER_TIME_VALUE = (_imTime - System.currentTimeMillis());
                                        }
                                        String iinum = loginResult.getChatUserid();
                                        //意味着网络正常情况下验证通过
                                        Lite.logger.i(EasemobChatClient.this.TAG, "网络验证通过");
                                        EasemobChatClient.this.setConfig("_user", iinum);
                                        EasemobChatClient.this.setConfig("_user_sid", loginResult.getSid());

                                        VCard _cacheVcard = VCardCompat.userVCard();
                                        if (_cacheVcard != null) {
                                            //判断缓存的是否是当前的登录用户
                                            if (!iinum.equals(_cacheVcard.getIinum())) {
                                                Lite.tableCache.deleteValue("_user_vcard");
                                            }
                                        }
                                        if (iinum.length() > 9) {
                                            String parent_iinNum = iinum.substring(0, iinum.length() - 9);
                                            Platform.getInstance().matchingPlatform(parent_iinNum, null);
                                        }
                                        // The same fixed 15,000 ms budget as the POST branch,
                                        // counted from this point rather than from the autoLogin
                                        // call.
                                        EasemobChatClient.this.loginEasemobServer(iinum, CommonTool.Md5(iinum), loginResult.getToken(), System.currentTimeMillis(), 15 * 1000, onLoginListener);
                                        return;
                                    default:
                                        logout();
                                        if (onLoginListener != null) {
                                            onLoginListener.onLoginFail(82, null);
                                        }
                                        return;
                                }
                            }
                        }
                    }
                } catch(Exception e){
                    // Any exception, such as a failed Des3 decode or a network error, is only
                    // printed. Control then continues to initManager without a listener callback.
                    e.printStackTrace();
                }
                // Binds the managers to the user id already placed in configMap from the cached
                // login, even when authentication did not complete.
                initManager();
            }
        });
    }

    /** ----------获取孩子列表--------- */
    @Override
    public void getChildInfo(String parentSid) {
        // Fetches the children linked to parentSid and stores the accepted ones under
        // "formalChildList". UserType iip "3" uses one endpoint with "stuid"; any other type uses
        // another endpoint with "parentid" and status 1. Nothing happens without platform data.
        // When offline, no request is made and the stored list is left unchanged.
        PlatfromItem _p = PlatfromCompat.data();
        if (null != _p) {
            byte[] bytes;
            com.alibaba.fastjson.JSONObject _json = new com.alibaba.fastjson.JSONObject();
            String _javaUrl;
            if("3".equals(UserType.getInstance().getIip())){
                _javaUrl = "/TSB_ISCHOOL_SNS_SERVER/family/findchildrenlist";
                _json.put("stuid",parentSid);
            }else {
                _javaUrl = "/TSB_ISCHOOL_SMS_SERVER/sasync/getchilds";
                _json.put("parentid", parentSid);
                _json.put("status", 1);
            }
            String _url = StringCompat.formatURL(_p.getInterfaceurl_java(), _javaUrl);
            try {
                List<ChildDetail> _newFormalChildList;
                List<ChildDetail> _newList;
                String _stringJSON = null;
                String _sendJSON = _json.toJSONString();
                _newFormalChildList = new ArrayList<>();
                if (Lite.netWork.isNetworkAvailable()) {
                    bytes = Lite.http.postJSON2(_url, _sendJSON);
                    _stringJSON = new String(bytes, "utf-8");
                }
                if (StringCompat.isNotNull(_stringJSON)) {
                    JSONObject jsonroot = new JSONObject(_stringJSON);
                    if (jsonroot.getInt("code") == 1) {
                        if (jsonroot.getJSONArray("data") != null) {
                            String jsonArrayStr = jsonroot.getJSONArray("data").toString();
                            // An empty data array "[]" skips parsing, and the empty list is still
                            // saved, which clears the stored children.
                            if (StringCompat.isNotNull(jsonArrayStr) && !jsonArrayStr.equals("[]")) {
                                _newList = JSON.parseObject(jsonArrayStr, new TypeReference<List<ChildDetail>>() {
                                }.getType());
                                if (_newList != null && _newList.size() != 0) {
                                    for (ChildDetail c : _newList) {
                                        // For type "3", name and stuid are copied into childname
                                        // and childid, and every child is kept. For other types,
                                        // only entries with status 1 are kept: statuses [1, 0, 1]
                                        // keep two children.
                                        if("3".equals(UserType.getInstance().getIip())){
                                            c.setChildname(c.getName());
                                            c.setChildid(c.getStuid());
                                            _newFormalChildList.add(c);
                                        }else {
                                            if (1 == c.getStatus()) {
                                                _newFormalChildList.add(c);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Only a successful answer (code 1) replaces the kept list.
                        Lite.tableCache.saveObject("formalChildList", _newFormalChildList);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Authenticates again with the stored Des3 credentials on the calling thread, then refreshes
     * the cached login, the time offset and configMap. It does no IM login, JPush setup or
     * analytics and has no listener. Both branches make blocking network calls, so callers should
     * keep it off the main thread. Every failure is swallowed by the outer catch.
     */
    @Override
    public void reloadAccount() {
        final String enUser = Lite.tableCache.readString("_username_INDEX");
        final String enPwd = Lite.tableCache.readString("_userpwd_INDEX");
        try {
            String _user = Des3.decode(enUser);
            String _pwd = Des3.decode(enPwd);
            PlatfromItem _item = Platform.getInstance().getAccountPlatform();
            if (null!= _item){
                String _versionCode = _item.getVersion();
                // The same split as in autoLogin: the platform's version code decides between the
                // POST and Retrofit branches.
                if("51".equals(_versionCode) || "52".equals(_versionCode) || "50".equals(_versionCode)
                        || "54".equals(_versionCode) || "57".equals(_versionCode)){
                    String _http = StringCompat.formatURL(_item.getIm_http(), "/Auth");
                    JSONObject _json = new JSONObject();
                    try {
                        _json.put("account", _user);
                        _json.put("pwd", CommonTool.Md5(_pwd));
                        _json.put("version", versionName);
                        _json.put("os", "Android");
                        _json.put("id", serial);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String _sendJSON = _json.toString();
                    HashMap<String, String> headerMap = new HashMap<String, String>();
                    headerMap.put("Content-Type", "application/json");
                    headerMap.put("CLIENT_SECRTY", "1");
                    headerMap.put("CLIENT_CODE", "HENAN");
                    byte[] bytes = Lite.http.postAsHeader(_http, _sendJSON, headerMap);
                    String _stringJSON = new String(Aes.decrypt(bytes), "utf-8");
                    Lite.logger.e(TAG, "刷新数据post请求");
                    if (StringCompat.isNotNull(_stringJSON)) {
                        JSONObject obj = new JSONObject(_stringJSON);
                        int code = obj.getInt("code");
                        if (code == 1) {
                            LoginResult loginResult = JSON.parseObject(obj.get("res").toString(), new TypeReference<LoginResult>() {}.getType());
                            if (null != loginResult) {
                                Lite.tableCache.saveString("u", String.valueOf(loginResult.getChatUserid()));
                                Lite.tableCache.saveString("t", loginResult.getToken());
                                Lite.tableCache.saveString("_user_iinum", loginResult.getChatUserid());
                                Lite.tableCache.saveObject("_user_login", loginResult);
                                //选择的平台
                                Lite.tableCache.saveObject("_user_platfrom", _item);
                                // 正常登录
                                long _imTime = loginResult.getSertime();
                                if (_imTime > 0) {
                                    IM_SERVER_TIME_VALUE = (_imTime - System.currentTimeMillis());
                                }
                                String iinum = loginResult.getChatUserid();
                                //意味着网络正常情况下验证通过
                                Lite.logger.i(EasemobChatClient.this.TAG, "网络验证通过");
                                EasemobChatClient.this.setConfig("_user", iinum);
                                EasemobChatClient.this.setConfig("_user_sid", loginResult.getSid());

                                if (iinum.length() > 9) {
                                    String parent_iinNum = iinum.substring(0, iinum.length() - 9);
                                    Platform.getInstance().matchingPlatform(parent_iinNum, null);
                                }
                            }
                        }
                    }
                } else {
                    //get
                    String _http = "";
                    if (null != _item) {
                        _http = StringCompat.formatURL(_item.getIm_http(), "/");
                    }
                    EasemobChatClient.this.createRetrofit(_http);
                    ChatRestlet _chatRestlet = EasemobChatClient.this.mRetrofit.create(ChatRestlet.class);
                    final Call<IMHttpData<LoginResult>> _call = _chatRestlet.Auth(_user, CommonTool.Md5(_pwd),versionName,"Android", serial);
                    //execute()方法是一种同步的方法，在主线程执行就会有异常
                    //enqueue()是一种异步的方法，运行在后台线程中
                    Response<IMHttpData<LoginResult>> response = _call.execute();
                    if (response != null) {
                        IMHttpData<LoginResult> _result = response.body();
                        Lite.logger.e(TAG, "刷新数据get请求......code = " + _result.getCode());
                        if (_result != null) {
                            int code = _result.getCode();
                            // Codes other than 1 change nothing here; unlike autoLogin, there is
                            // no logout.
                            if (code == 1) {
                                LoginResult loginResult = _result.getRes();
                                Lite.tableCache.saveString("u", String.valueOf(loginResult.getChatUserid()));
                                Lite.tableCache.saveString("t", loginResult.getToken());
                                Lite.tableCache.saveString("_user_iinum", loginResult.getChatUserid());
                                Lite.tableCache.saveObject("_user_login", loginResult);
                                //选择的平台
                                Lite.tableCache.saveObject("_user_platfrom", _item);
                                // 正常登录
                                long _imTime = loginResult.getSertime();
                                if (_imTime > 0) {
                                    IM_SERVER_TIME_VALUE = (_imTime - System.currentTimeMillis());
                                }
                                String iinum = loginResult.getChatUserid();
                                //意味着网络正常情况下验证通过
                                Lite.logger.i(EasemobChatClient.this.TAG, "网络验证通过");
                                EasemobChatClient.this.setConfig("_user", iinum);
                                EasemobChatClient.this.setConfig("_user_sid", loginResult.getSid());

                                if(iinum.length()>9) {
                                    String parent_iinNum = iinum.substring(0, iinum.length() - 9);
                                    Platform.getInstance().matchingPlatform(parent_iinNum,null);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Turns a JPush payload, read from the intent's JPushInterface.EXTRA_EXTRA extra, into a
     * received text EMMessage with sender "000jpush". It hands the message to the chat manager as
     * a one-element list, so pushes go through the same receive path as IM messages.
     */
    private void jPushMessage(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            String message = bundle.getString(JPushInterface.EXTRA_EXTRA).toString();
            try {
                List<EMMessage> emArray = new ArrayList<EMMessage>();
                EMMessage emMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                emMessage.setFrom("000jpush");
                EMTextMessageBody body = new com.hyphenate.chat.EMTextMessageBody(message);
                emMessage.addBody(body);
                emArray.add(emMessage);
                // Needs the chatManager created in initAsyn. Errors while building or dispatching
                // the message are printed and dropped.
                chatManager.onMessageReceived(emArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the managers to the user id stored under "_user" in configMap and attaches chatManager
     * to the SDK's message stream. Callers set "_user" first; after logout has cleared configMap,
     * the id read here would be null.
     */
    private void initManager() {
        String _user = getConfig("_user");
        notifysManager.init();
        contactManager.init();
        vcardManger.init();
        avatarManager.init();
        groupContactManager.init();
        // The session manager gets no init call here, only the current user.
        contactManager.setCurrentUser(_user);
        vcardManger.setCurrentUser(_user);
        sessionManager.setCurrentUser(_user);
        groupContactManager.setCurrentUser(_user);
        chatManager.setCurrentUser(_user);
        EMClient.getInstance().chatManager().addMessageListener(chatManager);
        // Each call creates a new file cache for the current user.
        mFileCache = new EasemobFileCache(mContext,_user);
        // Sets mOnline from the SDK's current connection state instead of waiting for the next
        // connection callback.
        setOnline(EMClient.getInstance().isConnected());
        // Recreates the worker if logout quit it, so postRunnable works again after a new login.
        this.checkMainThread();
    }

    /** 此方法检查主线程，如果主线程为空 或者被销毁，回重新创建一个主线程 */
    private void checkMainThread() {
        // Starts a new ClientTask when there is none or when the previous one has quit; a running
        // task is kept.
        if (this.mClientTask == null) {
            mClientTask = new ClientTask();
            mClientTask.start();
        } else if (this.mClientTask != null
                && this.mClientTask.isQuit()) {
            mClientTask = new ClientTask();
            mClientTask.start();
        }
    }

    /**
     * Logs into the IM server after initManager has bound the managers. On success within the time
     * budget, it loads sessions, groups and conversations on Lite.tasks, marks the client online,
     * reports success, stores KEY_LOGGIN and reads offline messages. A success that arrives after
     * the budget is undone by an SDK logout, and the listener is not called. On errors it marks
     * the client offline and maps SDK codes to listener codes.
     */
    public void loginEasemobServer(final String username, final String pwd, final String _mToken, final long _statTime, final int _timeOut, final OnLoginListener onLoginListener) {
        initManager();
        EMClient.getInstance().login(username, pwd, new EMCallBack(){
            @Override
            public void onSuccess() {
                // Budget example: started at 10,000 ms, success at 26,000 ms, timeout 15,000 ms.
                // The elapsed 16,000 ms is more than 15,000, so the session is logged out. An
                // elapsed time exactly equal to the timeout still counts as success.
                long _time = System.currentTimeMillis()-_statTime;
                if (_time > _timeOut) {
                    EasemobChatClient.this.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // The SDK logout runs on the ClientTask worker, and the listener
                            // receives no callback.
                            EMClient.getInstance().logout(true);
                        }
                    });
                }else {
                    // The loading after login runs on Lite.tasks rather than on the SDK's callback
                    // thread.
                    Lite.tasks.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Local data is loaded before setOnline and the success callback, so
                            // listeners find sessions, groups and conversations already loaded.
                            sessionManager.loadAllSessionList();
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            setOnline(true);
                            Lite.logger.d(TAG, "登陆聊天服务器成功！");
                            // Loads contacts through the global LiteChat.chatclient, not
                            // necessarily through this instance.
                            if(LiteChat.chatclient.getContactManager() != null) {
                                LiteChat.chatclient.getContactManager().loadContact(null);
                            }
                            if (onLoginListener != null) {
                                onLoginListener.onLoginSuccess();
                            }
                            // KEY_LOGGIN set to "ok" is what islogin's offline check looks for
                            // before init has completed.
                            Lite.tableCache.saveString(KEY_LOGGIN, "ok");
                            chatManager.readOfflineMessage();
                            // Resets the one-shot user-sync guard, so a later login can try
                            // SyncUser again.
                            mUSER_NOT_FOUND = true;
                            if (vcardManger != null){
                                // Forces a network vCard fetch for the sid that the login path
                                // stored in configMap.
                                vcardManger.loadNetVCardForced(getConfig("_user_sid"));
                            }
                            try {
                                // Fetching joined groups from the server can throw. The local
                                // group reload is then skipped, but success has already been
                                // reported.
                                EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                                EMClient.getInstance().groupManager().loadAllGroups();
                            }catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int code, final String message) {
                Lite.logger.d(TAG, "登陆聊天服务器失败！code-->" + code + ",message--->"+message);
                // With no listener, nothing else happens here: not setOnline(false) and not the
                // 204 recovery.
                if (onLoginListener != null) {
                    //登录ichat服务器失败
                    EasemobChatClient.this.setOnline(false);
                    // SDK codes map to listener codes: 2 to 81, 102 to 65, 200 to 83, 202 to 64,
                    // and any unlisted code to 82. Code 100 is only logged, and 204 is reported as
                    // 204 when recovery is not possible.
                    switch (code) {
                        case 2:
                            onLoginListener.onLoginFail(81, message);
                            break;
                        case 100:
                            Lite.logger.d(TAG, "ERROR-->INVALID_APP_KEY");
                            break;
                        case 102:
                            Lite.logger.d(TAG, "ERROR-->密码error,CODE=" + code);
                            onLoginListener.onLoginFail(65, message);
                            break;
                        case 200:
                            onLoginListener.onLoginFail(83, message);
                            break;
                        case 202:
                            onLoginListener.onLoginFail(64, message);
                            break;
                        case 204:
                            // First 204 since the last reset: the guard is cleared and SyncUser is
                            // called with the token on the current callback thread. A successful
                            // reply restarts the whole login with the original start time, so the
                            // retry counts against the same budget. A failed or throwing SyncUser
                            // reports 204.
                            if (mUSER_NOT_FOUND) {
                                mUSER_NOT_FOUND = false;
                                PlatfromItem _item = Platform.getInstance().getAccountPlatform();
                                String _http = "";
                                if (null != _item) {
                                    _http = StringCompat.formatURL(_item.getIm_http(), "/");
                                }
                                EasemobChatClient.this.createRetrofit(_http);
                                ChatRestlet _chatRestlet = EasemobChatClient.this.mRetrofit.create(ChatRestlet.class);
                                final Call<com.alibaba.fastjson.JSONObject> _call = _chatRestlet.SyncUser(username, _mToken);
                                try {
                                    Response<com.alibaba.fastjson.JSONObject> _response = _call.execute();
                                    if (_response.isSuccessful()) {
                                        //同步用户后重新登录
                                        EasemobChatClient.this.loginEasemobServer(username, pwd, _mToken, _statTime, _timeOut, onLoginListener);
                                    } else {
                                        onLoginListener.onLoginFail(code, message);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onLoginListener.onLoginFail(code, message);
                                }
                                break;
                            }
                            // A second 204 in a row, with the guard already cleared, is reported
                            // directly.
                            onLoginListener.onLoginFail(code, message);
                            break;
                        default:
                            onLoginListener.onLoginFail(82, message);
                            break;
                    }

                    // This second switch only logs the SDK code; it does not change what the
                    // listener received.
                    switch (code) {
                        case 200:
                            // 用户已登录
                            Lite.logger.d(TAG, "ERROR-->用户已登录,CODE=" + code);
                            break;
                        case 204:
                            Lite.logger.d(TAG, "ERROR-->不存在此用户,CODE=" + code);
                            break;
                        case 206:
                            Lite.logger.d(TAG, "ERROR-->账户在另外一台设备登录,CODE=" + code);
                            break;
                        case 207:
                            Lite.logger.d(TAG, "ERROR-->账户被删除,CODE=" + code);
                            break;
                        case 211:
                            Lite.logger.d(TAG, "ERROR-->绑定设备token失败,CODE=" + code);
                            break;
                        case 212:
                            Lite.logger.d(TAG, "ERROR-->解绑设备token失败,CODE=" + code);
                            break;
                        case 300:
                            Lite.logger.d(TAG, "ERROR-->无法访问到服务器,CODE=" + code);
                            break;
                        case 301:
                            Lite.logger.d(TAG, "ERROR-->等待服务器响应超时,CODE=" + code);
                            break;
                        case 302:
                            Lite.logger.d(TAG, "ERROR-->服务器繁忙,CODE=" + code);
                            break;
                        case 303:
                            Lite.logger.d(TAG, "ERROR-->未知的server异常,CODE=" + code);
                            break;
                        default:
                            break;
                    }
                }
            }
            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /** 登出操作 */
    @Override
    public void logout() {
        // Ends the IM session and the in-memory session state. It resets the sync guard, clears
        // configMap and KEY_LOGGIN, detaches chatManager, logs out of the SDK, clears
        // notifications and quits the worker. The cached "_user_login" and the stored credentials
        // stay in tableCache. Any exception silently skips the remaining steps.
        try {
            mUSER_NOT_FOUND = true;
            //清除所有当前的缓存
            configMap.clear();
            Lite.tableCache.deleteValue(KEY_LOGGIN);
            EMClient.getInstance().chatManager().removeMessageListener(chatManager);
            EMClient.getInstance().logout(true);
            mOnline = false;
            if (notifysManager != null) {
                notifysManager.clearNotification();//清理所有notification
            }
            //结束异步线程
            if (this.mClientTask != null && this.mClientTask.isQuit() == false) {
                // The task is set to null after quitting, so the next init or initManager call
                // starts a new worker.
                this.mClientTask.quit();
                this.mClientTask = null;
            }
        }catch (Exception e){
        }
    }

    /**------活动的统计-------*/
    @Override
    public void activityStatistics(String page){
        // The statistics endpoint comes from the "statistics_url" config variable, with a built-in
        // default.
        final String _url = Config.getInstance().getVar("statistics_url", "http://stats.example/api/App/Ixin");
        // A missing cached login or user detail leaves those fields as empty strings rather than
        // null.
        LoginResult loginResult = Lite.tableCache.readObject("_user_login");
        String sid = "";
        String iiNum = "";
        String schoolID = "";
        String schoolName = "";
        if (loginResult != null) {
            sid = loginResult.getSid();
            iiNum = loginResult.getChatUserid();
            if (loginResult.getUserDetail() != null) {
                schoolID = loginResult.getUserDetail().getSlid();
                schoolName = loginResult.getUserDetail().getSnam();
            }
        }
        com.alibaba.fastjson.JSONObject _json = new com.alibaba.fastjson.JSONObject();
        _json.put("ClientID",serial);
        _json.put("AppName", mAppName);
        _json.put("AppVersion", versionName);
        _json.put("UserID", sid);
        _json.put("IINumber", iiNum);
        _json.put("SchoolID", schoolID);
        _json.put("SchoolName", schoolName);
        _json.put("Page", page);
        _json.put("OS", "android");
        _json.put("Screen", screenHeight+"*"+screenWidth);
        String _stringJSON = null;
        try {
            String _sendJSON = _json.toJSONString();
            // The request is posted synchronously, and only when the network is available; the
            // reply is only logged.
            if (Lite.netWork.isNetworkAvailable()) {
                byte[] bytes = Lite.http.postJSON2SetUserAgent(_url, _sendJSON);
                _stringJSON = new String(bytes, "utf-8");
            }
            if (StringCompat.isNotNull(_stringJSON)) {
                Lite.logger.d("activityStatistics",_stringJSON);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the IM HTTP service that _uid has logged out, authenticating with the cached "u" and
     * "t" values. It uses enqueue, so the caller is not blocked, and only logs the result. Nothing
     * is sent when either cached value is null.
     */
    private void chatLogout(String _uid) {
        String _http = "";
        PlatfromItem _item = PlatfromCompat.data();
        if (null != _item) {
            _http = StringCompat.formatURL(_item.getIm_http(), "/");
        }
        this.createRetrofit(_http);
        if (Lite.tableCache.readString("u") != null && Lite.tableCache.readString("t") != null) {
            String _u = Lite.tableCache.readString("u");
            String _t = Lite.tableCache.readString("t");
            ChatRestlet _chatRestlet = this.mRetrofit.create(ChatRestlet.class);
            Call<com.alibaba.fastjson.JSONObject> _call = _chatRestlet.Logout(_u, _t, _uid, "android", mAppVersion);
            // onResponse is called for any HTTP status. A null body, as on an error status, only
            // changes the log text.
            _call.enqueue(new Callback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onResponse(Call<com.alibaba.fastjson.JSONObject> call, Response<com.alibaba.fastjson.JSONObject> response) {
                    com.alibaba.fastjson.JSONObject _result = response.body();
                    if (_result != null) {
                        Lite.logger.i(TAG, "chatLogout--OK,RESULT:" + _result.toString());
                    } else {
                        Lite.logger.i(TAG, "chatLogout--OK");
                    }
                }

                @Override
                public void onFailure(Call<com.alibaba.fastjson.JSONObject> call, Throwable t) {
                    Lite.logger.i(TAG, "chatLogout--ERROR");
                }

            });
        }

    }

    /**
     * A setter used by the login callbacks, the connection callbacks and initManager. It notifies
     * no listener.
     */
    void setOnline(boolean _online){
        mOnline = _online;
    }

    @Override
    public boolean isOnline() {//在线
        return mOnline;
    }

    /**
     * Before init has completed, it answers from the cache: true only if KEY_LOGGIN exists. After
     * init, it asks the SDK, and when an earlier login is known it also loads groups and
     * conversations.
     */
    @Override
    public boolean islogin() {
        boolean loggedInBefore = true;
        if(init){
            Lite.logger.v(TAG,"_emGroup: ------222222222222222222222---------------");
            loggedInBefore = EMClient.getInstance().isLoggedInBefore();
            if (loggedInBefore){
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }
        }else{
            Lite.logger.v(TAG,"_emGroup: ---------------------");
            //离线使用
            if (Lite.tableCache == null) {
                loggedInBefore = false;
            }else {
                if (Lite.tableCache.has(KEY_LOGGIN)) {
                    loggedInBefore = true;
                } else {
                    loggedInBefore = false;
                }
            }
        }
        return loggedInBefore;
    }

    /**
     * Returns false regardless of state in this adapter.
     */
    @Override
    public boolean islogout() {
        return false;
    }

    /**
     * Returns false regardless of state; isOnline carries the actual connection flag.
     */
    @Override
    public boolean isConnect() {
        return false;
    }

    /**
     * True only once initAsyn has created the chat manager.
     */
    @Override
    public boolean existsChatManager() {
        return this.chatManager!=null;
    }

    @Override
    public boolean existsVCardManager() {
        return this.vcardManger!=null;
    }

    @Override
    public ChatManager getChatManger() {
        return this.chatManager;
    }

    @Override
    public VCardManger getVCardManager() {
        return this.vcardManger;
    }

    @Override
    public AvatarManager getAvatorManager() {
        return avatarManager;
    }

    @Override
    public ContactManager getContactManager() {
        return this.contactManager;
    }

    @Override
    public SessionManager getSessionManager() {
        return this.sessionManager;
    }

    @Override
    public GroupContactManager getGroupContactManager() {
        return this.groupContactManager;
    }

    @Override
    public NotifysManager getNotifysManager() {
        return notifysManager;
    }

    @Override
    public FileCache getFileCache() {
       return this.mFileCache;
    }

    @Override
    public FileFormat getFileFormat() {
        return this.mFileFormat;
    }


    /**
     * Writes only to the in-memory map, so values are lost on logout and are not stored anywhere
     * else.
     */
    @Override
    public void setConfig(String key, String value) {
        configMap.put(key,value);
    }

    @Override
    public String getConfig(String key) {
        return configMap.get(key);
    }

    /**
     * Reads straight from tableCache, so it still returns the cached login after logout.
     */
    @Override
    public LoginResult getCurrentLoginUser() {
        return Lite.tableCache.readObject("_user_login");
    }

    /**
     * Matching uses indexOf, which relies on equals, so only a listener equal to a registered one
     * is removed.
     */
    @Override
    public void removeConnectListener(ConnectListener connectListener) {
        if (mConnectListeners.indexOf(connectListener) != -1) {
            mConnectListeners.remove(connectListener);
        }
    }

    /**
     * Matching uses indexOf, which relies on equals, so a listener equal to one already present is
     * not added again.
     */
    @Override
    public void addConnectListener(ConnectListener connectListener) {
        if (mConnectListeners.indexOf(connectListener) == -1) {
            mConnectListeners.add(connectListener);
        }
    }

    // ----------连接监听---------
    @Override
    public void onConnected() {
        // Marks the client online before any listener runs, so isOnline returns true inside
        // onConnect.
        setOnline(true);
        // Iterating over a snapshot lets a listener remove itself during onConnect without a
        // ConcurrentModificationException.
        List<ConnectListener> _copy = new ArrayList<ConnectListener>(mConnectListeners); //copy;
        for (ConnectListener _call : _copy) {
            _call.onConnect();
        }
        // Reads offline messages through the global LiteChat client, only when it exists and has a
        // chat manager.
        if (com.welridex.core.chat.LiteChat.chatclient != null && com.welridex.core.chat.LiteChat.chatclient.existsChatManager()){
            com.welridex.core.chat.LiteChat.chatclient.getChatManger().readOfflineMessage();
        }
    }

    /**
     * Marks the client offline. It then informs the listeners, or, when none are registered,
     * handles a forced sign-out itself. Finally it plays the error sound and logs the code.
     */
    @Override
    public void onDisconnected(final int code) {
        setOnline(false);
        List<ConnectListener> _copy = new ArrayList<ConnectListener>(); //copy;
        _copy.addAll(mConnectListeners);
        if(_copy != null &&  _copy.size()  > 0) {
        for (ConnectListener _call : _copy) {
            // For each listener, 207 gives 2, 206 gives 1 and any other code gives 3. For 206 and
            // 207, the account-platform key is deleted again on each iteration.
            if (code == 207) {
                Lite.tableCache.deleteValue("com.calvetro.iischool.ACCOUNT_FLATFORM");
                _call.onDisConnect((byte) 2);
            } else if (code == 206) {
                Lite.tableCache.deleteValue("com.calvetro.iischool.ACCOUNT_FLATFORM");
                _call.onDisConnect((byte) 1);
            } else {
                _call.onDisConnect((byte) 3);
            }
        }
        }else {
            // With no listeners, only 206 and 207 force a logout and open LoginChooseActivity with
            // NEW_TASK and CLEAR_TOP; other codes only change the online state.
            boolean _exit = false;
            if (code == 207) {
                _exit = true;
                Lite.tableCache.deleteValue("com.calvetro.iischool.ACCOUNT_FLATFORM");
            } else if (code == 206) {
                Lite.tableCache.deleteValue("com.calvetro.iischool.ACCOUNT_FLATFORM");
                _exit = true;
            }
            if (_exit) {
                // Posted to the main looper, so logout and the activity start run on the UI thread
                // rather than on the callback's thread.
                final Handler handler = new Handler(mContext.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiteChat.chatclient.logout();
                        Intent _intent = new Intent();
                        _intent.setClassName(mContext, "com.calvetro.iischool.LoginChooseActivity");
                        _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(_intent);
                    }
                });
            }
        }
        // Plays the error sound for each disconnect, whatever the code, when the global client has
        // a notifys manager.
        NotifysManager _notifysManager = com.welridex.core.chat.LiteChat.chatclient.getNotifysManager();
        if (_notifysManager != null){
            _notifysManager.playError();
        }
        switch (code) {
            case 200:
                // 用户已登录
                Lite.logger.d(TAG, "ERROR-->用户已登录,CODE=" + code);
                break;
            case 204:
                Lite.logger.d(TAG, "ERROR-->不存在此用户,CODE=" + code);
                break;
            case 206:
                Lite.logger.d(TAG, "ERROR-->账户在另外一台设备登录,CODE=" + code);
                break;
            case 207:
                Lite.logger.d(TAG, "ERROR-->账户被删除,CODE=" + code);
                break;
            case 211:
                Lite.logger.d(TAG, "ERROR-->绑定设备token失败,CODE=" + code);
                break;
            case 212:
                Lite.logger.d(TAG, "ERROR-->解绑设备token失败,CODE=" + code);
                break;
            case 300:
                Lite.logger.d(TAG, "ERROR-->无法访问到服务器,CODE=" + code);
                break;
            case 301:
                Lite.logger.d(TAG, "ERROR-->等待服务器响应超时,CODE=" + code);
                break;
            case 302:
                Lite.logger.d(TAG, "ERROR-->服务器繁忙,CODE=" + code);
                break;
            case 303:
                Lite.logger.d(TAG, "ERROR-->未知的server异常,CODE=" + code);
                break;
            default:
                break;
        }
    }

    /** 转义XML特殊字符，null保持原样 */
    private static String escapeXml(String value) {
        // A null value stays null, and StringBuilder.append then writes the four letters "null"
        // into the XML.
        if (value == null) {
            return null;
        }
        // The ampersand is replaced first, so the entities added afterwards are not escaped a
        // second time: "a<b&c" becomes "a&lt;b&amp;c".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    //上报登录记录
    @Override
    public void hljInterface(String loginName) {
            //获取登录时间  loginName  登录账号
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The login time uses the local clock, formatted as yyyy-MM-dd HH:mm:ss, without the
            // server time offset.
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = formatter.format(curDate);//登录时间

            //获取手机号
            String mob ="";
            // The mobile number stays empty when there is no cached login or user detail.
            LoginResult loginResult = Lite.tableCache.readObject("_user_login");
            if (loginResult != null && loginResult.getUserDetail() != null) {
                mob = loginResult.getUserDetail().getMob();
            }
            //获取登录的ip
            String ip = CommonTool.getNetIp();
            //将以上的信息封装到XML文档中
            StringBuilder Mobile_DataReqMsg = new StringBuilder();
            Mobile_DataReqMsg.append("<Mobile_DataReq>")
                    .append("<LoginID>").append(escapeXml(loginName)).append("</LoginID>")
                    .append("<MobileCode>").append(escapeXml(mob)).append("</MobileCode>")
                    .append("<LoginTime>").append(str).append("</LoginTime>")
                    .append("<LoginType>");
            // Checks run in the order student, teacher, parent, and the first match decides: 2, 1
            // or 3, and 0 otherwise.
            if (UserType.getInstance().isStudent()){
                Mobile_DataReqMsg.append(2);
            }else if(UserType.getInstance().isTeacher()){
                Mobile_DataReqMsg.append(1);
            }else if(UserType.getInstance().isParent()){
                Mobile_DataReqMsg.append(3);
            }else {
                Mobile_DataReqMsg.append(0);
            }
            Mobile_DataReqMsg.append("</LoginType>")
                    .append("<DevType>").append("apk").append("</DevType>")
                    .append("<IP>").append(escapeXml(ip)).append("</IP>")
                    .append("</Mobile_DataReq> ");
            // Posts the XML to the "hlj_report_url" config variable or its built-in default; this
            // method reads no reply.
            HttpPostRequest.getRequest().postDataAsXML(Mobile_DataReqMsg.toString() , Config.getInstance().getVar("hlj_report_url", "http://203.0.113.42:8002/MobileDataServices/HttpMobileDataReq/mobiledatainfo"));

    }

    //发送登录提醒短信
    @Override
    public void gsShortMessage() {
        // Requests a login notice text message to the cached user's phone through the platform's
        // Java interface. Nothing is sent without platform data or network. The message embeds the
        // current local time in yyyy-MM-dd HH:mm format, and sid fills both "sendid" and "sid".
        PlatfromItem _p = PlatfromCompat.data();
        if (null != _p) {
            //获取后台服务器的路径
            String _url = StringCompat.formatURL(_p.getInterfaceurl_java(), "TSB_ISCHOOL_MOOC_SERVER/sendmsg/send");
            //创建一个json对象
            com.alibaba.fastjson.JSONObject _json = new com.alibaba.fastjson.JSONObject();
            //获取手机号
            LoginResult loginResult = Lite.tableCache.readObject("_user_login");
            String sid = "";
            String phoneNum = "";
            StringBuffer stringBuffer= new StringBuffer();
            stringBuffer.append("尊敬的用户，您于");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String time = formatter.format(curDate);
            if (time != null){
                stringBuffer.append(time);
            }
            stringBuffer.append("登录示例平台手机客户端，感谢您的使用。如非本人操作，请立即修改登录密码。【示例平台】");
            if (loginResult != null) {
                sid = loginResult.getSid();
                phoneNum =  loginResult.getUserDetail().getMob();
            }
            _json.put("sendid",sid);
            _json.put("messagetype", "1");
            _json.put("sid",sid);
            _json.put("phonenumber",phoneNum);
            _json.put("messagecontent",stringBuffer.toString());
            _json.put("msgfrom",0);
            try {
                String _sendJSON = _json.toJSONString();
                // Uses the same header set as the auth POST; the response bytes are discarded and
                // exceptions are only printed.
                if (Lite.netWork.isNetworkAvailable()) {
                    HashMap<String, String> headerMap = new HashMap<String, String>();
                    headerMap.put("Content-Type", "application/json");
                    headerMap.put("CLIENT_SECRTY", "1");
                    headerMap.put("CLIENT_CODE", "HENAN");
                    Lite.http.postAsHeader(_url, _sendJSON, headerMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
