/*
 * Item-click callback carrying both a parent position and an item position.
 */
package com.selralix.abp.my.merchants.shopRelated.utils;

public interface RvListener {
    void onItemClick(int parentPos,int postion);
}
