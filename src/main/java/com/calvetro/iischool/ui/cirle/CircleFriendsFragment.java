/*
 * Friends feed page that comments on the most recently tapped post through the base fragment.
 */
package com.calvetro.iischool.ui.cirle;

/**
 * 好友动态(旧版)
 */
public class CircleFriendsFragment extends FastCirleBaseFragment {

    /**
     * 评论选中的动态
     */
    public void submitComment(String content) {
        sendComment(content);
    }
}
