package com.selralix.abp.message.chat.model;

/**
 * The server's answer to a sent chat message: code 200 and the message id it gave.
 */
public class ChatMsgRet {
    int code;
    String msgId;

    public int getCode() {
        return code;
    }

    public String getMsgId() {
        return msgId;
    }

    @Override
    public String toString() {
        return "ChatMsgRet{" +
                "code=" + code +
                ", msgId='" + msgId + '\'' +
                '}';
    }
}
