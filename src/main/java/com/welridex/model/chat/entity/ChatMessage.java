package com.welridex.model.chat.entity;

import com.welridex.model.chat.DataEntity;

/**
 * 聊天消息
 */
public class ChatMessage extends DataEntity {
    private String msgId;
    private String account;
    private boolean isRoom;
    private String roomId;
    private String at_my;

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

    public void setRoom(boolean isRoom) {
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
}
