/*
 * Hosts a Cordova web view that shows bundled HTML pages for micro-course and subject resource
 * content. onCreate picks the page and builds its query string from the launching Intent, the
 * platform settings and the signed-in user's role. Native controls drive the page by loading
 * javascript: URLs (gohtmlback, getshare), while setTitle and getShareInfo are public entry points
 * that take data from the page. Sharing takes two steps: the popup menu records isClassShare and
 * asks the page for share data, then getShareInfo reads that flag to choose the picker screen.
 */
package com.calvetro.phonegap.workpresentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welridex.core.Lite;
import com.welridex.core.chat.LiteChat;
import com.welridex.model.chat.entity.ChatMessage;
import com.welridex.model.platform.PlatfromItem;
import com.welridex.model.result.login.LoginResult;
import com.welridex.model.result.login.TeachingInfo;
import com.calvetro.UserType;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.compat.StringCompat;
import com.calvetro.db.ChildDetail;
import com.calvetro.phonegap.BaseCordovaActivity;
import com.calvetro.phonegap.R;
import com.calvetro.view.HelpTipsDialogBox;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * Also the click listener for the search button, the help button and both share menu items, all
 * dispatched by view id in onClick.
 */
public class NewMicroCourseActivity extends BaseCordovaActivity implements View.OnClickListener{

    /**
     * Container from the inflated layout that receives the Cordova view when appView is first
     * created.
     */
    private LinearLayout linearLayout;
    /**
     * Only set when LiteChat.chatclient exists; while null the help tips button stays hidden.
     */
    private LoginResult loginResult;
    /**
     * Set by the share menu before getshare() is sent to the page, and read later by getShareInfo
     * to choose group or contact selection.
     */
    private boolean isClassShare;
    /** 当前Activity渲染的视图View **/
    WebView systemWebView;
    /**
     * Points to the newest created instance and is never cleared in this class; onKeyDown finishes
     * the activity through it.
     */
    public static NewMicroCourseActivity Instance = null;
    private TextView tvTitle;
    private RelativeLayout search_tv, helpTips;
    private LayoutInflater inflater;
    /**
     * Set to null whenever onClick dismisses the menu, so the next search tap builds a new one.
     */
    PopupWindow plusPopWindow;
    /**
     * 帮助中心提示对话框
     */
    private HelpTipsDialogBox helpTipsDialogBox;
    /**
     * Used as the boolean Intent extra key, the statistics label and the default title text.
     */
    public static final String DATA_INFO = "微课";
    /**
     * Cache key under which a parent's child list is stored in Lite.tableCache.
     */
    private final String formalChildListKey = "formalChildList";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must be set before any page code can reach this activity through the static field.
        Instance = this;
        View view = getLayoutInflater().inflate(R.layout.activity_subjectres, null);
        setContentView(view);
        // Without a chat client the login result stays null.
        if (LiteChat.chatclient != null) {
            loginResult = LiteChat.chatclient.getCurrentLoginUser();
        }
        search_tv = (RelativeLayout)view.findViewById(R.id.search_tv);
        search_tv.setOnClickListener(this);
        tvTitle = (TextView)view.findViewById(R.id.title_tv);

