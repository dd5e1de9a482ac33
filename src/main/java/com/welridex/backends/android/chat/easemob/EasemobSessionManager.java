/*
 * Reads the current user's stored messages into an in-memory session list. setCurrentUser must run
 * before loadAllSessionList.
 */
package com.welridex.backends.android.chat.easemob;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.welridex.core.chat.manager.SessionManager;
import com.welridex.model.chat.entity.ChatMessage;
import com.welridex.model.db.MessageTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话:当前用户消息表中的消息
 */
public class EasemobSessionManager implements SessionManager {
    private final DbUtils mDbUtils;
    private MessageTable mMessageTable;
    private List<ChatMessage> mSessions = new ArrayList<ChatMessage>();

    public EasemobSessionManager(Context context, DbUtils dbUtils) {
        mDbUtils = dbUtils;
    }

    @Override
    public void setCurrentUser(String user) {
        mMessageTable = new MessageTable(mDbUtils, user);
    }

    @Override
    public void loadAllSessionList() {
        // With no current user or a null query result, mSessions becomes an empty list, never
        // null.
        List<ChatMessage> list = mMessageTable == null ? null : mMessageTable.queryList();
        mSessions = list == null ? new ArrayList<ChatMessage>() : list;
    }
}
