package com.calvetro.iischool.ui.teachingresearchcirle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvetro.iischool.R;

/**
 * 发表教研动态:extra clubId 为教研圈;发表后返回 RESULT_OK
 */
public class TeachingPublishActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.plain_title)).setText(R.string.publish);
        Button publish = (Button) findViewById(R.id.plain_button);
        publish.setVisibility(View.VISIBLE);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