        // The statistics report is queued on Lite.tasks rather than run inline, and any exception
        // is printed and swallowed so a failed report cannot stop the screen from opening.
        Lite.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    LiteChat.chatclient.activityStatistics(DATA_INFO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Intent intent=getIntent();
        // A missing extra defaults to false, which selects the micro-course page instead of the
        // resource detail page.
        Boolean isInfo=intent.getBooleanExtra(DATA_INFO,false);
        String data_ID=intent.getStringExtra("url");
        String Title=intent.getStringExtra("title");

        // The help tips button is shown only to teachers who have a login result.
        if (loginResult != null && UserType.getInstance().isTeacher()) {
            helpTips = (RelativeLayout) findViewById(R.id.show_help_tips);
            helpTips.setOnClickListener(this);
            helpTips.setVisibility(View.VISIBLE);
        }

        // The on-screen back button never finishes directly; it asks the page to handle back
        // through gohtmlback().
        view.findViewById(R.id.layoutback).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                appView.loadUrl("javascript:gohtmlback()");
            }
        });
        // init() from the Cordova base activity creates appView; its view is then placed inside
        // body_container.
        if (appView == null) {
            init();
            linearLayout = (LinearLayout) view.findViewById(R.id.body_container);
            linearLayout.addView(appView.getView());
        }

        // The cast assumes the Cordova engine is the system WebView engine.
        systemWebView = (SystemWebView) appView.getEngine().getView();
        inflater = LayoutInflater.from(this);

        if(isInfo){
            tvTitle.setText(Title);
            search_tv.setVisibility(View.VISIBLE);
            if(StringCompat.isNotNull(data_ID)){
                PlatfromItem platfromItem = PlatfromCompat.data();
                String res = null;
                if (platfromItem != null){
                    res = platfromItem.getResource_addr();
                    if(res!=null){
                        res=res.replace("http://","");
                    }
                }
                loadUrl("file:///android_asset/wwwSubjectResource/detail.html?presid="+data_ID+"&title=1&urlapi="+res);
            }else {
                // Without an id the title falls back to DATA_INFO, replacing the title set above.
                tvTitle.setText(DATA_INFO);
                loadUrl("file:///android_asset/wwwSubjectResource/detail.html");
            }
        }else {
            // Micro-course mode hides the search button, so the share popup cannot be opened here.
            tvTitle.setText(DATA_INFO);
            search_tv.setVisibility(View.GONE);
            PlatfromItem platfromItem = PlatfromCompat.data();
            String iipx = null;
            String urlapi = null;
            String resdown=null;
            if (platfromItem != null){
                iipx = platfromItem.getIiprefix();
                urlapi = platfromItem.getInterfaceurl_java();
                resdown = platfromItem.getResource_addr();
            }
            if (StringCompat.isNotNull(urlapi) && urlapi.contains("http://")){
                urlapi = urlapi.replace("http://","");
            }
            if (StringCompat.isNotNull(resdown) && resdown.contains("http://")){
                resdown = resdown.replace("http://","");
            }
            // These two platform prefixes get role-specific parameters; any other prefix takes the
            // teaching-info path below whatever the role.
            if ("836".equals(iipx) || "9836".equals(iipx)){
                if (UserType.getInstance().isTeacher()) {
                    // This local shadows the field and comes from the table cache, not from the
                    // chat client.
                    LoginResult loginResult = (LoginResult) Lite.tableCache.readObject("_user_login");
                    if (loginResult != null) {
                        List<TeachingInfo> teachingInfo = loginResult.getTeachingInfo();
                        if (teachingInfo != null && teachingInfo.size() > 0) {
                            // Each teaching record becomes {grade, subject, version}; version goes
                            // through Integer.valueOf, so a non-numeric version id throws
                            // NumberFormatException and stops onCreate.
                            JSONArray jsonArray = new JSONArray();
                            for (TeachingInfo _te : teachingInfo) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("grade", _te.getGradenum());
                                jsonObject.put("subject", _te.getKccode());
                                jsonObject.put("version", Integer.valueOf(_te.getVersionid()));
                                jsonArray.add(jsonObject);
                            }
                            String json = jsonArray.toString();
                            Lite.logger.d("SubjectResourceActivity", json);
                            loadUrl("file:///android_asset/newMicroCourse/courseware.html?" + "subject=" +
                                    json + "&state=" + 1 + "&usertype=" + "teacher" + "&resourceurl=" + resdown);
                        } else {
                            loadUrl("file:///android_asset/newMicroCourse/courseware.html");
                        }
                    }
                } else if (UserType.getInstance().isParent()) {
                    // Unchecked cast of the cached child list; a null or empty list leaves state
                    // at "0".
                    List<ChildDetail> chiledList = (List<ChildDetail>)Lite.tableCache.readObject(formalChildListKey);
                    String state = "0";
                    String usertype;
                    boolean isBuy = false;
                    boolean isTYBuy = false;
                    if (chiledList != null && chiledList.size() > 0) {
                        for (ChildDetail childDetail : chiledList) {
                            // A package type of 1 for any child sets isBuy and ends the loop,
                            // while 3 sets isTYBuy and the loop continues; either result gives
                            // state "1".
                            if (UserType.getInstance().childPackageType(childDetail.getChildid(), 4) == 1) {
                                isBuy = true;
                                break;
                            }else if(UserType.getInstance().childPackageType(childDetail.getChildid(), 4) == 3){
                                isTYBuy = true;
                            }
                        }
                    }
                    if (isBuy) {
                        state = "1";
                    }else if(isTYBuy){
                        state = "1";
                    }
                    // Parents get a fixed subject entry: grade as the number 1, subject "14" and
                    // version "28" as strings.
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("grade", 1);
                    jsonObject.put("subject","14");
                    jsonObject.put("version", "28");
                    jsonArray.add(jsonObject);
                    usertype = "parents";
                    loadUrl("file:///android_asset/newMicroCourse/courseware.html?state=" + state + "&subject=" + jsonArray.toJSONString() + "&usertype=" + usertype + "&resourceurl=" + resdown);
                } else if (UserType.getInstance().isStudent()) {
                    // Grade defaults to 1 when no cached user detail exists.
                    int gradenum = 1;
                    LoginResult loginResult = (LoginResult) Lite.tableCache.readObject("_user_login");
                    if (loginResult != null && loginResult.getUserDetail() != null) {
                        gradenum = loginResult.getUserDetail().getGradenum();
                    }
                    String state;
                    // A function type of 2 gives state "0"; any other value gives "1".
                    if(UserType.getInstance().getUserFunctionType(4) == 2){
                        state = "0";
                    }else {
                        state = "1";
                    }
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    // Unlike the parent entry, the student's grade is sent as a string.
                    jsonObject.put("grade", String.valueOf(gradenum));
                    jsonObject.put("subject", "14");
                    jsonObject.put("version", "28");
                    jsonArray.add(jsonObject);
                    String usertype = "student";
                    loadUrl("file:///android_asset/newMicroCourse/courseware.html?state=" + state + "&subject=" + jsonArray.toJSONString() + "&usertype=" + usertype + "&resourceurl=" + resdown);
                } else {
                    loadUrl("file:///android_asset/newMicroCourse/courseware.html");
                }
            } else {
                // Same teaching-info query as the teacher case above, applied here whatever the
                // user's role.
                LoginResult loginResult = (LoginResult) Lite.tableCache.readObject("_user_login");
                if (loginResult != null) {
                    List<TeachingInfo> teachingInfo = loginResult.getTeachingInfo();
                    if (teachingInfo != null && teachingInfo.size() > 0) {
                        JSONArray jsonArray = new JSONArray();
                        for (TeachingInfo _te : teachingInfo) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("grade", _te.getGradenum());
                            jsonObject.put("subject", _te.getKccode());
                            jsonObject.put("version", Integer.valueOf(_te.getVersionid()));
                            jsonArray.add(jsonObject);
                        }
                        String json = jsonArray.toString();
                        Lite.logger.d("SubjectResourceActivity", json);
                        loadUrl("file:///android_asset/newMicroCourse/courseware.html?" + "subject=" +
                                json + "&state=" + 1 + "&usertype=" + "teacher" + "&resourceurl=" + resdown);
                    } else {
                        loadUrl("file:///android_asset/newMicroCourse/courseware.html?");
                    }
                }
            }
        }
    }

    /**
     * 处理返回结果，成功时打开套餐页面
     */
    final int REQUEST_CODE = 1;
