package com.calvetro.iischool.ui.cirle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvetro.iischool.R;


/**
 * 社团圈:所在社团的动态
 */
public class ClubCirleFragment extends FastCirleBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return plainView(inflater, container, R.string.circle_club);
    }

    /**
     * 重新显示动态
     */
    public void OnRefresh() {
    }

    /**
     * 所在社团的 id,没有加入社团时为 null
     */
    public String getClubid() {
        return null;
    }

    /**
     * 评论当前动态
     */
    public void RequestNetworkComments(String content) {
    }
}
