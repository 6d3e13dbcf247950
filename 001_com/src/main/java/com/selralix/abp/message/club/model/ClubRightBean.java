/*
 * Holds one row of a mixed list. itemType takes one of the three TYPE_ constants.
 * ClubRightFragmentNew fills actionBean for action rows, recommendBean for recommendation rows,
 * and neither for the recommendation title row, so the unused payload stays null.
 */
package com.selralix.abp.message.club.model;

import com.selralix.abp.news.main.bean.StoriesBean;

public class ClubRightBean {
    public static final int TYPE_ACTION = 0;
    public static final int TYPE_RECOMMEND_TITLE = 1;
    public static final int TYPE_RECOMMEND = 2;

    private int itemType;
    private UserActionBean.DataBean actionBean;
    private StoriesBean.RecommendBean recommendBean;

    public ClubRightBean() {
    }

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
