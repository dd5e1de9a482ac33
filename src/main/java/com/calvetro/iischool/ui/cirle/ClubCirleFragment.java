/*
 * Club feed page: the base fragment looks up the user's club and lists its posts, and the comment
 * screen is started under the club comment code.
 */
package com.calvetro.iischool.ui.cirle;

import com.calvetro.fast.fts.CircleFragment;

/**
 * 社团圈:所在社团的动态
 */
public class ClubCirleFragment extends FastCirleBaseFragment {

    @Override
    protected String clubType() {
        return "club";
    }

    @Override
    protected int commentCode() {
        return CircleFragment.CLUBCIRLE_COMMENT_CODE;
    }

    /**
     * 所在社团的 id,没有加入社团时为 null
     */
    public String getClubid() {
        // Null until the club lookup returns an id.
        return clubId();
    }

    /**
     * 评论选中的动态
     */
    public void RequestNetworkComments(String content) {
        sendComment(content);
    }
}
