/*
 * Group manager that is reset by init and bound to the current user.
 */
package com.welridex.core.chat.manager;

/**
 * 群组管理
 */
public interface GroupContactManager {
    void init();

    void setCurrentUser(String user);
}
