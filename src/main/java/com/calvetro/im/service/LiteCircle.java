/*
 * Wraps a Context given at construction and keeps it in a final field.
 */
package com.calvetro.im.service;

import android.content.Context;

/**
 * 圈子界面的上下文
 */
public class LiteCircle {
    private final Context mContext;

    public LiteCircle(Context context) {
        mContext = context;
    }
}
