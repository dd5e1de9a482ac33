/*
 * Configures the shared circle fragment for the teaching-research circle by returning the
 * "teaching" club type and its comment code, and passes the club id and comment sending through to
 * callers.
 */
package com.calvetro.iischool.ui.cirle;

import com.calvetro.fast.fts.CircleFragment;

/**
 * 教研圈:所在教研圈的动态
 */
public class TeachingResearchFragment extends FastCirleBaseFragment {

    @Override
    protected String clubType() {
        return "teaching";
    }

    @Override
    protected int commentCode() {
        return CircleFragment.TEACHING_COMMENT_CODE;
    }

    /**
     * 所在教研圈的 id,没有加入教研圈时为 null
     */
    public String getClubId() {
        return clubId();
    }

    /**
     * 评论选中的动态
     */
    public void RequestNetworkComments(String content) {
        sendComment(content);
    }
}
