/*
 * Screen for posting to the feed. The send button publishes the typed text through CirleNetwork,
 * together with the clubId extra and whatever images and files the overridable hooks supply, and
 * shows a loading dialog in the meantime. On success it sets publishedResult as its result and
 * closes; on failure it stays open with a toast so the text can be sent again. Subclasses can
 * change images, files or the result code.
 */
package com.calvetro.iischool.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calvetro.app.notice.NewNoticeBaseActivity;
import com.calvetro.iischool.R;
import com.calvetro.iischool.network.CirleNetwork;
import com.calvetro.iischool.view.ToastUtils;
import com.calvetro.im.util.DialogUtils;
import com.welridex.core.call.OKCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表动态:extra clubId 为社团或教研圈(没有时发到好友动态);发表后返回 200
 */
public class PublishActivity extends NewNoticeBaseActivity {
    protected EditText publishText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        initTile();
        setTitleString(getString(R.string.publish));
        // The inherited send view in the title bar is reused as the publish button, and its clicks
        // go to onClick below.
        send_notice_tv.setVisibility(View.VISIBLE);
        send_notice_tv.setText(getString(R.string.publish));
        send_notice_tv.setOnClickListener(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // publishText must be found here before any click reaches onClick, which reads it.
        publishText = (EditText) findViewById(R.id.publish_text);
    }

    /**
     * 发表成功后的结果码
     */
    protected int publishedResult() {
        // The caller receives 200 unless a subclass returns another code.
        return 200;
    }

    /**
     * 随动态发表的图片(Base64)
     */
    protected List<String> images() {
        // Empty by default, so a plain post carries no images.
        return new ArrayList<String>();
    }

    /**
     * 随动态发表的文件:filename 和 data(Base64)
     */
    protected List<JSONObject> files() {
        // Empty by default; each entry a subclass adds needs filename and data keys.
        return new ArrayList<JSONObject>();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only the send view with non-blank text
        // publishes, so text of only spaces does nothing.
        super.onClick(v);
        if (v.getId() == R.id.send_notice_tv && publishText.getText().toString().trim().length() > 0) {
            DialogUtils.getInstance().lloading(this, getString(R.string.publishing));
            // Without a clubId extra, clubid is sent as null and the post goes to the friends
            // feed; the untrimmed text is what gets sent.
            new CirleNetwork().publish(publishText.getText().toString(), getIntent().getStringExtra("clubId"), images(), files(), new OKCall() {
                @Override
                public void ok(final Object result) {
                    // ok arrives on a background task, so closing the dialog and setting the
                    // result move to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.getInstance().dismissDialog();
                            // null means the request failed or the server code was not 1.
                            if (result == null) {
                                ToastUtils.showToast(PublishActivity.this, getString(R.string.publish_failed));
                            } else {
                                setResult(publishedResult());
                                finish();
                            }
                        }
                    });
                }
            });
        }
    }
}
