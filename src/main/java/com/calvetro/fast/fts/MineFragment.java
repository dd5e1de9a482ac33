/*
 * Drives the profile ("mine") screen of the host activity. onViewCreated reads the cached login
 * result and setupView derives the name, chat number and occupations from it, binds every row,
 * shows rows according to UserType feature flags, and registers with Lite.calls. bindViewData then
 * loads the user's VCard and fills the counters, role and avatar. refreshPassingState runs a
 * blocking identity-state request on Lite.tasks and posts the verification label back to the UI
 * thread. The flags that request sets shape the extras the header tap sends. onClick routes taps
 * to activities, the identity-switch popup or the share sheet, and onDestroy removes both
 * registrations.
 */
package com.calvetro.fast.fts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.fastjson.JSONObject;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.utils.RedPacketUtil;
import com.welridex.core.Lite;
import com.welridex.core.call.Call;
import com.welridex.core.chat.LiteChat;
import com.welridex.core.chat.listener.AvatorListener;
import com.welridex.core.chat.manager.AvatarManager;
import com.welridex.core.chat.manager.VCardManger;
import com.welridex.core.util.UriForamt;
import com.welridex.model.chat.entity.VCard;
import com.welridex.model.platform.PlatfromItem;
import com.welridex.model.result.login.ChildrenInfo;
import com.welridex.model.result.login.LoginResult;
import com.welridex.model.result.login.LoginUserDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.calvetro.MyClassActivity;
import com.calvetro.UserType;
import com.calvetro.app.register.RegisterHttp;
import com.calvetro.compat.ImageLoaderCompat;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.compat.StringCompat;
import com.calvetro.compat.VCardCompat;
import com.calvetro.fast.HomeActivity;
import com.calvetro.iischool.IISchoolApplication;
import com.calvetro.iischool.ui.ClassRoomActivity;
import com.calvetro.iischool.ui.HelpAndFeedbackActivity;
import com.calvetro.iischool.ui.MeActivity_BaseInfo;
import com.calvetro.iischool.ui.MyChildrenActivity;
import com.calvetro.iischool.ui.MyCollectionActivit;
import com.calvetro.iischool.ui.PasswordActivity;
import com.calvetro.iischool.ui.PersonHomeActivty;
import com.calvetro.iischool.ui.SetActivity;
import com.calvetro.iischool.ui.cirle.friendcirle.ui.MyCollectionActivity;
import com.calvetro.iischool.ui.cirle.friendcirle.ui.PersonHomeNewActivity;
import com.calvetro.iischool.ui.qrcode.QrCodeActivity;
import com.calvetro.iischool.view.ToastUtils;
import com.calvetro.lib_tools.CommonTool;
import com.calvetro.lib_tools.ImageUtils;
import com.calvetro.phonegap.TaoCanActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single click listener for all rows and both popup items, as the avatar listener for
 * avatar changes and as a Lite.calls receiver for numeric events handled in onCall.
 */
public class MineFragment extends FastBaseFragment implements  View.OnClickListener, AvatorListener<VCard>,Call {
    RelativeLayout Headlayout;
    private LinearLayout helpFeedbackLayout;
    private TextView myCollectTV;
    TextView tv_username;
    TextView txtIINumber;
    private ImageView headImg;
    TextView guanzhuTxt;
    TextView hudongTxt;
    TextView fensiTxt;
    ImageButton imgviewMyerweima;
    TextView tv_user_org;
    private TextView myClass_text;
    private RelativeLayout titlebodylayout;
    private VCardManger mVCardManager;
    private VCard mUserVCard;
    private LinearLayout myCollectLayout;
    private TextView identitySwitch;
    private LinearLayout settingsLayout;
    /**
     * Holds the path returned by the image picker in onActivityResult; nothing else in this class
     * reads it.
     */
    String imgPath = "";
    private LinearLayout myclass_layout;
    /**
     * Set in onViewCreated and replaced in showIdentitySwitch; its occupations, feature lists and
     * children feed the identity switch and both identity changes.
     */
    private LoginResult loguser;
    private AvatarManager mAvatorManager;
    TextView role;
    /**
     * Holds the chat user id, shown in txtIINumber by bindViewData.
     */
    private String _iinum;
    /**
     * Non-null exactly while the identity popup is showing, so the identity_switch tap can use it
     * as a show/dismiss toggle.
     */
    PopupWindow identitySwitchPopWindow;
    private LinearLayout personalHomePageLayout;
    private TextView tv_isauditing;
    /**
     * These three flags are written only by initNetACState's UI callback; onClick reads the
     * teacher and parent flags to build the header intent.
     */
    private boolean isTeacherPassing = false;
    private boolean isParentPassing = false;
    private boolean isStudentPassing = false;
    /**
     * Stays false until a reply with code 1 arrives and is reset to false each time
     * refreshPassingState starts a request.
     */
    private boolean refreshFinished = false;
    /**
     * Only the values "1010" and "1011" make the identity switch visible, here and in onResume and
     * initNetACState.
     */
    private String occupations;
    /**
     * Display name: the login name, falling back to the user detail's lnam, and overwritten in
     * onResume by a non-empty chat-client name.
     */
    private String _una;
    private LinearLayout redMoneyLayout;
    private LinearLayout myChildrenLayout;
    private LinearLayout paketOrderLayout;
    private LinearLayout shareLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container; all view lookups happen in onViewCreated.
        return inflater.inflate(com.calvetro.iischool.R.layout.fast_fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setupView, which derives occupations, _una and _iinum from loguser.
        loguser = getLoginResult();
        // getView() returns the view just returned by onCreateView, so it is the same view as the
        // parameter.
        setupView(getView());
    }

