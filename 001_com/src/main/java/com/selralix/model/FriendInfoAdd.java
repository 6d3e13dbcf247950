/*
 * Wraps one im.FriendInfo in a package-private field with a getter and setter. The field is null
 * until set.
 */
package com.selralix.model;

import com.selralix.model.im.FriendInfo;

public class FriendInfoAdd {
	FriendInfo friendInfo;

	public FriendInfo getFriendInfo() {
		return friendInfo;
	}

	public void setFriendInfo(FriendInfo friendInfo) {
		this.friendInfo = friendInfo;
	}

}
