/*
 * Posts one system notification per chat message. Tapping it sends a broadcast, limited to this
 * package, that carries the message's extras. setNotifyLink must be called before notify shows
 * anything, and init creates the channel on Android 8 and later. The bell, vibrate and disturb
 * flags set beforehand shape every later notification.
 */
package com.welridex.backends.android.chat.easemob;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.welridex.core.Lite;
import com.welridex.core.chat.manager.NotifysManager;

/**
 * 通知:点击通知时发送 setNotifyLink 给出的广播,附带消息的 extras
 */
public class EasemobNotifysManager implements NotifysManager {
    private static final String CHANNEL = "chat";
    private final Context mContext;
    private String mAppName;
    private int mIconRes;
    private String mAction;
    private boolean mBell;
    private boolean mVibrate;
    private boolean mDisturb;
    /**
     * Serves as both the PendingIntent request code and the notification id, and rises by one per
     * notification. Each notification therefore has its own intent, and none replaces an earlier
     * one.
     */
    private int mNextId;

    public EasemobNotifysManager(Context context) {
        mContext = context;
    }

    @Override
    public void init() {
        // Channels exist only from API 26. Creating an existing channel id again does not fail; it
        // just updates the name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    @Override
    public void setNotifyLink(String appName, int iconRes, String action) {
        mAppName = appName;
        mIconRes = iconRes;
        mAction = action;
    }

    @Override
    public void setBell(boolean bell) {
        mBell = bell;
    }

    @Override
    public void setVibrate(boolean vibrate) {
        mVibrate = vibrate;
    }

    @Override
    public void setDisturb(boolean disturb) {
        mDisturb = disturb;
    }

    /**
     * 发出一条通知;免打扰时不发
     */
    public void notify(String text, Bundle extras) {
        // With disturb on, or no action from setNotifyLink, nothing is shown and the counter is
        // unchanged.
        if (mDisturb || mAction == null) {
            return;
        }
        // setPackage limits the broadcast to receivers inside this app.
        Intent intent = new Intent(mAction).setPackage(mContext.getPackageName()).putExtras(extras);
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions. The distinct
        // request code keeps this intent's extras apart from other notifications.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, mNextId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(mContext, CHANNEL) : new Notification.Builder(mContext);
        builder.setSmallIcon(mIconRes).setContentTitle(mAppName).setContentText(text)
                .setContentIntent(pi).setAutoCancel(true);
        // With bell on and vibrate off, defaults is DEFAULT_SOUND alone. With both off it is 0,
        // which gives a silent notification.
        int defaults = (mBell ? Notification.DEFAULT_SOUND : 0) | (mVibrate ? Notification.DEFAULT_VIBRATE : 0);
        builder.setDefaults(defaults);
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(mNextId++, builder.build());
    }

    /**
     * Cancels every notification this app has posted, not only chat ones.
     */
    @Override
    public void clearNotification() {
        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Override
    public void playError() {
        // Only logs the error; no sound is played.
        Lite.logger.d("EasemobNotifysManager", "connection error");
    }
}
