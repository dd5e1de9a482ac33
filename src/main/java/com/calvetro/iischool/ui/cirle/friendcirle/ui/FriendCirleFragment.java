/*
 * Friend-circle fragment that uses the shared base fragment unchanged and adds only a public entry
 * point for posting a comment.
 */
package com.calvetro.iischool.ui.cirle.friendcirle.ui;

import com.calvetro.iischool.ui.cirle.FastCirleBaseFragment;

/**
 * 好友动态
 */
public class FriendCirleFragment extends FastCirleBaseFragment {

    /**
     * 评论选中的动态
     */
    public void submitComment(String content) {
        sendComment(content);
    }
}
