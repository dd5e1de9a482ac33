/*
 * Records the current user and a ContactManager for group features. The constructor ignores its
 * Context, so setContactManager must be called separately.
 */
package com.welridex.backends.android.chat.easemob;

import android.content.Context;

import com.welridex.core.chat.manager.ContactManager;
import com.welridex.core.chat.manager.GroupContactManager;

/**
 * 群组:当前用户的群组和联系人
 */
public class EasemobGroupContactManger implements GroupContactManager {
    private String mUser;
    private ContactManager mContactManager;

    public EasemobGroupContactManger(Context context) {
    }

    public void setContactManager(ContactManager contactManager) {
        mContactManager = contactManager;
    }

    @Override
    public void init() {
        // Clears only the user; the contact manager set earlier stays.
        mUser = null;
    }

    @Override
    public void setCurrentUser(String user) {
        mUser = user;
    }
}
