package com.calvetro.iischool.ui.cirle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvetro.iischool.R;


/**
 * 教研圈:所在教研圈的动态
 */
public class TeachingResearchFragment extends FastCirleBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return plainView(inflater, container, R.string.circle_teaching);
    }

    /**
     * 重新显示动态
     */
    public void OnRefresh() {
    }

    /**
     * 所在教研圈的 id,没有加入教研圈时为 null
     */
    public String getClubId() {
        return null;
    }

    /**
     * 评论当前动态
     */
    public void RequestNetworkComments(String content) {
    }
}
