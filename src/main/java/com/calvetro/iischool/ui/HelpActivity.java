/*
 * Shows one help question from the item parcelable extra, with its title and then its content
 * separated by a blank line.
 */
package com.calvetro.iischool.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.calvetro.iischool.R;
import com.calvetro.iischool.db.HelpItemItem;

/**
 * 帮助详情:extra item 为帮助问题
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        HelpItemItem item = getIntent().getParcelableExtra("item");
        // Without an item, the title view keeps whatever text the layout gives it.
        if (item != null) {
            ((TextView) findViewById(R.id.plain_title)).setText(item.getTitle() + "\n\n" + item.getContent());
        }
    }
}
