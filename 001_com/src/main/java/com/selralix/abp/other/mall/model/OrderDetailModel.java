/*
 * Wraps an order response: an int code, which defaults to 0, and the OrderInfoModel it carries,
 * which stays null until set.
 */
package com.selralix.abp.other.mall.model;

import java.io.Serializable;

public class OrderDetailModel implements Serializable {

    private int code;

    private OrderInfoModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public OrderInfoModel getData() {
        return data;
    }

    public void setData(OrderInfoModel data) {
        this.data = data;
    }

}
