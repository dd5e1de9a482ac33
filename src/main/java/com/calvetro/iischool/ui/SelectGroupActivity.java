/*
 * Shows the shared plain layout titled with the text of the ChatMessage passed as the object
 * extra.
 */
package com.calvetro.iischool.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.calvetro.iischool.R;
import com.welridex.model.chat.entity.ChatMessage;

/**
 * 选择群组,把消息 extra object(ChatMessage)分享给它;extra groupType
 */
public class SelectGroupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The object extra is required, because the title is read from it with no null check.
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.plain_title)).setText(((ChatMessage) getIntent().getSerializableExtra("object")).getMsg());
    }
}
