package com.calvetro.iischool.ui.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.calvetro.iischool.R;

/**
 * 我的二维码:extras sid,uid(学校号)
 */
public class QrCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.plain_title)).setText(getString(R.string.qrcode) + "\n" + getIntent().getStringExtra("uid"));
    }
}
