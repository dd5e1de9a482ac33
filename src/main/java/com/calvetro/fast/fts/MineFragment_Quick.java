/*
 * Builds the user's own profile page. It shows the name, number, role, avatar, organisation and
 * follower, following and collection counts, plus rows that open related screens. onViewCreated
 * reads the login result and then calls setupView, which does several things in order: it finds
 * the views, shows rows according to UserType function-type values, picks an icon set for the
 * current identity, registers for call events and finally calls bindViewData to fill in the text
 * and start the avatar load. Each onResume may start a background status check whose reply sets
 * the pending-review flags and label read by the avatar-row click. Switching between teacher and
 * parent writes the identity to UserType and the table cache and then restarts the hosting
 * activity. Avatar changes and call events that arrive from elsewhere are handed to the UI thread
 * before any view is touched.
 */
package com.calvetro.fast.fts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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
import com.calvetro.fast.QuickHomeActivity;
import com.calvetro.iischool.IISchoolApplication;
import com.calvetro.iischool.ui.ClassRoomActivity;
import com.calvetro.iischool.ui.HelpAndFeedbackActivity;
import com.calvetro.iischool.ui.MainTabActivity;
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
import com.calvetro.phonegap.RedPacketActivity;
import com.calvetro.phonegap.TaoCanActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own rows and popup, as an avatar listener and as a call
 * receiver. The call registration made in setupView and the avatar registration made in
 * bindViewData are both removed in onDestroy.
 */
public class MineFragment_Quick extends FastBaseFragment implements View.OnClickListener, AvatorListener<VCard>, Call {
	RelativeLayout Headlayout;
    ImageButton imgviewMyerweima;
    TextView txtIINumber;
    TextView role;
    TextView tv_user_org;
    TextView tv_username;
    TextView hudongTxt, guanzhuTxt, fensiTxt;//互动,关注者,粉丝

    /**
     * Taken from the chat client in bindViewData and null when no chat client exists. While it is
     * null, onCall ignores its event and no locally cached card can be loaded.
     */
    private VCardManger mVCardManager;
    /**
     * The current user's card. Counts, avatar, QR extras, the home-page row and the status request
     * all prefer it over the login result. onCall replaces it with a card loaded from the network.
     */
    private VCard mUserVCard;
    /**
     * Read in onViewCreated and again from the table cache in showIdentitySwitch. It supplies the
     * occupations, the name, the session id and the teacher or parent feature lists used by the
     * identity switches.
     */
    private LoginResult loguser;
    /**
     * Taken from the chat client in bindViewData. It formats avatar URIs for cards and receives
     * this fragment as a listener until onDestroy.
     */
    private AvatarManager mAvatorManager;

    private ImageView headImg;

    private LinearLayout redMoneyLayout;
    private LinearLayout myChildrenLayout;
    private LinearLayout paketOrderLayout;
    private LinearLayout helpFeedbackLayout;
    private LinearLayout shareLayout;
    private LinearLayout personalHomePageLayout, myCollectLayout;
    private LinearLayout settingsLayout;
    private TextView myCollectTV;
    private TextView identitySwitch,myClass_text;


    private boolean isTeacherPassing = false;//标示教师身份是否通过认证
    private boolean isParentPassing = false;//标示家长身份是否通过认证
    private boolean isStudentPassing = false;//标示学生身份是否通过认证
    /**
     * Set back to false each time refreshPassingState starts a check. While it is false, the
     * avatar-row click passes true for both pending flags instead of the values computed by
     * initNetACState.
     */
    private boolean refreshFinished = false;//标示是否已经刷新完了
    TextView help_textview;
    /**
     * Assigned when the popup is shown and nulled by each dismiss in this class. The
     * identity-switch tap opens the popup when this is null and closes it otherwise.
     */
    PopupWindow identitySwitchPopWindow;
    private TextView  tv_isauditing;
    private RelativeLayout titlebodylayout;
    /**
     * Filled only in onActivityResult, from the picture path returned for request code 2.
     */
    String imgPath="";
    private LinearLayout red_packetlist, myclass_layout;
    private TextView red_packetlist_text;
    private String occupations;//用户类型

    /**
     * Name and chat user id shown in the header. setupView fills them from the login result, and
     * onResume may replace the name with the chat client's current value.
     */
    private String _una, _iinum;
    private RelativeLayout user_select_layout;

