/*
 * Stand-in for the Hyphenate (Easemob) chat SDK, which no registry serves: a plain sign-in and
 * chat service that lets the app's code run. It keeps its state in memory and talks to no server.
 */
package com.hyphenate.chat;

public class EMMessage {
    public enum Type { TXT }

    private final Type type;
    private final String msgId = java.util.UUID.randomUUID().toString();
    private final long msgTime = System.currentTimeMillis();
    private String from;
    private EMTextMessageBody body;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type);
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public void addBody(EMTextMessageBody body) {
        this.body = body;
    }

    public EMTextMessageBody getBody() {
        return body;
    }
}
