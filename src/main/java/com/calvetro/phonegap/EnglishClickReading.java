/*
 * PageActivity that stores itself in a public static field once created.
 */
package com.calvetro.phonegap;

import android.os.Bundle;

/**
 * 英语点读
 */
public class EnglishClickReading extends PageActivity {
    public static EnglishClickReading Instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }
}
