/*
 * Shows three choices and returns the one picked to the calling activity as an int extra "code":
 * 0, 1 or 2 for lout1, lout2 and lout3. The back icon and the header area close the screen without
 * setting a result. Because it extends CrileBaseActivity, onCreate also loads the current user and
 * creates the network helpers, while every circle callback is an empty override.
 */
package com.calvetro.iischool.ui.cirle.friendcirle.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calvetro.iischool.R;

public class PushTypeActivity extends CrileBaseActivity implements View.OnClickListener {

    /**
     * Starts the screen for a result; the caller reads "code" from the returned intent when the
     * result is RESULT_OK.
     */
    public static void openPushTypeActivity(Activity context, int code) {
        Intent intent = new Intent(context, PushTypeActivity.class);
        context.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects it once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_push_type);

        layoutback = (RelativeLayout) findViewById(R.id.layoutback);
        layoutback.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        lout1 = (LinearLayout) findViewById(R.id.lout1);
        lout1.setOnClickListener(this);
        lout2 = (LinearLayout) findViewById(R.id.lout2);
        lout2.setOnClickListener(this);
        lout3 = (LinearLayout) findViewById(R.id.lout3);
        lout3.setOnClickListener(this);

    }

    RelativeLayout layoutback;
    ImageView back;
    LinearLayout lout1;
    LinearLayout lout2;
    LinearLayout lout3;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutback:
            // Both finish without setResult, so the caller receives RESULT_CANCELED and no intent.
            case R.id.back:
                finish();
                break;
            case R.id.lout1: {
                // Each choice builds a fresh result intent. setResult must come before finish for
                // the caller to receive it.
                Intent intent = new Intent();
                intent.putExtra("code", 0);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            case R.id.lout2: {
                Intent intent = new Intent();
                intent.putExtra("code", 1);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            case R.id.lout3: {
                Intent intent = new Intent();
                intent.putExtra("code", 2);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        }

    }

    /**
     * The circle result and click callbacks required by the base class and the listener interface
     * do nothing here, because this screen only picks a type and never sends circle requests.
     */
    @Override
    public void onDeleteContentResult(boolean isDeleteOk, int index, String contentId) {

    }

    @Override
    public void onCollectContentResult(boolean isCollectOk, int index, String contentId) {

    }

    @Override
    public void onPraiseButtonResult(boolean isPraiseok, int index, String contentId) {

    }

    @Override
    public void onCommentResult(boolean isCommentok, int index, String content) {

    }

    @Override
    public void processNetWorkData(Intent intent) {

    }

    @Override
    public void onCollectContent(String contentId, int state, String action) {

    }

    @Override
    public void onCommentDownPageClick(String id, int index) {

    }

    @Override
    public void addReceiverFilter(IntentFilter filter) {

    }
}
