/*
 * Lets the user pick a subject and then recipients from a collapsible tree of departments, years,
 * classes and people, and hands the choice back to the calling screen. onCreate reads the notice
 * type from the intent and either rebuilds the tree and selection from CacheSelectData or loads
 * them over the network. parseResult turns each response shape into DepartmentBean trees; for type
 * 3, getAllParent and parseParentResult first fetch each class's students, and rows are drawn only
 * once every class has answered. MultiLevelMenu gets this activity as its UpHumanInformation and
 * shares selectcontacList, which the horizontal grid shows. Choosing another subject clears the
 * checks and the selection, then rebuilds the rows from workmultiLevelMenuBean. Confirming caches
 * the tree, people and subjects for the next visit and returns the chosen subject.
 */
package com.calvetro.iischool.ui.officesms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.welridex.core.Lite;
import com.welridex.core.call.OKCall;
import com.welridex.core.chat.LiteChat;
import com.welridex.core.util.UriForamt;
import com.welridex.model.chat.entity.VCard;
import com.welridex.model.contact.TecherClassInfoEnty;
import com.welridex.model.contact.TecherSubjectEnty;
import com.welridex.model.platform.PlatfromItem;
import com.welridex.model.result.login.LoginResult;
import com.welridex.view.widget.LibGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calvetro.ToolsBaseActivity;
import com.calvetro.UserType;
import com.calvetro.app.notice.enty.StudentEnty;
import com.calvetro.app.selectperson.CacheSelectData;
import com.calvetro.app.selectperson.bean.DepartmentBean;
import com.calvetro.app.selectperson.bean.DepartmentBean3;
import com.calvetro.app.selectperson.bean.MultiLevelMenuHodleView;
import com.calvetro.app.selectperson.view.CircularImage;
import com.calvetro.compat.PinYinCompat;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.compat.StringCompat;
import com.calvetro.compat.VCardCompat;
import com.calvetro.iischool.R;
import com.calvetro.iischool.network.ContactsNetwork_Work_AllSubject;
import com.calvetro.iischool.ui.officesms.model.Bean;
import com.calvetro.iischool.ui.officesms.model.Classbean;
import com.calvetro.iischool.ui.officesms.model.Data;
import com.calvetro.iischool.ui.officesms.model.JsonsRootBean;
import com.calvetro.iischool.ui.officesms.model.Stubean;
import com.calvetro.iischool.ui.officesms.model.Yearbean;
import com.calvetro.iischool.view.ToastUtils;
import com.calvetro.im.util.DialogUtils;
import com.calvetro.im.util.NetWorkHttpPost;
import com.calvetro.im.widgets.MarqueeTextView;
import com.calvetro.lib_tools.JsonOrEntyTools;
import com.calvetro.lib_tools.LibViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the UpHumanInformation callbacks, through which people are added to and removed from
 * the selection, and View.OnClickListener for the back, counter and confirm views.
 */
public class SelectContactsActivity_Work_AllSubject extends ToolsBaseActivity implements MultiLevelMenu.UpHumanInformation, View.OnClickListener {
    String TAG = "SelectContactsActivity";
    Context context;
    LoginResult loginResult;
    ImageLoader loader;
    String downPath;
    LinearLayout multilevemenu_lout;
    MultiLevelMenu multiLevelMenu;
    SelectContactsAdapte selectContactsAdapte;
    /**
     * People chosen so far, one entry per userid and superior pair. The same list instance is
     * handed to MultiLevelMenu, SelectContactsAdapte and GridAdapter, so it must be cleared or
     * changed in place, never replaced by a new list.
     */
    ArrayList<DepartmentBean3> selectcontacList = new ArrayList<>();
    private TextView textViewnum;
    private GridView gridView;
    private GridAdapter gridAdapter;
    LayoutInflater layoutInflater;


    /**
     * Read from the "flag" extra. It sets the default notice type and, when isNew is false,
     * chooses between the school-wide tree and the student tree.
     */
    private Boolean isSchoolInFrom = false;
    DisplayImageOptions opt;
    /**
     * True selects the branches keyed by noticeType in parseResult, buildRequest and
     * loadNetFriendCirleData; false makes those methods use only isSchoolInFrom.
     */
    Boolean isNew = false;
    PlatfromItem platfromItem;
    ContactsNetwork_Work_AllSubject contactsNetwork;

    /**
     * 是否是两个新增的发作业和设置通知
     */
    boolean isNewGroupContact = false;

    /**
     * 是否允许选人
     */
    boolean isRenSelect = false;


    RelativeLayout layoutback;
    TextView text_ok;
    private TextView titleTV;
    /**
     * 通知类型，决定请求的接口
     */
    private int noticeType;

    /**
     * Every checkbox returned by addViewOne at any level. A subject click unchecks all of them and
     * empties the list before the rows are rebuilt. Rows drawn with addView in the legacy personal
     * branch are not collected here.
     */
    ArrayList<CheckBox> checkBoxArrayList = new ArrayList<>();
    /**
     * Subject entries, with repeated names removed, backing SubjectAdapter. After a subject click
     * only entries with the clicked name have isSelect true, and the first selected one supplies
     * the returned subjectid.
     */
    List<DepartmentBean> _array = new ArrayList<>();

