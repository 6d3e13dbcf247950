/*
 * Serializable bean for one official news item: channel, creation and expiry times, a headline
 * image with its text and link, reply and view counters, an author, and a list of BranchSubject
 * sub-items. Apart from getters and setters, the only behaviour is in toString and in
 * BranchSubject, which reads the enclosing item's createTime.
 */
package com.selralix.model.im;

import com.selralix.model.Fans;

import java.io.Serializable;
import java.util.List;

public class OfficialNews implements Serializable{

	/**
	 * Fixed version id, so serialized items stay readable across recompiles while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String officeChannel;//官方频道
	/**
	 * Primitive, so it reads 0 when never set; BranchSubject.getTime returns this same value.
	 */
	private long createTime;//创建时间
	/**
	 * Primitive, so it reads 0 when never set; no method here compares it with the current time.
	 */
	private long expireTime;//过期时间
	private String themeImgName;//大图
	private String themeContent;//大图下名字
	private String themeHref;//大图点击链接
	private String language;//语种
	private String newsId;//新闻ID
	/**
	 * Held as a String, so the listed codes have to be compared as text, not as numbers.
	 */
	private String themeType;//1.转发 （点击后跳转到链接页面） 2.图文链接（点击后跳转到该界面） 3.文
	private int rCounts;
	private int vCounts;
	private Fans author;//作者
	/**
	 * Null until set; getBranchSubject returns this list itself, not a copy.
	 */
	private List<BranchSubject> branchSubject;// 子频道

	
	/**
	 * Only stored and returned through setAllJson and getAllJson; nothing here parses it.
	 */
	private String allJson;//json
	/**
	 * Held as a byte and stored as given, with no check against the listed values.
	 */
	private byte isread;//1.新信息  2.阅读信息
	private int isDelete;//是否删除标志
	private String id;//id
	
	
	
	public Fans getAuthor() {
		return author;
	}
	public void setAuthor(Fans author) {
		this.author = author;
	}
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public long getExpireTime() {
		return expireTime;
	}
	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}
	public byte getIsread() {
		return isread;
	}
	public void setIsread(byte isread) {
		this.isread = isread;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getAllJson() {
		return allJson;
	}
	public void setAllJson(String allJson) {
		this.allJson = allJson;
	}
	public String getOfficeChannel() {
		return officeChannel;
	}
	public void setOfficeChannel(String officeChannel) {
		this.officeChannel = officeChannel;
	}
	public String getThemeImgName() {
		return themeImgName;
	}
	public void setThemeImgName(String themeImgName) {
		this.themeImgName = themeImgName;
	}
	public String getThemeContent() {
		return themeContent;
	}
	public void setThemeContent(String themeContent) {
		this.themeContent = themeContent;
	}
	public String getThemeHref() {
		return themeHref;
	}
	public void setThemeHref(String themeHref) {
		this.themeHref = themeHref;
	}
	public List<BranchSubject> getBranchSubject() {
		return branchSubject;
	}
	public void setBranchSubject(List<BranchSubject> branchSubject) {
		this.branchSubject = branchSubject;
	}
	public int getrCounts() {
		return rCounts;
	}
	public void setrCounts(int rCounts) {
		this.rCounts = rCounts;
	}
	public int getvCounts() {
		return vCounts;
	}
	public void setvCounts(int vCounts) {
		this.vCounts = vCounts;
	}
	
	public String getThemeType() {
		return themeType;
	}
	public void setThemeType(String themeType) {
		this.themeType = themeType;
	}
	@Override
	public String toString() {
		// The sub-item list prints through List.toString, which uses BranchSubject.toString for
		// each element, and the author prints through Fans.toString. isDelete and id are not
		// included.
		return "OfficialNews [officeChannel=" + officeChannel + ", createTime="
				+ createTime + ", expireTime=" + expireTime + ", themeImgName="
				+ themeImgName + ", themeContent=" + themeContent
				+ ", themeHref=" + themeHref + ", language=" + language
				+ ", newsId=" + newsId + ", branchSubject=" + branchSubject
				+ ", allJson=" + allJson + ", isread=" + isread + ", rCounts="
				+ rCounts + ", vCounts=" + vCounts + ", themeType=" + themeType
				+ ", author=" + author + "]";
	}


	/**
	 * Non-static inner class, so each instance holds its enclosing OfficialNews; because that
	 * class is Serializable too, serializing a BranchSubject also writes the whole enclosing item.
	 */
	public class BranchSubject implements Serializable{
		
		private static final long serialVersionUID = 1L;
		private String content;					//官方内容
		private String imgName;					//官方图片
		private String href;					//官方链接
		
		/**
		 * Has no time field of its own and returns createTime of the enclosing OfficialNews, so
		 * all sub-items of one item report the same time.
		 */
		public long getTime() {
			return createTime;
		}
		
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		
		public String getImgName() {
			return imgName;
		}
		public void setImgName(String imgName) {
			this.imgName = imgName;
		}
		public String getHref() {
			return href;
		}
		public void setHref(String href) {
			this.href = href;
		}

		@Override
		public String toString() {
			// Leaves out the time, which belongs to the enclosing item.
			return "BranchSubject [content=" + content + ", imgName="
					+ imgName + ", href=" + href + "]";
		}

		
		
	}


	
}
