/*
 * Serializable record of one group listed near a location: identity, names, description, notice,
 * member counts, join settings, photos, creator, address and a distance value. The location is
 * kept as a geohash string and decoded on demand by getPosition, while getPositionCV returns the
 * stored string unchanged. toString prints the stored string, not decoded coordinates.
 */
package com.selralix.model;

import com.selralix.util.Geohash;
import com.selralix.util.tool.StringUtil;

import java.io.Serializable;
import java.util.Arrays;

public class NearByGroupInfo implements Serializable {
	/**
	 * Fields without a modifier are package-private, so other classes in this package can read and
	 * write them without going through the setters.
	 */
	String id;
	private String createTime;
	String description;
	String groupName;
	int createUser;
	int joinType;
	int currentMumber;
	String groupDescription;
	String notice;
	int maxMember;
	String[] photo;
	private String position;
	private String createName;
	private int groupNo;
	private int isJoin;
	private String addr;
	/**
	 * dis is stored exactly as given; nothing in this class computes it from position.
	 */
	private double dis;
	
	public double getDis() {
		return dis;
	}
	public void setDis(double dis) {
		this.dis = dis;
	}
	
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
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
	
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public String getCreateName() {
		return createName;
	}
	public void setCreateName(String createName) {
		this.createName = createName;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	public int getCreateUser() {
		return createUser;
	}
	public void setCreateUser(int createUser) {
		this.createUser = createUser;
	}
	
	public int getJoinType() {
		return joinType;
	}
	public void setJoinType(int joinType) {
		this.joinType = joinType;
	}
	
	public int getCurrentMumber() {
		return currentMumber;
	}
	public void setCurrentMumber(int currentMumber) {
		this.currentMumber = currentMumber;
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
	
	public String[] getPhoto() {
		return photo;
	}
	public void setPhoto(String[] photo) {
		this.photo = photo;
	}
	
	/**
	 * Returns the geohash text exactly as it was set, for callers that need the encoded form
	 * rather than coordinates.
	 */
	public String getPositionCV() {
		
		return position;
	}
	
	// position is stored as a geohash string
	public double[] getPosition() {
		
		// Decodes on every call, with nothing cached. When StringUtil.isStringNull(position) is
		// true the method returns null instead of an array, so callers must check for null before
		// indexing the result.
		if(!StringUtil.isStringNull(position)){
			return Geohash.decode(position);
		}else {
			return null;
		}
		
	}
	public void setPosition(String position) {
		this.position = position;
	}
	@Override
	public String toString() {
		// photo goes through Arrays.toString, so an unset array prints as "null"; position appears
		// as the stored geohash text.
		return "NearByGroupInfo [id=" + id + ", createTime=" + createTime
				+ ", description=" + description + ", groupName=" + groupName
				+ ", createUser=" + createUser + ", joinType=" + joinType
				+ ", currentMumber=" + currentMumber + ", groupDescription="
				+ groupDescription + ", notice=" + notice + ", maxMember="
				+ maxMember + ", photo=" + Arrays.toString(photo)
				+ ", position=" + position + ", createName=" + createName
				+ ", groupNo=" + groupNo + ", isJoin=" + isJoin + ", addr="
				+ addr + ", dis=" + dis + "]";
	}
	
	
}
