package com.selralix.abp.find.merchant.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the merchant lists: a result code (0 = success) and one page of shops.
 */
public class Merchant implements Serializable {

    private int code;
    private List<OtherShop> data;

    public int getCode() {
        return code;
    }

    public List<OtherShop> getData() {
        return data;
    }
}
