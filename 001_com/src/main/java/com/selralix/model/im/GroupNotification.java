/*
 * Bundles a count with a list of group events. Each event is an InformMod carrying a time, the
 * triggering user's id and name, an event type code, and the group's name and id. count is set on
 * its own and nothing here ties it to the list's size.
 */
package com.selralix.model.im;

import java.util.List;

/**** 群通知实体*/
public class GroupNotification {
	
	int count;
	/**
	 * Null until set; getInformMod returns this list itself, not a copy.
	 */
	List<InformMod> informMod;
	/**
	 * Non-static inner class, so each InformMod holds a reference to an enclosing
	 * GroupNotification and can only be constructed through one.
	 */
	public class InformMod{
		long event_time;//	长整型（13位）	事件时间
		int event_fromId;//	整型	事件触发人的用户id
		String event_fromName;//	字符串	事件触发人的用户姓名
		byte type;//	整型	事件类型：1、被加群（邀请入群）   2、入群申请  3、入群成功通知（申请入群的人）  4、入群邀请 5、申请审核（通知群主或超管）
		String event_groupName;//	字符串	事件所在的群名
		String event_groupId;//	字符串	事件所在的群ID
		public long getEvent_time() {
			return event_time;
		}
		public void setEvent_time(long event_time) {
			this.event_time = event_time;
		}
		public int getEvent_fromId() {
			return event_fromId;
		}
		public void setEvent_fromId(int event_fromId) {
			this.event_fromId = event_fromId;
		}
		public String getEvent_fromName() {
			return event_fromName;
		}
		public void setEvent_fromName(String event_fromName) {
			this.event_fromName = event_fromName;
		}
		public byte getType() {
			return type;
		}
		public void setType(byte type) {
			this.type = type;
		}
		public String getEvent_groupName() {
			return event_groupName;
		}
		public void setEvent_groupName(String event_groupName) {
			this.event_groupName = event_groupName;
		}
		public String getEvent_groupId() {
			return event_groupId;
		}
		public void setEvent_groupId(String event_groupId) {
			this.event_groupId = event_groupId;
		}
		
		@Override
		public String toString() {
			// Prints the type as its raw byte number, not as a name.
			return "InformMod [event_time=" + event_time + ", event_fromId="
					+ event_fromId + ", event_fromName=" + event_fromName
					+ ", type=" + type + ", event_groupName=" + event_groupName
					+ ", event_groupId=" + event_groupId + "]";
		}
		
		
	}
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<InformMod> getInformMod() {
		return informMod;
	}
	public void setInformMod(List<InformMod> informMod) {
		this.informMod = informMod;
	}
	
	
}
