/*
 * Static helpers for the chat and settings screens: id range checks for system-message and
 * customer-service ids, plus row lookups through TableHandleQuery for group membership,
 * friendship, group photos, the logged-in uid and the stored settings. Each lookup opens a Cursor,
 * reads at most what it needs, and closes it in a finally block. Methods return false, "0" or a
 * default object when the query yields no row, so callers never see a Cursor.
 */
package com.selralix.util.tool;

import android.database.Cursor;
import android.util.Log;

import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.util.CursorUtilsIM;

public class UtilityIM {

	static String tag="UtilityIM";
	/**
	 * 判断是否是系统消息
	 */
	public static boolean isMsgChat(String id) {
		// Converts the id and defers to the numeric check, so "1002" and 1002 give the same
		// answer.
		long cid = UtilityConversion.stringToLong(id);
		return isMsgChat(cid);
	}

	public static boolean isMsgChat(long cid) {
		// The range is inclusive at both ends: 1001 and 1004 pass, 1000 and 1005 do not.
		if (cid >= 1001 && cid <= 1004) {
			return true;
		} else
			return false;
	}
	
	/**
	 * 获取客服id
	 */
	public static long getCustomerServiceID(){
		String language = Utility.getDefaultLanguage();
		// Any language other than the three listed keeps 10003. For example "ja" gives 10002 and
		// "en" gives 10003.
		long ids = 10003;
		if (language.equals("ja")) {
			ids = 10002;
		} else if (language.equals("zh-Hans")) {
			ids = 10000;
		}else if (language.equals("zh-Hant")) {
			ids = 10001;
		}
		return ids;
	}
	
	public static boolean isCustomerServiceID( long ids){
		// This range holds exactly the four values getCustomerServiceID can return, 10000 through
		// 10003.
		if(ids >= 10000 && ids <= 10003){
			return true;
		}else{
			return false;
		}
	}

	// 判断聊天对象是否是群成员
	public static boolean isMemberInGroup(final long selectID,String groupid ,String loginUid) {
		boolean flag=false;
		Cursor cursor = TableHandleQuery.getInstance()
				.queryMemberInfo(selectID,groupid,loginUid);
		// A null cursor and a cursor with no rows both leave flag false. Only a non-empty result
		// counts as membership.
		if(null!=cursor){
			try {
				if (cursor.getCount() > 0) {
					flag=true;
				} 
			} finally {
				cursor.close();
			}
		}
		return flag;
	}

	/**
	 * 判断是否是好友
	 */
	public static boolean isFriend(String myID,String friendId) {
		boolean flag=false;
		Cursor cursor = TableHandleQuery.getInstance()
				.queryFriends(friendId, myID);
		if(null!=cursor){
			try {
				if (cursor.getCount() > 0)
					flag=true;
			} finally {
				cursor.close();
			}
		}
		return flag;
	}
	
	public static boolean upGroupImage(String groupId ,String delUserId, String myUserId){
		// Returns true only when both photos are non-empty and the group photo string contains the
		// member's photo as a substring. The early returns inside the try blocks still run the
		// finally blocks, so both cursors are closed.
		Cursor cursor = TableHandleQuery.getInstance()
				.queryGroupImage(groupId, myUserId);
		if(null!=cursor){
			try {
				if (cursor.getCount() > 0){
					 cursor.moveToNext();
					 String groupPhoto=cursor.getString(cursor.getColumnIndex("photo"));
					 Log.i(tag, "---------groupPhoto:"+groupPhoto);
					 if(StringUtil.isStringNull(groupPhoto)) return false;
						Cursor cursor_member = TableHandleQuery.getInstance()
								.queryGroupMemberImage(groupId, delUserId,myUserId);
						if(null!=cursor_member){
							try {
								if (cursor_member.getCount() > 0){
									 cursor_member.moveToNext();
									 String memberPhoto=cursor_member.getString(cursor_member.getColumnIndex("photo"));
									 Log.i(tag, "---------memberPhoto:"+memberPhoto);
									 if(StringUtil.isStringNull(memberPhoto)) return false;
									 if(groupPhoto.contains(memberPhoto)){
										
										 return true;
									 }
								}
							}finally{
								cursor_member.close();
							}
						}
				}
			} finally {
				cursor.close();
			}
		}
		return false;
	}
	public static void updataGroupPhoto(String groupId ,String uesrId){
		String imagePhoto="";
		Cursor cursor_member = TableHandleQuery.getInstance()
				.queryGroupMemberImage(groupId, uesrId);
		if(null!=cursor_member){
			try {
				if (cursor_member.getCount() > 0){
					// Joins every member photo with commas, so rows "a", "b", "c" become "a,b,c".
					// When the query returns no rows, nothing is written.
					while(cursor_member.moveToNext()){
						String temp=cursor_member.getString(cursor_member.getColumnIndex("photo"));
						if(StringUtil.isStringNull(imagePhoto)){
							imagePhoto=temp;
						}else{
							imagePhoto=imagePhoto+","+temp;
						}
					}
					Log.i(tag, "----------imagePhoto:"+imagePhoto);
					TableHandle.upDateGroupImage(groupId, uesrId, imagePhoto);		
			    }
			}finally{
				cursor_member.close();
			}
		}
	}
	
	public static String getUid() {
		String uid = "0";
		Cursor cursor = TableHandleQuery.getInstance().queryUser();
		try {
			UserInfo userInfo = CursorUtilsIM.getInstance().getUserInfo(cursor);
			// The uid is taken only when a session id is present and non-empty. Otherwise the
			// default "0" is returned.
			if (userInfo != null
					&& userInfo.getSessionid() != null
					&& userInfo.getSessionid().length() > 0) {
				uid = userInfo.getUid();
			}
		} finally {
			cursor.close();
		}
		return uid;
	}

	// 获取我的设置信息
	public static UserSet getMyset() {
		Cursor cursor =TableHandleQuery.getInstance().querySet("");
		// Created before the query, so an empty result returns a UserSet with its default field
		// values instead of null.
		UserSet userSet = new UserSet();
		if(null!=cursor){
			try {
				if (cursor.getCount() > 0) {
					cursor.moveToNext();
					userSet.setTemperature(cursor.getInt(cursor
								.getColumnIndex("temperature")));
					userSet.setDistance(cursor.getInt(cursor
								.getColumnIndex("distance")));
					// A failure reading speed is swallowed, and the finally block still fills in
					// location and dates from the same row.
					try {
						userSet.setSpeed(cursor.getInt(cursor
								.getColumnIndex("speed")));
					} catch (Exception e) {
							
					}finally{
						userSet.setLatitude(cursor.getDouble(cursor
								.getColumnIndex("latitude")));
						userSet.setLongitude(cursor.getDouble(cursor
								.getColumnIndex("longitude")));
						userSet.setStartdate(cursor.getString(cursor
								.getColumnIndex("startdate")));
						userSet.setEnddate(cursor.getString(cursor
								.getColumnIndex("enddate")));
					}
				}
			} finally {
				cursor.close();
			}
	
		}
		return userSet;
	}

}
