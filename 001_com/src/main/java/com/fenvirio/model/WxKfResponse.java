/*
 * Wraps a single WxKfData, which stays null until setData is called.
 */
package com.fenvirio.model;

public class WxKfResponse {

	private WxKfData data;

	public WxKfData getData() {
		return data;
	}

	public void setData(WxKfData data) {
		this.data = data;
	}
}
