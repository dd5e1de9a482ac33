package com.calvetro.iischool.ui.cirle.friendcirle.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvetro.iischool.R;

/**
 * 我的收藏(新版)
 */
public class MyCollectionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.plain_title)).setText(R.string.mycollection);
    }

    public static void openMyCollectionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyCollectionActivity.class));
    }
}
