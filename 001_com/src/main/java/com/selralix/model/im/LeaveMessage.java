/*
 * Serializable bean for one offline message: its id, body and time, plus the sender's id, short
 * id, gender, nickname, signature and photo. There is no logic beyond getters and setters.
 */
package com.selralix.model.im;

import java.io.Serializable;

/**离线消息对象*/
public class LeaveMessage implements Serializable{

	/**
	 * Fixed version id, so serialized messages stay readable across recompiles while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	String msgId;//消息的id
	long fromId;//消息来自者id
	/**
	 * Held separately from the long fromId; nothing here derives one from the other.
	 */
	int formShortUserId;//来自者短id
	private byte formGender;// 来自者性别 0未设置，1男,2女 
	private String formNickname;//来自者的昵称
	private String formSign;//来自者的签名
	String msg;//消息主体
	String formPhoto;//来自者的头像
	/**
	 * Primitive, so it reads 0 when never set.
	 */
	long chatTime;//发送 或接收 时间（13位）
	

	public String getMsgId() {
		return msgId;
	}
	public long getFromId() {
		return fromId;
	}
	public void setFromId(long fromId) {
		this.fromId = fromId;
	}
	public int getFormShortUserId() {
		return formShortUserId;
	}
	public void setFormShortUserId(int formShortUserId) {
		this.formShortUserId = formShortUserId;
	}
	public byte getFormGender() {
		return formGender;
	}
	public void setFormGender(byte formGender) {
		this.formGender = formGender;
	}
	public String getFormNickname() {
		return formNickname;
	}
	public void setFormNickname(String formNickname) {
		this.formNickname = formNickname;
	}
	public String getFormSign() {
		return formSign;
	}
	public void setFormSign(String formSign) {
		this.formSign = formSign;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getFormPhoto() {
		return formPhoto;
	}
	public void setFormPhoto(String formPhoto) {
		this.formPhoto = formPhoto;
	}
	public long getChatTime() {
		return chatTime;
	}
	public void setChatTime(long chatTime) {
		this.chatTime = chatTime;
	}
	
	
}
