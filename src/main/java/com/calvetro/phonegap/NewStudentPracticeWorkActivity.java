/*
 * PageActivity that only records itself in a public static field on creation.
 */
package com.calvetro.phonegap;

import android.os.Bundle;

/**
 * 学生练习
 */
public class NewStudentPracticeWorkActivity extends PageActivity {
    public static NewStudentPracticeWorkActivity Instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }
}
