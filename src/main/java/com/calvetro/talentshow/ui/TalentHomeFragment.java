/*
 * Activity that shows only the plain layout, titled with the upload work string.
 */
package com.calvetro.talentshow.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.calvetro.iischool.R;

/**
 * 才艺展示:上传作品
 */
public class TalentHomeFragment extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.plain_title)).setText(R.string.upload_work);
    }
}
