package com.calvetro.iischool.ui.cirle.friendcirle.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvetro.iischool.R;
import com.calvetro.iischool.ui.cirle.FastCirleBaseFragment;

/**
 * 好友动态
 */
public class FriendCirleFragment extends FastCirleBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return plainView(inflater, container, R.string.circle_friends);
    }

    /**
     * 重新显示动态
     */
    public void OnRefresh() {
    }

    /**
     * 评论当前动态
     */
    public void submitComment(String content) {
    }
}
