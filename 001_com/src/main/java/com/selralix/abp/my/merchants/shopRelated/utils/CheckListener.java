/*
 * Callback reporting an item position together with its checked state.
 */
package com.selralix.abp.my.merchants.shopRelated.utils;

public interface CheckListener {
    void check(int position, boolean isCheck);
}
