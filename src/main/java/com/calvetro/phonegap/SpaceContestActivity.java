/*
 * Page activity that records itself as the static Instance on creation. Its goUrl can be called
 * from any thread, because the page load is handed to the UI thread.
 */
package com.calvetro.phonegap;

import android.os.Bundle;

/**
 * 空间大赛
 */
public class SpaceContestActivity extends PageActivity {
    public static SpaceContestActivity Instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }

    /**
     * 打开网页
     */
    public void goUrl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
    }
}
