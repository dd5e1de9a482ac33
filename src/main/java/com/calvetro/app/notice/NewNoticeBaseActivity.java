/*
 * Base for screens with a title bar: initTile binds the back area, title and action view, and must
 * run after setContentView and before setTitleString writes to the title.
 */
package com.calvetro.app.notice;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calvetro.iischool.R;

/**
 * 带标题栏的界面基类:返回(layoutback)、标题(notice_title)和右侧的操作按钮(send_notice_tv,默认隐藏)
 */
public class NewNoticeBaseActivity extends Activity implements View.OnClickListener {
    protected TextView send_notice_tv;
    private TextView mTitle;

    /**
     * 找到标题栏的控件
     */
    public void initTile() {
        // Back clicks come to this activity's onClick, which finishes the screen.
        findViewById(R.id.layoutback).setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.notice_title);
        send_notice_tv = (TextView) findViewById(R.id.send_notice_tv);
    }

    public void setTitleString(String title) {
        mTitle.setText(title);
    }

    /**
     * 找到界面的控件,子类在此加入自己的
     */
    public void initView() {
    }

    /**
     * Only the back area's id is handled; any other click falls through with no effect.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutback) {
            finish();
        }
    }
}
