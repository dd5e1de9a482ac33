/*
 * Collects a comment and hands it back to the opener as the content extra with RESULT_OK; the text
 * is returned untrimmed.
 */
package com.calvetro.iischool.ui.cirle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calvetro.iischool.R;

/**
 * 输入评论:返回 RESULT_OK 和 extra content
 */
public class CommentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = ((EditText) findViewById(R.id.comment_edit)).getText().toString();
                // Text that is blank or only spaces keeps the screen open with no result set;
                // leaving with back then gives the default canceled result.
                if (content.trim().length() > 0) {
                    setResult(RESULT_OK, new Intent().putExtra("content", content));
                    finish();
                }
            }
        });
    }
}
