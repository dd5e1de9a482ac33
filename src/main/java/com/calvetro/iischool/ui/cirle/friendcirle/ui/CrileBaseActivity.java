/*
 * Shared base for friend-circle screens: it resolves the logged-in user, sends comment, like and
 * delete requests through CirleNetwork, and passes each success to an abstract result method that
 * subclasses implement. Each request checks network availability first and shows a toast instead
 * when offline. Network callbacks are moved onto the main thread with runOnUiThread before they
 * touch views or call the result methods. A null result counts as failure and shows a toast
 * without calling the result method. Commenting takes two steps: onCommentButtonClick records the
 * target index and opens the input, then submitComment sends the text and reports back with that
 * recorded index.
 */
package com.calvetro.iischool.ui.cirle.friendcirle.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welridex.core.Lite;
import com.welridex.core.call.OKCall;
import com.welridex.core.chat.LiteChat;
import com.welridex.model.result.login.LoginResult;
import com.calvetro.iischool.BaseActivity;
import com.calvetro.iischool.R;
import com.calvetro.iischool.netinterface.OnCirleButtonClickListener;
import com.calvetro.iischool.network.CirleNetwork;
import com.calvetro.iischool.ui.cirle.friendcirle.adapter.FriendCirleAdapter;
import com.calvetro.iischool.view.RefreshListView;
import com.calvetro.iischool.view.ToastUtils;
import com.calvetro.im.model.bean.S2CAppGetContentBean;
import com.calvetro.im.model.bean.S2CAppResearchDatalist;
import com.calvetro.im.service.LiteCircle;
import com.calvetro.im.util.DialogUtils;
import com.calvetro.lib_tools.dialog.DialogBoxUtils;

import java.util.ArrayList;

