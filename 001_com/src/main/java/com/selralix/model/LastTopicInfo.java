/*
 * Serializable data holder for one topic's detail: its text, language, location, poster name and
 * id, several int flags, comment, view and like counts, images and time strings. Every field is
 * reached only through a plain getter and setter pair. These store and return references as given,
 * so the images and postLocation arrays are shared with the caller, not copied. The only logic is
 * toString, which builds a long debug string.
 */
package com.selralix.model;

import java.io.Serializable;
import java.util.Arrays;

public class LastTopicInfo implements Serializable{
	
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String content;//详情页面的内容
	private String lang;
	/**
	 * An array of doubles whose length and element order are not checked anywhere in this class;
	 * toString prints it through Arrays.toString, or as "null" when unset.
	 */
	private double [] postLocation;
	private String poster;
	private String posterId;//发布者id
	private int isup;//0/1
	private int showaddr;//0/1
	private int hotdesc;//0评论 1点赞
	private int isrecmd;
	/**
	 * The counters start at 0 by default and are not validated, so negative or inconsistent counts
	 * pass through unchanged.
	 */
	private int topicCounts;//详情页面的评论条数
	private int vCounts;//详情页面的浏览条数
	private int upCounts;//详情页面的点赞条数
	/**
	 * Image entries are kept as plain strings; this class never checks their count or contents.
	 */
	private String[] images;
	/**
	 * The time values here and below are kept as strings, and nothing in this class parses or
	 * compares them.
	 */
	private String createTime;//详情页面的创建时间
	private int code;//详情页面的code
	private String id;//详情页面id
	private int isreport;//是否举报
	private int isfavorite;//是否收藏
	private int recmded;//是否精选
	private String lastEditTime;
	private String favoriteTime;//收藏的时间
	private int cpCounts;//被精选的次数
	/**
	 * recmd and recmded are separate fields with separate setters, and nothing here keeps them in
	 * step.
	 */
	private int recmd;//是否精选
	private String recmdtime;//精选时间
	
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getLang() {
		return lang;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public double[] getPostLocation() {
		return postLocation;
	}
	public void setPostLocation(double[] postLocation) {
		this.postLocation = postLocation;
	}
	
	public String getPoster() {
		return poster;
	}
	public void setPoster(String poster) {
		this.poster = poster;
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
	public int getIsrecmd() {
		return isrecmd;
	}
	public void setIsrecmd(int isrecmd) {
		this.isrecmd = isrecmd;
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
	
	public int getIsreport() {
		return isreport;
	}
	public void setIsreport(int isreport) {
		this.isreport = isreport;
	}
	public int getIsfavorite() {
		return isfavorite;
	}
	public void setIsfavorite(int isfavorite) {
		this.isfavorite = isfavorite;
	}
	
	public int getRecmded() {
		return recmded;
	}
	public void setRecmded(int recmded) {
		this.recmded = recmded;
	}
	
	public String getLastEditTime() {
		return lastEditTime;
	}
	public void setLastEditTime(String lastEditTime) {
		this.lastEditTime = lastEditTime;
	}
	public String getFavoriteTime() {
		return favoriteTime;
	}
	public void setFavoriteTime(String favoriteTime) {
		this.favoriteTime = favoriteTime;
	}
	
	public int getCpCounts() {
		return cpCounts;
	}
	public void setCpCounts(int cpCounts) {
		this.cpCounts = cpCounts;
	}
	public int getRecmd() {
		return recmd;
	}
	public void setRecmd(int recmd) {
		this.recmd = recmd;
	}
	public String getRecmdtime() {
		return recmdtime;
	}
	public void setRecmdtime(String recmdtime) {
		this.recmdtime = recmdtime;
	}
	/**
	 * Lists every field twice, first read directly and then through its getter. Arrays go through
	 * Arrays.toString, which gives "[a, b]" for {"a","b"} and "null" for an unset array. The tail
	 * appends getClass(), hashCode() and Object's own toString, which use Object's identity hash,
	 * so two instances with identical fields still print different text and the output should not
	 * be compared for equality.
	 */
	@Override
	public String toString() {
		return "LastTopicInfo [content=" + content + ", lang=" + lang
				+ ", postLocation=" + Arrays.toString(postLocation)
				+ ", poster=" + poster + ", posterId=" + posterId + ", isup="
				+ isup + ", showaddr=" + showaddr + ", hotdesc=" + hotdesc
				+ ", isrecmd=" + isrecmd + ", topicCounts=" + topicCounts
				+ ", vCounts=" + vCounts + ", upCounts=" + upCounts
				+ ", images=" + Arrays.toString(images) + ", createTime="
				+ createTime + ", code=" + code + ", id=" + id + ", isreport="
				+ isreport + ", isfavorite=" + isfavorite + ", recmded="
				+ recmded + ", lastEditTime=" + lastEditTime
				+ ", favoriteTime=" + favoriteTime + ", cpCounts=" + cpCounts
				+ ", recmd=" + recmd + ", recmdtime=" + recmdtime
				+ ", getContent()=" + getContent() + ", getLang()=" + getLang()
				+ ", getPostLocation()=" + Arrays.toString(getPostLocation())
				+ ", getPoster()=" + getPoster() + ", getPosterId()="
				+ getPosterId() + ", getIsup()=" + getIsup()
				+ ", getShowaddr()=" + getShowaddr() + ", getHotdesc()="
				+ getHotdesc() + ", getIsrecmd()=" + getIsrecmd()
				+ ", getTopicCounts()=" + getTopicCounts() + ", getvCounts()="
				+ getvCounts() + ", getUpCounts()=" + getUpCounts()
				+ ", getImages()=" + Arrays.toString(getImages())
				+ ", getCreateTime()=" + getCreateTime() + ", getCode()="
				+ getCode() + ", getId()=" + getId() + ", getIsreport()="
				+ getIsreport() + ", getIsfavorite()=" + getIsfavorite()
				+ ", getRecmded()=" + getRecmded() + ", getLastEditTime()="
				+ getLastEditTime() + ", getFavoriteTime()="
				+ getFavoriteTime() + ", getCpCounts()=" + getCpCounts()
				+ ", getRecmd()=" + getRecmd() + ", getRecmdtime()="
				+ getRecmdtime() + ", getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + ", toString()=" + super.toString() + "]";
	}
	
	
	
	
}
