/*
 * Pairs an OrderInfoBean with a type string; both stay null until set, and neither setter
 * validates its argument.
 */
package com.fenvirio.model;

import com.selralix.abp.mall.OrderInfoBean;

public class WebPayJsResponse {

	private OrderInfoBean payInfo;
	private String type;

	public OrderInfoBean getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(OrderInfoBean payInfo) {
		this.payInfo = payInfo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
