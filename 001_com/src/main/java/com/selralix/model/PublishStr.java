/*
 * Serializable record of a published topic: text, poster name and id, address, location, language,
 * an equips string, int flags, course and video counts, view, comment and like counts, images, a
 * video link, a time string, a code and an id. Values go in and out through getter and setter
 * pairs that pass references straight through, so the images and postLocation arrays are shared
 * with callers. toString renders only some of the fields.
 */
package com.selralix.model;

import java.io.Serializable;
import java.util.Arrays;

public class PublishStr implements Serializable{
	private static final long serialVersionUID = 1L;
	private String content;//详情页面的内容
	private String poster;
	private String addr;
	private double[] postLocation;
	private String lang;
	/**
	 * equips is a single string; this class neither splits nor parses it.
	 */
	private String equips;
	private String posterId;//发布者id
	/**
	 * isup, showaddr and hotdesc are plain ints, and no setter limits them to the 0 and 1 values
	 * noted beside them.
	 */
	private int isup;//0/1
	private int showaddr;//0/1
	private int hotdesc;//0评论 1点赞
	/**
	 * course and video are independent counts; nothing here ties video to whether videourl is set.
	 */
	private int course;//课程数量
	private int video;//视频数量
	private int topicCounts;//详情页面的评论条数
	private int vCounts;//详情页面的浏览条数
	private int upCounts;//详情页面的点赞条数
	private String[] images;
	private String videourl;//视频链接
	private String createTime;//详情页面的创建时间
	private int code;//详情页面的code
	private String id;//详情页面id


	public int getCourse() {
		return course;
	}

	public void setCourse(int course) {
		this.course = course;
	}

	public int getVideo() {
		return video;
	}

	public void setVideo(int video) {
		this.video = video;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVideourl() {
		return videourl;
	}
	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getEquips() {
		return equips;
	}
	public void setEquips(String equips) {
		this.equips = equips;
	}
	public String getPoster() {
		return poster;
	}
	public void setPoster(String poster) {
		this.poster = poster;
	}
	public double[] getPostLocation() {
		return postLocation;
	}
	public void setPostLocation(double[] postLocation) {
		this.postLocation = postLocation;
	}
	public String getLang() {
		return lang;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public String getContent() {
		return content;
	}
	
	public String getPosterId() {
		return posterId;
	}
	public void setPosterId(String posterId) {
		this.posterId = posterId;
	}
	public int getIsup() {
		return isup;
	}
	public void setIsup(int isup) {
		this.isup = isup;
	}
	public int getShowaddr() {
		return showaddr;
	}
	public void setShowaddr(int showaddr) {
		this.showaddr = showaddr;
	}
	public int getHotdesc() {
		return hotdesc;
	}
	public void setHotdesc(int hotdesc) {
		this.hotdesc = hotdesc;
	}
	public int getTopicCounts() {
		return topicCounts;
	}
	public void setTopicCounts(int topicCounts) {
		this.topicCounts = topicCounts;
	}
	public int getvCounts() {
		return vCounts;
	}
	public void setvCounts(int vCounts) {
		this.vCounts = vCounts;
	}
	public int getUpCounts() {
		return upCounts;
	}
	public void setUpCounts(int upCounts) {
		this.upCounts = upCounts;
	}
	public String[] getImages() {
		return images;
	}
	public void setImages(String[] images) {
		this.images = images;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}


	/**
	 * Leaves out addr, equips, course, video and videourl, so two objects that differ only in
	 * those fields print the same text; arrays go through Arrays.toString and print "null" when
	 * unset.
	 */
	@Override
	public String toString() {
		return "PublishStr [poster=" + poster + ", postLocation="
				+ Arrays.toString(postLocation) + ", lang=" + lang
				+ ", content=" + content + ", posterId=" + posterId
				+ ", isup=" + isup + ", showaddr=" + showaddr + ", hotdesc="
				+ hotdesc + ", topicCounts=" + topicCounts + ", vCounts="
				+ vCounts + ", upCounts=" + upCounts + ", images="
				+ Arrays.toString(images) + ", createTime=" + createTime
				+ ", code=" + code + ", id=" + id + "]";
	}
	
	
	

}
