package com.calvetro.iischool.ui.cirle.friendcirle.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvetro.iischool.R;

/**
 * 个人主页(新版):extras uid、name、img
 */
public class PersonHomeNewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.plain_title)).setText(getIntent().getStringExtra("name"));
    }

    public static void openPersonHomeNewActivity(Activity activity, String uid, String name, String img) {
        activity.startActivity(new Intent(activity, PersonHomeNewActivity.class)
                .putExtra("uid", uid).putExtra("name", name).putExtra("img", img));
    }
}
