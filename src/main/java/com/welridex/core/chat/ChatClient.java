/*
 * Declares a chat client: a posting thread, init, login and logout with listeners, and status
 * queries. It also gives access to each manager and to file cache and format services. String
 * configuration is kept by key through setConfig and getConfig. Connection changes reach the
 * ConnectListener objects added here.
 */
package com.welridex.core.chat;

import com.welridex.core.chat.listener.ConnectListener;
import com.welridex.core.chat.listener.OnLoginListener;
import com.welridex.core.chat.manager.AvatarManager;
import com.welridex.core.chat.manager.ChatManager;
import com.welridex.core.chat.manager.ContactManager;
import com.welridex.core.chat.manager.GroupContactManager;
import com.welridex.core.chat.manager.NotifysManager;
import com.welridex.core.chat.manager.SessionManager;
import com.welridex.core.chat.manager.VCardManger;

/**
 * 简介:聊天客户端。C 为上下文,U 为登录用户。
 */
public interface ChatClient<C, U> {
    void postRunnable(Runnable run);

    void init(C context);

    boolean isInited();

    C getContext();

    /**
     * The result arrives through onLoginListener, so callers do not wait on the return value.
     */
    void login(String serviceManagerCode, String username, String pwd, int timeout, OnLoginListener onLoginListener);

    void autoLogin(OnLoginListener onLoginListener);

    void getChildInfo(String parentSid);

    void reloadAccount();

    void logout();

    void activityStatistics(String page);

    boolean isOnline();

    boolean islogin();

    boolean islogout();

    boolean isConnect();

    boolean existsChatManager();

    boolean existsVCardManager();

    ChatManager getChatManger();

    /**
     * Raw manager types are returned, so callers cast card and avatar values themselves.
     */
    VCardManger getVCardManager();

    AvatarManager getAvatorManager();

    ContactManager getContactManager();

    SessionManager getSessionManager();

    GroupContactManager getGroupContactManager();

    NotifysManager getNotifysManager();

    FileCache getFileCache();

    FileFormat getFileFormat();

    void setConfig(String key, String value);

    String getConfig(String key);

    U getCurrentLoginUser();

    void removeConnectListener(ConnectListener connectListener);

    void addConnectListener(ConnectListener connectListener);

    void hljInterface(String loginName);

    void gsShortMessage();
}
