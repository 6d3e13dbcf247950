package com.selralix.solotshare;

import java.io.Serializable;

/**
 * What is shared to a third-party service: title, description, link and image.
 */
public class Share implements Serializable {
	private String title;
	private String desc;
	private String contentUrl;
	private String imageUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@Override
	public String toString() {
		return "Share [title=" + title + ", desc=" + desc + ", contentUrl=" + contentUrl + ", imageUrl=" + imageUrl + "]";
	}
}
