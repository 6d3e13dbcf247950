/*
 * Wraps a count and a list of LeaveMessage objects; count is stored as given, not taken from the
 * list's size.
 */
package com.selralix.model.im;

import java.util.List;

public class LeaveMessageList {
	
	int count;
	List<LeaveMessage> offlineNote;
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<LeaveMessage> getOfflineNote() {
		return offlineNote;
	}
	public void setOfflineNote(List<LeaveMessage> offlineNote) {
		this.offlineNote = offlineNote;
	}
	
	
}
