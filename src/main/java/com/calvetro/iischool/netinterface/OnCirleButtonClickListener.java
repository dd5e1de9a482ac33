/*
 * Callbacks for the buttons on each post in the feed list, given the post's ids and the row's
 * index.
 */
package com.calvetro.iischool.netinterface;

/**
 * 动态列表中按钮的点击
 */
public interface OnCirleButtonClickListener {
    /**
     * state 1 为已赞(取消赞),2 为未赞(赞)
     */
    void onPraiseButtonClick(String contentId, String userId, int state, int index);

    /**
     * FastCirleBaseFragment takes divId as the id of the post the comment is sent to.
     */
    void onCommentButtonClick(String divId, String commentId, int index);

    void onDeleteContent(int index, String contentId);

    void onCollectContent(String contentId, int state, String action);

    void onCommentDownPageClick(String id, int index);
}
