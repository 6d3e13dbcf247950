/*
 * Extends FriendInfo with one extra field, groupId, and its getter and setter.
 */
package com.selralix.model.im;

import java.io.Serializable;

/**** 群的成员实体*/
public class MemberInfo extends FriendInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	String groupId;
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	
}
