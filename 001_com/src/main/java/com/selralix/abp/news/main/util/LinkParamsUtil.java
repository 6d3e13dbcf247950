/*
 * Opens the screen that a review link points to; only links of type "fish" are handled, and any
 * other type is ignored.
 */
package com.selralix.abp.news.main.util;

import android.content.Context;

import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.db.publicDB.helper.FishDBHelper;

public class LinkParamsUtil {

    public static void gotoAct(Context mContext, StoriesBean.ReviewsBean.LinkParamsBean bean) {
        if (bean.getType().equals("fish")) {
            gotoFishDetaiAct(mContext, bean);
        }
    }


    private static void gotoFishDetaiAct(Context mContext, StoriesBean.ReviewsBean.LinkParamsBean bean) {
        // The param is looked up as a Latin name in the local fish database, and the stored Latin
        // name is passed on.
        FishDetailAct.start(mContext, FishDBHelper.getInstance().queryFishByLatin(bean.getParam()).getLatin());

    }
}
