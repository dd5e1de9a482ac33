/*
 * Page activity that records itself in the static Instance on creation. lookworkhome opens the
 * work preview list as a new activity on top of it.
 */
package com.calvetro.phonegap;

import android.os.Bundle;
import android.content.Intent;

import com.calvetro.newwork.NewWorkPreviewListActivity;

/**
 * 作业报告
 */
public class WorkBaoGaoActivity extends PageActivity {
    public static WorkBaoGaoActivity Instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }

    /**
     * 查看作业
     */
    public void lookworkhome() {
        startActivity(new Intent(this, NewWorkPreviewListActivity.class));
    }
}
