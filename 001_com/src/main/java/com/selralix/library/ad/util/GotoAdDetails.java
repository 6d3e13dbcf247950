/*
 * Static navigation helpers that open an app screen for an ad or story given as plain strings
 * rather than an AdRes bean. gotoAct handles "stories" and "href" types only and ignores any other
 * type. Story lookups go through StoriesModule asynchronously, and the target screen is chosen
 * from the type of the first returned story.
 */
package com.selralix.library.ad.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selralix.abp.news.magazine.act.MagazineDetailAct;
import com.selralix.abp.news.main.act.StoriesListAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.library.ad.act.AdWebViewAct;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GotoAdDetails {
    /**
     * Shared log tag for all the static methods.
     */
    static String tag = GotoAdDetails.class.getSimpleName();

    public enum GoToAdEnum {

    }


    /**
     * An empty type or any type other than "stories" and "href" opens nothing.
     */
    public static void gotoAct(String type, String url, String storiesid, String storiesType, Activity activity) {
        if (!StringUtils.isStringNull(type)) {
            if (type.equals("stories")) {
                // When type is "stories", storiesType must be non-null or equals throws; any value
                // other than "10" is converted with StringUtils.toInt before being passed on.
                if (storiesType.equals("10")) {
                    magazineDetail(storiesid, activity);
                } else {
                    Utility.goToStories(activity, storiesid, StringUtils.toInt(storiesType), false);
                }
            } else if (type.equals("href")) {
                // For "href", the url goes to the web view screen under key "url"; an empty url
                // opens nothing.
                if (!StringUtils.isStringNull(url)) {
                    Loger.i(tag, "href:" + url);
                    Intent i = new Intent();
                    i.setClass(activity, AdWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    i.putExtras(bundle);
                    activity.startActivity(i);
                }
            }
        }
    }


    /**
     * 打开杂志
     */
    public static void magazineDetail(String mId, Activity activity) {
        // Always sends type "10", whatever the story's real type.
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        i.setClass(activity, MagazineDetailAct.class);
        bundle.putString("storiesid", mId);
        bundle.putString("type", "10");
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    //获取故事
    public static void storiesDetail(String storiesId, final Activity activity) {
        // Sends the single id as a one-element JSON-style array string, e.g. abc becomes ["abc"].
        String str = "[\"" + storiesId + "\"]";
        Loger.i(tag, "str--:" + str);
        Map<String, Object> map = new HashMap<>();
        map.put("storiesids", str);
        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> list, List<StoriesBean> successList) {
                // An empty result list opens nothing.
                if (list.size() > 0) {
                    // Types 0 and 10 go to the magazine screen, and other types get the full list
                    // at position 0.
                    if (list.get(0).getType() == 0 || list.get(0).getType() == 10) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, MagazineDetailAct.class);
                        bundle.putString("storiesid", list.get(0).getStoriesid());
                        bundle.putString("type", list.get(0).getType() + "");
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        Loger.i(tag, "onSuccess--:" + list.size());
                        Intent i = new Intent(activity, StoriesListAct.class);
                        Bundle bundle = new Bundle();
                        // The cast requires the list from StoriesModule to be Serializable, or it
                        // throws ClassCastException.
                        bundle.putSerializable("object", (Serializable) list);
                        bundle.putInt("pos", 0);
                        i.putExtras(bundle);
                        activity.startActivity(i);
                    }

                }
            }

            @Override
            public void onFail() {
                // A failed lookup is only logged and no screen opens.
                Loger.i(tag, "onFail--:");
            }
        });
    }
}