    void setupView(View _view){
        RelativeLayout layoutback = (RelativeLayout)_view.findViewById(R.id.layoutback);
        // Only a feature value of 2 shows the back row, and its tap finishes the host activity.
        if(UserType.getInstance().getUserFunctionType(0) == 2){
            layoutback.setVisibility(View.VISIBLE);
            layoutback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }else{
            layoutback.setVisibility(View.GONE);
        }
        // With no login result, occupations, _una and _iinum stay null, so the identity switch is
        // hidden and bindViewData shows empty name and number.
        if (loguser != null) {
            occupations = loguser.getOccupations(); //当前用户身份,老师、家长、学生都可能用到
            _una = loguser.getName();
            // A null or empty login name falls back to the detail's lnam; without a detail, _una
            // stays empty.
            if(StringCompat.isNull(_una)){
                if (loguser.getUserDetail() != null) {
                    _una = loguser.getUserDetail().getLnam();
                }
            }
            _iinum = loguser.getChatUserid();
        }
        myclass_layout = (LinearLayout)_view.findViewById(com.calvetro.iischool.R.id.myclass_layout);
        // Hidden first so the row shows only when feature 31 is non-zero.
        myclass_layout.setVisibility(View.GONE);
        if(UserType.getInstance().getUserFunctionType(31) != 0){
            myclass_layout.setVisibility(View.VISIBLE);
        }
        myClass_text = (TextView)_view.findViewById(com.calvetro.iischool.R.id.myClass_text);
        // Only the text inside the class row takes the tap, not myclass_layout itself.
        myClass_text.setOnClickListener(this);
        titlebodylayout = (RelativeLayout)_view.findViewById(com.calvetro.iischool.R.id.titlebodylayout);

        headImg = (ImageView)_view.findViewById(com.calvetro.iischool.R.id.meheadview);
        tv_username = (TextView)_view.findViewById(com.calvetro.iischool.R.id.tv_username);
        txtIINumber = (TextView)_view.findViewById(com.calvetro.iischool.R.id.txtIINumber);
        hudongTxt = (TextView)_view.findViewById(com.calvetro.iischool.R.id.hudongTxt);
        guanzhuTxt = (TextView)_view.findViewById(com.calvetro.iischool.R.id.guanzhuTxt);
        fensiTxt = (TextView)_view.findViewById(com.calvetro.iischool.R.id.fensiTxt);
        tv_user_org = (TextView)_view.findViewById(com.calvetro.iischool.R.id.tv_user_org);
        role = (TextView)_view.findViewById(R.id.role);
        imgviewMyerweima = (ImageButton)_view.findViewById(com.calvetro.iischool.R.id.imgviewMyerweima);
        Headlayout = (RelativeLayout)_view.findViewById(com.calvetro.iischool.R.id.Headlayout);
        imgviewMyerweima.setOnClickListener(this);
        Headlayout.setOnClickListener(this);

        tv_isauditing = (TextView) _view.findViewById(com.calvetro.iischool.R.id.tv_isauditing);

        personalHomePageLayout = (LinearLayout) _view.findViewById(com.calvetro.iischool.R.id.personal_home_page_layout);
        personalHomePageLayout.setOnClickListener(this);

        myCollectLayout = (LinearLayout) _view.findViewById(com.calvetro.iischool.R.id.my_collect_layout);
        myCollectLayout.setOnClickListener(this);
        myCollectTV = (TextView)_view.findViewById(com.calvetro.iischool.R.id.my_collect_textview);

        settingsLayout = (LinearLayout) _view.findViewById(com.calvetro.iischool.R.id.settings_layout);
        settingsLayout.setOnClickListener(this);

        identitySwitch = (TextView) _view.findViewById(com.calvetro.iischool.R.id.identity_switch);
        identitySwitch.setOnClickListener(this);
        // The same visibility check runs again in onResume and after each identity-state reply, so
        // later calls keep it in step with occupations.
        if("1010".equals(occupations)||"1011".equals(occupations)){
            identitySwitch.setVisibility(View.VISIBLE);
        }else{
            identitySwitch.setVisibility(View.GONE);
        }

        redMoneyLayout = (LinearLayout)_view.findViewById(com.calvetro.iischool.R.id.red_money_layout);
        redMoneyLayout.setOnClickListener(this);
        myChildrenLayout = (LinearLayout) _view.findViewById(com.calvetro.iischool.R.id.my_children_layout);
        myChildrenLayout.setOnClickListener(this);
        paketOrderLayout = (LinearLayout)_view.findViewById(com.calvetro.iischool.R.id.paket_order_layout);
        paketOrderLayout.setOnClickListener(this);
        helpFeedbackLayout = (LinearLayout) _view.findViewById(com.calvetro.iischool.R.id.help_feedback_layout);
        helpFeedbackLayout.setOnClickListener(this);

        shareLayout = (LinearLayout) _view.findViewById(com.calvetro.iischool.R.id.share_layout);
        shareLayout.setOnClickListener(this);

        // These rows are only switched to visible here; when a flag is 0 nothing in this method
        // hides them, so they keep the visibility of the inflated layout.
        if(UserType.getInstance().getUserFunctionType(18) != 0){
            redMoneyLayout.setVisibility(View.VISIBLE);
        }

        if (UserType.getInstance().getUserFunctionType(7) != 0) {
            myChildrenLayout.setVisibility(View.VISIBLE);
        }

        if(UserType.getInstance().getUserFunctionType(20) != 0){
            paketOrderLayout.setVisibility(View.VISIBLE);
        }

        if(UserType.getInstance().getUserFunctionType(19) != 0){
            helpFeedbackLayout.setVisibility(View.VISIBLE);
        }

        if(UserType.getInstance().getUserFunctionType(26) != 0){
            shareLayout.setVisibility(View.VISIBLE);
        }

        // Registers for onCall before bindViewData sets mVCardManager and mUserVCard; onCall skips
        // its work while either is still null. onDestroy removes this registration.
        Lite.calls.addCall(this);
        bindViewData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visible period is reported as one
        // page view.
        MobclickAgent.onPageStart("PageMe");
        // Null or empty occupations hide the switch, as do values other than "1010" and "1011".
        if(StringCompat.isNotNull(occupations)){
            if("1010".equals(occupations)||"1011".equals(occupations)){
                identitySwitch.setVisibility(View.VISIBLE);
            }else{
                identitySwitch.setVisibility(View.GONE);
            }
        }else{
            identitySwitch.setVisibility(View.GONE);
        }
        // Rereads the name from the chat client's current login on every resume. An empty or
        // missing name keeps the value chosen in setupView, including its user-detail fallback.
        LoginResult _user = LiteChat.chatclient == null ? null : (LoginResult)LiteChat.chatclient.getCurrentLoginUser();
        if (_user != null && StringCompat.isNotNull(_user.getName())) {
            _una = _user.getName();
        }
        // Runs on every resume, so the name label reflects the newest value even when it was set
        // earlier by bindViewData.
        tv_username.setText(_una);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PageMe");
    }

