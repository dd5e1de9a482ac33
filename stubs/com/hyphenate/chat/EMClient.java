/*
 * Stand-in for the Hyphenate (Easemob) chat SDK, which no registry serves: a plain sign-in and
 * chat service that lets the app's code run. It keeps its state in memory and talks to no server.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String user;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    /** Signs in any account with a password and tells the connection listeners. */
    public void login(String username, String password, EMCallBack callBack) {
        // Unlike Hyphenate, which checks the account against its server and calls back on its own
        // thread, this stub accepts any non-empty name and password and calls back at once on the
        // caller's thread.
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            callBack.onError(202, "user or password error");
            return;
        }
        user = username;
        callBack.onSuccess();
        for (EMConnectionListener l : connectionListeners) {
            l.onConnected();
        }
    }

    public void logout(boolean unbindToken) {
        user = null;
    }

    public boolean isConnected() {
        return user != null;
    }

    public boolean isLoggedInBefore() {
        return user != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public static class EMChatManager {
        private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

        public void addMessageListener(EMMessageListener listener) {
            listeners.add(listener);
        }

        public void removeMessageListener(EMMessageListener listener) {
            listeners.remove(listener);
        }

        public void loadAllConversations() {
        }
    }

    public static class EMGroupManager {
        public void loadAllGroups() {
        }

        public void getJoinedGroupsFromServer() throws com.hyphenate.exceptions.HyphenateException {
        }
    }
}
