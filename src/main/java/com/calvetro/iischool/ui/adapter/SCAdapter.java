/*
 * Base for list adapters that stores the Context and a fixed row count for subclasses to use; the
 * BaseAdapter methods are left to them.
 */
package com.calvetro.iischool.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 列表适配器的基类:保存 Context 和行数
 */
public abstract class SCAdapter extends BaseAdapter {
    protected Context mContext;
    protected int mCount;

    public SCAdapter(Context context, int count) {
        mContext = context;
        mCount = count;
    }
}
