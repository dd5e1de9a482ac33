/*
 * Stand-in for the Hyphenate (Easemob) chat SDK, which no registry serves: a plain sign-in and
 * chat service that lets the app's code run. It keeps its state in memory and talks to no server.
 */
package com.hyphenate.chat;

public class EMOptions {
    boolean acceptInvitationAlways = true;
    boolean autoLogin = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }
}
