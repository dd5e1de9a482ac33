/*
 * Work page activity that only records the most recently created instance in the static Instance
 * field.
 */
package com.calvetro.phonegap;

import android.os.Bundle;

/**
 * 学生练习作业
 */
public class StudentPracticeWorkActivity extends WorkPageActivity {
    public static StudentPracticeWorkActivity Instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }
}
