/*
 * Base fragment for the circle feed pages. onCreateView builds the list and adapter and calls
 * OnRefresh, which loads friend posts directly for the friends feed; for the other feeds it first
 * looks up the club id for clubType and then loads club posts. Praise, comment and delete buttons
 * call CirleNetwork and reload the feed when the request ends, whether or not it succeeded.
 * Commenting takes two steps: the tapped post's id is kept in mCommentContentId and
 * CommentActivity is started from mCircleFragment, then the text comes back later through
 * sendComment.
 */
package com.calvetro.iischool.ui.cirle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvetro.fast.fts.CircleFragment;
import com.calvetro.fast.fts.FastBaseFragment;
import com.calvetro.iischool.R;
import com.calvetro.iischool.netinterface.OnCirleButtonClickListener;
import com.calvetro.iischool.network.CirleNetwork;
import com.calvetro.iischool.ui.cirle.friendcirle.Enty.FriendCrileListItemEnty;
import com.calvetro.iischool.ui.cirle.friendcirle.adapter.FriendCirleAdapter;
import com.calvetro.lib_tools.dialog.DialogBoxUtils;
import com.welridex.core.call.OKCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子页和它的子页的基类。子页列出动态(好友动态,或 clubType 给出的教研圈、社团的动态),
 * 可赞、评论、删除自己的动态;评论在 CommentActivity 中输入,结果经 CircleFragment 交回。
 */
public class FastCirleBaseFragment extends FastBaseFragment implements View.OnClickListener, OnCirleButtonClickListener {
    /**
     * Must be set before a comment button is tapped, because the comment screen is started from
     * it.
     */
    private CircleFragment mCircleFragment;
    /**
     * Backing list shared with the adapter; it is changed in place on the UI thread so the adapter
     * sees each update.
     */
    private final ArrayList<FriendCrileListItemEnty> mPosts = new ArrayList<FriendCrileListItemEnty>();
    private FriendCirleAdapter mAdapter;
    private final CirleNetwork mNetwork = new CirleNetwork();
    /**
     * Post id from the last comment tap, which sendComment replies to.
     */
    private String mCommentContentId;
    /**
     * Written from the network callback thread; null until a lookup returns an id.
     */
    private String mClubId;

    public void setCircleFragment(CircleFragment circleFragment) {
        mCircleFragment = circleFragment;
    }

    public CircleFragment getCircleFragment() {
        return mCircleFragment;
    }

    /**
     * 找到界面中的控件
     */
    public void initView(View view) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 教研圈(teaching)或社团(club);好友动态为 null
     */
    protected String clubType() {
        return null;
    }

    /**
     * 评论界面的请求码,结果由 CircleFragment 收到
     */
    protected int commentCode() {
        return CircleFragment.FRIENDCIRLE_COMMENT_CODE;
    }

    /**
     * 所在教研圈或社团的 id,读取列表后才有
     */
    protected String clubId() {
        return mClubId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_circle_feed, container, false);
        // The adapter gets the current user's sid, or null when no login is cached.
        mAdapter = new FriendCirleAdapter(getActivity(), mPosts, this, getLoginResult() == null ? null : getLoginResult().getSid());
        list.setAdapter(mAdapter);
        // Each view creation reloads the feed.
        OnRefresh();
        return list;
    }

    /**
     * 重新读取动态
     */
    public void OnRefresh() {
        // The friends feed needs no club; other feeds resolve the club id first, and if none comes
        // back the list keeps its current posts.
        if (clubType() == null) {
            load("friend");
        } else {
            mNetwork.getClub(clubType(), new OKCall() {
                @Override
                public void ok(Object result) {
                    // Runs on the background thread, and mClubId is set before load reads it.
                    mClubId = (String) result;
                    if (mClubId != null) {
                        load("club");
                    }
                }
            });
        }
    }

    private void load(String type) {
        // userid is null; clubid is null for the friends feed and the looked-up id for the club
        // feed.
        mNetwork.getContentList(type, null, mClubId, new OKCall() {
            @Override
            public void ok(final Object result) {
                // A failed load leaves the list unchanged, and a fragment detached from its
                // activity drops the result.
                if (result != null && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            // The list is cleared and refilled on the UI thread because the
                            // adapter reads this same list.
                            mPosts.clear();
                            mPosts.addAll((List<FriendCrileListItemEnty>) result);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 评论 onCommentButtonClick 选中的动态,完成后重新读取
     */
    protected void sendComment(String content) {
        mNetwork.appreplycontent(mCommentContentId, content, refresh());
    }

    private OKCall refresh() {
        return new OKCall() {
            @Override
            public void ok(Object result) {
                // Called for success and failure alike, so the feed reloads even when the request
                // fails.
                OnRefresh();
            }
        };
    }

    @Override
    public void onPraiseButtonClick(String contentId, String userId, int state, int index) {
        // State 1 means the post is already praised, so action 2 undoes it; any other state sends
        // 1, for example state 2 sends 1.
        mNetwork.sendPraise(contentId, state == 1 ? 2 : 1, refresh());
    }

    @Override
    public void onCommentButtonClick(String divId, String commentId, int index) {
        // divId is kept as the post id for the reply that sendComment sends later.
        mCommentContentId = divId;
        // Started through mCircleFragment, so the result comes back there under commentCode.
        mCircleFragment.startActivityForResult(new Intent(getActivity(), CommentActivity.class), commentCode());
    }

    @Override
    public void onDeleteContent(int index, final String contentId) {
        DialogBoxUtils.showAlert(getActivity(), getString(R.string.memo), "是否删除该条信息？", new DialogBoxUtils.DialogCallback() {
            @Override
            public void callback(boolean isOK) {
                // The post is deleted only on confirm, and the feed then reloads.
                if (isOK) {
                    mNetwork.deleteInsert(contentId, refresh());
                }
            }
        });
    }

    @Override
    public void onCollectContent(String contentId, int state, String action) {
    }

    @Override
    public void onCommentDownPageClick(String id, int index) {
    }
}