public abstract  class CrileBaseActivity extends BaseActivity implements
        OnCirleButtonClickListener {

    /**
     * commentText, commentbtn, commentLayout and imm are never assigned here. Subclasses must set
     * commentText, commentLayout and imm before onCommentButtonClick or hiddenCommentEditText
     * runs, because both dereference them.
     */
    protected EditText commentText;
    protected Button commentbtn;
    protected LinearLayout commentLayout;
    protected InputMethodManager imm;
    protected RefreshListView circleListView;
    protected FriendCirleAdapter circleAdapter;

    /**
     * Written by onCommentButtonClick. submitComment takes its target id as a parameter and does
     * not read this field.
     */
    protected String currentContentId; //当前需要评论的信息id

    protected LoginResult currentUser;
    // 网络请求
    CirleNetwork cirleNetwork;
    /**
     * Row index of the item being commented on. onCommentButtonClick writes it and submitComment
     * passes it to onCommentResult on success; it stays 0 until a comment button is clicked.
     */
    int indexComment;
    protected ArrayList<S2CAppGetContentBean> contentList = new ArrayList<S2CAppGetContentBean>();
    protected ArrayList<S2CAppResearchDatalist> ResearchcontentList = new ArrayList<S2CAppResearchDatalist>();

    LiteCircle mLiteCircle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefers the user from the live chat client; when no client exists, falls back to the
        // object cached under "_user_login".
        if (LiteChat.chatclient != null) {
            currentUser = LiteChat.chatclient.getCurrentLoginUser();
        } else {
            currentUser = (LoginResult) Lite.tableCache.readObject("_user_login");
        }
        cirleNetwork = new CirleNetwork();
        // Bound to this activity and handed to subclasses through getLiteCircle.
        mLiteCircle = new LiteCircle(this);
    }

    protected LiteCircle getLiteCircle() {
        return mLiteCircle;
    }

    public abstract void onPraiseButtonResult(boolean isPraiseOk, int index, String contentId);

    public abstract void onCommentResult(boolean isCommentOk, int index, String content);

    public abstract void onDeleteContentResult(boolean isDeleteOk, int index, String contentId);

    public abstract void onCollectContentResult(boolean isCollectOk, int contentId, String action);

    /**
     * Posts commenttxt as a reply to divId. The input is hidden and cleared before the request, so
     * on failure the typed text is gone and only a toast appears. On success onCommentResult
     * receives true, the index stored by the last onCommentButtonClick and the sent text.
     */
    public void submitComment(String divId, final String commenttxt) {
        if (Lite.netWork.isNetworkAvailable() == false) {
            ToastUtils.showToast(CrileBaseActivity.this, getString(R.string.network_error));
        } else {
            hiddenCommentEditText();
            cirleNetwork.appreplycontent(divId, commenttxt,
                    new OKCall() {
                        @Override
                        public void ok(final Object result) {
                            CrileBaseActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result == null) {
                                        ToastUtils.showToast(CrileBaseActivity.this, "评论失败");
                                    } else {
                                        onCommentResult(true, indexComment, commenttxt);
                                    }
                                }
                            });

                        }
                    });
        }
    }

    /**
     * Collapses the comment bar, hides the soft keyboard using commentText's window token, and
     * empties the field.
     */
    public void hiddenCommentEditText() {
        commentLayout.setVisibility(View.GONE);
        imm.hideSoftInputFromWindow(commentText.getWindowToken(), 0);
        commentText.setText("");
    }

    @Override
    public void onPraiseButtonClick(final String contentId, String userId, int state,
                                    final int index) {
        if (Lite.netWork.isNetworkAvailable() == false) {
            ToastUtils.showToast(CrileBaseActivity.this, getString(R.string.network_error));
        } else {
            // State 1 sends sendPraise with 2 and reports isPraiseOk false on success; state 2
            // sends 1 and reports true. Any other state sends nothing. For example, state 2 at
            // index 4 calls onPraiseButtonResult(true, 4, contentId) once the server returns a
            // non-null result.
            switch (state) {
                case 1:
                    cirleNetwork.sendPraise(contentId, 2, new OKCall() {

                        @Override
                        public void ok(final Object result) {
                            CrileBaseActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result == null) {
                                        ToastUtils.showToast(CrileBaseActivity.this, "取消赞失败");
                                    } else {
                                        onPraiseButtonResult(false, index, contentId);
                                    }
                                }
                            });

                        }
                    });
                    break;
                case 2:
                    cirleNetwork.sendPraise(contentId, 1, new OKCall() {

                        @Override
                        public void ok(final Object result) {
                            CrileBaseActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result == null) {
                                        ToastUtils.showToast(CrileBaseActivity.this, "赞失败");
                                    } else {
                                        onPraiseButtonResult(true, index, contentId);
                                    }
                                }
                            });
                        }
                    });
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public void onCommentButtonClick(String divId, String commmentid, int index) {
        // The target id and index are updated on every click, so a second click while the bar is
        // open retargets the pending comment.
        currentContentId = divId;
        indexComment = index;
        // Only a hidden bar is shown, focused and given the soft keyboard; an already visible bar
        // is left as it is.
        if (commentLayout.getVisibility() != View.VISIBLE) {
            commentLayout.setVisibility(View.VISIBLE);
            commentText.setFocusable(true);
            commentText.setFocusableInTouchMode(true);
            commentText.requestFocus();
            imm.showSoftInput(commentText, InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    @Override
    public void onDeleteContent(final int index, final String contentId) {
        if (Lite.netWork.isNetworkAvailable() == false) {
            ToastUtils.showToast(CrileBaseActivity.this, getString(R.string.network_error));
        } else {
            // Asks for confirmation first, and nothing is sent if the user declines.
            DialogBoxUtils.showAlert(CrileBaseActivity.this, getString(R.string.memo), "是否删除该条信息？", new DialogBoxUtils.DialogCallback() {
                @Override
                public void callback(boolean isOK) {
                    if (isOK) {
                        // The failure branch below closes this loading dialog; the success branch
                        // does not close it itself.
                        DialogUtils.getInstance().loading(CrileBaseActivity.this, getString(R.string.deleting), true);
                        cirleNetwork.deleteInsert(contentId, new OKCall() {
                            @Override
                            public void ok(final Object result) {
                                CrileBaseActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Only a non-null result reaches onDeleteContentResult. A
                                        // null result closes the loading dialog and says so.
                                        if (result != null) {
                                            onDeleteContentResult(true, index, contentId);

                                        } else {
                                            DialogUtils.getInstance().dismissDialog();
                                            ToastUtils.showToast(CrileBaseActivity.this, "删除失败");
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Empty overrides: this base registers no broadcast filters and ignores network broadcasts
     * unless a subclass overrides them.
     */
    @Override
    public void processNetWorkData(Intent intent) {
    }

    @Override
    public void addReceiverFilter(IntentFilter filter) {

    }
}
