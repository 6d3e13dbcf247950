/*
 * Declares ten callbacks, each receiving the StoriesBean an action targets: delete, pass, refuse,
 * recall, recommend and feature with their cancels, and two hiding choices.
 */
package com.selralix.share;

import com.selralix.abp.news.main.bean.StoriesBean;

public interface SharePopupWindowEvent {
    void del(StoriesBean bean);
    void pass(StoriesBean bean);
    void refuse(StoriesBean bean);
    void recall(StoriesBean bean);
    void recommend(StoriesBean bean);
    void recommendcancel(StoriesBean bean);
    void featured(StoriesBean bean);
    void featuredcancel(StoriesBean bean);
    void notInterest(StoriesBean bean);
    void notLookPeople(StoriesBean bean);
}
