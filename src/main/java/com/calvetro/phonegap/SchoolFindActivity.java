/*
 * Page activity that records itself as the static Instance on creation and keeps the childSid
 * intent extra, which is null when the extra is absent.
 */
package com.calvetro.phonegap;

import android.os.Bundle;

/**
 * 发现学校:extra childSid
 */
public class SchoolFindActivity extends PageActivity {
    public static SchoolFindActivity Instance;
    public String childSid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        childSid = getIntent().getStringExtra("childSid");
    }
}
