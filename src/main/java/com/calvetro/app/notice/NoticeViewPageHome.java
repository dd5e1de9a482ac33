/*
 * Lists the current user's organisation notices page by page. loadPage posts a background request
 * for the page after mPage, then on the UI thread appends the rows and advances the paging state.
 * onCreate and the adapter's load-more callback both call loadPage, and mLoading and mHasNext stop
 * overlapping or extra requests. Tapping a row opens the detail screen with that notice.
 */
package com.calvetro.app.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calvetro.app.notice.adapter.MechanismListViewAdapter;
import com.calvetro.app.notice.enty.MechanismNoticeListItemEnty;
import com.calvetro.compat.PlatfromCompat;
import com.calvetro.compat.StringCompat;
import com.calvetro.iischool.R;
import com.welridex.core.Lite;
import com.welridex.core.call.OKCall;
import com.welridex.model.result.login.LoginResult;
import com.welridex.model.result.schoolnews.Data;
import com.welridex.model.result.schoolnews.JsonRootBean;

import java.util.ArrayList;

/**
 * 机构通知:按页读取当前用户的通知,列表接近底部时读取下一页,点击打开通知详情
 */
public class NoticeViewPageHome extends NewNoticeBaseActivity {
    /**
     * Sent as pagesize in every request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The adapter gets this same list; rows are appended only on the UI thread, followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<MechanismNoticeListItemEnty> mNotices = new ArrayList<MechanismNoticeListItemEnty>();
    private MechanismListViewAdapter mAdapter;
    /**
     * Last page number the server reported; 0 before any load, so the first request asks for page
     * 1.
     */
    private int mPage;
    /**
     * Set from getHashlastpage after each successful load; once false, loadPage does nothing.
     */
    private boolean mHasNext = true;
    /**
     * True from posting a request until its result is handled on the UI thread.
     */
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_home);
        initTile();
        setTitleString(getString(R.string.title_notice));
        ListView list = (ListView) findViewById(R.id.notice_list);
        mAdapter = new MechanismListViewAdapter(this, mNotices);
        mAdapter.setOnLoadMore(new OKCall() {
            @Override
            public void ok(Object result) {
                loadPage();
            }
        });
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mNotices directly, the list the adapter shows; the notice
                // travels as a Serializable extra.
                startActivity(new Intent(NoticeViewPageHome.this, NoticeDetailActivity.class).putExtra("notice", mNotices.get(position)));
            }
        });
        loadPage();
    }

    /**
     * 读取下一页;正在读取或没有下一页时不读
     */
    private void loadPage() {
        // A second call while a request is in flight, such as the load-more callback firing again
        // during scrolling, returns at once.
        if (mLoading || !mHasNext) {
            return;
        }
        mLoading = true;
        Lite.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                Data<MechanismNoticeListItemEnty> page = null;
                try {
                    // If no user is cached, getSid throws and the catch below leaves page null.
                    LoginResult user = Lite.tableCache.readObject("_user_login");
                    JSONObject body = new JSONObject();
                    body.put("sid", user.getSid());
                    // Example: after page 2 loaded, mPage is 2 and this asks for page 3.
                    body.put("currentpage", mPage + 1);
                    body.put("pagesize", PAGE_SIZE);
                    // The platform's interface base and the list path are joined with exactly one
                    // slash by formatURL.
                    byte[] bytes = Lite.http.postJSON2(StringCompat.formatURL(PlatfromCompat.data().getInterfaceurl_java(),
                            "/TSB_ISCHOOL_SMS_SERVER/notice/list"), body.toJSONString());
                    JsonRootBean<Data<MechanismNoticeListItemEnty>> root = JSON.parseObject(new String(bytes, "utf-8"),
                            new TypeReference<JsonRootBean<Data<MechanismNoticeListItemEnty>>>() {
                            }.getType());
                    page = root.getData();
                } catch (Exception e) {
                    Lite.logger.e("NoticeViewPageHome", "loadPage: " + e);
                }
                final Data<MechanismNoticeListItemEnty> result = page;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared even on failure so a later scroll can retry; the paging state is
                        // untouched then, so the retry asks for the same page.
                        mLoading = false;
                        if (result != null) {
                            // Takes the page number the server reports instead of adding one
                            // locally.
                            mPage = result.getCurrentpage();
                            mHasNext = result.getHashlastpage();
                            mNotices.addAll(result.getDatalist());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees the adapter's bitmaps before the activity is torn down.
        mAdapter.recycledBitmaps();
        super.onDestroy();
    }
}
