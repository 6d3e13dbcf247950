/*
 * Serializable record of one comment: its text and location, a poster object and poster id, the
 * replied-to user and id, the parent content id, a like count, a numeric creation time, a type and
 * a code. It only stores these values through getter and setter pairs and renders them in
 * toString.
 */
package com.selralix.model;

import java.io.Serializable;
import java.util.Arrays;

public class NewsCommentsSon implements Serializable{
	
	/**
	 * Fixed serialization id; changing it breaks reading instances that were serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	private Poster poster;
	private double[] postLocation;
	private String content;
	/**
	 * rUser holds a whole DetailData object while rId holds a string, and their setters work
	 * independently, so nothing here keeps the two matching.
	 */
	private DetailData rUser;
	private String rId;
	private String contentId;
	private String posterId;//发布者id
	private int upCounts;//点赞的条数
	/**
	 * Held as a long, unlike the string time fields in the topic models above; this class does not
	 * fix its unit.
	 */
	private long createTime;//创建的时间
	private int type;
	private int code;
	private String id;//当前评论页面的id
	
	public Poster getPoster() {
		return poster;
	}
	public void setPoster(Poster poster) {
		this.poster = poster;
	}
	public double[] getPostLocation() {
		return postLocation;
	}
	public void setPostLocation(double[] postLocation) {
		this.postLocation = postLocation;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public DetailData getrUser() {
		return rUser;
	}
	public void setrUser(DetailData rUser) {
		this.rUser = rUser;
	}
	public String getrId() {
		return rId;
	}
	public void setrId(String rId) {
		this.rId = rId;
	}
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public String getPosterId() {
		return posterId;
	}
	public void setPosterId(String posterId) {
		this.posterId = posterId;
	}
	public int getUpCounts() {
		return upCounts;
	}
	public void setUpCounts(int upCounts) {
		this.upCounts = upCounts;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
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
	
	@Override
	public String toString() {
		// poster and rUser are printed through their own toString, and postLocation through
		// Arrays.toString.
		return "NewsCommentsSon [poster=" + poster + ", postLocation="
				+ Arrays.toString(postLocation) + ", content=" + content
				+ ", rUser=" + rUser + ", rId=" + rId + ", contentId="
				+ contentId + ", posterId=" + posterId + ", upCounts="
				+ upCounts + ", createTime=" + createTime + ", type=" + type
				+ ", code=" + code + ", id=" + id + "]";
	}
	
	
	

}
