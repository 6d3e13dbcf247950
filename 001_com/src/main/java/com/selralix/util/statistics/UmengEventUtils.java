/*
 * Sends analytics events to the Umeng SDK and holds the event id strings that the rest of the app
 * passes in. Both send methods use the app-wide Global.CONTEXT, so callers need no context of
 * their own. The constants carry no logic: their string values are what get reported, so the
 * values, not the constant names, decide how events are grouped.
 */
package com.selralix.util.statistics;

import com.selralix.util.Global;
import com.umeng.analytics.MobclickAgent;

/**
 * All members are static, so the class is used without creating an instance.
 */
public class UmengEventUtils {
	/**
	 * Reports a bare event with no extra data; eventId should be one of the constants below so
	 * that the same action is always counted under one id.
	 */
	public static void onEvent( String eventId) {
		MobclickAgent.onEvent(Global.CONTEXT, eventId);
	}

	/**
	 * Same as onEvent, but forwards paras as the SDK's third argument, so a single extra string
	 * travels with the event.
	 */
	public static void onEventTackle( String eventId, String paras) {
		MobclickAgent.onEvent(Global.CONTEXT, eventId, paras);
	}

	//启动应用
	public static final String SPLASH_APP_START = "SPLASH_APP_START";
	//点击广告
	public static final String SPLASH_AD_CLICK  = "SPLASH_AD_CLICK";
	//点击首页-相机
	public static final String HOME_CAMERA  = "HOME_CAMERA";
	//点击搜索
	public static final String HOME_ENCYCLOPEDIA = "HOME_ENCYCLOPEDIA";

	/**
	 * The value is the reported id, so renaming the constant is harmless, while editing the string
	 * would count the search under a new event.
	 */
	public static final String ENCYCLOPEDIA_SEARCH = "ENCYCLOPEDIA_SEARCH";


	//点击首页-炫钓点
	public static final String HOME_FISH_POINT = "HOME_FISH_POINT";
	//点击首页-主动探测
	public static final String HOME_TIDE = "HOME_TIDE";
	/***推荐页_发布************/
	public static final String HOME_PUBLISH = "HOME_PUBLISH";
	/***推荐页_新渔获************/
	public static final String HOME_NEW_CATCHES = "HOME_NEW_CATCHES";
	/***推荐页_故事集合************/
	public static final String STORIES_COLLECTION = "STORIES_COLLECTION";
	/**
	 * Sent exactly as written; any edit to the value starts a separate event count.
	 */
	public static final String HOME_MAGZINE = "HOME_MAGZINE";
	/***附近页页_去发现************/
	public static final String NEARBY = "NEARBY";
	/**
	 * Unlike most ids here this value is lower case; it is sent as is, so the case is part of the
	 * id.
	 */
	public static final String FIND_TASK = "find_task";
	/***位置页_鱼类分析************/
	public static final String REGION_FISH_ANALYSIS = "REGION_FISH_ANALYSIS";
	/**
	 * A separate id from REGION_FISH_ANALYSIS, so the two analysis entries are counted apart.
	 */
	public static final String PLACE_FISH_ANALYSIS = "PLACE_FISH_ANALYSIS";
	/***位置页_切换城市************/
	public static final String REGION_CHANGE_REGION = "REGION_CHANGE_REGION";
	/**
	 * A bare region id, distinct from REGION_CHANGE_REGION above, so each is counted under its own
	 * name.
	 */
	public static final String REGION = "REGION";
	//渔友页
	//点击搜索
	public static final String FIND_SEARCH = "FIND_SEARCH";
	//消息页_拒绝
	public static final String CHAT_CONTACT = "CHAT_CONTACT";
	//订阅页-关注
	public static final String SUBSCRIBE_SUBSCRIBEING = "SUBSCRIBE_SUBSCRIBEING";
	//订阅页-推荐
	public static final String SUBSCRIBE_YOU = "SUBSCRIBE_YOU";
	//最爱页-发现活动
	public static final String FIND_ACTIVITY = "find_activity";

	/**
	 * A lower-case value like FIND_ACTIVITY and FIND_TASK; the case must be kept when it is sent.
	 */
	public static final String ACTIVITY_DETAIL = "activity_detail";

	//我的页-渔获回收柜
	public static final String MINE_BAG  = "MINE_BAG";
	//我的页-编辑资料
	public static final String MINE_EDIT_INFO  = "MINE_EDIT_INFO";
	//我的页-购买VIP
	public static final String MINE_BUY_VIP  = "MINE_BUY_VIP";
	//我的页-创建商家中心
	public static final String MINE_CREATE_SHOP  = "MINE_CREATE_SHOP";


	//地图切换视图
	public static final String  Map_Switch = "Map_Switch";
	//地图更多（Map上的搜索）
	public static final String  Map_Search = "Map_Search";
	//地图更多（Map上的定位）
	public static final String  Map_Locate = "Map_Locate";



