/*
 * Callback contract through which the article picture and video uploaders report results, failures
 * and progress.
 */
package com.selralix.abp.news.addarticle.inter;

import java.util.concurrent.CountDownLatch;

public interface CallBack {
    void callBack(Object model, int type, CountDownLatch latch);

    void onFail(String mag);

    void onPress(String path,double press);
}