    /**
     * Level-1 beans in display order. oneOnClickListener indexes into it and the type-3 loaders
     * fill each entry's member list by index, so its order must not change once rows are built.
     */
    ArrayList<DepartmentBean> departmentBeanArrayList = new ArrayList<>();
    LibGridView work_gridview_subject;
    SubjectAdapter subjectAdapter;
    MultiLevelMenuBean workmultiLevelMenuBean;//根据科目总的数据
    private int nubs;
    ArrayList<DepartmentBean3> departmentBean3sSave = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android does not accept window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_contacts_work);
        contactsNetwork = new ContactsNetwork_Work_AllSubject();
        platfromItem = PlatfromCompat.data();
        // Reports the screen visit on a background task. Any exception is only printed, so it
        // cannot stop the screen from being created.
        Lite.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    LiteChat.chatclient.activityStatistics("选择联系人界面");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        isNewGroupContact = getIntent().getBooleanExtra("isNewGroupContact", false);
        isSchoolInFrom = getIntent().getBooleanExtra("flag", false);
        // Default type: 1 for the school-wide notice entry, 2 for a personal send. An explicit
        // "noticeType" extra, including 3, overrides either default.
        if (isSchoolInFrom) {// 通知发布,要显示全校，不用显示校级接口
            noticeType = 1;
        } else {//个人发布
            noticeType = 2;
        }
        noticeType = getIntent().getIntExtra("noticeType", noticeType);
        // For the four listed platform prefixes a personal send (type 2) hides the picked-people
        // grid, makes its avatars non-clickable and passes false to addView5. Every other type and
        // platform allows picking people.
        if (platfromItem.getIiprefix().equals("836") || platfromItem.getIiprefix().equals("9836") || platfromItem.getIiprefix().equals("25") || platfromItem.getIiprefix().equals("925")) {
            if (noticeType == 2) {
                isRenSelect = false;
            } else {
                isRenSelect = true;
            }
        } else {
            isRenSelect = true;
        }
        isNew = getIntent().getBooleanExtra("isNew", false);//  true 新接口

        layoutInflater = LayoutInflater.from(this);
        loader = ImageLoader.getInstance();
        // Base that GridAdapter joins with each person's photo path.
        downPath = platfromItem.getRes_download();
        opt = getOpt();
        // Read from the table cache. The legacy branch of buildRequest checks it for null; the
        // other readers rely on their catch blocks if it is missing.
        loginResult = (LoginResult) Lite.tableCache.readObject("_user_login");
        context = this;
        // initVew must run before any cached selection is restored, because
        // notifyDataSetChangedGridView writes to textViewnum and gridView.
        initVew();
        multiLevelMenu = new MultiLevelMenu(this, this, selectcontacList);
        // A selection cached by an earlier confirm is restored first, so the grid and the menu
        // show it before any rows exist.
        if (CacheSelectData.getmap3_workALL("selsectuser") != null && CacheSelectData.getmap3_workALL("selsectuser").size() > 0) {
            List<DepartmentBean3> _array3 = CacheSelectData.getmap3_workALL("selsectuser");
            selectcontacList.addAll(_array3);
            notifyDataSetChangedGridView();
            multiLevelMenu.setSelectUser(selectcontacList);
        }
        // With a cached tree the screen is rebuilt without a network load: the cached subjects
        // return to _array, the first selected one becomes the filter, and rows are drawn from
        // clones of the cached beans. Without a cached tree, postNetWork loads everything.
        if (CacheSelectData.getmap_workALL("selsectkey") != null && CacheSelectData.getmap_workALL("selsectkey").size() > 0) {
            _array.clear();
            List<DepartmentBean> subjectArray = CacheSelectData.getmap_workALL("selsectSubject");
            if (subjectArray != null && subjectArray.size() > 0) {
                _array.addAll(subjectArray);
                for (DepartmentBean _departmentBean : subjectArray) {
                    if (_departmentBean.isSelect()) {
                        // Stores the subject name, which is what the row filter compares against.
                        select_subjectId = _departmentBean.getSubjectname();
                        break;
                    }
                }
            }
            List<DepartmentBean> array = CacheSelectData.getmap_workALL("selsectkey");
            // Rows drawn during the restore receive isInit as false.
            isInit = false;
            for (int i = 0; i < array.size(); i++) {
                // Each level-1 bean is cloned into departmentBeanArrayList, but addViewOne still
                // receives the cached list as the sibling list. What clone copies is defined in
                // DepartmentBean.
                DepartmentBean departmentBean = (DepartmentBean) array.get(i).clone();
                departmentBeanArrayList.add(departmentBean);
                // A row is shown when no subject is selected (a school-wide notice) or its subject
                // name matches the selected subject. A
                // head-teacher row (isheader 1) is also shown when its subject list contains that
                // name. The index passed is the row's position in the full list, not among the
                // shown rows, because oneOnClickListener looks the bean up in
                // departmentBeanArrayList by that index.
                if (select_subjectId.isEmpty() || select_subjectId.equals(departmentBean.getSubjectname())) {
                    // For a bean that was selected, the holder on its existing button is marked
                    // clickable before the row is drawn again.
                    if (departmentBean.isSelect()) {
                        if (null != departmentBean.getBtn() && null != departmentBean.getBtn().getTag()) {
                            MultiLevelMenuHodleView multiLevelMenuHodleView = (MultiLevelMenuHodleView) departmentBean.getBtn().getTag();
                            multiLevelMenuHodleView.isClickAble = true;
                        }
                    }
                    checkBoxArrayList.add(multiLevelMenu.addViewOne(multilevemenu_lout, null, i, departmentBean, array, true, 1, departmentBean.isSelect(), oneOnClickListener, isInit));
                } else {
                    if (1 == departmentBean.getIsheader()) {
                        //班主任
                        List<String> subject = departmentBean.getSubjectArray();
                        if (subject != null && subject.size() > 0 && subject.contains(String.valueOf(select_subjectId))) {
                            checkBoxArrayList.add(multiLevelMenu.addViewOne(multilevemenu_lout, null, i, departmentBean, array, true, 1, departmentBean.isSelect(), oneOnClickListener, isInit));
                        }
                    }

                }
            }

            // The uncloned cached list becomes workmultiLevelMenuBean, so a later subject click
            // rebuilds rows from the cached beans rather than from the clones.
            MultiLevelMenuBean multiLevelMenuBean = new MultiLevelMenuBean();
            DepartmentMainBean departmentMainBean = new DepartmentMainBean();
            departmentMainBean.setDepartmentlist(array);
            multiLevelMenuBean.setData(departmentMainBean);
            workmultiLevelMenuBean = multiLevelMenuBean;

            // subjectAdapter was built in initVew over this same _array, so notifying it is enough
            // to show the restored subjects.
            if (null != subjectAdapter) {
                subjectAdapter.notifyDataSetChanged();
            }
        } else {
            postNetWork();
        }
    }

    /**
     * Binds the header, counter and both grids. It reads the title extra and isRenSelect, so
     * onCreate must have read the intent before calling it.
     */
    void initVew() {
        layoutback = (RelativeLayout) findViewById(R.id.layoutback);
        layoutback.setOnClickListener(this);
        text_ok = (TextView) findViewById(R.id.text_ok);
        text_ok.setOnClickListener(this);
        multilevemenu_lout = (LinearLayout) findViewById(R.id.multilevemenu_lout);
        selectContactsAdapte = new SelectContactsAdapte(this, selectcontacList);

        gridView = (GridView) findViewById(R.id.horizontal_gridview);
        textViewnum = (TextView) findViewById(R.id.text_num);
        // Starts at (0); notifyDataSetChangedGridView keeps it equal to selectcontacList.size().
        textViewnum.setText("(0)");
        textViewnum.setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        titleTV = (TextView) findViewById(R.id.title);
        if (StringCompat.isNotNull(title)) {
            titleTV.setText(title);
        }

        if (isRenSelect) {
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
        }

        WindowManager windowManager = SelectContactsActivity_Work_AllSubject.this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Each of the three subject columns gets a third of the display width. For example, a 1080
        // px display gives 360 px columns; integer division drops any remainder.
        int screenWidth = display.getWidth();
        work_gridview_subject = (LibGridView) findViewById(R.id.work_gridview_subject);
        work_gridview_subject.setColumnWidth(screenWidth / 3);
        //设置属性，可以是GridView适应手机的各种分辨率
        work_gridview_subject.setNumColumns(3);
        // SubjectAdapter wraps _array itself, so later changes to _array appear after
        // notifyDataSetChanged without creating a new adapter.
        subjectAdapter = new SubjectAdapter(this, _array.size(), _array);
        work_gridview_subject.setAdapter(subjectAdapter);
    }

    /**
     * Starts a load. A delayed TIME_OUT message closes the loading dialog after 15 seconds if
     * nothing else has closed it, then the request is issued for the current noticeType.
     */
    void postNetWork() {
        // 15 * 1000 ms is 15 seconds. getAllParent removes this message when a per-class request
        // ends.
        handler.sendEmptyMessageDelayed(TIME_OUT, 15 * 1000);
        DialogUtils.getInstance().lloading(SelectContactsActivity_Work_AllSubject.this, getString(R.string.loadingdata));
        String iip = platfromItem.getIiprefix();
        boolean isSendWork = true;
        if (!isSendWork && !isNewGroupContact && !iip.equals("198") && !iip.equals("836") && !iip.equals("9836") && !iip.equals("3")) {
            Lite.tasks.postRunnable(mDataRunnable);
        } else {
            // Type 3 gets its subjects and class tree from ContactsNetwork_Work_AllSubject. Every
            // other type runs mDataRunnable on a background task.
            if (noticeType == 3) {
                contactsNetwork.getclassgroupuserstree(new OKCall() {//设置公告获取班级， 用本地的请求数据
                    @Override
                    public void ok(Object o) {

                        // Subjects are taken only when the call produced at least one. Otherwise
                        // _array, the filter and workmultiLevelMenuBean keep their values, and
                        // makeNewData below still runs.
                        if (contactsNetwork._arrayDep != null && contactsNetwork._arrayDep.size() > 0) {
                            _array.clear();
                            _array.addAll(contactsNetwork._arrayDep);


                            // Removes repeated subject names and keeps the first of each. [Math,
                            // English, Math, Art, English] becomes [Math, English, Art, English]
                            // at i 0, then [Math, English, Art] at i 1. Scanning j downward keeps
                            // the indices still to visit valid after each removal.
                            for (int i = 0; i < _array.size(); i++) {
                                for (int j = _array.size() - 1; j > i; j--) {
                                    if (_array.get(i).getSubjectname().equals(_array.get(j).getSubjectname())) {
                                        _array.remove(j);
                                    }
                                }
                            }


                            // The first subject starts selected and is used as the row filter, so
                            // the first rows show only that subject plus head-teacher classes that
                            // list it.
                            _array.get(0).setSelect(true);
                            select_subjectId = _array.get(0).getSubjectname();
                            // The callback's tree is kept as the source that subject clicks
                            // rebuild from.
                            workmultiLevelMenuBean = (MultiLevelMenuBean) o;
                            // Posted with runOnUiThread because Android allows view changes only
                            // on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != subjectAdapter) {
                                        subjectAdapter.notifyDataSetChanged();
                                    }
                                }
                            });

                        }
                        // Called whether or not subjects arrived. A null or empty tree goes to the
                        // toast branch of makeNewData.
                        makeNewData(((MultiLevelMenuBean) o));
                    }
                });

            } else {
                Lite.tasks.postRunnable(mDataRunnable);
            }
        }
    }

    private Runnable mDataRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs on a Lite.tasks worker: the request is built, sent and parsed in sequence, and
            // parseResult switches to the UI thread itself for view work.
            String _buildRequest = buildRequest();
            if (Lite.netWork.isNetworkAvailable()) {
                String _result = loadNetFriendCirleData(_buildRequest);
                Lite.logger.i("DataTask", "Net-Result: " + _result);
                parseResult(_result, true, _buildRequest);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(context, "请检查网络");
                    }
                });

            }
        }
    };

    /**
     * Message "what" code for the load timeout, not a duration; the 15-second delay is set in
     * postNetWork.
     */
    int TIME_OUT = 1000;

    /**
     * Every message dispatched here, not only TIME_OUT, dismisses the loading dialog. It is the
     * fallback for load paths that never close the dialog themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            DialogUtils.getInstance().dismissDialog();
        }
    };

    /**
     * Rebuilds the level-1 rows on the UI thread for the selected subject, or all of them when no
     * subject is selected, as for a school-wide notice. departmentBeanArrayList
     * becomes the tree's own list instance, not a copy. A null or empty tree shows a toast
     * instead; for type 3 that toast means there are no classes. checkBoxArrayList is not cleared
     * here, which is why the subject click clears it first.
     */
    private void makeNewData(MultiLevelMenuBean multiLevelMenuBean) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.getInstance().dismissDialog();
                if (multiLevelMenuBean != null && multiLevelMenuBean.getData().getDepartmentlist() != null && multiLevelMenuBean.getData().getDepartmentlist().size() != 0) {

                    // From here on, oneOnClickListener looks up level-1 beans in this list, so
                    // clicks after a rebuild resolve against the new tree.
                    departmentBeanArrayList = (ArrayList<DepartmentBean>) multiLevelMenuBean.getData().getDepartmentlist();
                    // Old rows are removed first, so switching subject does not stack a second set
                    // below the first.
                    multilevemenu_lout.removeAllViews();

                    for (int i = 0; i < departmentBeanArrayList.size(); i++) {
                        DepartmentBean departmentBean = departmentBeanArrayList.get(i);
                        if (select_subjectId.isEmpty() || select_subjectId.equals(departmentBean.getSubjectname())) {
                            // Passes false as the checked state, where the cache restore passes
                            // each bean's isSelect(), so rebuilt rows start unchecked.
                            checkBoxArrayList.add(multiLevelMenu.addViewOne(multilevemenu_lout, null, i, departmentBean, departmentBeanArrayList, true, 1, false, oneOnClickListener, isInit));
                        } else {
                            if (1 == departmentBean.getIsheader()) {
                                //班主任
                                List<String> subject = departmentBean.getSubjectArray();
                                if (subject != null && subject.size() > 0 && subject.contains(String.valueOf(select_subjectId))) {
                                    checkBoxArrayList.add(multiLevelMenu.addViewOne(multilevemenu_lout, null, i, departmentBean, departmentBeanArrayList, true, 1, false, oneOnClickListener, isInit));
                                }
                            }

                        }
                    }

                } else {
                    if (noticeType == 3) {
                        ToastUtils.showToast(context, "无班级信息,无法发送作业");
                    } else {
                        ToastUtils.showToast(context, "暂无数据");
                    }
                }
            }
        });
    }

    /**
     * Builds the avatar display options once and caches them in opt; later calls return the same
     * instance. Images are cached on disk but not in memory, decoded as RGB_565 at 2 bytes per
     * pixel instead of 4 for ARGB_8888, subsampled by an integer factor and rotated according to
     * EXIF data. A failed load shows icon_default.
     */
    public DisplayImageOptions getOpt() {
        if (opt != null) return opt;
        DisplayImageOptions.Builder optbuilder = new DisplayImageOptions.Builder();
        optbuilder.showImageForEmptyUri(null);
        optbuilder.showImageOnFail(R.drawable.icon_default);
        optbuilder.cacheInMemory(false);
        optbuilder.cacheOnDisk(true);
        optbuilder.bitmapConfig(Bitmap.Config.RGB_565);
        optbuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        optbuilder.considerExifParams(true);
        return opt = optbuilder.build();
    }

    /**
     * 多有的组一进来就展开显示的监听器
     */
    View.OnClickListener oneOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The clicked view's tag is the row holder built by addViewOne. isdow records that the
            // row is expanded, and isAdd records that its children were already built.
            MultiLevelMenuHodleView bean = (MultiLevelMenuHodleView) v.getTag();

            if (bean.isdow) {//展开的状态要闭合
                bean.isdow = false;
                multiLevelMenu.setTextVIewImg(bean.textView, true, true);

                // Collapsing only hides add_lout. The child views and their checkboxes stay, so
                // re-expanding keeps their state.
                bean.add_lout.setVisibility(View.GONE);
                Lite.logger.v(TAG, "第一级第" + bean.index + "个数据收起");
            } else {
                multiLevelMenu.setTextVIewImg(bean.textView, false, true);
                //闭合的状态要展开
                DepartmentBean deparymentBean = departmentBeanArrayList.get(bean.index);

                // Sub-departments take precedence over members. For a bean with neither, nothing
                // is built and isdow stays false.
                if (deparymentBean.getDepartmentlist() != null && deparymentBean.getDepartmentlist().size() != 0) {
                    Lite.logger.v(TAG, "第一级第" + bean.index + "个数据展开");
                    // Children are built on the first expansion only; later expansions just show
                    // the same views again.
                    if (bean.isAdd) {//已加载过，直接显示
                        bean.add_lout.setVisibility(View.VISIBLE);
                    } else {
                        bean.isAdd = true;
                        DepartmentBean departmentBean;
                        for (int i = 0; i < deparymentBean.getDepartmentlist().size(); i++) {
                            departmentBean = deparymentBean.getDepartmentlist().get(i);
                            // When the parent bean is selected, each child's existing button
                            // holder is marked clickable before the child row is drawn.
                            if (deparymentBean.isSelect()) {
                                if (null != departmentBean && null != departmentBean.getBtn() && null != departmentBean.getBtn().getTag()) {
                                    MultiLevelMenuHodleView multiLevelMenuHodleView = (MultiLevelMenuHodleView) departmentBean.getBtn().getTag();
                                    if (null != multiLevelMenuHodleView) {
                                        multiLevelMenuHodleView.isClickAble = true;
                                    }
                                }
                            }
                            // Level-2 rows take the parent checkbox state and use
                            // twoOnClickListener. Their checkboxes join checkBoxArrayList so that
                            // a subject switch can clear them.
                            checkBoxArrayList.add(multiLevelMenu.addViewOne(bean.add_lout, bean.checkBox1, i, departmentBean, deparymentBean.getDepartmentlist(), true, 2, bean.checkBox1.isChecked(), twoOnClickListener, isInit));
                        }
                    }
                    bean.isdow = true;
                } else if (deparymentBean.getDepmemberlist() != null && deparymentBean.getDepmemberlist().size() != 0) {

                    Lite.logger.v(TAG, "第一级第" + bean.index + "个数据展开");
                    if (bean.isAdd) {//已加载过，直接显示
                        bean.add_lout.setVisibility(View.VISIBLE);
                        // Only this level-1 member case refreshes on re-expansion, through
                        // refreshAdapte with the department id.
                        multiLevelMenu.refreshAdapte(deparymentBean.getDepartmentid());
                    } else {
                        bean.isAdd = true;
                        // Members are drawn by addView5 as level 2 with the parent's checked
                        // state, and isRenSelect is passed through.
                        multiLevelMenu.addView5(bean.add_lout, bean.checkBox1, deparymentBean.getDepmemberlist(), false, 2, bean.checkBox1.isChecked(), fiveOnClickListener, deparymentBean.getDepartmentid(), isRenSelect);
                    }
                    bean.isdow = true;
                }
            }

        }
    };

    /**
     * Passed as the last argument to every addViewOne call. It starts false and the cache restore
     * sets it false. It becomes true when parseParentResult draws the type-3 rows or a subject is
     * clicked, and in parseParentResult it also makes that row build happen only once.
     */
    boolean isInit = false;

    /**
     * Level-2 toggle with the same collapse, lazy-build and reuse steps as level 1. The bean comes
     * from the holder, and its children become level-3 rows handled by treeOnClickListener.
     */
    View.OnClickListener twoOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            MultiLevelMenuHodleView bean = (MultiLevelMenuHodleView) v.getTag();
            if (bean.isdow) {//展开的状态要闭合
                bean.isdow = false;
                multiLevelMenu.setTextVIewImg(bean.textView, true, true);
                bean.add_lout.setVisibility(View.GONE);
                Lite.logger.v(TAG, "第2级第" + bean.index + "个数据收起");
            } else {
                Lite.logger.v(TAG, "第2级第" + bean.index + "个数据展开");
                multiLevelMenu.setTextVIewImg(bean.textView, false, true);
                //闭合的状态要展开
                DepartmentBean deparymentBean = bean.deparymentBean;
                if (deparymentBean.getDepartmentlist() != null && deparymentBean.getDepartmentlist().size() != 0) {
                    if (bean.isAdd) {//已加载过，直接显示
                        bean.add_lout.setVisibility(View.VISIBLE);
                    } else {
                        bean.isAdd = true;
                        DepartmentBean departmentBean;
                        for (int i = 0; i < deparymentBean.getDepartmentlist().size(); i++) {
                            departmentBean = deparymentBean.getDepartmentlist().get(i);
                            checkBoxArrayList.add(multiLevelMenu.addViewOne(bean.add_lout, bean.checkBox1, i, departmentBean, deparymentBean.getDepartmentlist(), true, 3, bean.checkBox1.isChecked(), treeOnClickListener, isInit));
                        }
                    }
                    bean.isdow = true;
                } else if (deparymentBean.getDepmemberlist() != null && deparymentBean.getDepmemberlist().size() != 0) {
                    if (bean.isAdd) {//已加载过，直接显示
                        bean.add_lout.setVisibility(View.VISIBLE);
                    } else {
                        bean.isAdd = true;
                        // Members under a level-2 bean are drawn as level 3. Re-expansion shows
                        // the saved views without any refresh call.
                        multiLevelMenu.addView5(bean.add_lout, bean.checkBox1, deparymentBean.getDepmemberlist(), false, 3, bean.checkBox1.isChecked(), fiveOnClickListener, deparymentBean.getDepartmentid(), isRenSelect);
                    }
                    bean.isdow = true;
                }
            }
        }
    };


    /**
     * Level-3 toggle: child departments become level-4 rows handled by fourOnClickListener, and
     * members are drawn as level 4.
     */
    View.OnClickListener treeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            MultiLevelMenuHodleView bean = (MultiLevelMenuHodleView) v.getTag();
            if (bean.isdow) {//展开的状态要闭合
                bean.isdow = false;
                multiLevelMenu.setTextVIewImg(bean.textView, true, true);
                Lite.logger.v(TAG, "第3级第" + bean.index + "个数据收起");
                bean.add_lout.setVisibility(View.GONE);
            } else {
                multiLevelMenu.setTextVIewImg(bean.textView, false, true);
                Lite.logger.v(TAG, "第3级第" + bean.index + "个数据展开");
                //闭合的状态要展开
                DepartmentBean deparymentBean = bean.deparymentBean;
                if (deparymentBean.getDepartmentlist() != null && deparymentBean.getDepartmentlist().size() != 0) {
                    if (bean.isAdd) {//已加载过，直接显示
                        bean.add_lout.setVisibility(View.VISIBLE);
                    } else {
                        bean.isAdd = true;
                        DepartmentBean departmentBean;
                        for (int i = 0; i < deparymentBean.getDepartmentlist().size(); i++) {
                            departmentBean = deparymentBean.getDepartmentlist().get(i);
                            checkBoxArrayList.add(multiLevelMenu.addViewOne(bean.add_lout, bean.checkBox1, i, departmentBean, deparymentBean.getDepartmentlist(), true, 4, bean.checkBox1.isChecked(), fourOnClickListener, isInit));
                        }
                    }
                    bean.isdow = true;
                } else if (deparymentBean.getDepmemberlist() != null && deparymentBean.getDepmemberlist().size() != 0) {
                    Lite.logger.v(TAG, "第3级第" + bean.index + "个数据展开");
                    if (bean.isAdd) {//已加载过，直接显示
                        bean.add_lout.setVisibility(View.VISIBLE);
                    } else {
                        bean.isAdd = true;
                        multiLevelMenu.addView5(bean.add_lout, bean.checkBox1, deparymentBean.getDepmemberlist(), false, 4, bean.checkBox1.isChecked(), fiveOnClickListener, deparymentBean.getDepartmentid(), isRenSelect);
                    }
                    bean.isdow = true;
                }
            }
        }
    };

    /**
     * Level-4 toggle. Its child rows get false as the sixth addViewOne argument, where shallower
     * levels pass true, and are wired to fiveOnClickListener. Members also stay at level 4.
     */
    View.OnClickListener fourOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            MultiLevelMenuHodleView bean = (MultiLevelMenuHodleView) v.getTag();
            if (bean.isdow) {//展开的状态要闭合
                bean.isdow = false;
                Lite.logger.v(TAG, "第4级第" + bean.index + "个数据收起");
                bean.add_lout.setVisibility(View.GONE);
                multiLevelMenu.setTextVIewImg(bean.textView, true, true);
            } else {
                multiLevelMenu.setTextVIewImg(bean.textView, false, true);
                //闭合的状态要展开
                DepartmentBean deparymentBean = bean.deparymentBean;
                if (deparymentBean.getDepartmentlist() != null && deparymentBean.getDepartmentlist().size() != 0) {
                    Lite.logger.v(TAG, "第4级第" + bean.index + "个数据展开");
                    if (bean.isAdd) {//已加载过，直接显示
                        bean.add_lout.setVisibility(View.VISIBLE);
                    } else {
                        bean.isAdd = true;
                        DepartmentBean departmentBean;
                        for (int i = 0; i < deparymentBean.getDepartmentlist().size(); i++) {
                            departmentBean = deparymentBean.getDepartmentlist().get(i);
                            checkBoxArrayList.add(multiLevelMenu.addViewOne(bean.add_lout, bean.checkBox1, i, departmentBean, deparymentBean.getDepartmentlist(), false, 4, bean.checkBox1.isChecked(), fiveOnClickListener, isInit));
                        }
                    }
                    bean.isdow = true;
                } else if (deparymentBean.getDepmemberlist() != null && deparymentBean.getDepmemberlist().size() != 0) {
                    Lite.logger.v(TAG, "第4级第" + bean.index + "个数据展开");
                    if (bean.isAdd) {//已加载过，直接显示
                        bean.add_lout.setVisibility(View.VISIBLE);
                    } else {
                        bean.isAdd = true;
                        multiLevelMenu.addView5(bean.add_lout, bean.checkBox1, deparymentBean.getDepmemberlist(), false, 4, bean.checkBox1.isChecked(), fiveOnClickListener, deparymentBean.getDepartmentid(), isRenSelect);
                    }
                    bean.isdow = true;
                }

            }
        }
    };


    /**
     * Handler for level-4 children. It only logs the holder's person and does not change the
     * selection.
     */
    View.OnClickListener fiveOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            MultiLevelMenuHodleView bean = (MultiLevelMenuHodleView) v.getTag();
            Lite.logger.v(TAG, "第5级第" + bean.index + "个数据收起-->最后一组只做选定" + bean.departmentBean3.getUsername());
        }
    };

    void parseResult(String _result, boolean saveDiskCace, String _buildRequest) {
        if (isNew) {
            // Type 1 responses map straight onto MultiLevelMenuBean. Only code 1 produces rows;
            // code 0, any other code and a parse failure all end in makeNewData(null) and its
            // toast.
            if (noticeType == 1) {//通知公告 全校通知的
                try {
                    MultiLevelMenuBean multiLevelMenuBean = JSON.parseObject(_result, new TypeReference<MultiLevelMenuBean>() {
                    }.getType());
                    if (multiLevelMenuBean.getCode() == 0) {//没有数据
                        makeNewData(null);
                    } else if (multiLevelMenuBean.getCode() == 1) {//有数据
                        makeNewData(multiLevelMenuBean);
                    } else {//接口报错了
                        makeNewData(null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    makeNewData(null);
                }

            } else if (noticeType == 2) {//个人发布；两处选人数据
                // Type 2: a null root or a code other than 1 shows the empty toast. A null data
                // object returns silently and leaves the dialog to the timeout message.
                JsonsRootBean jsonsRootBean = JSON.parseObject(_result, JsonsRootBean.class);
                if (null == jsonsRootBean || jsonsRootBean.getCode() != 1) {//接口出错
                    makeNewData(null);
                    return;
                }

                Data data = jsonsRootBean.getData();
                if (null == data) {
                    return;
                }
                final List<Bean> array = data.getBean();
                // The tree is built on the UI thread. Each Bean becomes a level-1 department, its
                // Yearbean entries level 2, each Classbean a level-3 department holding members,
                // and each Stubean a DepartmentBean3 member tagged with its class's classid.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.getInstance().dismissDialog();
                        for (Bean _bean : array) {
                            DepartmentBean _departmentBean01 = new DepartmentBean();
                            // Every level-1 bean from this response gets the same superior, the id
                            // of the data object.
                            _departmentBean01.setSuperior(data.getId());
                            _departmentBean01.setDepartmentname(_bean.getTypename());
                            List<DepartmentBean> _list01 = new ArrayList<>();
                            _departmentBean01.setDepartmentlist(_list01);
                            _departmentBean01.setDepartmentid(_bean.getId());
                            // A Bean without years still becomes a level-1 row, with an empty
                            // child list, so clicking it expands nothing.
                            List<Yearbean> _arrayYearBean = _bean.getYearbean();
                            if (null != _arrayYearBean && _arrayYearBean.size() > 0) {
                                for (Yearbean yearbean : _arrayYearBean) {
                                    DepartmentBean _departmentBean02 = new DepartmentBean();
                                    _departmentBean02.setDepartmentname(yearbean.getYearname());
                                    List<DepartmentBean> _list02 = new ArrayList<>();
                                    _departmentBean02.setDepartmentlist(_list02);
                                    _departmentBean02.setSuperior(yearbean.getSuperior());
                                    _departmentBean02.setDepartmentid(yearbean.getId());
                                    List<Classbean> _classbeenarray = yearbean.getClassbean();
                                    if (null != _classbeenarray && _classbeenarray.size() > 0) {
                                        for (Classbean _classbean : _classbeenarray) {
                                            DepartmentBean _departmentBean03 = new DepartmentBean();
                                            _departmentBean03.setDepartmentname(_classbean.getClassname());
                                            _departmentBean03.setDepartmentid(_classbean.getClassid());
                                            List<DepartmentBean3> _list03 = new ArrayList<>();
                                            // Class beans hold members instead of sub-departments,
                                            // so the level-2 handler draws them through addView5.
                                            _departmentBean03.setDepmemberlist(_list03);
                                            _departmentBean03.setSuperior(_classbean.getSuperior());
                                            // This second setDepartmentid replaces the classid set
                                            // above, so the class row's id is getId(), while each
                                            // member's classid field keeps getClassid().
                                            _departmentBean03.setDepartmentid(_classbean.getId());
                                            List<Stubean> stubeenArray = _classbean.getStubean();
                                            if (null != stubeenArray && stubeenArray.size() > 0) {
                                                for (Stubean stubean : stubeenArray) {
                                                    DepartmentBean3 departmentBean3 = new DepartmentBean3();
                                                    departmentBean3.setClassid(_classbean.getClassid());
                                                    departmentBean3.setUsername(stubean.getUsername());
                                                    departmentBean3.setUserid(stubean.getUserid());
                                                    departmentBean3.setUseridphoto(stubean.getUserimg());
                                                    departmentBean3.setSuperior(stubean.getSuperior());
                                                    _list03.add(departmentBean3);
                                                }
                                            }
                                            _list02.add(_departmentBean03);
                                        }
                                    }
                                    _list01.add(_departmentBean02);
                                }
                            }
                            departmentBeanArrayList.add(_departmentBean01);
                        }
                        // Rows are drawn for the whole list, including any entries that were
                        // already in it before this parse.
                        for (int i = 0; i < departmentBeanArrayList.size(); i++) {
                            checkBoxArrayList.add(multiLevelMenu.addViewOne(multilevemenu_lout, null, i, departmentBeanArrayList.get(i), departmentBeanArrayList, true, 1, false, oneOnClickListener, isInit));
                        }


                    }
                });


            } else if (noticeType == 3) {//设置公告
                // Type 3 starts from an empty level-1 list; the classes parsed below become its
                // entries.
                departmentBeanArrayList.clear();

                Lite.logger.v(TAG, "RESYLT:" + _result);
                try {
                    JSONObject jsonObject = new JSONObject(_result);
                    // A code other than 1 draws nothing and shows no toast; the dialog closes only
                    // on the timeout message.
                    if (jsonObject.optInt("code") == 1) {//有数据
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        // optJSONObject returns null when "data" is absent. The resulting
                        // exception lands in the catch below, which shows the empty toast.
                        String jsons = jsonObject1.optString("classes");
                        List<TecherClassInfoEnty> them = JsonOrEntyTools.getEntyList(jsons, TecherClassInfoEnty.class);
                        //处理重复的班级
                        if (null == them || them.size() == 0) {
                            // With no classes, a toast is shown, then the screen closes with
                            // RESULT_OK and isNodataClas set to false.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(SelectContactsActivity_Work_AllSubject.this, getString(R.string.no_selecter_class));
                                    Intent intent = new Intent();
                                    intent.putExtra("isNodataClas", false);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });


                        } else {
                            // Merges repeated classes by classid into a role string. The first
                            // entry gives the head-teacher marker when isheader is "1", plus its
                            // subject names joined by commas. A later entry only prefixes the
                            // marker when it is a head teacher. For one class, {isheader 0,
                            // [Math]} then {isheader 1, [Art]} gives "Math" and then "班主任,Math";
                            // Art is not added.
                            HashMap<String, TecherClassInfoEnty> hashMap = new HashMap<String, TecherClassInfoEnty>();
                            for (TecherClassInfoEnty enty : them) {
                                TecherClassInfoEnty entymap = hashMap.get(enty.getClassid());
                                if (entymap == null) {
                                    String roles = "";
                                    if (enty.getIsheader().equals("1")) {
                                        roles = "班主任";
                                    }
                                    for (TecherSubjectEnty subjectEnty : enty.getSubjects()) {
                                        if (StringCompat.isNull(roles)) {
                                            roles = subjectEnty.getSubjectname();
                                        } else {
                                            roles = roles + "," + subjectEnty.getSubjectname();
                                        }
                                    }
                                    enty.setRole(roles);
                                    hashMap.put(enty.getClassid(), enty);
                                } else {
                                    String roles = entymap.getRole();
                                    if (enty.getIsheader().equals("1")) {
                                        entymap.setRole("班主任," + roles);
                                    }
                                    hashMap.put(enty.getClassid(), entymap);
                                }
                            }
                            // The list is refilled from the HashMap, so class order follows the
                            // map's iteration order, not the server's order.
                            them.clear();
                            Iterator iter = hashMap.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                TecherClassInfoEnty val = (TecherClassInfoEnty) entry.getValue();
                                them.add(val);
                            }
                            // Each merged class becomes a level-1 bean with the class id as its
                            // department id. getAllParent then loads its students, and rows appear
                            // only after every class has answered.
                            for (int i = 0; i < them.size(); i++) {
                                TecherClassInfoEnty enty = them.get(i);
                                DepartmentBean departmentBean = new DepartmentBean();
                                departmentBean.setDepartmentname(enty.getClassname());
                                departmentBean.setDepartmentid(enty.getClassid());
                                departmentBeanArrayList.add(departmentBean);
                            }

                            getAllParent();
                        }


                    }
                } catch (Exception ex) {
                    // A parse failure shows the empty toast through makeNewData(null).
                    ex.printStackTrace();
                    makeNewData(null);
                }

            }
        } else {
            // Legacy school-wide path, parsed the same way as type 1.
            if (isSchoolInFrom) {
                try {
                    MultiLevelMenuBean multiLevelMenuBean = JSON.parseObject(_result, new TypeReference<MultiLevelMenuBean>() {
                    }.getType());
                    if (multiLevelMenuBean.getCode() == 0) {//没有数据
                        makeNewData(null);
                    } else if (multiLevelMenuBean.getCode() == 1) {//有数据
                        makeNewData(multiLevelMenuBean);
                    } else {//接口报错了
                        makeNewData(null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    makeNewData(null);
                }
            } else {
                // Legacy personal path builds the same tree as type 2, but its rows are drawn with
                // addView, and those checkboxes are not collected in checkBoxArrayList.
                JsonsRootBean jsonsRootBean = JSON.parseObject(_result, JsonsRootBean.class);
                if (null == jsonsRootBean || jsonsRootBean.getCode() != 1) {//接口出错
                    makeNewData(null);
                    return;
                }

                Data data = jsonsRootBean.getData();
                if (null == data) {
                    return;
                }
                final List<Bean> array = data.getBean();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.getInstance().dismissDialog();
                        for (Bean _bean : array) {
                            DepartmentBean _departmentBean01 = new DepartmentBean();
                            _departmentBean01.setSuperior(data.getId());
                            _departmentBean01.setDepartmentname(_bean.getTypename());
                            List<DepartmentBean> _list01 = new ArrayList<>();
                            _departmentBean01.setDepartmentlist(_list01);
                            _departmentBean01.setDepartmentid(_bean.getId());
                            List<Yearbean> _arrayYearBean = _bean.getYearbean();
                            if (null != _arrayYearBean && _arrayYearBean.size() > 0) {
                                for (Yearbean yearbean : _arrayYearBean) {
                                    DepartmentBean _departmentBean02 = new DepartmentBean();
                                    _departmentBean02.setDepartmentname(yearbean.getYearname());
                                    List<DepartmentBean> _list02 = new ArrayList<>();
                                    _departmentBean02.setDepartmentlist(_list02);
                                    _departmentBean02.setSuperior(yearbean.getSuperior());
                                    _departmentBean02.setDepartmentid(yearbean.getId());
                                    List<Classbean> _classbeenarray = yearbean.getClassbean();
                                    if (null != _classbeenarray && _classbeenarray.size() > 0) {
                                        for (Classbean _classbean : _classbeenarray) {
                                            DepartmentBean _departmentBean03 = new DepartmentBean();
                                            _departmentBean03.setDepartmentname(_classbean.getClassname());
                                            _departmentBean03.setDepartmentid(_classbean.getClassid());
                                            List<DepartmentBean3> _list03 = new ArrayList<>();
                                            _departmentBean03.setDepmemberlist(_list03);
                                            _departmentBean03.setSuperior(_classbean.getSuperior());
                                            _departmentBean03.setDepartmentid(_classbean.getId());
                                            List<Stubean> stubeenArray = _classbean.getStubean();
                                            if (null != stubeenArray && stubeenArray.size() > 0) {
                                                for (Stubean stubean : stubeenArray) {
                                                    DepartmentBean3 departmentBean3 = new DepartmentBean3();
                                                    departmentBean3.setClassid(_classbean.getClassid());
                                                    departmentBean3.setUsername(stubean.getUsername());
                                                    departmentBean3.setUserid(stubean.getUserid());
                                                    departmentBean3.setUseridphoto(stubean.getUserimg());
                                                    departmentBean3.setSuperior(stubean.getSuperior());
                                                    _list03.add(departmentBean3);
                                                }
                                            }
                                            _list02.add(_departmentBean03);
                                        }
                                    }
                                    _list01.add(_departmentBean02);
                                }
                            }
                            departmentBeanArrayList.add(_departmentBean01);
                        }
                        for (int i = 0; i < departmentBeanArrayList.size(); i++) {
                            multiLevelMenu.addView(multilevemenu_lout, null, i, departmentBeanArrayList.get(i), departmentBeanArrayList, true, 1, false, oneOnClickListener);
                        }

                    }
                });

            }
        }


    }

    /**
     * 创建JSON数据参数
     */
    String buildRequest() {

        // Body fields follow the same branches as the URL choice. Types 1 and 2 send the school
        // code and type 3 the user id. The legacy path sends the school code for school-wide
        // loads, and school code plus user id only for teachers.
        JSONObject params = new JSONObject();
        try {
            if (isNew) {
                if (noticeType == 1) {//通知公告
                    params.put("companycode", loginResult.getUserDetail().getSlid());

                } else if (noticeType == 2) {
                    params.put("companycode", loginResult.getUserDetail().getSlid());
                } else if (noticeType == 3) {
                    VCard vacad = VCardCompat.userVCard();
                    String _userId = vacad.getUid();
                    // The VCard uid is used first; a null or empty uid falls back to the cached
                    // "_user" value.
                    if (StringCompat.isNull(_userId)) {
                        _userId = (String) Lite.tableCache.readObject("_user");
                    }
                    params.put("userid", _userId);
                }
            } else {
                // Without a login, or for a personal load by a non-teacher, the body is an empty
                // JSON object.
                if (null != loginResult) {
                    if (isSchoolInFrom) {
                        params.put("companycode", loginResult.getUserDetail().getSlid());
                    } else {
                        if (UserType.getInstance().isTeacher()) {// 老师（作业），园长校级接口要传 companycode, userid
                            params.put("companycode", loginResult.getUserDetail().getSlid());
                            // userid here is the login's sid.
                            params.put("userid", loginResult.getSid());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a missing login on the isNew path, is printed, and the
            // params built so far are still sent.
            e.printStackTrace();
        }
        return params.toString();
    }

    /**
     * 请求联系人数据
     */
    String loadNetFriendCirleData(String request) {
        // Maps the same branch choice to an endpoint under the Java interface base. With isNew and
        // a type outside 1 to 3, the URL stays empty. The call runs on the caller's thread, and
        // its response text goes straight to parseResult.
        String _url = "";
        if (isNew) {
            if (noticeType == 1) {//通知公告
                _url = StringCompat.toString(platfromItem.getInterfaceurl_java(), "/TSB_ISCHOOL_SMS_SERVER", "/department/deptreedetail");
            } else if (noticeType == 2) {
                _url = StringCompat.toString(platfromItem.getInterfaceurl_java(), "/TSB_ISCHOOL_SMS_SERVER", "/school/getstudentstree");

            } else if (noticeType == 3) {//设置公告
                _url = StringCompat.toString(platfromItem.getInterfaceurl_java(), "/TSB_ISCHOOL_MOOC_SERVER", "/notice/getsubjects");
            }
        } else {
            if (isSchoolInFrom) {
                _url = StringCompat.toString(platfromItem.getInterfaceurl_java(), "/TSB_ISCHOOL_SMS_SERVER", "/department/deptreedetail");
            } else {
                _url = StringCompat.toString(platfromItem.getInterfaceurl_java(), "/TSB_ISCHOOL_SMS_SERVER", "/school/getstudentstree");
            }
        }

        return NetWorkHttpPost.sendData(request, _url);
    }

    /**
     * Count of per-class responses with code 1. Type-3 rows are drawn when it equals the number of
     * classes.
     */
    int okNubs = 0;

    /**
     * 获取作业班级的数据
     */
    public void getAllParent() {

        // Posts one background task per class, all at once. Each task keeps its own index in
        // groupID and writes only that class's member list.
        for (int i = 0; i < departmentBeanArrayList.size(); i++) {
            final int finalI = i;
            Runnable mDataParentRunnable = new Runnable() {
                int groupID = finalI;

                @Override
                public void run() {
                    DepartmentBean techerClassInfoEnty = departmentBeanArrayList.get(groupID);
                    // The class id sent is the department id set on the level-1 bean in
                    // parseResult.
                    String classid = techerClassInfoEnty.getDepartmentid();
                    String _buildRequest = buildParentRequest(classid);
                    if (Lite.netWork.isNetworkAvailable()) {
                        String _result = loadNetParentData(_buildRequest);
                        // 请求结束，将等待时间中的信息删除
                        handler.removeMessages(TIME_OUT);
                        Lite.logger.i("DataTask", "Net-Result: " + _result);
                        // A null response is skipped without being counted.
                        if (_result != null) {
                            parseParentResult(_result, true, _buildRequest, groupID);
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(context, "请检查网络");
                            }
                        });

                    }
                }
            };
            Lite.tasks.postRunnable(mDataParentRunnable);


        }
    }

    /**
     * Fills one class's members from a getstudents response. Only code 1 counts toward okNubs, and
     * the count is raised before dataList is parsed, so a code-1 response counts even if the
     * parsing after it throws.
     */
    void parseParentResult(String _result, boolean saveDiskCace, String _buildRequest, int indexGroup) {

        Lite.logger.v(TAG, "RESYLT:" + _result);
        try {
            JSONObject jsonObject = new JSONObject(_result);
            if (jsonObject.optInt("code") == 1) {//有数据
                okNubs++;
                // data arrives as a string holding JSON, so it is parsed a second time to reach
                // dataList.
                String jsons = jsonObject.optString("data");
                JSONObject _jsonObject = new JSONObject(jsons);
                JSONArray jsonObject1 = _jsonObject.optJSONArray("dataList");
                List<StudentEnty> them = JsonOrEntyTools.getEntyList(jsonObject1.toString(), StudentEnty.class);
                // Students are sorted with UserStudentComparator. Collections.sort is stable, so
                // entries whose keys compare equal keep the server order.
                Collections.sort(them, new UserStudentComparator());
                ArrayList<DepartmentBean3> departmentBean3ArrayList = new ArrayList<>();
                DepartmentBean departmentBean = departmentBeanArrayList.get(indexGroup);
                for (int i = 0; i < them.size(); i++) {
                    StudentEnty parentInfoEnty = them.get(i);
                    DepartmentBean3 departmentBean3 = new DepartmentBean3();
                    departmentBean3.setMobile(parentInfoEnty.getTelephone());
                    departmentBean3.setUserid(parentInfoEnty.getUserid());
                    departmentBean3.setUsername(parentInfoEnty.getUsername());
                    departmentBean3.setUseridphoto(parentInfoEnty.getImg());
                    // Each member's superior is the class id, which addHumanInformation uses
                    // together with userid as the person's key.
                    departmentBean3.setSuperior(departmentBean.getDepartmentid());
                    departmentBean3ArrayList.add(departmentBean3);
                }
                // The member list is cleared and refilled in place rather than replaced.
                departmentBeanArrayList.get(indexGroup).getDepmemberlist().clear();
                departmentBeanArrayList.get(indexGroup).getDepmemberlist().addAll(departmentBean3ArrayList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Only the callback that sees every class answered, while isInit is still
                        // false, draws the level-1 rows. With three classes, the rows appear on
                        // the third successful reply, whatever order the replies come in.
                        if (departmentBeanArrayList.size() == okNubs && !isInit) {
                            isInit = true;
                            DialogUtils.getInstance().dismissDialog();
                            for (int i = 0; i < departmentBeanArrayList.size(); i++) {
                                DepartmentBean departmentBean = departmentBeanArrayList.get(i);
                                checkBoxArrayList.add(multiLevelMenu.addViewOne(multilevemenu_lout, null, i, departmentBean, departmentBeanArrayList, true, 1, false, oneOnClickListener, isInit));
                            }
                        }


                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null when there is no platform item; getAllParent then skips parsing.
     */
    String loadNetParentData(String request) {
        String s = null;
        if (platfromItem != null) {
            String _url = StringCompat.toString(
                    platfromItem.getInterfaceurl_java(),
                    "/TSB_ISCHOOL_SMS_SERVER",
                    "/school/getstudents");
            s = NetWorkHttpPost.sendData(request, _url);
        }
        return s;
    }

    /**
     * 创建JSON数据参数
     */
    String buildParentRequest(String classid) {
        JSONObject params = new JSONObject();
        try {
            params.put("classid", classid);
            params.put("companycode", loginResult.getUserDetail().getSlid());
            // Each class is loaded in one request asking for page 1 with a page size of 1000.
            params.put("pagesize", 1000);
            params.put("curpage", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /**
     * Orders DepartmentBean3 entries by comparing the strings PinYinCompat.converterToFirstSpell
     * returns for their usernames.
     */
    class UserComparator implements Comparator<Object> {
        public int compare(Object lhs, Object rhs) {
            com.calvetro.app.selectperson.bean.DepartmentBean3 map2 = (com.calvetro.app.selectperson.bean.DepartmentBean3) rhs;
            com.calvetro.app.selectperson.bean.DepartmentBean3 map1 = (com.calvetro.app.selectperson.bean.DepartmentBean3) lhs;

            return PinYinCompat.converterToFirstSpell(map1.getUsername()).compareTo(
                    PinYinCompat.converterToFirstSpell(map2.getUsername()));
        }
    }

    /**
     * Same ordering for StudentEnty; used to sort each class's students in parseParentResult.
     */
    class UserStudentComparator implements Comparator<Object> {
        public int compare(Object lhs, Object rhs) {
            StudentEnty map2 = (StudentEnty) rhs;
            StudentEnty map1 = (StudentEnty) lhs;

            return PinYinCompat.converterToFirstSpell(map1.getUsername()).compareTo(
                    PinYinCompat.converterToFirstSpell(map2.getUsername()));
        }
    }

    @Override
    public void addHumanInformations(DepartmentBean3 departmentBean3) {

    }

    @Override
    public void removeHumanInformations(DepartmentBean3 departmentBean3) {

    }


    @Override
    public void addHumanInformation(DepartmentBean3 departmentBean3) {
        // Adds a picked person unless an entry with the same userid and superior is already
        // present. The same user reached through two classes is kept twice, once per class. The
        // grid and counter are refreshed afterwards.
        Lite.logger.v(TAG, "选择了：" + departmentBean3.getUsername());
        if (selectcontacList.size() > 0) {
            DepartmentBean3 deptemp;
            for (int i = 0; i < selectcontacList.size(); i++) {
                deptemp = selectcontacList.get(i);
                if (deptemp.getUserid().equals(departmentBean3.getUserid()) && deptemp.getSuperior().equals(departmentBean3.getSuperior())) {
                    return;
                }
            }
        }
        selectcontacList.add(departmentBean3);
        notifyDataSetChangedGridView();
    }

    @Override
    public void removeHumanInformation(DepartmentBean3 departmentBean3) {
        // Removes entries matching on userid and superior, so unchecking a user under one class
        // leaves that user's entry under another class.
        Lite.logger.v(TAG, "去掉了：" + departmentBean3.getUsername());
        DepartmentBean3 deptemp;
        for (int i = 0; i < selectcontacList.size(); i++) {
            deptemp = selectcontacList.get(i);
            if (deptemp.getUserid().equals(departmentBean3.getUserid()) && deptemp.getSuperior().equals(departmentBean3.getSuperior())) {
                selectcontacList.remove(i);
            }
        }
        notifyDataSetChangedGridView();
    }

    //选中返回全部人
    @Override
    public Map<String, DepartmentBean3> getHumanInformationAll(Map<String, DepartmentBean3> map) {
        // Replaces the whole selection with the map's values in key iteration order, refreshes the
        // grid and returns null.
        selectcontacList.clear();
        DepartmentBean3 value;
        String key;
        for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
            key = (String) it.next();
            value = map.get(key);
            selectcontacList.add(value);
        }

        Lite.logger.v(TAG, "  MAP一共:" + map.size() + "  人");
        notifyDataSetChangedGridView();
        return null;
    }

    /**
     * 依据选择的人数改变Gridview宽度
     */
    void notifyDataSetChangedGridView() {
        // Sizes the picked-people grid as a single row: its width is the count times 60 dp, with
        // one fixed column per person. For example, 5 people at density 2.0 give 120 px columns
        // and a 600 px wide grid; with no one picked the width is 0.
        int size = selectcontacList.size();
        textViewnum.setText("(" + size + ")");
        int length = 60;
        int itemWidth = dp2px(length);// 取得GridView列表项的宽度

        int gridviewWidth = size * itemWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params); // 重点
        gridView.setColumnWidth(itemWidth); // 重点
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(selectcontacList.size()); // 重点
        // The adapter is created once over selectcontacList and only notified afterwards, so the
        // list must stay the same instance.
        if (gridAdapter == null) {
            gridAdapter = new GridAdapter(this, R.layout.selectcontacts_item, selectcontacList);
            gridView.setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }
        if (isRenSelect) {
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    protected int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 1 dp at density 1.5 gives
        // 1.5 + 0.5 = 2 px instead of 1.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 选择联系人Adapter
     */
    class GridAdapter extends ArrayAdapter<DepartmentBean3> implements View.OnClickListener {
        private LayoutInflater inflater;
        private int resourceid;

        /**
         * Shows selectcontacList itself. ArrayAdapter keeps the list it is given, so changes the
         * activity makes appear after notifyDataSetChanged.
         */
        public GridAdapter(Context context, int resource, List<DepartmentBean3> objects) {
            super(context, resource, objects);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            resourceid = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DepartmentBean3 departmentBean3 = getItem(position);// 取得当前项的用户实例
            // convertView is reused when Android passes one in; LibViewHolder.get finds the two
            // views inside it.
            if (convertView == null) {
                convertView = inflater.inflate(resourceid, null);
            }
            CircularImage image = (CircularImage) LibViewHolder.get(convertView, R.id.headpic);
            MarqueeTextView tvname = (MarqueeTextView) LibViewHolder.get(convertView, R.id.text_name);
            // The avatar is tagged with its person so onClick knows whom to drop. Avatars are
            // clickable only when isRenSelect allows picking.
            image.setTag(departmentBean3);
            if (isRenSelect) {
                image.setOnClickListener(this);
            } else {
                image.setOnClickListener(null);
            }

            tvname.setText(departmentBean3.getUsername());
            // An empty photo path shows icon_default when a platform item exists. Every other case
            // joins the path with the download base read in onCreate.
            if (StringCompat.empty(departmentBean3.getUseridphoto()) && platfromItem != null) {
                loader.displayImage(UriForamt.formatUriDrawable(R.drawable.icon_default), image, opt);
            } else {
                loader.displayImage(
                        StringCompat.formatURL(downPath, departmentBean3.getUseridphoto()),
                        image, opt);
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Tapping an avatar unchecks that person in the menu and removes that exact object
            // from the list. It then refreshes this adapter and the counter directly, not through
            // notifyDataSetChangedGridView.
            if (isRenSelect) {
                DepartmentBean3 departmentBean3 = (DepartmentBean3) v.getTag();
                multiLevelMenu.setOnChecked(departmentBean3);
                selectcontacList.remove(departmentBean3);
                notifyDataSetChanged();
                textViewnum.setText("(" + selectcontacList.size() + ")");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back returns RESULT_CANCELED without caching anything. The counter and confirm both
        // cache the tree, the picked people and the subjects under the keys onCreate reads, so
        // reopening the screen restores them without a network load, and then return RESULT_OK.
        int id = view.getId();
        switch (id) {
            case R.id.layoutback:
                Intent intent = new Intent();
                intent.putExtra("isselect", false);
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.text_num:
            case R.id.text_ok:
                CacheSelectData.setMap_workALL("selsectkey", departmentBeanArrayList);
                CacheSelectData.setMap3_workALL("selsectuser", selectcontacList);
                CacheSelectData.setMap_workALL("selsectSubject", _array);
                Intent intent_ok = new Intent();
                //取出选中的科目id
                if (_array != null && _array.size() > 0) {
                    for (DepartmentBean _departmentBean : _array) {
                        if (_departmentBean.isSelect()) {
                            // Only the first selected subject is returned; if none is selected,
                            // these two extras are absent.
                            intent_ok.putExtra("subjectid", _departmentBean.getSubjectid());
                            intent_ok.putExtra("subjectiname", _departmentBean.getSubjectname());
                            break;
                        }
                    }
                }

                intent_ok.putExtra("isselect", true);
                setResult(RESULT_OK, intent_ok);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 当前选中的科目名称
     */
    private String select_subjectId = "";

    /**
     * 科目 Adapter
     */
    class SubjectAdapter extends ArrayAdapter<DepartmentBean> {
        private LayoutInflater inflater;
        List<DepartmentBean> _list;

        /**
         * Keeps the subject list as _list so that the click handler can set isSelect on every
         * entry.
         */
        public SubjectAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<DepartmentBean> objects) {
            super(context, resource, objects);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this._list = objects;
        }


        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            final DepartmentBean teachermebers = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.libpwk_newwork_gridview_item, null);
            }

            final TextView textView = (TextView) LibViewHolder.get(convertView, R.id.select_class_tv);
            textView.setText(teachermebers.getSubjectname());

            // Drawing a selected item also sets select_subjectId to its name, so the filter
            // follows whichever item is rendered as selected.
            if (teachermebers.isSelect()) {
                select_subjectId = teachermebers.getSubjectname();
                textView.setBackgroundResource(R.drawable.libpwk_btn_point_blue);
                textView.setTextColor(textView.getResources().getColor(R.color.newwork_class));
            } else {
                textView.setBackgroundResource(R.drawable.libpwk_btn_grad);
                textView.setTextColor(textView.getResources().getColor(R.color.black));
            }


            // A new listener is attached on each bind and captures the item drawn at this
            // position.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Switching subject resets everything that depends on it. All collected
                    // checkboxes are unchecked and forgotten, only entries with the clicked name
                    // are marked selected, the rows are rebuilt from workmultiLevelMenuBean, and
                    // the picked people are cleared.
                    if (select_subjectId != teachermebers.getSubjectname()) {//处理重复点击问题
                        if (null != checkBoxArrayList && checkBoxArrayList.size() > 0) {
                            for (CheckBox checkBox : checkBoxArrayList) {
                                checkBox.setChecked(false);
                            }
                            checkBoxArrayList.clear();
                        }

                        // Rows rebuilt after a switch receive isInit as true.
                        isInit = true;
                        select_subjectId = teachermebers.getSubjectname();
                        for (DepartmentBean seleterItem : _list) {
                            if (seleterItem.getSubjectname().equals(select_subjectId)) {
                                seleterItem.setSelect(true);
                            } else {
                                seleterItem.setSelect(false);
                            }
                        }


                        // workmultiLevelMenuBean and _array are filled together, by the cache
                        // restore and the type-3 callback. A null tree only makes makeNewData show
                        // its toast.
                        makeNewData(workmultiLevelMenuBean);
                        SubjectAdapter.this.notifyDataSetChanged();
                        //清空已经选择的人
                        if (null != selectcontacList) {
                            selectcontacList.clear();
                        }

                        notifyDataSetChangedGridView();
                    }
                }
            });
            return convertView;
        }
    }
}
