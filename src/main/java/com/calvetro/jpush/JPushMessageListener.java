/*
 * Callback for push broadcasts: a received custom message, or an opened notification.
 */
package com.calvetro.jpush;

import android.content.Intent;

/**
 * 极光推送消息
 */
public interface JPushMessageListener {
    void onMessage(Intent intent);

    void openNotification();
}
