/*
 * A single-line TextView that scrolls text too long to fit.
 */
package com.calvetro.im.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字过长时滚动显示
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * A marquee only runs on a focused view, so always reporting focus keeps it scrolling without
     * real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
