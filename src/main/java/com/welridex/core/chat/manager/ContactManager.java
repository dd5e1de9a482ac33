/*
 * Contact manager bound to the current user, loading contacts with a completion Runnable.
 */
package com.welridex.core.chat.manager;

/**
 * 联系人管理
 */
public interface ContactManager {
    void init();

    void setCurrentUser(String user);

    void loadContact(Runnable onLoaded);
}
