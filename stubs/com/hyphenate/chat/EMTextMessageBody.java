/*
 * Stand-in for the Hyphenate (Easemob) chat SDK, which no registry serves: a plain sign-in and
 * chat service that lets the app's code run. It keeps its state in memory and talks to no server.
 */
package com.hyphenate.chat;

public class EMTextMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