    /**
     * Inflates the tablet layout when CommonTool reports a tablet and the phone layout otherwise;
     * both must contain every view id that setupView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;
        if(CommonTool.isTablet(getActivity())){
            rootView = inflater.inflate(com.calvetro.iischool.R.layout.fast_fragment_mine_quick_pad, container, false);
        }else{
            rootView = inflater.inflate(com.calvetro.iischool.R.layout.fast_fragment_mine_quick01, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be read before setupView, because setupView takes the occupations, the name and the
        // chat id from this field.
        loguser = getLoginResult();
        setupView(getView());


    }


    /**
     * Runs once per view creation. It finds and wires views, decides which rows are visible,
     * assigns identity-specific icons, registers for call events and ends by binding data into the
     * views it has just found.
     */
    @SuppressWarnings("deprecation")
    void setupView(View _view){

        RelativeLayout layoutback = (RelativeLayout)_view.findViewById(R.id.layoutback);

        // The back area appears only when function type 0 equals 2, the same value for which
        // refreshUI starts QuickHomeActivity; tapping it just finishes the host activity.
        if( UserType.getInstance().getUserFunctionType(0) == 2){
            layoutback.setVisibility(View.VISIBLE);
            layoutback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }else {
            layoutback.setVisibility(View.GONE);
        }
        // When no login result exists, occupations, the name and the number all stay null, so the
        // switch areas stay hidden and the header text stays empty.
        if(loguser!=null){
            occupations=loguser.getOccupations();
            _una=loguser.getName();
            // An empty display name falls back to the lnam value from the user detail. The chat
            // user id becomes the number shown under the name.
            if(StringCompat.isNull(_una) && loguser.getUserDetail()!=null){
                _una=loguser.getUserDetail().getLnam();
            }
            _iinum=loguser.getChatUserid();
        }

        user_select_layout = (RelativeLayout)_view.findViewById(com.calvetro.iischool.R.id.user_select_layout);

       //用于切换老师和家长两种身份
        if("1010".equals(occupations) || "1011".equals(occupations)){
            user_select_layout.setVisibility(View.VISIBLE);
        }else{
            user_select_layout.setVisibility(View.GONE);
        }

        // A tap on the inline teacher button does nothing but show a toast when the identity is
        // already teacher. Otherwise it stores the identity in UserType and under "_user_identity"
        // in the table cache, loads the teacher feature list (an empty string without a login) and
        // calls refreshUI. refreshUI restarts the host so every row is rebuilt for the new
        // functions.
        final TextView custumBgTextView_te = (TextView)_view.findViewById(com.calvetro.iischool.R.id.test_view_teacher);
        custumBgTextView_te.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userFunctionList="";
                if(UserType.getInstance().isTeacher()) {
                    ToastUtils.showToast(getActivity(), "当前身份已经是老师身份");
                }
                else {
                    UserType.getInstance().setIdentity("teacher");
                    Lite.tableCache.saveString("_user_identity", "teacher");
                    if(loguser!=null){
                       userFunctionList=loguser.getFeatures_t();
                    }
                    UserType.getInstance().setUserFunctionList(userFunctionList);
                    refreshUI();
                }
            }
        });

        // Works like the teacher button, but for the parent identity. It also installs the
        // children list from the login result, or an empty list when there is none.
        final TextView custumBgTextView_par = (TextView)_view.findViewById(com.calvetro.iischool.R.id.test_view_parent);
        custumBgTextView_par.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userFunctionList="";
                if(UserType.getInstance().isParent()) {
                    ToastUtils.showToast(getActivity(), "当前身份已经是家长身份");
                }
                else {
                    // The child-info request is posted to Lite.tasks, so the identity change and
                    // the restart below do not wait for it to finish.
                    Lite.tasks.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (loguser != null) {
                                LiteChat.chatclient.getChildInfo(loguser.getSid());
                            }
                        }
                    });
                    // Starts as an empty list so that setChildrenInfos receives a list, not null,
                    // when there is no login result; a null from getChildrenTaocan would still
                    // pass through.
                    List<ChildrenInfo> childrenInfoList=new ArrayList<>();
                    UserType.getInstance().setIdentity("parent");
                    Lite.tableCache.saveString("_user_identity", "parent");
                    if(loguser!=null){
                        userFunctionList=loguser.getFeatures_p();
                        childrenInfoList= loguser.getChildrenTaocan();
                    }
                    UserType.getInstance().setUserFunctionList(userFunctionList);
                    UserType.getInstance().setChildrenInfos(childrenInfoList);
                    refreshUI();
                }
            }
        });


        red_packetlist=(LinearLayout)_view.findViewById(com.calvetro.iischool.R.id.red_packetlist);
        red_packetlist_text = (TextView) _view.findViewById(com.calvetro.iischool.R.id.red_packetlist_text);
        // setCompoundDrawables draws a drawable with its current bounds, so each icon is first
        // given bounds equal to its minimum size; without that step the icon would not be drawn.
        Drawable redpacket = getResources().getDrawable(R.drawable.icon_like_teacher_myredpacketlist);
        redpacket.setBounds(0, 0, redpacket.getMinimumWidth(), redpacket.getMinimumHeight());
        red_packetlist_text.setCompoundDrawables(redpacket, null, null, null);

        // A nonzero function type at index 34 shows the red-packet list row. The row then opens
        // RedPacketActivity with isMyRedPacket set to false.
        if(UserType.getInstance().getUserFunctionType(34) != 0)
        {
            red_packetlist.setVisibility(View.VISIBLE);
        }
        else {
            red_packetlist.setVisibility(View.GONE);
        }
        red_packetlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RedPacketActivity.class);
                intent.putExtra("isMyRedPacket", false);
                startActivity(intent);
            }
        });

        myclass_layout =(LinearLayout)_view.findViewById(com.calvetro.iischool.R.id.myclass_layout);
        // Hidden first, so the class row appears only when index 31 is nonzero, whatever the
        // layout's own default is.
        myclass_layout.setVisibility(View.GONE);
        if(UserType.getInstance().getUserFunctionType(31) != 0) {

            myclass_layout.setVisibility(View.VISIBLE);
        }
        myClass_text=(TextView) _view.findViewById(com.calvetro.iischool.R.id.myClass_text);
        // The click is attached to the text view rather than to its layout, and onClick handles it
        // under the myClass_text id.
        myClass_text.setOnClickListener(this);

        titlebodylayout=(RelativeLayout) _view.findViewById(com.calvetro.iischool.R.id.titlebodylayout);
        tv_username = (TextView) _view.findViewById(com.calvetro.iischool.R.id.tv_username);//名字
        txtIINumber = (TextView) _view.findViewById(com.calvetro.iischool.R.id.txtIINumber);//用户号
        hudongTxt = (TextView) _view.findViewById(com.calvetro.iischool.R.id.hudongTxt);//互动信息数量
        guanzhuTxt = (TextView) _view.findViewById(com.calvetro.iischool.R.id.guanzhuTxt);//关注数量
        fensiTxt = (TextView) _view.findViewById(com.calvetro.iischool.R.id.fensiTxt);//粉丝数量
        headImg = (ImageView) _view.findViewById(com.calvetro.iischool.R.id.meheadview);//头像
        tv_user_org = (TextView) _view.findViewById(com.calvetro.iischool.R.id.tv_user_org);//用户所属组织
        role = (TextView) _view.findViewById(R.id.role);//用户角色

        imgviewMyerweima = (ImageButton) _view.findViewById(com.calvetro.iischool.R.id.imgviewMyerweima);
        Headlayout=(RelativeLayout) _view.findViewById(com.calvetro.iischool.R.id.Headlayout);
        imgviewMyerweima.setOnClickListener(this);
        Headlayout.setOnClickListener(this);
        tv_isauditing = (TextView) _view.findViewById(com.calvetro.iischool.R.id.tv_isauditing); //显示认证审核状态

        personalHomePageLayout = (LinearLayout) _view.findViewById(com.calvetro.iischool.R.id.personal_home_page_layout);//个人主页
        personalHomePageLayout.setOnClickListener(this);
        myCollectLayout = (LinearLayout) _view.findViewById(com.calvetro.iischool.R.id.my_collect_layout);//我的收藏
        myCollectLayout.setOnClickListener(this);
        myCollectTV = (TextView) _view.findViewById(com.calvetro.iischool.R.id.my_collect_textview);//收藏文字

        settingsLayout = (LinearLayout) _view.findViewById(com.calvetro.iischool.R.id.settings_layout);//设置
        settingsLayout.setOnClickListener(this);

        identitySwitch = (TextView) _view.findViewById(com.calvetro.iischool.R.id.identity_switch);//身份切换
        identitySwitch.setOnClickListener(this);
        // Shown here only for the same two occupations as the switch area. Otherwise it keeps its
        // layout visibility until showIdentitySwitch makes it visible.
        if("1010".equals(occupations) || "1011".equals(occupations)){
            identitySwitch.setVisibility(View.VISIBLE);//可进行帐号切换
        }

        redMoneyLayout = (LinearLayout) _view.findViewById(com.calvetro.iischool.R.id.red_money_layout);//红包
        TextView red_money_textview=(TextView) _view.findViewById(com.calvetro.iischool.R.id.red_money_textview);
        // The text view found just above gets its identity-specific icon at the end of the icon
        // block.
        redMoneyLayout.setOnClickListener(this);


        myChildrenLayout = (LinearLayout) _view.findViewById(com.calvetro.iischool.R.id.my_children_layout);//我的子女
        myChildrenLayout.setOnClickListener(this);

        paketOrderLayout = (LinearLayout) _view.findViewById(com.calvetro.iischool.R.id.paket_order_layout);//套餐订购
        paketOrderLayout.setOnClickListener(this);



        helpFeedbackLayout = (LinearLayout) _view.findViewById(com.calvetro.iischool.R.id.help_feedback_layout);//帮助与反馈
        helpFeedbackLayout.setOnClickListener(this);

        shareLayout = (LinearLayout) _view.findViewById(com.calvetro.iischool.R.id.share_layout);//分享
        shareLayout.setOnClickListener(this);



        // These checks use indices 18, 7, 20, 19 and 26 and only ever show a row. When an index is
        // zero, the row keeps whatever visibility the layout gives it.
        if (UserType.getInstance().getUserFunctionType(18) != 0) {
            redMoneyLayout.setVisibility(View.VISIBLE);
        }

        if (UserType.getInstance().getUserFunctionType(7) != 0) {

            myChildrenLayout.setVisibility(View.VISIBLE);
        }
        if (UserType.getInstance().getUserFunctionType(20) != 0) {

            paketOrderLayout.setVisibility(View.VISIBLE);
        }
        if (UserType.getInstance().getUserFunctionType(19) != 0) {
            helpFeedbackLayout.setVisibility(View.VISIBLE);
        }
        if (UserType.getInstance().getUserFunctionType(26) != 0) {
            shareLayout.setVisibility(View.VISIBLE);
        }

        // All icons start as null and only one identity branch assigns them. The identity check
        // further down guards the step that applies them, so a user with none of the three
        // identities keeps the layout's icons.
        Drawable myhome_textview_Dra=null,myCollectTV_Dra=null,myClass_text_Dra=null,setting_textview_Dra=null,
                btnshare_Dra=null,help_textview_Dra=null,money_textview_Dra=null;

        // Any exception raised while the icons are looked up or applied is printed, and the
        // remaining icons are skipped. The call registration and data binding after the block
        // still run.
        try{
            // Student is tested first, so a user reported as both student and teacher gets the
            // student icons. The student branch leaves the two switch-button backgrounds
            // unchanged.
            if (UserType.getInstance().isStudent()) {

                myhome_textview_Dra = getResources().getDrawable(R.drawable.icon_like_student_myhome);
                myhome_textview_Dra.setBounds(0, 0, myhome_textview_Dra.getMinimumWidth(), myhome_textview_Dra.getMinimumHeight());

                myCollectTV_Dra = getResources().getDrawable(R.drawable.icon_like_student_myshoucang);
                myCollectTV_Dra.setBounds(0, 0, myCollectTV_Dra.getMinimumWidth(), myCollectTV_Dra.getMinimumHeight());

                myClass_text_Dra= getResources().getDrawable(R.drawable.icon_like_student_myclass);
                myClass_text_Dra.setBounds(0, 0, myClass_text_Dra.getMinimumWidth(), myClass_text_Dra.getMinimumHeight());

                setting_textview_Dra=getResources().getDrawable(R.drawable.icon_like_student_setting);
                setting_textview_Dra.setBounds(0, 0, setting_textview_Dra.getMinimumWidth(), setting_textview_Dra.getMinimumHeight());

                btnshare_Dra =getResources().getDrawable(R.drawable.icon_like_student_share);
                btnshare_Dra.setBounds(0, 0, btnshare_Dra.getMinimumWidth(), btnshare_Dra.getMinimumHeight());

                help_textview_Dra= getResources().getDrawable(R.drawable.icon_like_student_help);
                help_textview_Dra.setBounds(0, 0, help_textview_Dra.getMinimumWidth(), help_textview_Dra.getMinimumHeight());

                money_textview_Dra= getResources().getDrawable(R.drawable.icon_like_student_money);
                money_textview_Dra.setBounds(0, 0, money_textview_Dra.getMinimumWidth(), money_textview_Dra.getMinimumHeight());

            }
            else if (UserType.getInstance().isTeacher()) {
                // Marks the teacher button as pressed and the parent button as normal; the parent
                // branch below does the reverse.
                custumBgTextView_te.setBackgroundResource(R.drawable.icon_like_teacher_press);
                custumBgTextView_par.setBackgroundResource(R.drawable.icon_like_parent_norr);

                myhome_textview_Dra = getResources().getDrawable(R.drawable.icon_like_teacher_myhome);
                myhome_textview_Dra.setBounds(0, 0, myhome_textview_Dra.getMinimumWidth(), myhome_textview_Dra.getMinimumHeight());

                myCollectTV_Dra = getResources().getDrawable(R.drawable.icon_like_teacher_myshoucang);
                myCollectTV_Dra.setBounds(0, 0, myCollectTV_Dra.getMinimumWidth(), myCollectTV_Dra.getMinimumHeight());

                myClass_text_Dra=getResources().getDrawable(R.drawable.icon_like_teacher_myclass);
                myClass_text_Dra.setBounds(0, 0, myClass_text_Dra.getMinimumWidth(), myClass_text_Dra.getMinimumHeight());

                setting_textview_Dra = getResources().getDrawable(R.drawable.icon_like_teacher_setting);
                setting_textview_Dra.setBounds(0, 0, setting_textview_Dra.getMinimumWidth(), setting_textview_Dra.getMinimumHeight());

                btnshare_Dra= getResources().getDrawable(R.drawable.icon_like_teacher_share);
                btnshare_Dra.setBounds(0, 0, btnshare_Dra.getMinimumWidth(), btnshare_Dra.getMinimumHeight());


                help_textview_Dra= getResources().getDrawable(R.drawable.icon_like_teacher_help);
                help_textview_Dra.setBounds(0, 0, help_textview_Dra.getMinimumWidth(), help_textview_Dra.getMinimumHeight());

                money_textview_Dra= getResources().getDrawable(R.drawable.icon_like_teacher_money);
                money_textview_Dra.setBounds(0, 0, money_textview_Dra.getMinimumWidth(), money_textview_Dra.getMinimumHeight());
            }
            else if (UserType.getInstance().isParent()) {
                custumBgTextView_te.setBackgroundResource(R.drawable.icon_like_teacher_norr);
                custumBgTextView_par.setBackgroundResource(R.drawable.icon_like_parent_press);

                myhome_textview_Dra = getResources().getDrawable(R.drawable.icon_like_parent_myhome);
                myhome_textview_Dra.setBounds(0, 0, myhome_textview_Dra.getMinimumWidth(), myhome_textview_Dra.getMinimumHeight());

                myCollectTV_Dra= getResources().getDrawable(R.drawable.icon_like_parent_myshoucang);
                myCollectTV_Dra.setBounds(0, 0, myCollectTV_Dra.getMinimumWidth(), myCollectTV_Dra.getMinimumHeight());

                myClass_text_Dra= getResources().getDrawable(R.drawable.icon_like_parent_myclass);
                myClass_text_Dra.setBounds(0, 0, myClass_text_Dra.getMinimumWidth(), myClass_text_Dra.getMinimumHeight());

                setting_textview_Dra= getResources().getDrawable(R.drawable.icon_like_parent_setting);
                setting_textview_Dra.setBounds(0, 0, setting_textview_Dra.getMinimumWidth(), setting_textview_Dra.getMinimumHeight());

                btnshare_Dra = getResources().getDrawable(R.drawable.icon_like_parent_share);
                btnshare_Dra.setBounds(0, 0, btnshare_Dra.getMinimumWidth(), btnshare_Dra.getMinimumHeight());

                help_textview_Dra=getResources().getDrawable(R.drawable.icon_like_parent_help);
                help_textview_Dra.setBounds(0, 0, help_textview_Dra.getMinimumWidth(), help_textview_Dra.getMinimumHeight());

                money_textview_Dra=  getResources().getDrawable(R.drawable.icon_like_parent_money);
                money_textview_Dra.setBounds(0, 0, money_textview_Dra.getMinimumWidth(), money_textview_Dra.getMinimumHeight());
            }





            if (UserType.getInstance().isParent() || UserType.getInstance().isTeacher() || UserType.getInstance().isStudent()) {

                TextView myhome_textview = (TextView) _view.findViewById(com.calvetro.iischool.R.id.myhome_textview);
                myhome_textview.setCompoundDrawables(myhome_textview_Dra, null, null, null);

                myCollectTV.setCompoundDrawables(myCollectTV_Dra, null, null, null);
                myClass_text.setCompoundDrawables(myClass_text_Dra,null,null,null);

                TextView setting_textview = (TextView) _view.findViewById(com.calvetro.iischool.R.id.setting_textview);
                setting_textview.setCompoundDrawables(setting_textview_Dra, null, null, null);

                TextView btnshare = (TextView) _view.findViewById(com.calvetro.iischool.R.id.btnshare);
                btnshare.setCompoundDrawables(btnshare_Dra, null, null, null);

                // The child icon is the same for every identity, and it is sized with the share
                // icon's minimum width and height rather than its own.
                Drawable mychild_textview_Dra = getResources().getDrawable(R.drawable.icon_kike_parent_mychild);
                mychild_textview_Dra.setBounds(0, 0, btnshare_Dra.getMinimumWidth(), btnshare_Dra.getMinimumHeight());
                TextView mychild_textview = (TextView) _view.findViewById(com.calvetro.iischool.R.id.mychild_textview);
                mychild_textview.setCompoundDrawables(mychild_textview_Dra, null, null, null);

                help_textview = (TextView) _view.findViewById(com.calvetro.iischool.R.id.help_textview);
                help_textview.setCompoundDrawables(help_textview_Dra, null, null, null);

                // The red-money text view is also inside the layout's view tree, so it is set here
                // alongside the other icons.
                red_money_textview.setCompoundDrawables(money_textview_Dra, null, null, null);
            }
        }catch (Exception e){

            e.printStackTrace();
        }

        // Registers for onCall events; onDestroy removes this registration.
        Lite.calls.addCall(this);

        // Must come after every findViewById above, because bindViewData writes into the name,
        // number, role, count and avatar views.
        bindViewData();
    }

    /**
     * Restarts the app's home screen under the current identity. It finishes the host without an
     * exit animation, then starts an activity chosen by function type 0: 0 gives MainTabActivity,
     * 1 gives HomeActivity, 2 gives QuickHomeActivity and any other value gives HomeActivity. For
     * example, a value of 2 after a switch brings up QuickHomeActivity.
     */
    public void refreshUI() {


        // Passing 0 for both animations removes the transition for the finish that follows, so the
        // restart looks like a redraw.
        getActivity().overridePendingTransition(0, 0);
        getActivity().finish();
        Intent it;
        if(UserType.getInstance().getUserFunctionType(0)==0)
        {
            it = new Intent(getActivity(), MainTabActivity.class);

        }
        else if (UserType.getInstance().getUserFunctionType(0)==1)
        {
            it = new Intent(getActivity(), HomeActivity.class);

        }

        else if (UserType.getInstance().getUserFunctionType(0)==2)
        {
            it = new Intent(getActivity(), QuickHomeActivity.class);

        }

        else {
            it = new Intent(getActivity(), HomeActivity.class);

        }
        // Also keeps the newly started activity from playing an enter animation.
        it.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(it);
    }


    @Override
    public void onResume() {


        super.onResume();

        // The status check and the displayed name are refreshed on every resume, so the page
        // reflects changes made on other screens. The name is re-read from the chat client's
        // current login user; an empty or missing name keeps the one chosen in setupView.
        refreshPassingState();
        LoginResult _user=LiteChat.chatclient == null ? null : (LoginResult) LiteChat.chatclient.getCurrentLoginUser();
        if(_user != null && StringCompat.isNotNull(_user.getName())){
            _una=_user.getName();
        }
        tv_username.setText(_una);

    }

    /**
     * Runs on a Lite.tasks thread posted by refreshPassingState. It sends a blocking request to
     * the temporary-member state endpoint on the platform's Java interface URL, with the card's
     * user id, and handles the reply on the UI thread.
     */
    private void initNetACState() {
        PlatfromItem plat=PlatfromCompat.data();
        String _url = StringCompat.formatURL(plat.getInterfaceurl_java(), "/TSB_ISCHOOL_SMS_SERVER/register/gettempmemberstate");
        JSONObject json = new JSONObject();

        // Without a user card no request is sent, so refreshFinished stays false and the status
        // label keeps its previous text.
        if (mUserVCard != null) {
            json.put("userid", mUserVCard.getUid());

            try {
                String result = RegisterHttp.netCity(_url, json.toJSONString());
                // Checked after the blocking call, because the fragment may have been detached
                // while it waited; a detached fragment drops the reply.
                if(getActivity()!=null){
                    getActivity().runOnUiThread(
                            new Runnable()
                            {
                                @Override
                                public void run() {
                                    String state_name = "";
                                    // An empty result, text that is not a valid JSON object or a
                                    // code other than 1 skips everything below. The label is then
                                    // cleared, and refreshFinished stays false.
                                    if(StringCompat.isNotNull(result)){
                                        JSONObject jsonobject = JSONObject.isValidObject(result) ? JSONObject.parseObject(result) : null;
                                        if (jsonobject != null){
                                            int code = jsonobject.getIntValue("code");
                                            if (code == 1){
                                                // refreshFinished becomes true only on a reply with
                                                // code 1. The teacher, parent and student flags are
                                                // reset before the reply is read, so a stale flag
                                                // from an earlier call cannot survive.
                                                refreshFinished = true;
                                                isTeacherPassing = false;
                                                isParentPassing = false;
                                                isStudentPassing = false;
                                                JSONObject object = jsonobject.getJSONObject("data");
                                                if (object != null) {
                                                    // Teacher review is pending when occupation is the
                                                    // string "1" and state is 0, and only when the
                                                    // current identity is not already teacher.
                                                    if (object.getString("occupation") != null && object.getString("occupation").equals("1")){
                                                        if (object.getInteger("state") != null && object.getInteger("state") == 0){
                                                            if (!UserType.getInstance().isTeacher()){
                                                                isTeacherPassing = true;
                                                            }
                                                        }
                                                    }
                                                    // Parent review is read from a nested "parent"
                                                    // object whose own code must be 1, and only counts
                                                    // when the current identity is not parent.
                                                    JSONObject parentJsonobject = object.getJSONObject("parent");
                                                    if (parentJsonobject != null && parentJsonobject.getInteger("code") != null && parentJsonobject.getInteger("code") == 1){
                                                        if (!UserType.getInstance().isParent()) {
                                                            isParentPassing = true;
                                                        }
                                                    }
                                                    // Student status needs occupation "2" with state 1,
                                                    // and only applies when the user is neither teacher
                                                    // nor parent.
                                                    if (object.getString("occupation") != null && object.getString("occupation").equals("2")){
                                                        if (object.getInteger("state") != null && object.getInteger("state") == 1){
                                                            if (!UserType.getInstance().isTeacher() && !UserType.getInstance().isParent()){
                                                                isStudentPassing = true;
                                                            }
                                                        }
                                                    }
                                                    // 认证状态文字
                                                    if (isTeacherPassing && isParentPassing){
                                                        // Both pending flags give the combined message. A
                                                        // user with only isStudentPassing set gets an empty
                                                        // label and has the role text switched to the
                                                        // student string.
                                                        state_name = "老师/家长身份认证审核中";
                                                    }
                                                    else if (isTeacherPassing){
                                                        state_name = "老师身份认证审核中";
                                                    }
                                                    else if (isParentPassing){
                                                        state_name = "家长身份认证审核中";
                                                    }
                                                    else if (isStudentPassing){
                                                        state_name = "";
                                                        role.setText(getString(R.string.student_login));
                                                    }else{
                                                        // With no pending flag, only a login occupation of
                                                        // 13 gets the not-certified text; any other
                                                        // occupation leaves the label empty.
                                                        if(loguser != null && loguser.getOccupation() == 13){
                                                            state_name = "未认证";
                                                        }

                                                    }
                                                }else{
                                                    if(loguser != null && loguser.getOccupation() == 13){
                                                        state_name = "未认证";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached on every path through this runnable, so a reply that
                                    // fails the checks clears any earlier status text.
                                    tv_isauditing.setText(state_name);
                                }
                            }
                    );
                }
            } catch (IOException e) {
                // A failed request only prints the exception; the label and refreshFinished keep
                // their current values.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads the login result stored under "_user_login", hands it to the base fragment when
     * present, shows the switch and clears the status text. The view null checks let this run
     * before setupView has found the views.
     */
    public void showIdentitySwitch(){
        loguser = (LoginResult)Lite.tableCache.readObject("_user_login");
        if(loguser != null){
            setLoginResult(loguser);
        }
        if(identitySwitch != null){
            identitySwitch.setVisibility(View.VISIBLE);
        }
        if(tv_isauditing != null){
            tv_isauditing.setText("");
        }
    }

    /**
     * Links the chat client's managers, resolves the user card, then fills the counts, name, role
     * and number and starts the avatar load. The avatar load depends on the card and avatar
     * manager set at the top of this method.
     */
    void bindViewData() {
        if (LiteChat.chatclient != null) {
            mVCardManager = LiteChat.chatclient.getVCardManager();
            mAvatorManager = LiteChat.chatclient.getAvatorManager();
            if (mAvatorManager != null) {
                mAvatorManager.addAvatorListener(this);
            }
        }
        // Prefers the card from VCardCompat. Only when that is null does it fall back to the card
        // cached locally under the login's chat user id, which needs both a login result and a
        // card manager.
        mUserVCard = VCardCompat.userVCard();
        if(mUserVCard == null && getLoginResult() != null && mVCardManager != null){
            mUserVCard = (VCard)mVCardManager.loadLocalCacheVCard(getLoginResult().getChatUserid());
        }
        setupMyCollectNum();
        if(StringCompat.empty(_una)){
            tv_username.setText("");
        }else{
            tv_username.setText(_una);
        }
        // The role text is chosen in the order student, teacher, parent, with the member string
        // when no identity matches.
        if(UserType.getInstance().isStudent()){
            role.setText(getString(R.string.student_login));
        }else if(UserType.getInstance().isTeacher()){
            role.setText(getString(R.string.teacher_login));
        }else if(UserType.getInstance().isParent()){
            role.setText(getString(R.string.Parents));
        }else{
            role.setText(getString(R.string.lib_tools_member));
        }
        if(StringCompat.empty(_iinum)){
            txtIINumber.setText("");
        }else{
            txtIINumber.setText(String.valueOf(_iinum));
        }
        loadUserImage();
    }

    /**
     * Starts a background status check only when the platform iip is "836" or "9836", a login
     * exists, the occupations are neither "1010" nor "1011" and the user is not a student.
     * refreshFinished is cleared first, so clicks made while the check runs send the default
     * extras.
     */
    public void refreshPassingState() {
        //只有836/9836平台的用户才需要判断通过状态，通过账号状态接口获取认证情况.
        if(("836".equals(UserType.getInstance().getIip()) || "9836".equals(UserType.getInstance().getIip())) && loguser != null && !"1010".equals(loguser.getOccupations()) && !"1011".equals(loguser.getOccupations()) && !UserType.getInstance().isStudent()){
            refreshFinished = false;
            Lite.tasks.postRunnable(new Runnable() {
                @Override
                public void run(){
                    initNetACState();
                }
            });
        }
    }

    /**
     * Chooses the avatar source in this order: the avatar manager's URI for the user card; failing
     * that, the login head icon joined to the platform's resource download base; failing that, the
     * bundled default drawable URI. An empty choice displays the default drawable; any other value
     * is first passed through formatUriHttp. Every load reports to mUserImageListener, which
     * rounds the result.
     */
    private void loadUserImage() {
        ImageLoader loader = ImageLoader.getInstance();
        DisplayImageOptions opt=ImageLoaderCompat.getAvatorOptions();
        String _avatorFile=UriForamt.formatUriDrawable(R.drawable.icon_default);
        if(mUserVCard != null && mAvatorManager != null){
            _avatorFile=mAvatorManager.formatAvatorUri(mUserVCard);
        }else if(getLoginResult() != null){
            LoginResult _user = getLoginResult();
            PlatfromItem _p = PlatfromCompat.data();
            if(_user != null && _p != null && StringCompat.isNotNull(_user.getHeadicon())){
                String _photo = StringCompat.formatURL(_p.getRes_download(), _user.getHeadicon());
                _avatorFile=UriForamt.formatUriHttp(_photo);
            }
        }
        if(StringCompat.empty(_avatorFile)){
            loader.displayImage(UriForamt.formatUriDrawable(R.drawable.icon_default), headImg, opt, mUserImageListener);
        }else{
            loader.displayImage(UriForamt.formatUriHttp(_avatorFile), headImg,opt, mUserImageListener);
        }
    }

    /**
     * Fills the organisation text and the four counters. The counters come from the user card when
     * there is one, and otherwise from the login detail, which has no friends count, so that
     * counter stays 0. Negative values are shown as 0.
     */
    private void setupMyCollectNum() {
        String _sname = "";
        LoginResult _user = getLoginResult();
        if(_user != null){
            _user.getOccupation();
            if(_user.getUserDetail() != null){
                LoginUserDetail _detail = _user.getUserDetail();
                _sname = _detail.getSnam();
            }
        }
        StringBuilder _org = new StringBuilder();
        // A teacher's organisation is the snam value alone. A student's is snam, a line break,
        // then grade and class separated by a space, for example "snam\ngrade class".
        if(UserType.getInstance().isTeacher()){
            _org.append(_sname);
        }
        if(UserType.getInstance().isStudent() && getLoginResult() != null){
            LoginUserDetail _detail=getLoginResult().getUserDetail();
            if(_detail!=null){
                _org.append(_detail.getSnam());
                _org.append("\n");
                _org.append(_detail.getGradeName());
                _org.append(" ");
                _org.append(_detail.getClassName());
            }
            if(_org.length()<=0){
                _org.append(_sname);
            }
        }
        // Parents never have this label written, so it keeps whatever text the layout or an
        // earlier call left in it.
        if(tv_user_org != null && !UserType.getInstance().isParent()){
            tv_user_org.setText(_org.toString());
        }
        int myfellowsnum=0,myfriendsnum=0,myfocusnum=0,mycollectnum=0;
        if(mUserVCard != null){
            myfellowsnum=mUserVCard.getFow();
            myfriendsnum=mUserVCard.getInat();
            myfocusnum=mUserVCard.getFocue();
            mycollectnum=mUserVCard.getStr();
        }else if(getLoginResult() != null && getLoginResult().getUserDetail() != null){
            LoginUserDetail _detail=getLoginResult().getUserDetail();
            myfellowsnum = _detail.getFow();
            myfocusnum = _detail.getFocue();
            mycollectnum = _detail.getStr();
        }
        // Clamps each count to zero or more, so a card with a fow value of -1 shows "0" followers.
        if(myfellowsnum<0){myfellowsnum=0;}
        if(myfriendsnum<0){myfriendsnum=0;}
        if(myfocusnum<0){myfocusnum=0;}
        if(mycollectnum<0){mycollectnum=0;}
        if(fensiTxt != null){
            fensiTxt.setText(String.valueOf(myfellowsnum));
        }
        if(hudongTxt != null){
            hudongTxt.setText(String.valueOf(myfriendsnum));
        }
        if(guanzhuTxt != null){
            guanzhuTxt.setText(String.valueOf(myfocusnum));
        }
        if(myCollectTV != null){
            // The collection row shows the localized label followed by the count in brackets, for
            // example the label then "(5)" for five items.
            myCollectTV.setText(getString(R.string.mycollection) + "(" + String.valueOf(mycollectnum) + ")");
        }
    }

    /**
     * Returns the host application's label, which is placed inside the share text.
     */
    public String getApplicationName() {
        PackageManager packageManager = getActivity().getPackageManager();
        ApplicationInfo applicationInfo = getActivity().getApplicationInfo();
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * Each case either builds an intent that is started once at the end or starts its screen
     * directly and leaves the intent null.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        String userFunctionList="";
        switch (v.getId()) {

            case com.calvetro.iischool.R.id.identity_switch://切换身份
                // Acts as a toggle: a popup that is already showing is dismissed and forgotten,
                // and otherwise a new one is built and shown.
                if (identitySwitchPopWindow != null) {
                    identitySwitchPopWindow.dismiss();
                    identitySwitchPopWindow = null;
                } else {
                    showIdentitySwitchPopWindow();
                }
                break;
            case com.calvetro.iischool.R.id.Headlayout://个人头像信息
                intent = new Intent(getActivity(), MeActivity_BaseInfo.class);
                // After a finished check, each pending flag is passed only for an identity the
                // user does not hold. For example, a teacher gets only isParentPassing. Before the
                // check finishes, both extras are set to true.
                if (refreshFinished) {
                    if (!UserType.getInstance().isTeacher()){
                        intent.putExtra("isTeacherPassing", isTeacherPassing);
                    }
                    if (!UserType.getInstance().isParent()){
                        intent.putExtra("isParentPassing", isParentPassing);
                    }
                }else{
                    intent.putExtra("isTeacherPassing", true);
                    intent.putExtra("isParentPassing", true);
                }
                break;
            case com.calvetro.iischool.R.id.imgviewMyerweima://二维码信息
                intent = new Intent(getActivity(), QrCodeActivity.class);
                // Extras are added only when the session id and the card uid are both non-empty,
                // and the "uid" extra carries the card's iinum value.
                if (getLoginResult() != null && mUserVCard != null && StringCompat.notEmpty(getLoginResult().getSid()) && StringCompat.notEmpty(mUserVCard.getUid())) {
                    intent.putExtra("sid", getLoginResult().getSid());
                    intent.putExtra("uid", mUserVCard.getIinum());
                }
                break;
            case com.calvetro.iischool.R.id.red_money_layout:
                RedPacketUtil.startChangeActivity(getActivity());
                break;
            case com.calvetro.iischool.R.id.my_children_layout:
                intent = new Intent(getActivity(), MyChildrenActivity.class);
                break;
            case com.calvetro.iischool.R.id.paket_order_layout:
                Intent it=new Intent(getActivity(),TaoCanActivity.class);

                startActivity(it);
                break;
            case com.calvetro.iischool.R.id.myClass_text://我的班级
                intent = new Intent(getActivity(), MyClassActivity.class);
                break;
            case com.calvetro.iischool.R.id.help_feedback_layout:
                intent = new Intent(getActivity(), HelpAndFeedbackActivity.class);
                break;
            case com.calvetro.iischool.R.id.share_layout://分享
                // The share body is a fixed sentence around the application name. The link is
                // chosen by the iip pairs "25"/"925", "836"/"9836" and "845"/"9845", with a
                // default link for any other iip.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("并集成作业、上课等多项移动校园功能，快去下载安装");
                stringBuffer.append(getApplicationName());
                stringBuffer.append("吧");
                String url = "http://download.example";
                if( "25".equals(UserType.getInstance().getIip())  || "925".equals(UserType.getInstance().getIip()) ){
                    url = "http://region-a.example/download/";
                } else if( "836".equals(UserType.getInstance().getIip()) || "9836".equals(UserType.getInstance().getIip())   ) {
                    url = "http://region-b.example/download/";
                } else if ( "845".equals(UserType.getInstance().getIip())  || "9845".equals(UserType.getInstance().getIip()) ){
                    url = "http://region-c.example/download";
                }
                showShare("提供简单、快捷的老师、学生、家长的沟通桥梁", stringBuffer.toString(), url);
                break;
            case com.calvetro.iischool.R.id.pwdlayout:
                intent = new Intent(getActivity(), PasswordActivity.class);
                break;
            case com.calvetro.iischool.R.id.personal_home_page_layout://个人主页
                // Without the user's card there is no home page to open yet.
                if (mUserVCard == null) {
                    break;
                }
                PlatfromItem platfromItem = PlatfromCompat.data();
                // Platform prefixes "198", "9836", "836" and "3", or a UserType iip of "4", open
                // the newer home page through its static helper. Any other platform gets
                // PersonHomeActivty with type 1 and the card's id, name and iinum.
                if (platfromItem.getIiprefix().equals("198") || platfromItem.getIiprefix().equals("9836") || platfromItem.getIiprefix().equals("836") || platfromItem.getIiprefix().equals("3") || "4".equals(UserType.getInstance().getIip())) {
                    PersonHomeNewActivity.openPersonHomeNewActivity(getActivity(), mUserVCard.getUid(), mUserVCard.getUna(), mUserVCard.getUimg());
                } else {
                    intent = new Intent(getActivity(), PersonHomeActivty.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("userid", mUserVCard.getUid());
                    intent.putExtra("userName", mUserVCard.getUna());
                    intent.putExtra("useriinum", mUserVCard.getIinum());
                    intent.putExtra("isPersonHome", true);
                }
                break;
            case com.calvetro.iischool.R.id.my_collect_layout:
                // Chooses between the newer and older collection screens using the same value list
                // as the home-page row, but compares it with UserType's iip instead of the
                // platform prefix.
                if ("198".equals(UserType.getInstance().getIip())  || "9836".equals(UserType.getInstance().getIip()) || "836".equals(UserType.getInstance().getIip()) || "3".equals(UserType.getInstance().getIip()) || "4".equals(UserType.getInstance().getIip())) {
                    MyCollectionActivity.openMyCollectionActivity(getActivity());
                } else {
                    intent = new Intent(getActivity(), MyCollectionActivit.class);
                }
                break;
            case com.calvetro.iischool.R.id.settings_layout:
                // 设置
                Intent intent1 = new Intent(getActivity(), SetActivity.class);
                startActivity(intent1);
                break;
            // Mirrors the inline teacher button, but restarts through the host's own refreshUI and
            // then closes the popup whether or not the identity changed.
            case com.calvetro.iischool.R.id.teacher_switch:
                if(UserType.getInstance().isTeacher()){
                    ToastUtils.showToast(getActivity(), "当前身份已经是老师身份");
                }else{
                    UserType.getInstance().setIdentity("teacher");
                    Lite.tableCache.saveString("_user_identity","teacher");
                    if(loguser!=null){
                        userFunctionList=loguser.getFeatures_t();
                    }
                    UserType.getInstance().setUserFunctionList(userFunctionList);
                    ((HomeActivity)getActivity()).refreshUI();
                }
                if (identitySwitchPopWindow != null) {
                    identitySwitchPopWindow.dismiss();
                    identitySwitchPopWindow = null;
                }
                break;
            // Mirrors the inline parent button, including the background child-info request and
            // the children list, and then closes the popup.
            case com.calvetro.iischool.R.id.parent_switch:
                if(UserType.getInstance().isParent()){
                    ToastUtils.showToast(getActivity(), "当前身份已经是家长身份");
                }else{
                    Lite.tasks.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (loguser != null) {
                                LiteChat.chatclient.getChildInfo(loguser.getSid());
                            }
                        }
                    });
                    List<ChildrenInfo> childrenInfoList=new ArrayList<>();
                    UserType.getInstance().setIdentity("parent");
                    Lite.tableCache.saveString("_user_identity","parent");
                    if(loguser!=null){
                        userFunctionList=loguser.getFeatures_p();
                        childrenInfoList= loguser.getChildrenTaocan();
                    }
                    UserType.getInstance().setUserFunctionList(userFunctionList);
                    UserType.getInstance().setChildrenInfos(childrenInfoList);
                    ((HomeActivity)getActivity()).refreshUI();
                }
                if (identitySwitchPopWindow != null) {
                    identitySwitchPopWindow.dismiss();
                    identitySwitchPopWindow = null;
                }
                break;
            default:
                break;
        }

        // The single launch point for the cases that only build an intent.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Lets the host close the identity popup from outside; it is safe to call when no popup is
     * showing.
     */
    public void dialogDiss() {
        if (identitySwitchPopWindow != null) {
            identitySwitchPopWindow.dismiss();
            identitySwitchPopWindow = null;
        }
    }

    /** 显示选择身份弹框 */
    private void showIdentitySwitchPopWindow() {
        // The popup's teacher and parent items use this fragment as their click listener, so
        // onClick handles them under the teacher_switch and parent_switch ids.
        View menu = getActivity().getLayoutInflater().inflate(
                com.calvetro.iischool.R.layout.identity_switch_popwindow, null);
        menu.findViewById(com.calvetro.iischool.R.id.teacher_switch).setOnClickListener(this);
        menu.findViewById(com.calvetro.iischool.R.id.parent_switch).setOnClickListener(this);
        identitySwitchPopWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        identitySwitchPopWindow.setOutsideTouchable(true);//允许弹框外部的触摸
        //获取状态栏高度
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the window's visible frame serves as the status bar height.
        int statusBarHeight = frame.top;
        // Anchored at the top right of the title area, 10 pixels in from the right edge. Its y
        // offset is the switch height plus the status bar height; for example, a 48-pixel switch
        // and a 72-pixel bar place it 120 pixels down.
        identitySwitchPopWindow.showAtLocation(titlebodylayout, Gravity.TOP | Gravity.RIGHT, 10, identitySwitch.getHeight()+statusBarHeight);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 with result 1 opens the classroom screen with isTemp set to true.
        if (requestCode == 0 && resultCode == 1) {//跳到教室
            Intent tempIntent = new Intent(getActivity(), ClassRoomActivity.class);
            tempIntent.putExtra("isTemp", true);
            startActivity(tempIntent);
        }
        // Request 2 with result 1 stores the returned image path and, if that file exists, only
        // logs a message.
        if (requestCode == 2 && resultCode == 1) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                imgPath = data.getStringExtra("StrImgPath");
                File tempfile = new File(imgPath);
                if (tempfile.exists()) {
                    Lite.logger.v("test","调用了IM的更新头像操作");
                }
            }
        }
    }

    /**
     * 弹出分享界面
     */
    private void showShare(String title, String text, String url) {
        // Without a network connection only a toast is shown. Otherwise the launcher icon is saved
        // as ico.png at quality 100 in the thumbnail cache and attached to a one-key share that
        // uses the same URL for the title, content and site links.
        if (!Lite.netWork.isNetworkAvailable()) {
            ToastUtils.showToast(getActivity(), getActivity()
                    .getString(com.welridex.model.R.string.network_error));
        } else {
            final StringBuffer shortMessage = new StringBuffer();
            shortMessage.append(title);
            shortMessage.append(text);
            shortMessage.append(url);
            Bitmap bm = ImageUtils.drawableToBitmap(getResources()
                    .getDrawable(com.calvetro.iischool.R.drawable.ic_launcher_icon));
            String imagePath = ImageUtils.saveBitmapReturnFile(
                    CommonTool.getThumbDiskCacheDir(getActivity()), bm, "/ico.png", 100);
            Lite.logger.v("imgpath", "imgPath:" + imagePath);
            ShareSDK.initSDK(getActivity());
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle(title);
            oks.setTitleUrl(url);
            oks.setText(text);
            // The image is attached only when saving returned a non-empty path.
            if (imagePath != null && imagePath.length() > 0) {
                oks.setImagePath(imagePath);
            }
            oks.setUrl(url);
            oks.setSite(getActivity().getString(R.string.iiSchool_easemob_app_name));
            oks.setSiteUrl(url);
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // For the short-message platform, the text is replaced by title, text and URL
                    // joined without separators, and the image is removed.
                    if ("ShortMessage".equals(platform.getName())) {
                        // Each recognised platform records a statistic on a Lite.tasks thread, so
                        // a failure there is printed and does not affect the share. Unrecognised
                        // platforms are only logged.
                        Lite.tasks.postRunnable(new Runnable() {
                            @Override
                            public void run() {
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
            oks.show(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the call registration made in setupView and the avatar registration made in
        // bindViewData, so neither source calls back into a destroyed fragment.
        Lite.calls.removeCall(this);
        if(mAvatorManager != null){
            mAvatorManager.removeAvatorListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onChangeAvator(VCard vCard) {
        // Reacts only when the changed card's uid, compared as a string, matches the current user
        // card. Changes for other users are ignored.
        if(vCard != null && mUserVCard != null && String.valueOf(vCard.getUid()).equals(String.valueOf(mUserVCard.getUid()))){
            final String _avatorFile=mAvatorManager.formatAvatorUri(vCard);
            // The image is displayed from a runnable on the UI thread, so headImg is only touched
            // there; an empty URI falls back to the default drawable.
            getActivity().runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    ImageLoader loader = ImageLoader.getInstance();
                    DisplayImageOptions opt=ImageLoaderCompat.getAvatorOptions();
                    if(StringCompat.notEmpty(_avatorFile)){
                        loader.displayImage(UriForamt.formatUriHttp(_avatorFile), headImg, opt, mUserImageListener);
                    }else{
                        loader.displayImage(UriForamt.formatUriDrawable(R.drawable.icon_default), headImg, opt, mUserImageListener);
                    }
                }});
        }
    }

    @Override
    public void onCall(int what) {
        // Only event 1000 is handled. The card is loaded from the network on the thread that
        // delivered the call, and only the counts and organisation text are refreshed, not the
        // name or avatar.
        if(what == 1000 && mVCardManager != null && mUserVCard != null){
            final VCard _newVCard = (VCard) mVCardManager.loadNetVCardForced(mUserVCard.getUid());
            if(_newVCard != null){
                mUserVCard = _newVCard;
                // The fragment may have detached while the card loaded.
                Activity _activity = getActivity();
                if (_activity != null) _activity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        setupMyCollectNum();
                    }
                });
            }
        }
    }

    /**
     * Shared by every avatar load in this class. On success the bitmap is wrapped in a circular
     * drawable built with the application's resources and placed in headImg. On failure the
     * default drawable is requested through this same listener.
     */
    SimpleImageLoadingListener mUserImageListener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            Context _app = IISchoolApplication.getInstance();
            RoundedBitmapDrawable _drawable = RoundedBitmapDrawableFactory.create(_app.getResources(), loadedImage);
            _drawable.setCircular(true);
            headImg.setImageDrawable(_drawable);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
            super.onLoadingFailed(imageUri, view, failReason);
            ImageLoader loader = ImageLoader.getInstance();
            DisplayImageOptions opt=ImageLoaderCompat.getAvatorOptions();
            loader.displayImage(UriForamt.formatUriDrawable(R.drawable.icon_default), headImg, opt, mUserImageListener);
        }
    };
}
