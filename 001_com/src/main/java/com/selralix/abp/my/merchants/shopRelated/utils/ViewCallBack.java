/*
 * Generic callback handing typed data to refreshView along with a parent position.
 */
package com.selralix.abp.my.merchants.shopRelated.utils;

public interface ViewCallBack<V> {

    void refreshView(int parentPosition,V data);
}
