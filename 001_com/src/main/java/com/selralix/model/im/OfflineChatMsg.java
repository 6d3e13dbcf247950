/*
 * Holds a count and two lists of ReceiveChatMessage, one in offlineGroupChat and one in
 * offlineChat. count is stored separately and nothing here adds up the lists into it.
 */
package com.selralix.model.im;

import java.util.List;

public class OfflineChatMsg {
	
	int count;
	
	/**
	 * Null until set; the getter returns this list itself, not a copy.
	 */
	List<ReceiveChatMessage> offlineGroupChat;
	
	List<ReceiveChatMessage> offlineChat;

	public int getCount() {
		return count;
	}

	public List<ReceiveChatMessage> getOfflineGroupChat() {
		return offlineGroupChat;
	}

	public void setOfflineGroupChat(List<ReceiveChatMessage> offlineGroupChat) {
		this.offlineGroupChat = offlineGroupChat;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<ReceiveChatMessage> getOfflineChat() {
		return offlineChat;
	}

	public void setOfflineChat(List<ReceiveChatMessage> offlineChat) {
		this.offlineChat = offlineChat;
	}
	
	
}
