/*
 * Serializable record of one community entry: its text and language, images, location, poster,
 * counters and flags, a CommentInfo list and a Fans list. Only 18 of the 35 instance fields have
 * setters. The rest, such as hotdesc, dis, code, videourl and fw_status, can only be read through
 * this class. Getters and setters pass arrays and lists by reference, so a caller that edits a
 * returned array or list also changes this object's state and its toString output.
 */
package com.selralix.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CommunityGambitInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String content, lang;

	/**
	 * Int counters and flags. Each starts at 0, and no method here limits its range.
	 */
	private int isup, showaddr, hotdesc, isreport, course, video;

	/**
	 * Stored and returned as the same array, with no check on its length.
	 */
	private double[] postLocation;// 经纬度
	/**
	 * Starts as an empty Poster, so getPoster returns non-null unless setPoster is given null.
	 */
	private Poster poster = new Poster();
	private String posterId;
	private double dis;
	/**
	 * recmd, isrecmd and grecmd have getters only, as do hotdesc, vCounts, cpCounts, dis and code.
	 */
	private int recmd, isrecmd, grecmd;
	/**
	 * 话题数
	 */
	private int topicCounts, vCounts;
	/**
	 * 热度
	 */
	private int upCounts;
	private String[] images;
	private String createTime;
	private int cpCounts;

	private int code;

	private String id, videourl;

	private int isfavorite, recmded;

	private String lastEditTime, favoriteTime;

	private String recmdtime, equips, device;
	/**
	 * 热度评论列表
	 */
	private List<CommentInfo> reviewlist;
	/**
	 * 热度点赞人列表
	 */
	private List<Fans> uplist;
	private String addr;
	private int fw_status;

	/**
	 * video has no setter in this class, so it stays 0 unless it is filled by other means.
	 */
	public int getVideo() {
		return video;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setRecmded(int recmded) {
		this.recmded = recmded;
	}

	public void setUpCounts(int upCounts) {
		this.upCounts = upCounts;
	}

	public void setIsup(int isup) {
		this.isup = isup;
	}

	public void setIsreport(int isreport) {
		this.isreport = isreport;
	}

	public void setCourse(int course) {
		this.course = course;
	}

	public void setTopicCounts(int topicCounts) {
		this.topicCounts = topicCounts;
	}

	/**
	 * Stores the caller's list itself, so later edits to that list show through getReviewlist.
	 */
	public void setReviewlist(List<CommentInfo> reviewlist) {
		this.reviewlist = reviewlist;
	}

	public void setUplist(List<Fans> uplist) {
		this.uplist = uplist;
	}

	public void setShowaddr(int showaddr) {
		this.showaddr = showaddr;
	}

	/**
	 * Keeps the caller's array. toString prints its elements through Arrays.toString.
	 */
	public void setImages(String[] images) {
		this.images = images;
	}

	public void setIsfavorite(int isfavorite) {
		this.isfavorite = isfavorite;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getVideourl() {
		return videourl;
	}

	public int getFw_status() {
		return fw_status;
	}

	public List<CommentInfo> getReviewlist() {
		return reviewlist;
	}

	public List<Fans> getUplist() {
		return uplist;
	}

	public String getAddr() {
		return addr;
	}

	public String getDevice() {
		return device;
	}

	public String getEquips() {
		return equips;
	}

	public double getDis() {
		return dis;
	}

	public int getCpCounts() {
		return cpCounts;
	}

	public int getRecmd() {
		return recmd;
	}

	public String getRecmdtime() {
		return recmdtime;
	}

	public int getIsfavorite() {
		return isfavorite;
	}


	public int getRecmded() {
		return recmded;
	}

	public String getFavoriteTime() {
		return favoriteTime;
	}

	public int getIsrecmd() {
		return isrecmd;
	}

	public String getLastEditTime() {
		return lastEditTime;
	}

	public int getIsreport() {
		return isreport;
	}

	public String getContent() {
		return content;
	}

	public String getLang() {
		return lang;
	}

	public double[] getPostLocation() {
		return postLocation;
	}

	public void setPostLocation(double[] postLocation) {
		this.postLocation = postLocation;
	}

	public void setPoster(Poster poster) {
		this.poster = poster;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Poster getPoster() {
		return poster;
	}

	public String getPosterId() {
		return posterId;
	}

	public int getIsup() {
		return isup;
	}

	public int getShowaddr() {
		return showaddr;
	}

	public int getHotdesc() {
		return hotdesc;
	}

	public int getTopicCounts() {
		return topicCounts;
	}

	public int getvCounts() {
		return vCounts;
	}

	public int getUpCounts() {
		return upCounts;
	}

	public String[] getImages() {
		return images;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getCode() {
		return code;
	}

	public String getId() {
		return id;
	}

	public int getGrecmd() {
		return grecmd;
	}

	@Override
	public String toString() {
		// Arrays.toString prints postLocation and images element by element, or as null. video,
		// course, videourl and fw_status are not in the output. poster and the two lists print
		// through their own toString.
		return "CommunityGambitInfo [content=" + content + ", lang=" + lang + ", postLocation="
				+ Arrays.toString(postLocation) + ", poster=" + poster + ", posterId=" + posterId + ", isup=" + isup
				+ ", showaddr=" + showaddr + ", hotdesc=" + hotdesc + ", dis=" + dis + ", isrecmd=" + isrecmd
				+ ", grecmd=" + grecmd + ", topicCounts=" + topicCounts + ", vCounts=" + vCounts + ", upCounts="
				+ upCounts + ", images=" + Arrays.toString(images) + ", createTime=" + createTime + ", code=" + code
				+ ", id=" + id + ", isreport=" + isreport + ", isfavorite=" + isfavorite + ", recmded=" + recmded
				+ ", lastEditTime=" + lastEditTime + ", favoriteTime=" + favoriteTime + ", cpCounts=" + cpCounts
				+ ", recmd=" + recmd + ", recmdtime=" + recmdtime + ", equips=" + equips + ", device=" + device
				+ ", reviewlist=" + reviewlist + ", uplist=" + uplist + ", addr=" + addr + "]";
	}

	public int getCourse() {
		return course;
	}
}
