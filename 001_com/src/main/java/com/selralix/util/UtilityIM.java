/*
 * Answers questions about the signed-in user, friends and groups from the local database. Each
 * method gets a Cursor from TableHandleQuery, reads it, and closes it in a finally block, so the
 * cursor is released on every return path. The two group photo methods work together:
 * updataGroupPhoto stores a comma-joined list of member photos as the group photo, and
 * upGroupImage checks whether a removed member's photo appears in that text.
 */
package com.selralix.util;

import android.database.Cursor;
import android.util.Log;

import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;

public class UtilityIM {
	static String tag = "UtilityIM";

	/**
	 * 检测是否为好友
	 * 
	 * @param myUserID
	 *            当前的用户账号
	 * @param otherID
	 *            检测的用戶账号
	 */
	public static boolean isFriend(String myUserID, String otherID) {

		// Any returned row counts as a friendship, and a null cursor counts as not a friend.
		// otherID is passed first.
		Cursor userCursor = TableHandleQuery.getInstance().queryFriends(
				otherID, myUserID);
		if (userCursor != null) {
			try {
				int count = userCursor.getCount();
				if (count > 0) {
					return true;
				}
			} finally {
				userCursor.close();
			}
		}

		return false;

	}

	/**
	 * 判定群成员是否在群里
	 * 
	 * @param selectID
	 *            查询的群成员ID
	 * @param groupID
	 *            群ID
	 * @param myUserID
	 *            当前用户的ID
	 * @return 如果有效 则true 否则为false
	 */
	public static boolean isMemberInGroup(long selectID, String groupID,
			String myUserID) {
		// Any returned row means the member is present, and a null cursor counts as absent.
		Cursor Allcursor = TableHandleQuery.getInstance().queryMemberInfo(
				selectID, groupID, myUserID);
		if (Allcursor != null) {
			try {
				int count = Allcursor.getCount();
				if (count > 0) {
					return true;
				}
			} finally {
				Allcursor.close();
			}
		}
		return false;

	}

	/**
	 * 判定删除的群成员头像是否包含在群头像中
	 * 
	 * @param groupID
	 *            群ID
	 * @param delUserId
	 *            删除的群成员ID
	 * @param myUserID
	 *            当前用户的ID
	 * @return 如果包含 则true 否则为false
	 */
	public static boolean upGroupImage(String groupID, String delUserId,
			String myUserID) {

		// Only the first row's photo column is read. An empty group photo skips the member lookup
		// and returns false.
		Cursor imageCursor = TableHandleQuery.getInstance().queryGroupImage(
				groupID, myUserID);
		if (imageCursor != null) {
			try {
				if (imageCursor.getCount() > 0) {
					imageCursor.moveToNext();
					String groupPhoto = imageCursor.getString(imageCursor
							.getColumnIndex("photo"));
					Log.i(tag, "---------groupPhoto:" + groupPhoto);
					if (!Utility.isStringNull(groupPhoto)) {
						Cursor cursor = TableHandleQuery.getInstance()
								.queryGroupMemberImage(groupID, delUserId,
										myUserID);
						if (cursor != null) {
							try {
								if (cursor.getCount() > 0) {
									cursor.moveToNext();
									String memberPhoto = cursor
											.getString(cursor
													.getColumnIndex("photo"));
									Log.i(tag, "---------memberPhoto:"
											+ memberPhoto);
									// contains matches the member photo anywhere in the stored
									// group photo text.
									if (!Utility.isStringNull(memberPhoto)
											&& groupPhoto.contains(memberPhoto)) {
										return true;
									}
								}
							} finally {
								if (cursor != null) {
									cursor.close();
								}
							}
						}
					}
				}
			} finally {
				if (imageCursor != null) {
					imageCursor.close();
				}
			}
		}

		return false;

	}

	/**
	 * 更新群头像
	 * 
	 * @param groupID
	 *            群ID
	 * @param myUserID
	 *            当前用户的ID
	 */
	public static void updataGroupPhoto(String groupID, String myUserID) {
		Cursor cursor = TableHandleQuery.getInstance()
				.queryGroupMemberImage(groupID, myUserID);
		if (cursor != null) {
			try {
				String imagePhoto = "";
				if (cursor.getCount() > 0) {
					// Joins every row's photo with commas, so photos "a" and "b" give "a,b". The
					// group is updated only when at least one row came back.
					while (cursor.moveToNext()) {
						String test = cursor.getString(cursor
								.getColumnIndex("photo"));
						if (Utility.isStringNull(imagePhoto)) {
							imagePhoto = test;
						} else {
							imagePhoto += ","+test;
						}
					}
					Log.i(tag, "----------imagePhoto:" + imagePhoto);
					TableHandle.upDateGroupImage(groupID, myUserID, imagePhoto);
				}
			} finally {
				cursor.close();
			}
		}

	}

	/**
	 * 得到当前登录用户的ID
	 * 
	 * @return 如果不为0:登录用户了,为0:没有登录用户
	 */
	public static String getUid() {
		// "0" stands for no signed-in user. The uid is returned only when the stored session id is
		// non-empty.
		String uiString = "0";
		Cursor userCursor = TableHandleQuery.getInstance().queryUser();
		try {
			UserInfo userInfo = CursorUtilsIM.getInstance().getUserInfo(
					userCursor);
			if (userInfo != null && userInfo.getSessionid() != null
					&& userInfo.getSessionid().length() > 0) {
				uiString = userInfo.getUid();
			}
		} finally {
			userCursor.close();
		}
		return uiString;
	}

	/**
	 * 得到当前的配置信息
	 */
	public static UserSet getMyset() {
		// Only the first settings row is read. With no rows, the new UserSet is returned with its
		// defaults.
		Cursor nowCursor = TableHandleQuery.getInstance().querySet("");
		UserSet userSet = new UserSet();
		if (nowCursor != null) {
			try {
				if (nowCursor.getCount() > 0) {
					nowCursor.moveToNext();
					userSet.setTemperature(nowCursor.getInt(nowCursor
							.getColumnIndex("temperature")));
					userSet.setDistance(nowCursor.getInt(nowCursor
							.getColumnIndex("distance")));
					// If reading speed throws, the exception is swallowed, speed keeps its
					// default, and the finally block still reads the remaining columns.
					try {
						userSet.setSpeed(nowCursor.getInt(nowCursor
								.getColumnIndex("speed")));
					} catch (Exception e) {
					} finally {
						userSet.setLatitude(nowCursor.getDouble(nowCursor
								.getColumnIndex("latitude")));
						userSet.setLongitude(nowCursor.getDouble(nowCursor
								.getColumnIndex("longitude")));
						userSet.setStartdate(nowCursor.getString(nowCursor
								.getColumnIndex("startdate")));
						userSet.setEnddate(nowCursor.getString(nowCursor
								.getColumnIndex("enddate")));
					}
				}
			} finally {
				nowCursor.close();
			}
		}
		return userSet;
	}

}
