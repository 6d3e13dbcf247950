/*
 * BasePresenter subclass whose getData override has an empty body.
 */
package com.selralix.abp.my.merchants.shopRelated.utils;

public class SortDetailPresenter extends BasePresenter {
    @Override
    protected void getData() {

    }

}
