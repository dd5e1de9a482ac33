/*
 * Shows a list of posts fetched by list type and user id, together with a comment box and a back
 * button, and keeps the posts in mPosts, which the adapter displays. onCreate wires the views,
 * builds the adapter with the current user's id and calls load(). Praise, comment, collect and
 * forward results each call load() again to refetch the whole list, while a delete removes its row
 * locally. Subclasses change what is listed by overriding title(), listType() and userId().
 */
package com.calvetro.iischool.ui.cirle.friendcirle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvetro.iischool.R;
import com.calvetro.iischool.ui.cirle.friendcirle.Enty.FriendCrileListItemEnty;
import com.calvetro.iischool.ui.cirle.friendcirle.adapter.FriendCirleAdapter;
import com.calvetro.iischool.view.RefreshListView;
import com.calvetro.im.util.DialogUtils;
import com.welridex.core.call.OKCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页:某人的动态,可赞、评论、删除自己的动态、转发。extras uid、name、img
 */
public class PersonHomeNewActivity extends CrileBaseActivity {
    /**
     * Backing list shared with the adapter; it is changed only on the UI thread, and each change
     * is followed by notifyDataSetChanged.
     */
    private final ArrayList<FriendCrileListItemEnty> mPosts = new ArrayList<FriendCrileListItemEnty>();

    public static void openPersonHomeNewActivity(Context context, String uid, String name, String img) {
        // The uid and name extras are read back by userId() and title().
        context.startActivity(new Intent(context, PersonHomeNewActivity.class)
                .putExtra("uid", uid).putExtra("name", name).putExtra("img", img));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle);
        ((TextView) findViewById(R.id.title)).setText(title());
        findViewById(R.id.layoutback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        commentText = (EditText) findViewById(R.id.comment_edit);
        commentbtn = (Button) findViewById(R.id.comment_send);
        commentbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text in the box as a comment on the post currently held in
                // currentContentId.
                submitComment(currentContentId, commentText.getText().toString());
            }
        });
        circleListView = (RefreshListView) findViewById(R.id.circle_list);
        // With no current user the adapter gets a null id and hides every delete button.
        circleAdapter = new FriendCirleAdapter(this, mPosts, this, currentUser == null ? null : currentUser.getSid());
        circleListView.setAdapter(circleAdapter);
        // The first fetch starts once the adapter is attached, so the result has a list to fill.
        load();
    }

    protected String title() {
        return getIntent().getStringExtra("name");
    }

    /**
     * 列表类型:某人的动态
     */
    protected String listType() {
        return "person";
    }

    protected String userId() {
        return getIntent().getStringExtra("uid");
    }

    protected void load() {
        // Fetches with the list type and user id from the overridable hooks, so this one method
        // serves the person list, the collection list and any other subclass.
        cirleNetwork.getContentList(listType(), userId(), null, new OKCall() {
            @Override
            public void ok(final Object result) {
                // The list and adapter are touched only inside runOnUiThread, whatever thread the
                // callback arrives on.
                runOnUiThread(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        // A null result leaves the previous posts on screen; any other result
                        // replaces the list as a whole rather than merging into it.
                        if (result != null) {
                            mPosts.clear();
                            mPosts.addAll((List<FriendCrileListItemEnty>) result);
                            circleAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPraiseButtonResult(boolean isPraiseOk, int index, String contentId) {
        // Reloads whatever isPraiseOk says, so the counts shown are whatever the next fetch
        // returns.
        load();
    }

    @Override
    public void onCommentResult(boolean isCommentOk, int index, String content) {
        // Same full reload after a comment is sent.
        load();
    }

    @Override
    public void onDeleteContentResult(boolean isDeleteOk, int index, String contentId) {
        // Closes the progress dialog, then drops the row at index without refetching; index has to
        // match mPosts, e.g. index 2 removes the third post.
        DialogUtils.getInstance().dismissDialog();
        mPosts.remove(index);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCollectContentResult(boolean isCollectOk, int contentId, String action) {
        load();
    }

    /**
     * Collect requests and comment paging do nothing on this screen.
     */
    @Override
    public void onCollectContent(String contentId, int state, String action) {
    }

    @Override
    public void onCommentDownPageClick(String id, int index) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed forward started by the adapter under FORWARD_CODE triggers a reload,
        // which picks up the new forward count.
        if (requestCode == FriendCirleAdapter.FORWARD_CODE && resultCode == RESULT_OK) {
            load();
        }
    }
}
