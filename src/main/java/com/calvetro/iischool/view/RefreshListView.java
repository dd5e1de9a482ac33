/*
 * Plain ListView subclass with only the layout-inflation constructor, adding no behaviour of its
 * own.
 */
package com.calvetro.iischool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 动态列表
 */
public class RefreshListView extends ListView {
    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
