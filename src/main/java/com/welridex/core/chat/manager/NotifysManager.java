/*
 * Notification manager: init, tap target, sound, vibration and do-not-disturb settings, clearing,
 * and error signal.
 */
package com.welridex.core.chat.manager;

/**
 * 通知管理:点击通知时发送 setNotifyLink 给出的广播
 */
public interface NotifysManager {
    void init();

    void setNotifyLink(String appName, int iconRes, String action);

    void setBell(boolean bell);

    void setVibrate(boolean vibrate);

    void setDisturb(boolean disturb);

    void clearNotification();

    void playError();
}
