/*
 * Web page screen whose public methods set the title, start payments by channel, and open the
 * video player for a course, live or playback id. Each payment result goes back to the page as a
 * payResult script call and is also shown as a toast.
 */
package com.calvetro.phonegap;

import android.content.Intent;
import android.os.Bundle;

import billing.PayService;

import com.calvetro.iischool.view.ToastUtils;

/**
 * 人生大学:课程、直播和回放,支付宝和微信支付
 */
public class LifeUniversityActivity extends PageActivity {
    public static LifeUniversityActivity Instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }

    public void setTitleL(String title, String state) {
        setTitle(title, state);
    }

    public void payZfb(String payid, String price, String name) {
        pay("alipay", payid, price, name);
    }

    public void wxPay(String payid, String price, String name) {
        pay("wxpay", payid, price, name);
    }

    /**
     * 支付,把结果交给网页:payResult(是否已支付)
     */
    private void pay(String channel, String payid, String price, String name) {
        // The result comes synchronously from PayService; answerPage and the toast each post to
        // the UI thread, so this method can be called from any thread.
        final boolean paid = PayService.pay(this, channel, payid, price, name);
        // Example: a completed payment runs payResult(true) in the page.
        answerPage("payResult(" + paid + ")");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(LifeUniversityActivity.this, getString(paid ? R.string.pay_ok : R.string.pay_unpaid));
            }
        });
    }

    /**
     * 播放课程视频,从 lasttime 秒开始
     */
    public void playVideo(String id, int state, int lasttime, String sid, String courseFlag, String title) {
        startActivity(new Intent(this, PlayVideoIdActivity.class).putExtra("id", id).putExtra("state", state)
                .putExtra("lasttime", lasttime).putExtra("sid", sid).putExtra("courseFlag", courseFlag).putExtra("title", title));
    }

    public void goLive(String id) {
        // Live and playback open the same player and differ only in the courseFlag extra.
        startActivity(new Intent(this, PlayVideoIdActivity.class).putExtra("id", id).putExtra("courseFlag", "live"));
    }

    public void goHuibo(String id) {
        startActivity(new Intent(this, PlayVideoIdActivity.class).putExtra("id", id).putExtra("courseFlag", "playback"));
    }
}
