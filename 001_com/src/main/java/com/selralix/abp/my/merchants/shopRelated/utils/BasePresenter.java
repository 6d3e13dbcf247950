package com.selralix.abp.my.merchants.shopRelated.utils;

/**
 * A presenter loads its screen's data in getData().
 */
public abstract class BasePresenter {
    protected abstract void getData();
}
