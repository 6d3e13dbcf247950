/*
 * Models one chat message: its id, time, sender and receiver contacts, text, an optional
 * MessageBody, status, type and direction enums, and a key-value attribute table. The text,
 * expression, voice and image factories all start from createSendMessage, which marks the message
 * SEND, takes the login user from SessionManager as sender and assigns a rising time-based id;
 * each factory then adds the receiver and the content. Typed attribute getters fall back to
 * defaults. Messages cross Android components as Parcels, whose write order and read order must
 * match.
 */
package com.selralix.abp.message.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selralix.abp.message.chat.util.EMCallBack;
import com.selralix.abp.message.chat.util.ImageMessageBody;
import com.selralix.abp.message.chat.util.MessageBody;
import com.selralix.abp.message.chat.util.SessionManager;
import com.selralix.abp.message.chat.util.VoiceMessageBody;
import com.selralix.util.Loger;

import java.io.File;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class EMMessage implements Parcelable{

    public boolean isListened() {
        return isListened;
    }

    public void setListened(boolean listened) {
        isListened = listened;
    }

    public boolean isListened = false;

    public MessageBody getBody() {
        return body;
    }

    /**
     * Replaces any earlier body, so a message holds at most one body.
     */
    public void addBody(MessageBody body) {
        this.body = body;
    }

    MessageBody body;

    public EMMessageEnum.ChatType getChatType() {
        return chatType;
    }

    public void setChatType(EMMessageEnum.ChatType chatType) {
        this.chatType = chatType;
    }

    EMMessageEnum.ChatType chatType;

    String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    long msgTime;

    public EMContact getFrom() {
        return from;
    }

    public void setFrom(EMContact from) {
        this.from = from;
    }

    public EMContact getTo() {
        return to;
    }

    public void setTo(EMContact to) {
        this.to = to;
    }

    EMContact from;
    EMContact to;


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String msg;
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    private int error;

    public EMMessageEnum.Status getStatus() {
        return status;
    }

    public void setStatus(EMMessageEnum.Status status) {
        this.status = status;
    }

    public EMMessageEnum.Status status;

    public EMMessageEnum.Type getType() {
        return type;
    }

    public void setType(EMMessageEnum.Type type) {
        this.type = type;
    }

    public EMMessageEnum.Type type;

    public EMMessageEnum.Direct getDirect() {
        return direct;
    }

    public void setDirect(EMMessageEnum.Direct direct) {
        this.direct = direct;
    }

    public EMMessageEnum.Direct direct;//消息的方向


    public boolean isAcked=false;
    public boolean isDelivered=false;

    public EMCallBack getMessageStatusCallBack() {
        return messageStatusCallBack;
    }

    public void setMessageStatusCallBack(EMCallBack messageStatusCallBack) {
        this.messageStatusCallBack = messageStatusCallBack;
    }

    /**
     * Kept only in memory: writeToParcel does not write it, so a message read back from a parcel
     * has a null callback.
     */
    public EMCallBack messageStatusCallBack = null;


    /**
     * Leaves every field at its Java default, including null status, type and attributes; the
     * factories use the typed constructor instead.
     */
    public EMMessage() {
    }

    /**
     * Has the same effect as setTo; the factories set the receiver through this method.
     */
    public void setReceipt(EMContact to) {
        this.to = to;
    }

    /**
     * Starts the message with status CREATE, ChatType Chat, zero progress, unread set, an empty
     * attribute table and the current clock time. Direction, id and sender are left for
     * createSendMessage.
     */
    public EMMessage(EMMessageEnum.Type type) {
        status = EMMessageEnum.Status.CREATE;
        isAcked = false;
        isDelivered = false;
        chatType = EMMessageEnum.ChatType.Chat;
        progress = 0;
        attributes = new Hashtable<String, Object>();
        unread = true;
        offline = false;
        error = 0;
        this.type = type;
        msgTime = System.currentTimeMillis();
    }

    /**
     * transient affects only Java serialization: progress, unread and offline are still written to
     * the parcel and read back from it.
     */
    public transient int progress;

    /**
     * Returns null for empty content, and null content throws NullPointerException at the length
     * check. The receiver contact comes from SessionManager by the given id.
     */
    public static EMMessage createTxtSendMessage(String content, String to) {
        if(content.length() > 0){

            EMMessage message = EMMessage.createSendMessage(EMMessageEnum.Type.TXT);
            message.setMsg(content);
            message.setReceipt(SessionManager.getInstance().getEMContacts(to));
            return message;
        }else{
            Loger.i(tag,"text content size must be greater than 10");
        }
        return null;
    }
    transient boolean unread;

    transient boolean offline;


    /**
     * The text is the expression wrapped in square brackets, for example smile gives [smile]. That
     * text is never empty, so the text factory never returns null here.
     */
    public static EMMessage createExpressionMessage(String to, String expression,String identityCode) {
        EMMessage message = EMMessage.createTxtSendMessage("[" + expression + "]", to);
        // Hashtable rejects null values, so the id attribute is set only when an id is given. The
        // big-expression flag is stored as a Boolean, which getStringAttribute does not return.
        if (identityCode != null) {
            message.setAttribute("em_expression_id", identityCode);
        }
        message.setAttribute("em_is_big_expression", true);
        return message;
    }
    /**
     * Returns null if no file exists at the path. Otherwise the file and length go into a
     * VoiceMessageBody that becomes the message body.
     */
    public static EMMessage createVoiceSendMessage(String filePath, int length, String to) {
        File file = new File(filePath);
        if (!file.exists()) {
            Loger.i(tag,"voice file does not exsit");
            return null;
        }

        EMMessage message = EMMessage.createSendMessage(EMMessageEnum.Type.VOICE);
        MessageBody body = new VoiceMessageBody(file,length);
        message.addBody(body);
        message.setReceipt(SessionManager.getInstance().getEMContacts(to));
        return message;
    }

    /**
     * Works like the voice factory but with an ImageMessageBody; the send-original flag is passed
     * into that body unchanged.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        File file = new File(filePath);
        if (!file.exists()) {
            Loger.i(tag,"image file does not exsit");
            return null;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessageEnum.Type.IMAGE);

        message.setReceipt(SessionManager.getInstance().getEMContacts(to));
        ImageMessageBody body = new ImageMessageBody(file);
        body.setSendOriginalImage(sendOriginalImage);
        message.addBody(body);
        return message;
    }


    static String tag="EMMessage";

    /**
     * Shared by all messages in the process and holds the last id handed out, so ids rise strictly
     * even across threads.
     */
    private static final AtomicLong lastMsgId = new AtomicLong();

    /**
     * Uses the clock time unless it is not past the last id, in which case it uses last plus one.
     * For example, last 1000 and now 1000 gives 1001, while now 1005 gives 1005. A failed
     * compareAndSet means another thread took an id first, so the loop rereads last and tries
     * again with the same now.
     */
    private static long nextMsgId() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = lastMsgId.get();
            long next = now > last ? now : last + 1;
            if (lastMsgId.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    /**
     * The id is the clock in milliseconds as text, for example 12345 gives "12345". A message
     * made in the same millisecond as the previous one takes the next value up.
     */
    public static EMMessage createSendMessage(EMMessageEnum.Type type) {
        EMMessage message = new EMMessage(type);
        message.direct = EMMessageEnum.Direct.SEND;
        message.setFrom(SessionManager.getInstance().getLoginUser());
        message.setMsgId(nextMsgId()+"");
        return message;
    }

    /**
     * Null after the no-argument or Parcel constructor, since attributes are not parcelled. Both
     * setters create the table on first use, and the getters treat null as empty.
     */
    Hashtable<String, Object> attributes;


    /**
     * Any failure of the strict getter, such as a missing key or a value that is neither Boolean
     * nor Integer, yields the default.
     */
    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        if(attributes == null){
            return defaultValue;
        }

        Boolean ret = null;
        try {
            ret = getBooleanAttribute(key);
        } catch (Exception e) {

        }
        return ret != null ?  ret : defaultValue;
    }

    /**
     * An Integer counts as true only when it is above zero: 2 gives true, while 0 and -1 give
     * false. A String such as "true" is not accepted. Throws when the key is absent or the value
     * has any other type.
     */
    public boolean getBooleanAttribute(String key) throws Exception {
        Boolean ret = null;
        if(attributes != null){
            Object obj = attributes.get(key);
            if(obj instanceof Boolean){
                ret = (Boolean) obj;
            }else if(obj instanceof Integer){
                ret = ((Integer) obj).intValue() > 0;
            }
        }
        if (ret == null) {
            throw new Exception("attribute " + key + " not found");
        }
        return ret;
    }

    /**
     * Returns only String, JSONObject and JSONArray values, the JSON ones as their text; a Boolean
     * stored under the key yields the default.
     */
    public String getStringAttribute(String key, String defaultValue) {
        if (attributes != null && attributes.containsKey(key)) {
            Object obj = attributes.get(key);
            if (obj instanceof String) {
                return (String) obj;
            } else if (obj instanceof JSONObject) {
                return ((JSONObject) obj).toString();
            } else if (obj instanceof JSONArray) {
                return ((JSONArray) obj).toString();
            }
        }
        return defaultValue;
    }

    /**
     * A null key or value throws NullPointerException because Hashtable rejects nulls; an existing
     * key is overwritten.
     */
    public void setAttribute(String key, String value) {
        if(attributes == null){
            attributes = new Hashtable<String, Object>();
        }
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        if(attributes == null){
            attributes = new Hashtable<String, Object>();
        }
        attributes.put(key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor must read in exactly the
     * same order; adding or moving a field on one side only shifts every field after it. Enums are
     * written as their ordinal, with -1 for null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msgId);
        dest.writeLong(this.msgTime);
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
        dest.writeString(this.msg);
        dest.writeString(this.imagePath);
        dest.writeInt(this.error);
        dest.writeByte(this.isAcked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDelivered ? (byte) 1 : (byte) 0);
        dest.writeInt(this.chatType == null ? -1 : this.chatType.ordinal());
        dest.writeInt(this.progress);
        dest.writeByte(this.unread ? (byte) 1 : (byte) 0);
        dest.writeByte(this.offline ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isListened ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.body, flags);
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.direct == null ? -1 : this.direct.ordinal());
    }

    /**
     * Reads enum ordinals back with values()[n], so an ordinal beyond the current enum throws
     * ArrayIndexOutOfBoundsException. Attributes and the callback are not restored.
     */
    protected EMMessage(Parcel in) {
        this.msgId = in.readString();
        this.msgTime = in.readLong();
        this.from = in.readParcelable(EMContact.class.getClassLoader());
        this.to = in.readParcelable(EMContact.class.getClassLoader());
        this.msg = in.readString();
        this.imagePath = in.readString();
        this.error = in.readInt();
        this.isAcked = in.readByte() != 0;
        this.isDelivered = in.readByte() != 0;
        int tmpChatType = in.readInt();
        this.chatType = tmpChatType == -1 ? null : EMMessageEnum.ChatType.values()[tmpChatType];
        this.progress = in.readInt();
        this.unread = in.readByte() != 0;
        this.offline = in.readByte() != 0;
        this.isListened = in.readByte() != 0;
        this.body = in.readParcelable(MessageBody.class.getClassLoader());
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? null : EMMessageEnum.Status.values()[tmpStatus];
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : EMMessageEnum.Type.values()[tmpType];
        int tmpDirect = in.readInt();
        this.direct = tmpDirect == -1 ? null : EMMessageEnum.Direct.values()[tmpDirect];
    }

    /**
     * Android uses this creator to rebuild messages from parcels and to size typed arrays of them.
     */
    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            return new EMMessage(source);
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
