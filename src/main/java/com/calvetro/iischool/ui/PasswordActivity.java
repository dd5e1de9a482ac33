/*
 * Shows the shared plain layout with the change-password title as its only content.
 */
package com.calvetro.iischool.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.calvetro.iischool.R;

/**
 * 修改密码
 */
public class PasswordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The plain layout supplies the plain_title text view that is set next.
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.plain_title)).setText(R.string.modify_password);
    }
}