    /**
     * 获取现在用户真实身份状态
     */
    private void initNetACState() {
        PlatfromItem plat = PlatfromCompat.data();
        // Joins the platform's Java interface base with the fixed service path.
        final String _url = StringCompat.formatURL(plat.getInterfaceurl_java(), "/TSB_ISCHOOL_SMS_SERVER/register/gettempmemberstate");
        final JSONObject json = new JSONObject();
        if (mUserVCard != null) {
            // The request body is a JSON object with the card's uid under "userid".
            json.put("userid", mUserVCard.getUid());
            try {
                final String result = RegisterHttp.netCity(_url, json.toJSONString());
                // A detached fragment has no activity, and the reply is then dropped without
                // touching views.
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String state_name = "";
                            if(StringCompat.isNotNull(result)){
                                // A reply that is not a valid JSON object becomes null, so the
                                // label is cleared.
                                JSONObject jsonobject = JSONObject.isValidObject(result) ? JSONObject.parseObject(result) : null;
                                if(jsonobject != null) {
                                    int code = jsonobject.getIntValue("code");
                                    // Only code 1 marks the refresh finished and clears the
                                    // teacher, parent and student flags. For any other code, or an
                                    // empty or unparsable reply, state_name stays "" and the label
                                    // is cleared.
                                    if(code == 1){
                                        refreshFinished = true;
                                        isTeacherPassing = false;
                                        isParentPassing = false;
                                        isStudentPassing = false;
                                        JSONObject object = jsonobject.getJSONObject("data");
                                        if(object != null){
                                            //老师
                                            if(object.getString("occupation") != null && object.getString("occupation").equals("1")){
                                                if(object.getInteger("state") != null && object.getInteger("state") == 0){
                                                    if(!UserType.getInstance().isTeacher()){
                                                        isTeacherPassing = true;
                                                    }
                                                }
                                            }
                                            //家长
                                            JSONObject parentJsonobject = object.getJSONObject("parent");
                                            if(parentJsonobject != null && parentJsonobject.getInteger("code") != null && parentJsonobject.getInteger("code") == 1){
                                                if(!UserType.getInstance().isParent()) {
                                                    isParentPassing = true;
                                                }
                                            }
                                            //学生
                                            if(object.getString("occupation") != null && object.getString("occupation").equals("2")){
                                                if(object.getInteger("state") != null && object.getInteger("state") == 1){
                                                    if(!UserType.getInstance().isTeacher() && !UserType.getInstance().isParent()){
                                                        isStudentPassing = true;
                                                    }
                                                }
                                            }
                                            // Label priority is teacher and parent together, then
                                            // teacher, then parent, then student. Example:
                                            // occupation "1", state 0 and parent.code 1 for a user
                                            // who is neither identity sets both flags and picks
                                            // the combined label. Teacher and student cannot both
                                            // be set, since they need different occupation values.
                                            // A parent flag outranks a student flag.
                                            if(isTeacherPassing && isParentPassing){
                                                state_name = "老师/家长身份认证审核中";
                                            }else if(isTeacherPassing){
                                                state_name = "老师身份认证审核中";
                                            }else if(isParentPassing){
                                                state_name = "家长身份认证审核中";
                                            }else if(isStudentPassing){
                                                state_name = "";
                                                // The student case clears the label and relabels the
                                                // role as student, overriding the role bindViewData
                                                // chose.
                                                role.setText(getString(R.string.student_login));
                                            }else{
                                                // With no flag set, a label is written only when the
                                                // login occupation is 13; otherwise it stays empty.
                                                if(loguser != null && loguser.getOccupation() == 13) {
                                                    state_name = "未认证";
                                                }
                                            }
                                        }else{
                                            // A code-1 reply without "data" gets the same
                                            // occupation-13 fallback.
                                            if(loguser != null && loguser.getOccupation() == 13) {
                                                state_name = "未认证";
                                            }
                                        }
                                    }
                                }
                            }
                            tv_isauditing.setText(state_name);
                            // Re-applies the identity-switch rule so this reply leaves the switch
                            // in the same state as setupView and onResume.
                            if(StringCompat.isNotNull(occupations)){
                                if("1010".equals(occupations)||"1011".equals(occupations)){
                                    identitySwitch.setVisibility(View.VISIBLE);
                                }else{
                                    identitySwitch.setVisibility(View.GONE);
                                }
                            }else{
                                identitySwitch.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void showIdentitySwitch(){
        // Rereads the login from the table cache under "_user_login" and passes a non-null result
        // to the base fragment through setLoginResult.
        loguser = (LoginResult)Lite.tableCache.readObject("_user_login");
        if(loguser != null) {
            setLoginResult(loguser);
        }
        // Shows the switch without checking occupations, and null checks let this run before
        // setupView has bound the views.
        if(identitySwitch != null)
            identitySwitch.setVisibility(View.VISIBLE);
        if(tv_isauditing != null){
            tv_isauditing.setText("");
        }
    }

    void bindViewData(){
        if(LiteChat.chatclient != null) {
            // The managers exist only when the chat client does; without them the card comes from
            // VCardCompat alone and the avatar listener is not registered.
            mVCardManager = LiteChat.chatclient.getVCardManager();
            mAvatorManager = LiteChat.chatclient.getAvatorManager();
            if(mAvatorManager != null) {
                mAvatorManager.addAvatorListener(this);
            }
        }
        // Card sources in order: VCardCompat, then the manager's local cache keyed by the login's
        // chat user id. The card must be set before setupMyCollectNum and loadUserImage, which
        // both read it.
        mUserVCard = VCardCompat.userVCard();
        if(mUserVCard == null){
            if((getLoginResult() != null) && (mVCardManager != null)) {
                mUserVCard = (VCard)mVCardManager.loadLocalCacheVCard(getLoginResult().getChatUserid());
            }
        }
        setupMyCollectNum();
        if(StringCompat.empty(_una)){
            tv_username.setText("");
        }else {
            tv_username.setText(_una);
        }
        // Role priority is student, then teacher, then parent, then the generic member label.
        if (UserType.getInstance().isStudent()) {
            role.setText(getString(R.string.student_login));

        }else if (UserType.getInstance().isTeacher()) {
            role.setText(getString(R.string.teacher_login));

        }else if (UserType.getInstance().isParent()) {
            role.setText(getString(R.string.Parents));

        }else{
            role.setText(getString(R.string.lib_tools_member));
        }
        if (StringCompat.empty(_iinum)) {
            txtIINumber.setText("");
        } else {
            txtIINumber.setText(String.valueOf( _iinum));
        }

        loadUserImage();
    }

    // 触发身份再次审核
    public void refreshPassingState() {
        // Only the iip values "836" and "9836" trigger the check, and only for a logged-in user
        // who is not a student and whose occupations are not "1010" or "1011".
        if ("836".equals(UserType.getInstance().getIip()) || "9836".equals(UserType.getInstance().getIip())) {
            if(loguser != null && !"1010".equals(loguser.getOccupations()) && !"1011".equals(loguser.getOccupations()) && !UserType.getInstance().isStudent()) {
                // Reset before posting so a header tap made before the reply sends both extras as
                // true.
                refreshFinished = false;
                Lite.tasks.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        initNetACState();
                    }
                });
            }
        }
    }

    /**
     * Chooses the avatar source: the default drawable URI, replaced by the avatar manager's URI
     * when a card and manager exist, or else by the login's headicon joined to the platform's
     * res_download base. A non-empty choice goes through formatUriHttp; an empty one shows the
     * default drawable.
     */
    private void loadUserImage(){
        ImageLoader loader = ImageLoader.getInstance();
        DisplayImageOptions opt = ImageLoaderCompat.getAvatorOptions();
        String _avatorFile = UriForamt.formatUriDrawable(R.drawable.icon_default);
        if((mUserVCard != null) && (mAvatorManager != null)){
            _avatorFile = mAvatorManager.formatAvatorUri(mUserVCard);
        }else if(getLoginResult() != null){
            LoginResult _user = getLoginResult();
            PlatfromItem _p = PlatfromCompat.data();
            if(_user != null && _p != null && StringCompat.isNotNull(_user.getHeadicon())){
                String _photo = StringCompat.formatURL(_p.getRes_download(), _user.getHeadicon());
                _avatorFile = UriForamt.formatUriHttp(_photo);
            }
        }
        if(StringCompat.empty(_avatorFile))
        {
            loader.displayImage(UriForamt.formatUriDrawable(R.drawable.icon_default),headImg, opt, mUserImageListener);

        } else {
            loader.displayImage(UriForamt.formatUriHttp(_avatorFile),headImg, opt, mUserImageListener);

        }

    }
    /**
     * Fills the organisation line and the four counters from the card, or from the login detail
     * when there is no card. onCall calls it again after a forced card reload.
     */
    private void setupMyCollectNum(){
        String _sname = "";
        LoginResult _user = getLoginResult();
        if(_user != null){
            // The returned occupation is not used.
            _user.getOccupation();
            if(_user.getUserDetail() != null){
                LoginUserDetail _detail = _user.getUserDetail();
                _sname = _detail.getSnam();
            }
        }
        StringBuilder _org = new StringBuilder();
        // Teachers see the detail's snam alone.
        if(UserType.getInstance().isTeacher()){
            _org.append(_sname);
        }
        // Students see snam, a line break, then grade and class, e.g. "A", "G3", "C2" gives "A\nG3
        // C2". A missing detail falls back to _sname.
        if(UserType.getInstance().isStudent() && getLoginResult() != null) {
            LoginUserDetail _detail = getLoginResult().getUserDetail();
            if(_detail != null) {
                _org.append(_detail.getSnam());
                _org.append("\n");
                _org.append(_detail.getGradeName());
                _org.append(" ");
                _org.append(_detail.getClassName());
            }
            if(_org.length() <= 0){
                _org.append(_sname);
            }
        }
        
        // Parents' organisation text is never written here.
        if (tv_user_org != null&&!UserType.getInstance().isParent()) {
            tv_user_org.setText(_org.toString());
        }
        int myfellowsnum = 0;
        int myfriendsnum = 0;
        int myfocusnum = 0;
        int mycollectnum = 0;
        if(mUserVCard != null){
            myfellowsnum = mUserVCard.getFow();
            myfriendsnum = mUserVCard.getInat();
            myfocusnum = mUserVCard.getFocue();
            mycollectnum = mUserVCard.getStr();
        }else if(getLoginResult() != null && getLoginResult().getUserDetail() != null) {
            LoginUserDetail _detail = getLoginResult().getUserDetail();
            myfellowsnum = _detail.getFow();
            myfocusnum = _detail.getFocue();
            mycollectnum = _detail.getStr();
        }
        // Negative counts are clamped to 0, so e.g. a fow of -1 shows "0".
        if (myfellowsnum<0){
            myfellowsnum=0;
        }
        if (myfriendsnum<0){
            myfriendsnum=0;
        }
        if (myfocusnum<0){
            myfocusnum=0;
        }
        if (mycollectnum<0){
            mycollectnum =0;
        }
        if (fensiTxt != null) {
            fensiTxt.setText(String.valueOf(myfellowsnum));
        }
        if (hudongTxt != null) {
            hudongTxt.setText(String.valueOf(myfriendsnum));
        }
        if (guanzhuTxt != null) {
            guanzhuTxt.setText(String.valueOf(myfocusnum));
        }
        // The collection label appends the count in parentheses, e.g. a str of 5 gives
        // "<mycollection>(5)".
        if(myCollectTV != null)
            myCollectTV.setText(getString(R.string.mycollection) + "(" + mycollectnum + ")");
    }

    /**
     * Reads the app label from the package manager for the share text; it needs an attached
     * activity.
     */
    public String getApplicationName() {
        PackageManager packageManager = getActivity().getPackageManager();
        ApplicationInfo applicationInfo = getActivity().getApplicationInfo();
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    @Override
    public void onClick(View v) {
        // Most cases only set intent and one startActivity at the end launches it; cases that
        // start or open something themselves leave intent null.
        Intent intent = null;
        int viewid = v.getId();
        switch (viewid) {
            case com.calvetro.iischool.R.id.identity_switch:// 身份切换
                // A second tap dismisses the popup and clears the field, so the next tap builds a
                // new one.
                if(identitySwitchPopWindow != null) {
                    identitySwitchPopWindow.dismiss();
                    identitySwitchPopWindow = null;
                }else {
                    showIdentitySwitchPopWindow();
                }
            break;
            case com.calvetro.iischool.R.id.Headlayout:
                intent = new Intent(getActivity(), MeActivity_BaseInfo.class);
                // Before a reply both extras are true. After one, each extra is added only when
                // the user is not already that identity. Example: a teacher gets only
                // isParentPassing.
                if(refreshFinished) {
                    if(!UserType.getInstance().isTeacher()) {
                        intent.putExtra("isTeacherPassing", isTeacherPassing);
                    }
                    if(!UserType.getInstance().isParent()) {
                        intent.putExtra("isParentPassing", isParentPassing);
                    }
                }else {
                    intent.putExtra("isTeacherPassing", true);
                    intent.putExtra("isParentPassing", true);
                }
                break;
            case com.calvetro.iischool.R.id.imgviewMyerweima:
                intent = new Intent(getActivity(), QrCodeActivity.class);
                // Extras are added only when both sid and the card's uid are non-empty; the "uid"
                // extra carries the card's iinum.
                if (getLoginResult() != null && mUserVCard != null && StringCompat.notEmpty(getLoginResult().getSid())&& StringCompat.notEmpty(mUserVCard.getUid())){
                    intent.putExtra("sid", getLoginResult().getSid());
                    intent.putExtra("uid", mUserVCard.getIinum());
                }
                break;

            case com.calvetro.iischool.R.id.red_money_layout://零钱充值
                RedPacketUtil.startChangeActivity(getActivity());
                break;

            case com.calvetro.iischool.R.id.my_children_layout://我的孩子
                intent = new Intent(getActivity(), MyChildrenActivity.class);
                break;

            case com.calvetro.iischool.R.id.paket_order_layout://传统标准个人中心 我的套餐
                Intent it = new Intent(getActivity(),TaoCanActivity.class);
                startActivity(it);
                break;
            case com.calvetro.iischool.R.id.myClass_text://传统标准个人中心 我的班级
                intent = new Intent(getActivity(),MyClassActivity.class);
                break;
            case com.calvetro.iischool.R.id.help_feedback_layout://帮助与反馈
                intent = new Intent(getActivity(), HelpAndFeedbackActivity.class);
                break;
            case com.calvetro.iischool.R.id.share_layout: //关于分享
                // The share text is a fixed phrase, the app name and a suffix. The link has a
                // default that three pairs of iip values replace.
                StringBuffer stringBuffer=new StringBuffer();
                stringBuffer.append("并集成作业、上课等多项移动校园功能，快去下载安装");
                stringBuffer.append(getApplicationName());
                stringBuffer.append("吧");
                String url = "http://d.school-app.example";
                if ("25".equals(UserType.getInstance().getIip()) || "925".equals(UserType.getInstance().getIip())){
                    url = "http://hl.school-app.example/download/";
                } else if ("836".equals(UserType.getInstance().getIip()) || "9836".equals(UserType.getInstance().getIip())) {
                    url = "http://gs.school-app.example/download/";
                } else if ("845".equals(UserType.getInstance().getIip()) || "9845".equals(UserType.getInstance().getIip())) {
                    url = "http://gx.school-app.example/download";
                }
                showShare("提供简单、快捷的老师、学生、家长的沟通桥梁", stringBuffer.toString(), url);
                break;
            case com.calvetro.iischool.R.id.pwdlayout://密码

                intent = new Intent(getActivity(),PasswordActivity.class);
                break;
            case com.calvetro.iischool.R.id.personal_home_page_layout://个人主页
                // Without the user's card there is no home page to open yet.
                if (mUserVCard == null) {
                    break;
                }
                // A card is required, checked above, because every branch reads its uid and name.
                PlatfromItem platfromItem = PlatfromCompat.data();
                // Platform prefixes "198", "9836", "836" and "3", or an iip of "4", open the newer
                // home page. Other platforms use the older activity with type 1 and the card's
                // uid, name and iinum.
                if(platfromItem.getIiprefix().equals("198")|| platfromItem.getIiprefix().equals("9836")   ||platfromItem.getIiprefix().equals("836")||platfromItem.getIiprefix().equals("3") || "4".equals(UserType.getInstance().getIip())){
                    PersonHomeNewActivity.openPersonHomeNewActivity(getActivity(),mUserVCard.getUid(),mUserVCard.getUna(),mUserVCard.getUimg());
                    break;
                } else{
                    intent = new Intent(getActivity(),PersonHomeActivty.class);
                    intent.putExtra("type",1);

                    intent.putExtra("userid",mUserVCard.getUid());
                    intent.putExtra("userName",mUserVCard.getUna());
                    intent.putExtra("useriinum",mUserVCard.getIinum());
                    intent.putExtra("isPersonHome",true);
                    break;
                }
            case com.calvetro.iischool.R.id.my_collect_layout://我的收藏
                // The same set of values, read from UserType's iip, picks the newer collection
                // screen over the older activity.
                if("198".equals(UserType.getInstance().getIip()) || "9836".equals(UserType.getInstance().getIip()) ||"836".equals(UserType.getInstance().getIip())||"3".equals(UserType.getInstance().getIip())|| "4".equals(UserType.getInstance().getIip())){
                    MyCollectionActivity.openMyCollectionActivity(getActivity());
                    break;
                }else{
                    intent = new Intent(getActivity(), MyCollectionActivit.class);
                    break;
                }
            case com.calvetro.iischool.R.id.settings_layout://设置

                Intent intent1 = new Intent(getActivity(),SetActivity.class);
                startActivity(intent1);
                // Returns directly, which skips only the final intent check.
                return;
            case com.calvetro.iischool.R.id.teacher_switch:// teacher identity
                // Switching sets the identity, persists it under "_user_identity" and loads the
                // teacher feature list, empty without a login. refreshUI then rebuilds the home
                // screen, so the host must be a HomeActivity for the cast to hold.
                if(!UserType.getInstance().isTeacher()) {
                    UserType.getInstance().setIdentity("teacher");
                    Lite.tableCache.saveString("_user_identity", "teacher");
                    String userFunctionList = "";
                    if(loguser != null) {
                        userFunctionList = loguser.getFeatures_t();
                    }
                    UserType.getInstance().setUserFunctionList(userFunctionList);
                    ((HomeActivity) getActivity()).refreshUI();
                }else{
                    ToastUtils.showToast(getActivity(), "当前身份已经是老师身份");
                }
                // The popup closes whether or not the identity changed.
                if(identitySwitchPopWindow != null) {
                    identitySwitchPopWindow.dismiss();
                    identitySwitchPopWindow = null;
                }
                break;
            case com.calvetro.iischool.R.id.parent_switch:// parent identity
                if(!UserType.getInstance().isParent()) {
                    // Requests the children's info on Lite.tasks using the login's sid, separately
                    // from the local switch below.
                    Lite.tasks.postRunnable(new Runnable() {
						@Override
						public void run() {
							if (loguser != null) {
								LiteChat.chatclient.getChildInfo(loguser.getSid());
							}
						}
                    });
                    // The children list starts empty and is replaced by the login's children only
                    // when a login exists.
                    List<ChildrenInfo> childrenInfoList = new ArrayList<ChildrenInfo>();
                    UserType.getInstance().setIdentity("parent");
                    Lite.tableCache.saveString("_user_identity", "parent");
                    String userFunctionList = "";
                    if(loguser != null) {
                        userFunctionList = loguser.getFeatures_p();
                        childrenInfoList = loguser.getChildrenTaocan();
                    }
                    UserType.getInstance().setUserFunctionList(userFunctionList);
                    UserType.getInstance().setChildrenInfos(childrenInfoList);
                    ((HomeActivity) getActivity()).refreshUI();
                }else {
                    ToastUtils.showToast(getActivity(),"当前身份已经是家长身份");
                }
                if(identitySwitchPopWindow != null) {
                    identitySwitchPopWindow.dismiss();
                    identitySwitchPopWindow = null;
                }
                break;

        }

        if (intent != null) {
            startActivity(intent);
        }
    }


    /**
     * Lets the host close the popup with the same reset as the toggle tap.
     */
    public void dialogDiss(){
        if(identitySwitchPopWindow != null) {
            identitySwitchPopWindow.dismiss();
            identitySwitchPopWindow = null;
        }
    }


    private void showIdentitySwitchPopWindow() {
        View menu =getActivity().getLayoutInflater().inflate(com.calvetro.iischool.R.layout.identity_switch_popwindow, null);

        // Both popup items share this fragment's onClick, which handles teacher_switch and
        // parent_switch.
        menu.findViewById(com.calvetro.iischool.R.id.teacher_switch).setOnClickListener(this);
        menu.findViewById(com.calvetro.iischool.R.id.parent_switch).setOnClickListener(this);

        identitySwitchPopWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches dismiss the popup without clearing the field, so the next
        // identity_switch tap dismisses nothing and clears the field instead of opening a new
        // popup.
        identitySwitchPopWindow.setOutsideTouchable(true);
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is used as the status-bar height.
        int statusBarHeight = frame.top;
        // Anchors at the window's top-right, 10 px in from the right edge. The y offset is the
        // status bar plus the switch height: a frame top of 48 and a switch of 60 give 108.
        identitySwitchPopWindow.showAtLocation(titlebodylayout, Gravity.TOP| Gravity.RIGHT, 10, statusBarHeight+identitySwitch.getHeight());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 with result 1 opens the classroom with isTemp set.
        if(requestCode == 0){
            if(resultCode == 1){
                Intent tempIntent = new Intent(getActivity(),ClassRoomActivity.class);
                tempIntent.putExtra("isTemp",true);
                startActivity(tempIntent);
            }
        }
        // Request 2 with result 1 stores the picked path. When the file exists it only logs; the
        // avatar is not changed here.
        if(requestCode == 2){//选择图片返回
            if(resultCode == 1){
                Bundle extras = data.getExtras();
                if(extras != null){
                    imgPath = data.getStringExtra("StrImgPath");
                    File tempfile = new File(imgPath);
                    if(tempfile.exists()){
                        Lite.logger.v("test", "调用了IM的更新头像操作");
                    }
                }
            }
        }
    }

    private void showShare(String title, String text, String url) {
        // Without a network only a toast is shown and the share sheet is not built.
        if (!Lite.netWork.isNetworkAvailable()) {
            ToastUtils.showToast(getActivity(), getActivity().getString(com.welridex.model.R.string.network_error));
        } else {
            // The text-message body is title, text and link joined with no separators.
            final StringBuffer shortMessage = new StringBuffer();
            shortMessage.append(title);
            shortMessage.append(text);
            shortMessage.append(url);

            // 生成分享用的图标文件
            Bitmap bm = ImageUtils.drawableToBitmap(getResources().getDrawable(
                    com.calvetro.iischool.R.drawable.ic_launcher_icon));
            // Saves the launcher icon as ico.png in the thumb disk cache at quality 100; a null or
            // empty path leaves the share without an image.
            String imagePath = ImageUtils.saveBitmapReturnFile(CommonTool.getThumbDiskCacheDir(getActivity()), bm, "/ico.png", 100);
            Lite.logger.v("imgpath", "imgPath:" + imagePath);
            ShareSDK.initSDK(getActivity());
            OnekeyShare oks = new OnekeyShare();
            // Disables SSO during authorization, so platform logins go through the SDK's own
            // authorization flow.
            oks.disableSSOWhenAuthorize();
            // 分享链接
            oks.setTitle(title);
            oks.setTitleUrl(url);
            // 分享内容
            oks.setText(text);
            if (imagePath != null && imagePath.length() > 0) {
                oks.setImagePath(imagePath);
            }
            oks.setUrl(url);
            oks.setSite(getActivity().getString(R.string.iiSchool_easemob_app_name));
            oks.setSiteUrl(url);

            // 按平台定制分享内容并统计
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                @Override
                public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams paramsToShare) {
                    // The text-message platform gets the whole joined message as text and no
                    // image. The other named platforms keep the default content and only report a
                    // statistic.
                    if ("ShortMessage".equals(platform.getName())) {
                        Lite.tasks.postRunnable(new Runnable() {

                            @Override
                            public void run() {
                                // Each statistic is sent on Lite.tasks, and its exceptions are
                                // caught and printed so a failed report does not stop the share.
                                try {
                                    LiteChat.chatclient.activityStatistics("短信分享");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        paramsToShare.setText(shortMessage.toString());
                        paramsToShare.setImagePath(null);
                    } else if ("Wechat".equals(platform.getName())) {
                        Lite.tasks.postRunnable(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    LiteChat.chatclient.activityStatistics("微信好友分享");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else if ("WechatMoments".equals(platform.getName())) {
                        Lite.tasks.postRunnable(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    LiteChat.chatclient.activityStatistics("微信朋友圈分享");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else if ("WechatFavorite".equals(platform.getName())) {
                        Lite.tasks.postRunnable(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    LiteChat.chatclient.activityStatistics("微信收藏");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                    Lite.logger.d("share", platform.getName());
                }

            });

            // 启动分享GUI
            oks.show(getActivity());
        }
    }

	@Override
	public void onDestroy() {
        // Undoes both registrations made in setupView and bindViewData, so this fragment no longer
        // receives calls or avatar events after it is destroyed.
        Lite.calls.removeCall(this);
		if(mAvatorManager != null) {
			mAvatorManager.removeAvatorListener(this);
		}
		super.onDestroy();
	}

    @Override
    public void onChangeAvator(VCard vCard) {
        // Reacts only to the user's own card; both uids go through String.valueOf, so they compare
        // as text.
        if (vCard != null && mUserVCard != null){
            if (String.valueOf(vCard.getUid()).equals(String.valueOf(mUserVCard.getUid()))) {
                final String _avatorFile = mAvatorManager.formatAvatorUri(vCard);
                // Display work is posted through runOnUiThread, so an avatar event on any thread
                // updates the view on the UI thread.
                getActivity().runOnUiThread(new Runnable() {// 在UI线程中处理

                    @Override
                    public void run() {
                        ImageLoader loader = ImageLoader.getInstance();
                        DisplayImageOptions opt = ImageLoaderCompat.getAvatorOptions();
                        if(StringCompat.notEmpty(_avatorFile))
                            loader.displayImage(
                                    UriForamt.formatUriHttp(_avatorFile),
                                    headImg,
                                    opt, mUserImageListener);
                        else {
                            loader.displayImage(
                                    UriForamt.formatUriDrawable(R.drawable.icon_default),
                                    headImg,
                                    opt, mUserImageListener);
                        }
                    }
                });
            }
        }
    }

    /**
     * Shared by every avatar load in this class: a loaded bitmap is shown as a circle, and a
     * failed load retries with the default drawable through this same listener.
     */
    SimpleImageLoadingListener mUserImageListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            // Uses the application context's resources, so the circular drawable does not depend
            // on the fragment being attached.
            Context _app = IISchoolApplication.getInstance();
            RoundedBitmapDrawable _drawable
                    = RoundedBitmapDrawableFactory.create(_app.getResources(), loadedImage);
            _drawable.setCircular(true);
            headImg.setImageDrawable(_drawable);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            super.onLoadingFailed(imageUri, view, failReason);
            ImageLoader loader = ImageLoader.getInstance();
            DisplayImageOptions opt = ImageLoaderCompat.getAvatorOptions();
            loader.displayImage(UriForamt.formatUriDrawable(R.drawable.icon_default),
                    headImg,
                    opt, mUserImageListener);
        }
    };
    @Override
    public void onCall(int what) {
        // Only event 1000 is handled. It forces a network reload of the card on the calling
        // thread, replaces mUserVCard and refreshes the counters, but not the name or avatar.
        if(what == 1000) {
            if((mVCardManager != null) && (mUserVCard != null)){
                VCard _newVCard = (VCard)mVCardManager.loadNetVCardForced(mUserVCard.getUid());
                if(_newVCard != null) {
                    mUserVCard = _newVCard;
                    // The fragment may have detached while the card loaded.
                    Activity _activity = getActivity();
                    if (_activity != null) _activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setupMyCollectNum();
                        }
                    });
                }
            }
        }
    }
}
