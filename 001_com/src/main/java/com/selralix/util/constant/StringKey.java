/*
 * Holds the string keys that the app uses to save values and pass them between screens, plus the
 * map marker type values. Most keys are equal to their own constant name, so the stored key reads
 * the same as the constant. Some constants hold the same value as another. MARKER_TYPE_SHOP and
 * shop1 are both "shop1", MARKER_TYPE_PARK and shop2 are both "shop2", MARKER_TYPE_HARBOR and
 * harbor are both "harbor", and MARKER_TYPE_LAKE and placeLake are both "placeLake". Either name
 * in such a pair therefore reads and writes the same entry.
 */
package com.selralix.util.constant;

/**
 *   String KEY
 */
public interface StringKey {
    /**
     * Unlike most keys here, the value differs from the constant's name.
     */
    String OBJECT = "MyInformation";
    String Nickname="Nickname";
    String   Website="Website";
    String Description="Description";
    String Avatar="Avatar";
    String MOBILE="MOBILE";
    String EMAIL="EMAIL";


    String ADDRESS="ADDRESS";
    String ACTION="ACTION";
    String GEOHASH="GEOHASH";
    String ADD="ADD";
    String DELETE="DELETE";
    String DATA="DATA";
    String URLS="URLS";
    String INDEX="INDEX";
    String IS_NEED_WATERMARK="IS_NEED_WATERMARK";
    String TYPE="TYPE";
    String REQUEST_CODE="REQUEST_CODE";
    String PLAY_COUNT="PLAY_COUNT";

    String IS_SHOW_MENU="IS_SHOW_MENU";
    /**
     * The value is spelled the same as the name, so any reader and writer of this key must both
     * use this exact spelling.
     */
    String CTACHES_PAGE_TYPE="CTACHES_PAGE_TYPE";
    String FISH_LATIN="FISH_LATIN";
    String IS_VOTED="IS_VOTED";
    String IS_FROM_PERSONAL_PAGE="IS_FROM_PERSONAL_PAGE";
    String HARBOR_ID="HARBOR_ID";



    String HASC="HASC";
    String HASC_ARR="HASC_ARR";
    /**
     * This key is lower case, and it is a separate key from INIT_STORIES_ID and STORIES_ID_LIST.
     */
    String storiesid="storiesid";
    String POSITION="POSITION";  //位置
    String TITLE="TITLE";  //标题
    String STORIES_ID_LIST="STORIES_ID_LIST";  //分享ID列表
    String PRIZE_ID="PRIZE_ID";  //奖金id
    String INIT_STORIES_ID="INIT_STORIES_ID";  //初始分享ID


    String SORT_TYPE="SORT_TYPE";  //排序
    String STATISTICS_BEAN="STATISTICS_BEAN";
    String STORIES_BEAN="STORIES_BEAN";  //内容实体类
    String IS_MYSELF="IS_MYSELF";  //是不是自己的分享

    /**
     * The same key identifies either a user or a shop, so the receiver has to tell the two apart
     * by some other means.
     */
    String USER_OR_SHOP_NO="USER_OR_SHOP_NO";  //用户
    String IS_FOR_USER_OR_SHOP_ID="IS_FOR_USER_OR_SHOP_ID";  //是不是给自己的打赏
    /**
     * The maximum and the minimum person count travel under separate keys and are read as a pair.
     */
    String GENERALIZE_MAX_PERSON_COUNT="GENERALIZE_MAX_PERSON_COUNT"; //推广打赏最大人数
    String GENERALIZE_MIN_PERSON_COUNT="GENERALIZE_MIN_PERSON_COUNT"; //推广打赏最小人数
    String GENERALIZE_BUDGET_CURRENCY="GENERALIZE_BUDGET_CURRENCY"; //推广预算币种
    String GENERALIZE_BUDGET="GENERALIZE_BUDGET"; //推广预算
    String GENERALIZE_RECEIVER_ID="GENERALIZE_RECEIVER_ID"; //推广接收者ID
    String GENERALIZE_RECEIVER_NAME="GENERALIZE_RECEIVER_NAME"; //推广接收者名称
    String GENERALIZE_BUTTON_TEXT="GENERALIZE_BUTTON_TEXT"; //推广按钮文字

    String TOP_LEFT="TOP_LEFT"; //左上角
    String BOTTOM_RIGHT="BOTTOM_RIGHT"; //右下角

    String USER_NO="USER_NO"; //用户ID
    String SHOP_NO="SHOP_NO"; //店铺ID
    String ACTIVITY_NO="ACTIVITY_NO";
    String  STORIES_SAVE_KEY_HOME_SUBSCRIBE="STORIES_SAVE_KEY_HOME_SUBSCRIBE";
    String OTHER_CHANNEL_SAVE_KEY = "OTHER_CHANNEL_SAVE_KEY";// 保存我更多频道的集合
    String SHOP_FANS_STATISTICS_BEAN="SHOP_FANS_STATISTICS_BEAN";
    String IS_FRAGMENT_IN_NAVI="IS_FRAGMENT_IN_NAVI";
    String HOT_TAG="HOT_TAG";  //热门标签
    String MAP_TYPE="MAP_TYPE";  //地图类型
    String MAP_LAYER_TYPE="MAP_LAYER_TYPE";  //地图显示模式
    String MAP_GESTURE="MAP_GESTURE";  //地图手势锁
    String SCROLL_TO_REVIEW="SCROLL_TO_REVIEW";  //滚动到评论
    String IS_SHOW_REVIEW="IS_SHOW_REVIEW";  //显示评论列表

    /**
     * These marker type values are compared as exact strings, so changing one breaks any match
     * against saved or received marker data.
     */
    String MARKER_TYPE_CATCH_RECORD = "catchRecord";//标点类型，钓获数据
    String MARKER_TYPE_HARBOR = "harbor";//标点类型，港口
    String MARKER_TYPE_LAKE = "placeLake";//标点类型,湖
    String MARKER_TYPE_ISLAND = "placeIsland";//标点类型,岛屿
    /**
     * Both the shop and the park markers use values from the shop1/shop2 family below, so they
     * share keys with those constants.
     */
    String MARKER_TYPE_SHOP = "shop1";//标点类型，门店
    String MARKER_TYPE_PARK = "shop2";//标点类型，公园
    String MARKER_TYPE_DIVE = "dive";//标点类型，潜水点
    String MARKER_TYPE_WRECK = "wreck";//标点类型，沉船点


    String MY_CHANNEL_SAVE_KEY = "MY_CHANNEL_SAVE_KEY";// 保存我的频道的集合
    String MY_CHANNEL_LANGUAGE_SAVE_KEY = "MY_CHANNEL_LANGUAGE_SAVE_KEY";// 保存我的频道语言的集合
    String GENDER = "GENDER";// 保存我的性别
    String IsRuler = "IsRuler";// 是不是尺子
    /**
     * Equal to MARKER_TYPE_SHOP; changing either value splits the two constants apart.
     */
    String shop1 = "shop1"; //公园和门店标记点key
    String shop2 = "shop2"; //公园和门店标记点key
    String harbor = "harbor"; //港口标记点key
    String placeLake = "placeLake"; //湖的mark点
    String tags="tags";  //标签
}
