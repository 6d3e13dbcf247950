/*
 * Holds one chat group's data as a serializable bean with a getter and setter per field. The only
 * logic is in getPosition, which turns the stored geohash string into coordinates through
 * Geohash.decode, while getPositionCV hands back the raw string. toString joins most fields into
 * one line and prints the two photo arrays through Arrays.toString.
 */
package com.selralix.model.im;

import android.util.Log;

import com.selralix.util.Geohash;
import com.selralix.util.tool.StringUtil;

import java.io.Serializable;
import java.util.Arrays;

//群实体类
public class GroupInfo implements Serializable {
	
	/**
	 * Instance field, neither static nor transient, so every object carries it and it is written
	 * out with the rest when serialized; it is used only as the log tag in getPosition.
	 */
	String tag="GroupInfo";
	/**
	 * Fixed version id, so objects serialized earlier can still be read after recompiling as long
	 * as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	String groupId;//群id
	/**
	 * Boxed, so it stays null until set; a caller unboxing getCreateTime into a primitive long
	 * would then throw NullPointerException.
	 */
	Long createTime;//创建/加群时间13位毫秒数
	String typeDescription;//群类型名字
	String groupName;//群名字
	/**
	 * Primitive, so it reads 0 rather than null when never set.
	 */
	long  createUser;//群主id
	String groupDescription;//群描述
	String notice;//群公告
	int maxMember;//最大成员数
	String photo;//头像
	private String[] photos;//话题图集
	/**
	 * Held as a byte, so only values from -128 to 127 fit.
	 */
	byte typeId;//类型id
	String position;//geohash 编码的位置
	/**
	 * Only field given a starting value here: true unless setAllowDel changes it.
	 */
	private boolean allowDel = true;
	private int joinType;//入群权限:1.直接入群； 2.验证入群； 3.私密的
	private int groupNo;//群号
	private int memberSize;//群成员数
	private String sortLetters;//用来排序
	private String[] otherPhoto;//群头像集组
	private String addr;//位置信息
	private int currentMumber;//当前成员数
	private String createName;//创建者姓名
	/**
	 * Stored exactly as given; no method here checks it against the listed codes.
	 */
	private int isJoin;//群主与加群是否加入群聊  0未加入  1已加入  2 已发出请求入群  3 已发出请求审核  4 以加入
	private int activityCounts;//话题-活动数
	private int rCounts;//话题回复
	private int goodCount;//点赞数
	private String description;//描述
	private String id;
	public int getIsJoin() {
		return isJoin;
	}
	public void setIsJoin(int isJoin) {
		this.isJoin = isJoin;
	}
	public int getGroupNo() {
		return groupNo;
	}
	public void setGroupNo(int groupNo) {
		this.groupNo = groupNo;
	}
	public String getCreateName() {
		return createName;
	}
	public void setCreateName(String createName) {
		this.createName = createName;
	}
	public int getCurrentMumber() {
		return currentMumber;
	}
	public void setCurrentMumber(int currentMumber) {
		this.currentMumber = currentMumber;
	}
	/**
	 * Returns null when StringUtil.isStringNull reports position as missing; otherwise it logs the
	 * raw string and returns what Geohash.decode yields. The decode runs again on every call,
	 * since nothing is cached.
	 */
	public double[] getPosition() {
		if(!StringUtil.isStringNull(position)){
			Log.i(tag, "position:"+position);
			return  Geohash.decode(position);
		}
		return  null;
	}
	/**
	 * Returns the raw geohash string that setPosition stored, for callers that need the text
	 * rather than decoded coordinates.
	 */
	public String getPositionCV() {
		return position;
	}
	/**
	 * Stored without any check; the string is only decoded later, when getPosition is called.
	 */
	public void setPosition(String position) {
		this.position = position;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public String getTypeDescription() {
		return typeDescription;
	}
	public void setTypeDescription(String typeDescription) {
		this.typeDescription = typeDescription;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public long getCreateUser() {
		return createUser;
	}
	public void setCreateUser(long createUser) {
		this.createUser = createUser;
	}
	public String getGroupDescription() {
		return groupDescription;
	}
	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public int getMaxMember() {
		return maxMember;
	}
	public void setMaxMember(int maxMember) {
		this.maxMember = maxMember;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public byte getTypeId() {
		return typeId;
	}
	public void setTypeId(byte typeId) {
		this.typeId = typeId;
	}
	public int getMemberSize() {
		return memberSize;
	}
	public void setMemberSize(int memberSize) {
		this.memberSize = memberSize;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	/**
	 * Returns the stored array itself, not a copy, so changes the caller makes show through this
	 * object.
	 */
	public String[] getOtherPhoto() {
		return otherPhoto;
	}
	/**
	 * Keeps the caller's array reference; later edits to that array change this object too.
	 */
	public void setOtherPhoto(String[] otherPhoto) {
		this.otherPhoto = otherPhoto;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public int getJoinType() {
		return joinType;
	}
	public void setJoinType(int joinType) {
		this.joinType = joinType;
	}
	public int getActivityCounts() {
		return activityCounts;
	}
	public void setActivityCounts(int activityCounts) {
		this.activityCounts = activityCounts;
	}
	public int getrCounts() {
		return rCounts;
	}
	public void setrCounts(int rCounts) {
		this.rCounts = rCounts;
	}
	public int getGoodCount() {
		return goodCount;
	}
	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}
	/**
	 * Returns the stored array itself, the same one kept by setPhotos.
	 */
	public String[] getPhotos() {
		return photos;
	}
	public void setPhotos(String[] photos) {
		this.photos = photos;
	}
	public boolean isAllowDel() {
		return allowDel;
	}
	public void setAllowDel(boolean allowDel) {
		this.allowDel = allowDel;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	@Override
	public String toString() {
		// Arrays.toString prints the array contents, or "null" for a null array, instead of the
		// array's identity. tag, allowDel, description and id are not included.
		return "GroupInfo [groupId=" + groupId + ", createTime=" + createTime
				+ ", typeDescription=" + typeDescription + ", groupName="
				+ groupName + ", createUser=" + createUser
				+ ", groupDescription=" + groupDescription + ", notice="
				+ notice + ", maxMember=" + maxMember + ", photo=" + photo
				+ ", photos=" + Arrays.toString(photos) + ", typeId=" + typeId
				+ ", position=" + position + ", joinType=" + joinType
				+ ", groupNo=" + groupNo + ", memberSize=" + memberSize
				+ ", sortLetters=" + sortLetters + ", otherPhoto="
				+ Arrays.toString(otherPhoto) + ", addr=" + addr
				+ ", currentMumber=" + currentMumber + ", createName="
				+ createName + ", isJoin=" + isJoin + ", activityCounts="
				+ activityCounts + ", rCounts=" + rCounts + ", goodCount="
				+ goodCount + "]";
	}
	
}
