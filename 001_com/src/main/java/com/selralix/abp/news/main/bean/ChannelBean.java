/*
 * Describes one news channel: a display name, a fixed flag, an int type, an untyped payload and
 * the key stored on the server. getName turns four of the tag keys into localized strings from the
 * given Context and returns the plain name for any other key, so setName has no visible effect on
 * those four.
 */
package com.selralix.abp.news.main.bean;

import android.content.Context;

import com.selralix.R;

public class ChannelBean {


    public final static String TAG_QUESTION="FAQ";
    public final static String TAG_CATCH_RECORD="CatchRecord";
    public final static String TAG_SHORT_VIDEO="ShortVideos";
    public final static String TAG_LONG_VIDEO="Videos";
    public final static String TAG_NEARBY="nearby";
    public final static String TAG_COLUMN="magazine";
    public final static String TAG_GODDESS="goddess";
    public final static String TAG_REGION="region";//国内地区
    public final static String TAG_INTERNATIONAL="International";//国际地区

    public final static String TAG_RECOMMEND="TAG_RECOMMEND";//推荐
    public final static String TAG_SUBSCRIBE="TAG_SUBSCRIBE";//关注
    public final static String TAG_SECOND_HAND="SecondHand";//二手市场

    /**
     * When true, the channel dialog refuses to start a drag for this entry.
     */
    private boolean isFixed;
    private String name;
    private int type;//类型
    private Object data;//数据
    /**
     * The channel dialog sends these keys, in list order, to the server as the hotTags setting.
     */
    private String saveKey;//保存到服务器的key
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The key is checked before the name, so a null saveKey safely falls through to name, as do
     * tags not listed here such as TAG_SHORT_VIDEO.
     */
    public String getName(Context context) {
        if(TAG_RECOMMEND.equals(saveKey)){
            return context.getString(R.string.TopicsHome_Selected_Subtitle);
        }else if(TAG_SUBSCRIBE.equals(saveKey)){
            return context.getString(R.string.Mine_Focus_Concern);//关注
        }else if(TAG_COLUMN.equals(saveKey)){
            return context.getString(R.string.public_General_SpecialColumn);//专栏
        }else if(TAG_NEARBY.equals(saveKey)){
            return context.getString(R.string.TopicsHome_Nearby_Subtitle);//附近
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFixed() {
        return isFixed;
    }

    public void setFixed(boolean fixed) {
        isFixed = fixed;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getSaveKey() {
        return saveKey;
    }

    public void setSaveKey(String saveKey) {
        this.saveKey = saveKey;
    }
}
