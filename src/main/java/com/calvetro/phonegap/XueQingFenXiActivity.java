/*
 * Page activity that records itself as the static Instance on creation and keeps the childSid
 * extra, which is null when absent.
 */
package com.calvetro.phonegap;

import android.os.Bundle;

/**
 * 学情分析:extra childSid
 */
public class XueQingFenXiActivity extends PageActivity {
    public static XueQingFenXiActivity Instance;
    public String childSid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        childSid = getIntent().getStringExtra("childSid");
    }

    /**
     * The given name simply becomes the page title.
     */
    public void setName(String name) {
        setTitle(name);
    }
}
