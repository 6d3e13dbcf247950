/*
 * Serializable profile record for one user: identity strings, counters and flags, position,
 * photos, equipment, groups and the latest topic. Only twelve fields have setters (alias, unino,
 * followers, status, userno, nickname, follows, fans, gender, sign, avatar, glamour). The rest can
 * only be read through this class. Fans extends it without adding anything, and
 * CommunityGambitInfo's uplist holds Fans, so those entries carry these same fields. Arrays and
 * lists are returned by reference, so edits made through a getter change this object.
 */
package com.selralix.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class DetailData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Counts such as topicCounts are held as String here, unlike the int counters below. No
	 * parsing happens in this class.
	 */
	private String userno, unino, nickname, id, mobile, topicCounts, birthday, sign, userEmail, location, avatar,
			backimg, gagtime;
	/**
	 * Int counters and flags. Each starts at 0, and the class enforces no range on them.
	 */
	private int follows, fans, gender, glamour, ispush, code, gagenabled, blogCounts, status, enable, logintype,
			vtopicCounts,userType;
	private Pub pub;
	private Gag gag;
	private int followers,msgReceive,report,days;
	/**
	 * SC is upper-case, so its getter is getSC. joinCount and favoriteCount are also Strings.
	 */
	private String device, mobilePrefix, favoriteCount, SC;
	/**
	 * position and tagImgs are returned as the stored arrays. toString prints their elements.
	 */
	private double[] position;
	private String createTime;
	private String[] tagImgs;
	private LastTopicInfo lastTopic;
	private String joinCount;
	private String alias;
	/**
	 * Returned as stored with no copy, like the other list and nested-object fields.
	 */
	private List<PhotoDetail> photos;
	private OtherPersonEquip equips;
	private Groups groups;
	private String lastTime;
	/**
	 * No setter, so dis stays 0.0 unless filled in by other means.
	 */
	private double dis;

	public int getUserType() {
		return userType;
	}

	public double getDis() {
		return dis;
	}

	public String getLastTime() {
		return lastTime;
	}

	public int getReport() {
		return report;
	}

	public Groups getGroups() {
		return groups;
	}

	public int getMsgReceive() {
		return msgReceive;
	}

	public String getSC() {
		return SC;
	}

	public int getDays() {
		return days;
	}

	public List<PhotoDetail> getPhotos() {
		return photos;
	}

	public OtherPersonEquip getEquips() {
		return equips;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getJoinCount() {
		return joinCount;
	}

	public String getMobile() {
		return mobile;
	}

	public LastTopicInfo getLastTopic() {
		return lastTopic;
	}

	public String[] getTagImgs() {
		return tagImgs;
	}

	public String getCreateTime() {
		return createTime;
	}

	public double[] getPosition() {
		return position;
	}

	public String getDevice() {
		return device;
	}

	public String getMobilePrefix() {
		return mobilePrefix;
	}

	public String getFavoriteCount() {
		return favoriteCount;
	}

	public String getUnino() {
		return unino;
	}

	public void setUnino(String unino) {
		this.unino = unino;
	}

	public int getFollowers() {
		return followers;
	}

	public void setFollowers(int followers) {
		this.followers = followers;
	}

	public int getEnable() {
		return enable;
	}

	public int getLogintype() {
		return logintype;
	}

	public int getVtopicCounts() {
		return vtopicCounts;
	}

	/**
	 * Static accessor for the serialization constant, which is 1 for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUserno() {
		return userno;
	}

	public void setUserno(String userno) {
		this.userno = userno;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getId() {
		return id;
	}

	public int getFollows() {
		return follows;
	}

	public void setFollows(int follows) {
		this.follows = follows;
	}

	public int getFans() {
		return fans;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getTopicCounts() {
		return topicCounts;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public String getLocation() {
		return location;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBackimg() {
		return backimg;
	}

	public String getGagtime() {
		return gagtime;
	}

	public int getGlamour() {
		return glamour;
	}

	public void setGlamour(int glamour) {
		this.glamour = glamour;
	}

	public int getIspush() {
		return ispush;
	}

	public int getCode() {
		return code;
	}

	public int getGagenabled() {
		return gagenabled;
	}

	public int getBlogCounts() {
		return blogCounts;
	}

	public Pub getPub() {
		return pub;
	}

	public Gag getGag() {
		return gag;
	}

	@Override
	public String toString() {
		// Prints every instance field except userType, using Arrays.toString for position and
		// tagImgs. Nested pub, gag, lastTopic, photos, equips and groups print through their own
		// toString. Since Fans inherits this method, a Fans instance also prints with the
		// "DetailData [" prefix.
		return "DetailData [userno=" + userno + ", unino=" + unino + ", nickname=" + nickname + ", id=" + id
				+ ", mobile=" + mobile + ", follows=" + follows + ", fans=" + fans + ", gender=" + gender
				+ ", topicCounts=" + topicCounts + ", birthday=" + birthday + ", sign=" + sign + ", userEmail="
				+ userEmail + ", location=" + location + ", avatar=" + avatar + ", backimg=" + backimg + ", gagtime="
				+ gagtime + ", glamour=" + glamour + ", ispush=" + ispush + ", code=" + code + ", gagenabled="
				+ gagenabled + ", blogCounts=" + blogCounts + ", status=" + status + ", pub=" + pub + ", gag=" + gag
				+ ", enable=" + enable + ", logintype=" + logintype + ", vtopicCounts=" + vtopicCounts + ", followers="
				+ followers + ", device=" + device + ", mobilePrefix=" + mobilePrefix + ", favoriteCount="
				+ favoriteCount + ", position=" + Arrays.toString(position) + ", createTime=" + createTime
				+ ", tagImgs=" + Arrays.toString(tagImgs) + ", lastTopic=" + lastTopic + ", joinCount=" + joinCount
				+ ", alias=" + alias + ", photos=" + photos + ", equips=" + equips + ", days=" + days + ", SC=" + SC
				+ ", msgReceive=" + msgReceive + ", report=" + report + ", groups=" + groups + ", lastTime=" + lastTime
				+ ", dis=" + dis + "]";
	}

}