	//点击航海图上的渔具店id（top3）
	public static final String  SHOP_MORE = "SHOP_MORE";
	//点击航海图上的更多id(top5)
	public static final String  PLACE_MORE = "PLACE_MORE";
	//钓点导入
	public static final String  Map_Upload = "Map_Upload";
	//上报信息钓点收藏
	public static final String  Map_Favorite = "Map_Favorite";
	//上报信息点击库存钓点分析
	public static final String  Map_Analyse = "Map_Analyse";
	//上报信息-点选海钓点或者新建海钓点完成
	public static final String  Map_Spot = "Map_Spot";
	//上报信息-点选渔具店
	public static final String  Map_Shop = "Map_Shop";
	//上报信息-点选钓场
	public static final String  Map_FishingPark = "Map_FishingPark";
	//上报信息-点选岛屿
	public static final String  Map_Islands = "Map_Islands";
	//上报信息-点选港口
	public static final String  Map_Port = "Map_Port";
	//上报信息-点选湖泊
	public static final String  Map_Lake = "Map_Lake";

	/**
	 * Starts the Channel_ group, whose values mix upper and lower case and are each sent exactly
	 * as written.
	 */
	public static final String Channel_Poping = "Channel_Poping";
	/*计算海钓频道*/
	public static final String Channel_Videos = "Channel_Videos";

	/*添加分享活动*/
	public static final String Activity_Share = "Activity_Share";
	/*添加绑定*/
	public static final String ADD_LOCATION = "ADD_LOCATION";
	/*点击帖子分享activity_detail*/
	public static final String Post_Share = "Post_Share";
	/*点击软件分享*/
	public static final String Software_Share = "Software_Share";
	/*添加软硬钓*/
	public static final String Channel_AddRegion = "Channel_AddRegion";
	/*查看软硬钓*/
	public static final String Channel_Region = "Channel_Region";

	//主页上的雷达按钮
	public static final String  Home_Follow = "Home_Follow";
	//主页上的天气按钮
	public static final String  Home_Weather = "Home_Weather";
	//主页上的鱼具店按钮
	public static final String  Home_Tackle = "Home_Tackle";
	//主页上的搜索按钮
	public static final String  Home_Toolbar = "Home_Toolbar";
	//主页
	public static final String  Home_Homepage = "Home_Homepage";

	//home_tag_catches
	public static final String  Toolbar_Catches = "Toolbar_Catches";
	//home_tag_encycolpedia
	public static final String  Toolbar_Cyclopedia = "Toolbar_Cyclopedia";
	//home_tag_saousuo
	public static final String  Toolbar_Search = "Toolbar_Search";
	//home_tag_map
	public static final String  Toolbar_Map = "Toolbar_Map";
	//home_tag_scan
	public static final String  Toolbar_Scan = "Toolbar_Scan";
	//home_tag_luck_draw
	public static final String  Toolbar_LuckDraw = "Toolbar_LuckDraw";
	//home_tag_measure
	public static final String  Toolbar_Measure = "Toolbar_Measure";
	//home_tag_sight
	public static final String  Toolbar_Sight = "Toolbar_Sight";
	//home_tag_charts
	public static final String  Toolbar_TopCharts = "Toolbar_TopCharts";
	//home_tag_articles
	public static final String  Toolbar_Articles = "Toolbar_Articles";
	//home_tag_videos
	public static final String  Toolbar_Video = "Toolbar_Video";
	//home_tag_album
	public static final String  Toolbar_Album = "Toolbar_Album";

	//关注
	public static final String  Channel_Follow = "Channel_Follow";
	//短视频
	public static final String  Channel_ShortVideo = "Channel_ShortVideo";
	//长视频
	public static final String  Channel_LongVideo = "Channel_LongVideo";
	//周边
	public static final String  Channel_Recommend = "Channel_Recommend";
	//附近
	public static final String  Channel_Nearby = "Channel_Nearby";
	//渔获
	public static final String  Channel_Catches = "Channel_Catches"	;
	//视界
	public static final String  Channel_Sight = "Channel_Sight";
	//杂志
	public static final String  Channel_Magazine = "Channel_Magazine";
	//二手交易
	public static final String  Channel_SecondHand = "Channel_SecondHand"	;
	//状态
	public static final String  Channel_LabelAll = "Channel_LabelAll";
	//落饵钓鱼
	public static final String  Channel_Lure= "Channel_Lure";
	//微落钓鱼
	public static final String  Channel_Jigging= "Channel_Jigging";
	/**
	 * Like the other Channel_ ids, this value is passed unchanged to onEvent or onEventTackle.
	 */
	public static final String  Channel_Trolling= "Channel_Trolling";
	/**
	 * Shares the Channel_ prefix with its neighbours but is a distinct id, so it is counted
	 * separately.
	 */
	public static final String  Channel_Floating= "Channel_Floating";
	//漂流钓鱼
	public static final String  Channel_RaftFishing= "Channel_RaftFishing";
	//飞钓
	public static final String  Channel_FlyFishing= "Channel_FlyFishing";
	//冰钓
	public static final String  Channel_IceFishing= "Channel_IceFishing";
	//蛇毒钓鱼
	public static final String  Channel_SnakeHead= "Channel_SnakeHead";
	//手撒钓鱼
	public static final String  Channel_Handstick= "Channel_Handstick";
	//活饵钓鱼
	public static final String  Channel_LiveBaitFishing= "Channel_LiveBaitFishing";
	//EGI钓鱼
	public static final String  Channel_EGI= "Channel_EGI";
	//底钓
	public static final String  Channel_ButtomFishing= "Channel_ButtomFishing";
	/*标签种类*/
	public static final String  Tackle_All= "Tackle_All";
}
