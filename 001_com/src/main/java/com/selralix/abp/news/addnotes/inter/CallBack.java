/*
 * Listener for a StoriesModel outcome: success, failure with a message, or a key with a double.
 */
package com.selralix.abp.news.addnotes.inter;

import com.selralix.abp.news.addnotes.model.StoriesModel;

public interface CallBack {
    void callBack(StoriesModel baseCallModel);
    void onFail(String msg,StoriesModel baseCallModel);
    void onPress(StoriesModel baseCallModel,String key,double bit);
}
