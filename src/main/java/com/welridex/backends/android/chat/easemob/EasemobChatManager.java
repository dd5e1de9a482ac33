/*
 * Receives Hyphenate SDK messages through EMMessageListener and handles each one in arrival order.
 * It stores ordinary chat messages in the current user's message table, then passes the text and
 * extras to the notification manager. setCurrentUser must run first for anything to be saved.
 * Until then, messages are only notified.
 */
package com.welridex.backends.android.chat.easemob;

import android.content.Context;
import android.os.Bundle;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.DbUtils;
import com.welridex.core.chat.LiteChat;
import com.welridex.core.chat.manager.ChatManager;
import com.welridex.model.chat.entity.ChatMessage;
import com.welridex.model.db.MessageTable;

import java.util.List;

/**
 * 聊天消息:收到的消息存入当前用户的消息表并发出通知。发送者 000jpush 是极光推送转来的通知。
 */
public class EasemobChatManager implements ChatManager, EMMessageListener {
    static final String JPUSH_SENDER = "000jpush";
    private final Context mContext;
    private final DbUtils mDbUtils;
    private MessageTable mMessageTable;

    public EasemobChatManager(Context context, DbUtils dbUtils) {
        mContext = context;
        mDbUtils = dbUtils;
    }

    public void setCurrentUser(String user) {
        mMessageTable = new MessageTable(mDbUtils, user);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // A missing body gives empty text, which is still stored and notified.
            String text = message.getBody() == null ? "" : message.getBody().getMessage();
            Bundle extras = new Bundle();
            // A notice carries only isnotice=true in its extras. A chat message carries chatType,
            // plus the sender id as both chatUserId and chatUserName, for the broadcast opened
            // from the notification.
            if (JPUSH_SENDER.equals(message.getFrom())) {
                extras.putBoolean("isnotice", true);
            } else {
                ChatMessage msg = new ChatMessage();
                msg.setMsgId(message.getMsgId());
                msg.setMsg(text);
                msg.setFromUser(message.getFrom());
                msg.setMsgTime(message.getMsgTime());
                // With no current user there is no table, so the message skips storage but is
                // still notified.
                if (mMessageTable != null) {
                    mMessageTable.save(msg);
                }
                extras.putBoolean("chatType", true);
                extras.putString("chatUserId", message.getFrom());
                extras.putString("chatUserName", message.getFrom());
            }
            // instanceof is false for null or for any other NotifysManager, so those cases show no
            // notification.
            if (LiteChat.chatclient.getNotifysManager() instanceof EasemobNotifysManager) {
                ((EasemobNotifysManager) LiteChat.chatclient.getNotifysManager()).notify(text, extras);
            }
        }
    }

    /**
     * 离线消息在登录时由聊天服务推送到 onMessageReceived,这里没有要另外读取的
     */
    @Override
    public void readOfflineMessage() {
    }
}
