/*
 * Reuses the person home page to list collected posts, changing only the title and the list type
 * sent with the load request.
 */
package com.calvetro.iischool.ui.cirle.friendcirle.ui;

import android.app.Activity;
import android.content.Intent;

import com.calvetro.iischool.R;

/**
 * 我的收藏:收藏的动态
 */
public class MyCollectionActivity extends PersonHomeNewActivity {

    public static void openMyCollectionActivity(Activity activity) {
        // Starts with no extras, so the inherited userId() reads a null uid for the collection
        // list.
        activity.startActivity(new Intent(activity, MyCollectionActivity.class));
    }

    @Override
    protected String title() {
        return getString(R.string.mycollection);
    }

    @Override
    protected String listType() {
        return "collect";
    }
}
