/*
 * Session manager that is bound to the current user and loads that user's session list.
 */
package com.welridex.core.chat.manager;

/**
 * 会话管理
 */
public interface SessionManager {
    void setCurrentUser(String user);

    void loadAllSessionList();
}
