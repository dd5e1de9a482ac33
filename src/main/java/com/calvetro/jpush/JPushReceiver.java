/*
 * Broadcast receiver that forwards push intents to registered listeners, sending message-received
 * actions to onMessage with the intent and notification-opened actions to openNotification.
 */
package com.calvetro.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 极光推送的接收者:自定义消息交给 onMessage,打开通知交给 openNotification
 */
public class JPushReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /**
     * Copy-on-write list, so the loop in onReceive does not fail if a listener is added meanwhile.
     */
    private static final List<JPushMessageListener> LISTENERS = new CopyOnWriteArrayList<JPushMessageListener>();

    public static void addJPushListener(JPushMessageListener listener) {
        // Clearing first keeps at most one listener: each registration replaces the previous one.
        LISTENERS.clear();
        LISTENERS.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (JPushMessageListener l : LISTENERS) {
            // Actions other than these two reach no listener.
            if (ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                l.onMessage(intent);
            } else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                l.openNotification();
            }
        }
    }
}
