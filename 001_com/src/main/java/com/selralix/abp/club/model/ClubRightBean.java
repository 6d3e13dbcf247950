/*
 * Holds one row of a mixed list: an itemType compared against the TYPE_ constants, alongside a
 * user-action payload and a recommended-story payload.
 */
package com.selralix.abp.club.model;

import com.selralix.abp.message.club.model.UserActionBean;
import com.selralix.abp.news.main.bean.StoriesBean;

public class ClubRightBean {

    /**
     * The three TYPE_ values are the distinct item-type codes 0, 1 and 2 for setItemType; the
     * class does not check that itemType is one of them or that the matching payload is set.
     */
    public static final int TYPE_ACTION = 0;
    //推荐
    public static final int TYPE_RECOMMEND_TITLE=1;
    public static final int TYPE_RECOMMEND=2;

    private int itemType;
    //动态
    private UserActionBean.DataBean actionBean;
    //推荐
    private StoriesBean.RecommendBean recommendBean;


    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public UserActionBean.DataBean getActionBean() {
        return actionBean;
    }

    public void setActionBean(UserActionBean.DataBean actionBean) {
        this.actionBean = actionBean;
    }

    public StoriesBean.RecommendBean getRecommendBean() {
        return recommendBean;
    }

    public void setRecommendBean(StoriesBean.RecommendBean recommendBean) {
        this.recommendBean = recommendBean;
    }
}
