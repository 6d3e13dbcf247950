/*
 * Plain bean pairing a group's id and name with a kick time and a user's name and id, with getters
 * and setters only.
 */
package com.selralix.model.im;

public class KickGroupUser {

	private String groupId;
	private String groupName;
	/**
	 * Boxed, so it reads null until set, whereas the primitive kickUserId below reads 0.
	 */
	private Long kickTime;
	private String kickUserName;
	private long kickUserId;
	

	public String getKickUserName() {
		return kickUserName;
	}
	public void setKickUserName(String kickUserName) {
		this.kickUserName = kickUserName;
	}
	public long getKickUserId() {
		return kickUserId;
	}
	public void setKickUserId(long kickUserId) {
		this.kickUserId = kickUserId;
	}
	public Long getKickTime() {
		return kickTime;
	}
	public void setKickTime(Long kickTime) {
		this.kickTime = kickTime;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	
}