/**
 * Reacts only to REQUEST_CODE with RESULT_OK: it opens the package page by class name and closes
 * this screen. Other result codes are ignored.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(requestCode == REQUEST_CODE) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                // 返回
                Intent intenttalent = new Intent();
                intenttalent.setClassName(this, "com.calvetro.phonegap.TaoCanActivity");
                startActivity(intenttalent);
                finish();
                break;
        }
    }
}

    /**
     * Turns on JavaScript and installs a client based on Cordova's SystemWebViewClient; it needs
     * appView and systemWebView to be set first.
     */
    private void initWebView(){
        systemWebView.getSettings().setJavaScriptEnabled(true);
        // On each navigation the cache mode is reset to LOAD_DEFAULT and the view loads the URL
        // itself before handing the decision to Cordova's client.
        WebViewClient webViewClient = new SystemWebViewClient((SystemWebViewEngine) appView.getEngine()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebSettings webSettings=view.getSettings();
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        };

        systemWebView.setWebViewClient(webViewClient);
    }
    /**
     * Posts to the UI thread so it can be called from any thread; the null check covers calls made
     * before the title view is bound.
     */
    public void setTitle(final String title, int state) {

        runOnUiThread(new Runnable() {
            public void run() {
                if(tvTitle!=null) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    /**
     * Maps the page's share JSON onto a chat message: title becomes the text, presid the remote
     * URL, intro the remote min URL, picurl the file path, and the message type is 100.
     */
    public void getShareInfo(String result) {
        JSONObject jsonObject = JSON.parseObject(result);
        String title = jsonObject.getString("title");
        String picurl = jsonObject.getString("picurl");
        String intro = jsonObject.getString("intro");
        String presid = jsonObject.getString("presid");
        Intent intent = new Intent();
        ChatMessage _msg = new ChatMessage();
        // Class sharing opens the group picker with groupType 1 and marks the message as a room
        // message; otherwise the contact picker opens.
        if (isClassShare) {
            intent.putExtra("groupType", 1);
            intent.setClassName(getPackageName(), "com.calvetro.iischool.ui.SelectGroupActivity");
            _msg.setIsRoom(true);
        } else {
            intent.setClassName(getPackageName(), "com.calvetro.iischool.ui.SelectContactActivity");
            _msg.setIsRoom(false);
        }
        _msg.setMsg(title);
        _msg.setMsg_type(100);
        _msg.setRemoteUrl(presid);
        _msg.setRemoteMinUrl(intro);
        _msg.setFile_path(picurl);
        intent.putExtra("object", _msg);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The search button toggles the share menu: it closes the menu if showing, otherwise it
        // builds and shows a new one.
        if (v.getId() == R.id.search_tv) {
            if (plusPopWindow != null && plusPopWindow.isShowing()) {
                plusPopWindow.dismiss();
                plusPopWindow = null;
            } else {
                ShowMainPop(this, v);
            }
        }
        else if (v.getId() == R.id.shareclass_tv) {
            // The flag has to be set before asking the page for share data, because getShareInfo
            // reads it when the data comes back.
            isClassShare = true;
            appView.loadUrl("javascript:getshare()");
            if (plusPopWindow != null) {
                plusPopWindow.dismiss();
                plusPopWindow = null;
            }
        }
        else if (v.getId() == R.id.sharefriend_tv) {
            isClassShare = false;
            appView.loadUrl("javascript:getshare()");
            if (plusPopWindow != null) {
                plusPopWindow.dismiss();
                plusPopWindow = null;
            }
        } else if(v.getId()==R.id.show_help_tips){
            showHelpTipsDialog();
        }
    }

    /**
     * 显示帮助中心提示对话框
     */
    private void showHelpTipsDialog(){
        // The dialog is built once and reused, but its confirm listener is set again on every
        // show.
        if (null == helpTipsDialogBox) {
            helpTipsDialogBox = new HelpTipsDialogBox(this, "海量资源，任性学", "\t\t\t\t资源覆盖K12教育全学科，有助于学生学习，教师教学。", R.style.defaultTheme);
        }
        helpTipsDialogBox.setOnConfirmButtonClickListener(new HelpTipsDialogBox.OnConfirmButtonClickListener() {
            @Override
            public void onConfirmClick(boolean isConfirm) {
                // On confirm the help and feedback screen opens; otherwise the dialog is also
                // dismissed.
                helpTipsDialogBox.cancel();
                if (isConfirm) {
                    Intent intent = new Intent();
                    intent.setClassName(NewMicroCourseActivity.this, "com.calvetro.iischool.ui.HelpAndFeedbackActivity");
                    startActivity(intent);
                } else {
                    helpTipsDialogBox.dismiss();
                }
            }
        });
        helpTipsDialogBox.show();
    }

    /**
     * Both menu items are wired to the given listener, which in this class is the activity itself,
     * so their taps arrive in onClick.
     */
    public void ShowMainPop(View.OnClickListener onClickListener, View parent) {
        View menu = inflater.inflate(R.layout.show_pop_subjectres, null);
        TextView shareclass = (TextView) menu.findViewById(R.id.shareclass_tv);
        shareclass.setOnClickListener(onClickListener);
        TextView sharefriend = (TextView) menu.findViewById(R.id.sharefriend_tv);
        sharefriend.setOnClickListener(onClickListener);
        plusPopWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        plusPopWindow.setFocusable(true);
        // A background drawable together with focusable and outside-touchable lets outside taps
        // and the back key dismiss the popup; onClick checks isShowing because such dismissals
        // leave the field set.
        plusPopWindow.setBackgroundDrawable(new BitmapDrawable());
        plusPopWindow.setOutsideTouchable(true);

        plusPopWindow.update();
        // The menu drops below the anchor, raised by a fifth of its height, for example -20 pixels
        // for a 100-pixel anchor.
        plusPopWindow.showAsDropDown(parent, 0, -(parent.getHeight() / 5));
    }

    /**
     * Overrides the Cordova view setup: the view gets a fixed id and fills its parent.
     */
    @Override
    protected void createViews() {
        appView.getView().setId(100);
        appView.getView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The preference is read only when present, so the black fallback is never used and no
        // color is applied otherwise.
        if (preferences.contains("BackgroundColor")) {
            int backgroundColor = preferences.getInteger("BackgroundColor", Color.BLACK);
            // Background of activity:
            appView.getView().setBackgroundColor(backgroundColor);
        }

        appView.getView().requestFocusFromTouch();
    }

    /**
     * Back is always consumed: with page history it asks the page to go back, and without history
     * it finishes the activity through Instance. Other keys go to the base class.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(appView.canGoBack()){
                appView.loadUrl("javascript:gohtmlback()");
            }
            else
            {
                Instance.finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Starts the "PageResource" analytics page, paired with the end call in onPause.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PageResource");
    }

    /**
     * Ends the analytics page started in onResume so each visit is counted once.
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PageResource");
    }
}
