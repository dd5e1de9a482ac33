/*
 * PageActivity that publishes itself in a static field and keeps the childSid intent extra.
 */
package com.calvetro.phonegap;

import android.os.Bundle;

/**
 * 微课(旧版):extra childSid
 */
public class MicroCourseActivity extends PageActivity {
    public static MicroCourseActivity Instance;
    public String childSid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        childSid = getIntent().getStringExtra("childSid");
    }

    /**
     * This int overload ignores state and only sets the title.
     */
    public void setTitle(String title, int state) {
        setTitle(title);
    }

    /**
     * 显示右侧按钮
     */
    public void visible() {
        // Reapplies the current title with state "1", which shows the right button.
        setTitle(mTitle.getText().toString(), "1");
    }
}
