/*
 * Holds the base URLs, page paths and format templates from which the app builds requests and web
 * links. Mall and store paths start with /#/ and carry no host, and templates take one string
 * through %1$s. Nested UrlRelease holds release values that several Url fields copy when Url
 * loads. Fields built by concatenation keep the values present at that moment, even if their
 * non-final sources are reassigned later.
 */
package com.selralix.network;

public class Url {
    public static final String IMAGE_URL_WEBP="http://p.picstore.example/";
    /**
     * Fill with String.format, the single argument replacing %1$s, so id 12 ends the path in
     * 12.png.
     */
    public static final String IMAGE_CATCHES_NOR = "https://bj.p.picstore.example/fish/icon/%1$s.png";
    public static final String IMAGE_MATCHT_CATCHES_NOR="http://bj.p.picstore.example/fish/300/%1$s.png";
    public static final String GD_MAP_IMAGE = "https://restapi.amap.com/v3/staticmap?zoom=17&size=400*200&key=YOUR_AMAP_KEY";
    public static  String h5Detailed="https://store.hookline.example";           //上架的h5地址
    //Mall
    public static String MALL_HOME_URL = "https://mall.hookline.example/mall";
    /**
     * These fragments down to PurchaseMembership have no host and are appended to one by callers;
     * MALLGoods_URL2 is a query suffix rather than a path.
     */
    public static final String MALLGoods_URL = "/#/details/";
    public static final String MALLGoods_URL2 = "?returnFind=true";
    public static final String Management_Goods_URL = "/#/manage_product/";
    public static final String MALL_URL = "/#/all_products/";
    public static final String MER_MANAGEMENT = "https://mer.hookline.example";
    public static final String Order_URL = "/#/myOrder";//订单管理
    public static final String MYORDER = "/#/myOrder?id=";
    public static final String PurchaseMembership = "/#/my_member";
    /** The mall's page for buying a VIP membership. */
    public static final String VIP_URL = MALL_HOME_URL + PurchaseMembership;
    /** Key of the reverse-geocoding service (a placeholder, as for the static map). */
    public static final String REGEOCODE_KEY = "YOUR_GEOCODE_KEY";
    public static final String URL_COLLECTED="https://s0.hookline.example/cpii/entry-new";         //收藏协议
    public static final String URL_YQ_URL="https://s0.hookline.example/pii/fish-index/";           //鱼类数据来源
    public final static String URL_VIP_AGREE="https://s0.hookline.example/help/angler/vip.html";          //VIP协议
    public static final String URL_MINOR_PROTECTION_RULES="https://s0.hookline.example/cpii/minor-protection-rules/zh_hans";          //未成年人保护规则
    public  static final String AfterDetail = "/#/after_sale_detail/";
    public static final String AFTER_SALE_LIST = "/#/after_sale_list";                           //售后列表
    public static final String URL_ICON_DEC="https://s0.hookline.example/helpglobal/";             //图标说明
    public static final String URL_DATA_DES = "https://s0.hookline.example/help/global/tips.html";
    public static final String URL_PRIVACY="https://www.hookline.example/agreement";             //隐私说明
    public static final String URL_PRIVACY_2="https://www.hookline.example/abstract_agreement";  //隐私说明 抽离版
    public static final String URL_SER="https://s0.hookline.example/help/angler/user.html" ;                //用户协议
    public static final String URL_PERMISSION="https://www.hookline.example/catches_device";    //系统权限说明
    public static final String URL_SDK="https://www.hookline.example/catches_sdk";              //系统Sdk说明
    public static final String RderDetails = "/#/line_item_list/";
    public static String OSSCallback_Host="api0.hookline.example";
    public static String OSSCallback="https://api0.hookline.example/OSSCallback";
    public static String QR_URL="https://d.hookline.example/s/";

    public final static String LOTTERY_HELP="/#/prize_rule";     //抽奖规则几率设置跳转
    /**
     * These store links concatenate h5Detailed at class load, so reassigning h5Detailed afterwards
     * leaves them unchanged.
     */
    public static final String equipage_Detailed= h5Detailed+"/#/equip_detail/";                    //装备上架详情
    public static final String equipage_Brand= h5Detailed+"/#/brand_intro/";                    //装备品牌
    public static final String prize_url= h5Detailed+"/#/prize_detail/";                    //抽奖详情
    public final static String share_prize_url=h5Detailed+"/#/prize_share/";            //抽奖详情-分享
    public final static String share_newActivity_url=h5Detailed+"/#/active_share/";            //抽奖活动-分享
    public final static String fish_help_url =h5Detailed+"/#/help";

    /**
     * URL_CURRENTS, WEATHER_URL, AD_URL and APIRES_URL are the Retrofit bases used by HttpUtil's
     * apiCurrents, apiWeather, apiAd and apiRes.
     */
    public static final String URL_CURRENTS = "https://sea.marineapi.example/";
    /**
     * Copied from UrlRelease.PUBLIC_URL when Url initializes, which also initializes UrlRelease
     * first.
     */
    public static  String PUBLIC_URL=UrlRelease.PUBLIC_URL;               //公共Url
    public static String ALIPAY_URL= "https://api0.hookline.example/bill/payback/alipay";
    public static String APIRES_URL = "https://api0.hookline.example";
    public  static String AD_URL="https://app.hookline.example/";
    public static final String WEATHER_URL="https://marineapi.example/";

        /**
         * Release values. Url's own API_URL, PUBLIC_URL, VIDEO_URL and CHAT_COUNECT_URL start as
         * copies of these, so changing a UrlRelease field after Url has loaded leaves Url's copy
         * unchanged.
         */
        public static class UrlRelease{
            public  static final String MALL_HOME_URL = "https://mall.hookline.example/mall";
            public static final String h5Detailed="https://store.hookline.example";           //上架的h5地址
            public static final String OSSCallback_Host="api0.hookline.example";
            public static final String OSSCallback="https://api0.hookline.example/OSSCallback";
            public static final String AD_URL="https://app.hookline.example/";
            public static  String API_URL="https://api0.hookline.example/";
            public static String CHAT_COUNECT_URL = "ws://gate0.hookline.example:3013";
            public static final String APIRES_URL="https://api0.hookline.example";
            public static final String QR_URL="https://d.hookline.example/s/";
            public static String PUBLIC_URL="https://s0.hookline.example/";               //公共Url
            public static final String ALIPAY_URL = "https://api0.hookline.example/bill/payback/alipay";
            public static String VIDEO_URL="https://v0.hookline.example";
        }

    /**
     * HttpUtil reads this each time it builds a service, so assigning it switches the host for
     * services built afterwards, while services already built keep the old one.
     */
    public static String API_URL = UrlRelease.API_URL;
    public static boolean isTest;                                   //测试环境 (debug output)

    /**
     * SHARE_URL and NOTE_URL fix the value PUBLIC_URL had at class load; NOTE_URL is the base of
     * HttpUtil's note service.
     */
    public final static String SHARE_URL=PUBLIC_URL;              //分享所用URL
    /*二手交易*/
    public final static String SHARE_SECOND_HAND=h5Detailed+"#/second_hand_share/";         //交易详情-分享
    /*问答*/
    public final static String SHARE_QUESTION_ANSWER=h5Detailed+"#/interlocution_share/";         //问答详情-分享
    public final static String NOTE_URL=PUBLIC_URL;
    public static String VIDEO_URL = UrlRelease.VIDEO_URL;      //视频推流地址
    public static String CHAT_COUNECT_URL = UrlRelease.CHAT_COUNECT_URL; //socket
}
