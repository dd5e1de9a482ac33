/*
 * A GridView that measures to the full height of its content. onMeasure swaps the height spec for
 * AT_MOST Integer.MAX_VALUE >> 2, the largest size a MeasureSpec can carry, so the grid sizes to
 * all of its rows.
 */
package com.welridex.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在可滚动的界面中完全展开的 GridView
 */
public class LibGridView extends GridView {

    public LibGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
