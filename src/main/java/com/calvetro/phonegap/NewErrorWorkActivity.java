/*
 * PageActivity that publishes itself in a static field and keeps the childSid intent extra, null
 * when absent.
 */
package com.calvetro.phonegap;

import android.os.Bundle;

/**
 * 错题本:extra childSid
 */
public class NewErrorWorkActivity extends PageActivity {
    public static NewErrorWorkActivity Instance;
    public String childSid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        childSid = getIntent().getStringExtra("childSid");
    }
}
