/*
 * Micro-course screen that records itself in the static Instance on creation.
 */
package com.calvetro.phonegap;

import android.os.Bundle;

import com.calvetro.phonegap.workpresentation.NewMicroCourseActivity;

/**
 * 学科资源:以此名打开的微课界面。TRACEClass 的标题、分享(getShareInfo)和退出命令作用于它
 */
public class SubjectResourceActivity extends NewMicroCourseActivity {
    public static SubjectResourceActivity Instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }

    /**
     * The state argument is ignored; the title goes to the inherited two-argument setTitle with 0.
     */
    public void setTitle(String title, String state) {
        setTitle(title, 0);
    }
}
