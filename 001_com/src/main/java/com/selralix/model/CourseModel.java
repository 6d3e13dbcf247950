/*
 * Serializable three-level tree. A CourseModel has a cover, a title and a list of TimeNodes. Each
 * TimeNodes has a date and a list of NodeItems. Each NodeItems carries an image, text, a key and
 * an int TextH. Every level is a plain bean with a public no-arg constructor and setters that
 * store lists by reference. The nested classes are static, so they can be created without an
 * enclosing CourseModel.
 */
package com.selralix.model;

import java.io.Serializable;
import java.util.List;

public class CourseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cover;
	private String title;
	private List<TimeNodes> timeNodes;

	public CourseModel() {
		super();
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTimeNodes(List<TimeNodes> timeNodes) {
		this.timeNodes = timeNodes;
	}

	public String getCover() {
		return cover;
	}

	public String getTitle() {
		return title;
	}

	public List<TimeNodes> getTimeNodes() {
		return timeNodes;
	}

	@Override
	public String toString() {
		// timeNodes prints through List.toString. TimeNodes defines no toString, so each entry
		// prints in Object's class-name-and-hash form.
		return "CourseModel [cover=" + cover + ", title=" + title + ", timeNodes=" + timeNodes + "]";
	}

	public static class TimeNodes implements Serializable {
		private String date;
		private List<NodeItems> nodeItems;

		public TimeNodes() {
			super();
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setNodeItems(List<NodeItems> nodeItems) {
			this.nodeItems = nodeItems;
		}

		public String getDate() {
			return date;
		}

		public List<NodeItems> getNodeItems() {
			return nodeItems;
		}

		public static class NodeItems implements Serializable {
			private String img;

			/**
			 * TextH is declared below its accessors. Field order does not affect them, and TextH
			 * starts at 0.
			 */
			public int getTextH() {
				return TextH;
			}

			public void setTextH(int textH) {
				TextH = textH;
			}

			private int TextH;
			private String txt;
			private String key;

			public NodeItems() {
				super();
			}

			public void setImg(String img) {
				this.img = img;
			}

			public String getImg() {
				return img;
			}

			public String getTxt() {
				return txt;
			}

			public void setTxt(String txt) {
				this.txt = txt;
			}

			public String getKey() {
				return key;
			}

			public void setKey(String key) {
				this.key = key;
			}

		}
	}

}
