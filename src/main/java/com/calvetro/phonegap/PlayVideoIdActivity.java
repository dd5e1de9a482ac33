package com.calvetro.phonegap;

import android.os.Bundle;

/**
 * 视频课程
 */
public class PlayVideoIdActivity extends PageActivity {
    public static PlayVideoIdActivity Instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }
}
