/*
 * Shows a searchable list of help topics fetched from a server, with links to a feedback screen
 * and a no-data placeholder. onCreate builds the views and, when the network is up, starts a
 * 20-second timeout message, opens a loading dialog and fetches the list on a background task. The
 * response is parsed into two shared lists: totalItems keeps every fetched topic and items holds
 * what the list shows. The search box's watcher rebuilds items from totalItems on each edit. Each
 * exit path cancels the timeout, refreshes the list and placeholder on the UI thread and closes
 * the dialog.
 */
package com.calvetro.iischool.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.welridex.core.Lite;
import com.welridex.core.chat.LiteChat;
import com.welridex.model.platform.PlatfromItem;
import com.welridex.model.result.ResultDataList;
import com.welridex.model.result.login.LoginResult;
import com.calvetro.ToolsBaseActivity;
import com.calvetro.UserType;
import com.calvetro.app.Config;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.compat.StringCompat;
import com.calvetro.iischool.R;
import com.calvetro.iischool.db.HelpItemItem;
import com.calvetro.iischool.ui.adapter.HelpListAdapter;
import com.calvetro.iischool.view.ToastUtils;
import com.calvetro.lib_tools.DialogUtils;
import com.calvetro.support.view.NoDataBar;

import java.util.ArrayList;
import java.util.List;

public class HelpAndFeedbackActivity extends ToolsBaseActivity implements View.OnClickListener{
    private RelativeLayout layoutback = null;
    /**
     * Endpoint comes from the app config under "help_url", falling back to the literal default
     * when the key is absent.
     */
    private String url = Config.getInstance().getVar("help_url", "http://service.example/Helpinterface/helpproblem.php");
    /**
     * Full fetched set; written only in parseResult and read by the search as the source to
     * filter.
     */
    private List<HelpItemItem> totalItems = new ArrayList<>();
    /**
     * The list handed to the adapter; the code never reassigns it, only clears or appends in place
     * and then calls notifyDataSetChanged.
     */
    private List<HelpItemItem> items = new ArrayList<>();
    private ListView baseProbolemListView;
    private TextView feedbackTextView;
    private TextView feedback;

