package com.calvetro.iischool.ui.cirle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvetro.fast.fts.CircleFragment;
import com.calvetro.fast.fts.FastBaseFragment;
import com.calvetro.iischool.R;

/**
 * 圈子页和它的子页的基类
 */
public class FastCirleBaseFragment extends FastBaseFragment implements View.OnClickListener {
    private CircleFragment mCircleFragment;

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
     * 只有标题的页面
     */
    protected View plainView(LayoutInflater inflater, ViewGroup container, int titleRes) {
        View view = inflater.inflate(R.layout.activity_plain, container, false);
        ((TextView) view.findViewById(R.id.plain_title)).setText(titleRes);
        return view;
    }
}
