/*
 * Base page for work screens. setClickTitle shows the clicked item's title, and setWorkResult
 * keeps the result and puts the comment text on the button. notifyToData reloads the page through
 * a script.
 */
package com.calvetro.phonegap;

/**
 * 作业网页的界面:网页点击的题目为标题,作业结果和评语显示在右侧
 */
public class WorkPageActivity extends PageActivity {
    protected String mWorkResult;

    public void setClickTitle(String res, String resTitle) {
        setTitle(resTitle);
    }

    public void setWorkResult(final String res, final String commentres) {
        mWorkResult = res;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mButton.setText(commentres);
            }
        });
        // Runs on the caller's thread, while the button text is posted to the UI thread; the
        // current title is passed back with state "1".
        setTitle(mTitle.getText().toString(), "1");
    }

    /**
     * 数据变了:重新载入网页
     */
    public void notifyToData() {
        answerPage("location.reload()");
    }
}
