/*
 * Page activity that, on creation, records itself as the static Instance, so Instance is the most
 * recently created one.
 */
package com.calvetro.phonegap;

import android.os.Bundle;

/**
 * 假期作业
 */
public class VacationWorkActivity extends PageActivity {
    public static VacationWorkActivity Instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }
}
