/*
 * Vertical letter index drawn in equal cells from top to bottom. A touch maps its y position to a
 * cell and reports that cell's letter to the single listener only when the cell changes, until the
 * finger lifts.
 */
package com.calvetro.lib_tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧的字母索引:按住或滑过一个字母时通知 onTouchingLetterChanged("↑" 为顶部)
 */
public class ContactSidebar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is current, so the first touch of a gesture always reports.
     */
    private int mCurrent = -1;

    public ContactSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each of the 28 entries gets an equal slice of the height; text size is 70% of a slice,
        // with the baseline at 0.8 of it.
        float cell = getHeight() / (float) LETTERS.length;
        mPaint.setTextSize(cell * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: with height 560, y of 100 gives 100 / 560 * 28 = 5, the letter E.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Lift or cancel resets the current cell, so touching the same letter again reports it
        // again.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mCurrent = -1;
        } else if (index != mCurrent && index >= 0 && index < LETTERS.length) {
            mCurrent = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