    private LoginResult loginResult;
    //空引导页
    private NoDataBar mNoDataBar;
    private LinearLayout centerLayout;
    private HelpListAdapter listViewAdapter;
    private EditText searchEdittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help_feedback);

        // 统计帮助和反馈页面
        Lite.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    LiteChat.chatclient
                            .activityStatistics("帮助和反馈页面");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        loginResult = (LoginResult) Lite.tableCache.readObject("_user_login");

        baseProbolemListView = (ListView) findViewById(R.id.baseProbolemListView);
        listViewAdapter = new HelpListAdapter(HelpAndFeedbackActivity.this, items);
        baseProbolemListView.setAdapter(listViewAdapter);
        baseProbolemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HelpAndFeedbackActivity.this,HelpActivity.class);
                // Position indexes the filtered list.
                intent.putExtra("item", items.get(position));
                startActivity(intent);
            }
        });
        feedbackTextView = (TextView) findViewById(R.id.feedbackTextView);
        feedbackTextView.setOnClickListener(this);
        feedback = (TextView) findViewById(R.id.feedback);
        feedback.setOnClickListener(this);

        layoutback = (RelativeLayout)findViewById(R.id.layoutback);
        layoutback.setOnClickListener(this);

        //无网络、无数据
        mNoDataBar = new NoDataBar();
        mNoDataBar.onCreate(this);//中部
        // The teacher image replaces the placeholder picture only when a saved login exists and
        // the user type is teacher; the text below is set for everyone.
        if(loginResult != null && UserType.getInstance().isTeacher()){
            mNoDataBar.setImageView(R.drawable.ic_no_data_tercher);
        }
            mNoDataBar.setText("无帮助信息");
        centerLayout = (LinearLayout) findViewById(R.id.center_layout);
        searchEdittext = (EditText) findViewById(R.id.course_search_edittext);

        // Attached before any data arrives, so edits made while loading filter an empty
        // totalItems.
        searchEdittext.addTextChangedListener(textWatcher);

        // With no network, no request or timeout is started and the placeholder is shown at once.
        if (Lite.netWork.isNetworkAvailable()) {
            //20秒后提示加载超时
            handler.sendEmptyMessageDelayed(0,20 * 1000);
            DialogUtils.getInstance().lloading(this, getString(R.string.loading));
            Lite.tasks.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // A null title is sent as an empty "title" in the request body.
                    getHelpAndFeedbackList(null);
                }
            });
        }else {
            ToastUtils.showToast(this, getString(R.string.network_error));
            mNoDataBar.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutback:
                finish();
                return;
            case R.id.feedbackTextView:
            // Both feedback views share one branch and open the same screen.
            case R.id.feedback:
                Intent intent = new Intent(HelpAndFeedbackActivity.this,FeedbackActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on a background task, so the blocking POST stays off the UI thread and every view
     * change is posted back with runOnUiThread. Without platform data no request is made; the
     * screen is just refreshed and the dialog closed.
     */
    private void getHelpAndFeedbackList(String title){
        PlatfromItem platfromItem = PlatfromCompat.data();
        if(platfromItem != null){
            // Request body is a single field, e.g. {"title":""} for the first load.
            JSONObject json = new JSONObject();
            if(title != null) {
                json.put("title",title);
            } else {
                json.put("title","");
            }
            try {
                String _data = json.toJSONString();
                byte[] bytes = null;
                String _stringJSON = null;
                if (Lite.netWork.isNetworkAvailable()) {
                    bytes = Lite.http.postJSON2(url, _data);
                    // The timeout is cancelled as soon as the POST returns, before decoding, so a
                    // slow parse cannot raise the timeout toast.
                    handler.removeMessages(0);
                    // The response bytes are decoded as UTF-8.
                    _stringJSON = new String(bytes, "utf-8");
                } else {
                    handler.removeMessages(0);
                    callMakeUI();
                    DialogUtils.getInstance().dismissDialog();
                }
                // An empty body skips parsing; the screen is still refreshed and the dialog closed.
                if (StringCompat.isNotNull(_stringJSON)) {
                    parseResult(_stringJSON);
                } else {
                    callMakeUI();
                }
            } catch (Exception _Ex) {
                _Ex.printStackTrace();
                handler.removeMessages(0);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callMakeUI();
                        DialogUtils.getInstance().dismissDialog();
                    }
                });
            }
        } else {
            handler.removeMessages(0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callMakeUI();
                    DialogUtils.getInstance().dismissDialog();
                }
            });
        }
    }
    /**
     * 解析数据
     * @param _stringJSON
     */
    private void parseResult(String _stringJSON){
        // Parses the body into a ResultDataList whose data is a list of HelpItemItem; the
        // TypeReference keeps the generic type so the elements are built as HelpItemItem.
        final ResultDataList<List<HelpItemItem>> result = JSON.parseObject(_stringJSON,
                new TypeReference<ResultDataList<List<HelpItemItem>>>() {}.getType());
        if (result != null) {
            // Copying result.getData() throws if it is null, and the caller's catch then turns
            // that into a plain refresh.
            final List<HelpItemItem> data = new ArrayList<HelpItemItem>(result.getData());
            // Appends to both lists on the UI thread, where the list and the search read them, so
            // they start with the same elements in the same order.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    items.addAll(data);
                    totalItems.addAll(data);
                }
            });
            // callMakeUI posts its runnable after the append above, from the same thread, so the
            // UI thread fills the lists before it notifies the adapter.
            callMakeUI();
        } else {
            callMakeUI();
        }
    }
    /**
     * 界面刷新
     */
    private void callMakeUI() {
        // Always posted to the UI thread because callers run on the background task.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listViewAdapter != null){
                    listViewAdapter.notifyDataSetChanged();
                }
                makeNewData();
                DialogUtils.getInstance().dismissDialog();
            }
        });
    }
    //重置界面
    private void makeNewData() {
        // Drives the placeholder only; the search path toggles centerLayout and feedbackTextView
        // instead.
        if(items == null || items.size() == 0) {
            mNoDataBar.show();
        } else {
            mNoDataBar.hide();
        }
    }

    private void searchHelpList() {
        // Cleared first, so text that trims to empty leaves the list empty and only the adapter is
        // notified.
        items.clear();
        String searchString = searchEdittext.getText().toString().trim();
        boolean conditionBool = StringCompat.isNotNull(searchString);
        if (conditionBool && (totalItems != null && totalItems.size() != 0) ) {
            HelpItemItem item;
            for (int i=0;i<totalItems.size();i++) {
                item = totalItems.get(i);
                if(StringCompat.isNotNull(item.getTitle())) {
                    // A case-sensitive substring match on the title: with titles "Reset password"
                    // and "Login help", typing "pass" keeps the first, while "Pass" keeps neither.
                    // Topics with empty titles never match.
                    if (item.getTitle().contains(searchString)) {
                        items.add(totalItems.get(i));
                    }
                }
            }
            if (listViewAdapter != null) {
                listViewAdapter.notifyDataSetChanged();
            }
            // No match shows centerLayout and hides the feedback link; any match does the
            // opposite.
            if (items == null || items.size() == 0) {
                centerLayout.setVisibility(View.VISIBLE);
                feedbackTextView.setVisibility(View.GONE);
            } else {
                centerLayout.setVisibility(View.GONE);
                feedbackTextView.setVisibility(View.VISIBLE);
            }
        } else if (listViewAdapter != null) {
            listViewAdapter.notifyDataSetChanged();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the box restores every fetched topic in its original order and hides
            // centerLayout.
            if (s.length() == 0) {
                items.clear();
                items.addAll(totalItems);
                if (listViewAdapter != null){
                    listViewAdapter.notifyDataSetChanged();
                }
                centerLayout.setVisibility(View.GONE);
                feedbackTextView.setVisibility(View.VISIBLE);
            } else {
                searchHelpList();
            }
        }
    };

    //超时
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    DialogUtils.getInstance().dismissDialog();
                    ToastUtils.showToast(HelpAndFeedbackActivity.this,"加载超时");
                    break;
            }
        }
    };

}
