/*
 * Loads the current user's friend list from the friend table into memory. setCurrentUser picks the
 * table, and loadContact then reads it and signals completion.
 */
package com.welridex.backends.android.chat.easemob;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.welridex.core.chat.manager.ContactManager;
import com.welridex.model.chat.entity.NewFriend;
import com.welridex.model.db.NewFriendTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人:当前用户的好友表
 */
public class EasemobContactManger implements ContactManager {
    private final DbUtils mDbUtils;
    private NewFriendTable mFriendTable;
    private List<NewFriend> mContacts = new ArrayList<NewFriend>();

    public EasemobContactManger(Context context, DbUtils dbUtils) {
        mDbUtils = dbUtils;
    }

    @Override
    public void init() {
        // Resets the in-memory list only; the table and current user are kept.
        mContacts = new ArrayList<NewFriend>();
    }

    @Override
    public void setCurrentUser(String user) {
        mFriendTable = new NewFriendTable(mDbUtils, user);
    }

    /**
     * 读取联系人,完成后执行 onLoaded(可为 null)
     */
    @Override
    public void loadContact(Runnable onLoaded) {
        // With no current user or a null query result, mContacts becomes an empty list, never
        // null.
        List<NewFriend> list = mFriendTable == null ? null : mFriendTable.queryList();
        mContacts = list == null ? new ArrayList<NewFriend>() : list;
        // onLoaded runs synchronously on the calling thread, after mContacts has been replaced.
        if (onLoaded != null) {
            onLoaded.run();
        }
    }
}
