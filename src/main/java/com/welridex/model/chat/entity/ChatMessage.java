/*
 * Holds one chat message as plain fields behind getters and setters, with the int id inherited
 * from DataEntity. Nothing is checked or derived, so each setter stores its argument as given,
 * null included.
 */
package com.welridex.model.chat.entity;

import com.welridex.model.chat.DataEntity;

/**
 * 聊天消息:文字 msg、类型 msg_type,分享的资源地址、简介和图片,发送者 fromUser 和时间 msgTime
 */
public class ChatMessage extends DataEntity {
    private String msgId;
    private String account;
    /**
     * Read through isRoom() but written through setIsRoom(); the flag defaults to false until it
     * is set.
     */
    private boolean isRoom;
    /**
     * roomId is stored apart from isRoom, and nothing in this class keeps the two consistent.
     */
    private String roomId;
    private String at_my;
    private String msg;
    /**
     * An int code that this class never interprets; it reads 0 until it is set.
     */
    private int msg_type;
    /**
     * The two remote address fields are independent, and neither is derived from the other here.
     */
    private String remoteUrl;
    private String remoteMinUrl;
    private String file_path;
    private String fromUser;
    /**
     * Stored as a long with no unit enforced here; it reads 0 until it is set.
     */
    private long msgTime;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isRoom() {
        return isRoom;
    }

    public void setIsRoom(boolean isRoom) {
        this.isRoom = isRoom;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAt_my() {
        return at_my;
    }

    public void setAt_my(String at_my) {
        this.at_my = at_my;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getRemoteMinUrl() {
        return remoteMinUrl;
    }

    public void setRemoteMinUrl(String remoteMinUrl) {
        this.remoteMinUrl = remoteMinUrl;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
