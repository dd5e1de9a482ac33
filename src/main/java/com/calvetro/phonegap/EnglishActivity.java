/*
 * PageActivity that creates a ChivoxHelper for this screen and publishes itself through a static
 * accessor.
 */
package com.calvetro.phonegap;

import android.os.Bundle;

import com.chivox.android.ChivoxHelper;

/**
 * 英语口语:网页给出评测内容,录音由 Chivox 评测
 */
public class EnglishActivity extends PageActivity {
    private static EnglishActivity sInstance;
    private ChivoxHelper mChivox;

    public static EnglishActivity Instance() {
        return sInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChivox = new ChivoxHelper(this);
        // Set after the helper exists, so a caller reaching the instance finds getChivox non-null.
        sInstance = this;
    }

    public ChivoxHelper getChivox() {
        return mChivox;
    }
}
