package com.selralix.act.video;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One video file: its media-store id, path, size, rotation and duration (ms), and the thumbnail shown for it.
 */
public class VideoInfo implements Serializable {
	private long id;
	private String path;
	private int width;
	private int height;
	private int rotation;
	private int videoDuration;
	/** Thumbnail; not kept when the object is passed on in an Intent. */
	private transient Drawable drawable;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(int videoDuration) {
		this.videoDuration = videoDuration;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public String toString() {
		return "VideoInfo [id=" + id + ", path=" + path + ", width=" + width + ", height=" + height + ", rotation="
				+ rotation + ", videoDuration=" + videoDuration + "]";
	}
}
