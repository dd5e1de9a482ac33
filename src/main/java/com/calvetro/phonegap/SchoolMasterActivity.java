/*
 * Page activity that, on creation, records itself as the static Instance, so Instance is the most
 * recently created one.
 */
package com.calvetro.phonegap;

import android.os.Bundle;

/**
 * 校长信箱
 */
public class SchoolMasterActivity extends PageActivity {
    public static SchoolMasterActivity Instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }
}
