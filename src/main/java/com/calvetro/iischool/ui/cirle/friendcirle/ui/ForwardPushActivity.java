/*
 * Lets the user forward a circle item and can post a comment on it first. Either opener stores a
 * serialized FriendCrileListItemEnty under the "bean" extra, and the publish button starts the
 * send. When the checkbox is ticked and the text passes StringCompat.isNotNull, the text is first
 * posted as a reply, and the forward follows only if that reply returns non-null; otherwise the
 * forward goes out at once. A successful forward returns RESULT_OK to the caller and closes the
 * screen, while any failure closes the loading dialog and shows a toast.
 */
package com.calvetro.iischool.ui.cirle.friendcirle.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welridex.core.call.OKCall;
import com.calvetro.app.notice.NewNoticeBaseActivity;
import com.calvetro.compat.StringCompat;
import com.calvetro.iischool.R;
import com.calvetro.iischool.network.CirleNetwork;
import com.calvetro.iischool.ui.cirle.friendcirle.Enty.FriendCrileListItemEnty;
import com.calvetro.iischool.view.ToastUtils;
import com.calvetro.im.util.DialogUtils;

public class ForwardPushActivity extends NewNoticeBaseActivity {
    FriendCrileListItemEnty friendCrileListItemEnty;
    LinearLayout lout;
    CheckBox checkbox;
    TextView text;
    EditText inputText;
    CirleNetwork cirleNetwork;

    /**
     * Forwards an existing list item as it is; the caller gets the outcome in onActivityResult
     * under the given request code.
     */
    public static void openForwardPushActivity(Activity context, FriendCrileListItemEnty friendCrileListItemEnty, int code) {
        Intent intent = new Intent(context, ForwardPushActivity.class);
        intent.putExtra("bean", friendCrileListItemEnty);
        context.startActivityForResult(intent, code);
    }

    /***
     * 提供外部调用
     *
     * @param context
     * @param getFirstid
     * @param contentType
     * @param id
     * @param code
     */
    public static void openForwardPushActivity(Activity context, String getFirstid, int contentType, String id, int code) {
        // Builds an item holding only the content type, id and first id, which are the fields
        // postPushNetWork reads.
        Intent intent = new Intent(context, ForwardPushActivity.class);
        FriendCrileListItemEnty friendCrileListItemEnty = new FriendCrileListItemEnty();
        friendCrileListItemEnty.setContenttype(contentType);
        friendCrileListItemEnty.setId(id);
        friendCrileListItemEnty.setFirstid(getFirstid);
        intent.putExtra("bean", friendCrileListItemEnty);
        context.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_push);
        // Must be read before any click handler runs, because both the reply and the forward read
        // the item's fields.
        friendCrileListItemEnty = (FriendCrileListItemEnty) getIntent().getSerializableExtra("bean");

        cirleNetwork = new CirleNetwork();
        initTile();
        setTitleString("转发");
        // send_notice_tv is inherited. It is shown and relabelled as the publish button, and its
        // clicks reach onClick below.
        send_notice_tv.setVisibility(View.VISIBLE);
        send_notice_tv.setText(getString(R.string.publish));
        send_notice_tv.setOnClickListener(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        lout = (LinearLayout) findViewById(R.id.lout);
        lout.setOnClickListener(this);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        inputText = (EditText) findViewById(R.id.inputText);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.lout:
                // A tap anywhere in the row toggles the checkbox.
                checkbox.setChecked(!checkbox.isChecked());
                break;
            case R.id.send_notice_tv:
                // The text is read once and used both for the optional reply and as the forward's
                // text, so it goes with the forward even when the checkbox is off.
                final String replyString = inputText.getText().toString();

                /* 只有选了回复才回复 */
                if (checkbox.isChecked() && StringCompat.isNotNull(replyString)) {
                    DialogUtils.getInstance().lloading(this, "正在转发...");
                    // The loading dialog stays up across both requests. UI work from this callback
                    // is posted with runOnUiThread, and postPushNetWork can be called from here
                    // directly because it posts its own UI updates the same way.
                    cirleNetwork.appreplycontent(friendCrileListItemEnty.getId(), replyString, new OKCall() {
                        @Override
                        public void ok(Object result) {
                            if (result == null) {
                                ForwardPushActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogUtils.getInstance().dismissDialog();
                                        ToastUtils.showToast(ForwardPushActivity.this, "提交评论失败");
                                    }
                                });

                            } else {
                                postPushNetWork(replyString);
                            }
                        }
                    });
                } else {
                    // Without a ticked box or usable text, no reply is posted and the forward is
                    // sent straight away.
                    DialogUtils.getInstance().lloading(this, "正在转发...");
                    postPushNetWork(replyString);
                }

                break;
        }
    }


    private void postPushNetWork(String replyText) {
        // Sends the item's id in two argument positions, together with its content type, the given
        // text and its first id.
        cirleNetwork.inserttransmitdynamic(friendCrileListItemEnty.getId(), 1, friendCrileListItemEnty.getId(), friendCrileListItemEnty.getContenttype(), replyText, 0, friendCrileListItemEnty.getFirstid(), new OKCall() {
            @Override
            public void ok(Object result) {
                if (result == null) {
                    ForwardPushActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.getInstance().dismissDialog();
                            ToastUtils.showToast(ForwardPushActivity.this, "转发失败");
                        }
                    });
                } else {
                    ForwardPushActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.getInstance().dismissDialog();
                            ToastUtils.showToast(ForwardPushActivity.this, "转发成功");
                            // RESULT_OK is set before finish so the caller's onActivityResult sees
                            // success. On failure the screen stays open so the user can retry.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });

                }
            }
        });
    }
}
