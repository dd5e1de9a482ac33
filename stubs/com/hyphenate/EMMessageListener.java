/*
 * Stand-in for the Hyphenate (Easemob) chat SDK, which no registry serves: a plain sign-in and
 * chat service that lets the app's code run. It keeps its state in memory and talks to no server.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
