package com.selralix.util.constant;

/**
 * FRAGMENT_MAIN and FRAGMENT_LEFT are 0 and 1. Channel ids start at 11, so they never share a
 * value with these two.
 */
public interface IntFinal {
    //===========================HomeFragment==========================================
    int FRAGMENT_MAIN = 0;       //首页
    int FRAGMENT_LEFT = FRAGMENT_MAIN + 1;       //左滑
    /**
     * Each channel id below is the previous one plus one, giving 11 through 22. Inserting a
     * constant mid-chain shifts every later value.
     */
    int FRAGMENT_RECOMMEND = 11;       //推荐
    int FRAGMENT_SUBCSRIBE = FRAGMENT_RECOMMEND + 1;   //订阅
    int FRAGMENT_NEARBY = FRAGMENT_SUBCSRIBE + 1;         //附近
    int FRAGMENT_REGION = FRAGMENT_NEARBY + 1;        //地区
    int FRAGMENT_COLUMN = FRAGMENT_REGION + 1;        //专栏
    int FRAGMENT_SHORT_VIDEO = FRAGMENT_COLUMN + 1;   //短视频
    int FRAGMENT_LONG_VIDEO = FRAGMENT_SHORT_VIDEO + 1;   //长视频
    int FRAGMENT_INTERNATIONAL = FRAGMENT_LONG_VIDEO + 1;     //国际频道
    int FRAGMENT_GODNESS = FRAGMENT_INTERNATIONAL + 1; //女神频道
    int FRAGMENT_SECOND_HAND = FRAGMENT_GODNESS + 1;  //二手交易市场
    int FRAGMENT_CATCH_RECORD = FRAGMENT_SECOND_HAND + 1;        //记录钓获
    int FRAGMENT_QUESTION_ANSWER = FRAGMENT_CATCH_RECORD + 1;   //问答
    /**
     * Fixed at 99, outside the chained range, so new channels stay distinct from it up to 98.
     */
    int FRAGMENT_HOT_TAG = 99;              //热门标签
    /**
     * Equals FRAGMENT_LEFT's value of 1, so it must not be compared in the same field as fragment
     * ids.
     */
    int ADD_REGION_CHANNEL = 1;             //订阅地区
    //===========================HomeFragment end==========================================



    //===========================分享==========================================
    int STORIES_TYPE_ARTICLES = 0;          //文章
    int STORIES_TYPE_VIDEO = 1;             //视频
    int STORIES_TYPE_IMAGE = 2;             //图片
    int STORIES_TYPE_CATCHES = 3;           //钓获
    int STORIES_TYPE_LONG_VIDEO = 4;        //长视频
    int STORIES_TYPE_SECOND_HAND = 5;           //二手商品
    int STORIES_TYPE_QUESTION_ANSWER = 6;           //问答
    /**
     * Jumps to 10 and leaves 7 to 9 free. These values are fixed numbers, not positions.
     */
    int STORIES_TYPE_MAGAZINE = 10;           //杂志
    //===========================分享 END==========================================


    //===========================按钮==========================================
    int BUTTON_TYPE_RECORD_FISH = 1;        //记钓获
    int BUTTON_TYPE_EQUIPMENT = 2;          //装备分享
    int BUTTON_TYPE_ANALYSIS = 3;           //钓点分析
    int BUTTON_TYPE_SHOP = 4;               //门店介绍
    //===========================按钮END==========================================




    //========================Social================================
    int SEND_ME_MESSAGE_GROUP_ALL = 0;      //给所有粉丝群发信息
    int SEND_ME_MESSAGE_GROUP_FANS = 1;     //给新粉丝群发信息
    int SEND_ME_MESSAGE_GROUP_SUBSCRIBE_EACH = 2;   //给互相关注的人群发信息
    int SEND_ME_MESSAGE_GROUP_FRIEND = 3;   //给关注的好友群发信息

    //==================地图========================
     int MAP_LAYER_2D = 0;           //默认
     int MAP_LAYER_SATELLITE = 1;    //卫星

    //==================地图类型========================
       int MAP_SERVICE_AUTO = 0;        //推荐

    int MAP_SERVICE_GAODE = 1;        //高德
     int MAP_SERVICE_MAP_LIBRE = 2;  //mapLibre

    int MAP_SERVICE_GOOGLE = 3; //google

    //==================地图mark类型========================

        int MAP_POINT_TYPE_MY = 0;        //我
    /**
     * Point types run from 0 to 16 with no gaps. Each value is fixed, so new types go at the end.
     */
    int MAP_POINT_TYPE_CITY = 1;   //城市
     int MAP_POINT_TYPE_ISLAND  = 2;      //岛屿
    int MAP_POINT_TYPE_LAKE = 3;       //湖
     int MAP_POINT_TYPE_HARBOR = 4;      //港口
     int MAP_POINT_TYPE_POND = 5;        //池塘
     int MAP_POINT_TYPE_BROOK = 6;      //溪
     int  MAP_POINT_TYPE_RIVER = 7;      //河
     int MAP_POINT_TYPE_BEACH = 8;      //沙滩
     int MAP_POINT_TYPE_WHARF = 9;      //海边栈桥
     int MAP_POINT_TYPE_SEAWALL = 10;     //海岸防波堤
     int    MAP_POINT_TYPE_STECK = 11;      //石滩
     int MAP_POINT_TYPE_REEF = 12;                 //珊瑚礁 ,对应 礁石
    int MAP_POINT_TYPE_WRECK = 13;               //沉船
    int   MAP_POINT_TYPE_OIL_WELL = 14; //油井

    int MAP_POINT_TYPE_MONITOR = 15;     //监测站

    int MAP_POINT_TYPE_DIVE = 16;     //潜水点

}
