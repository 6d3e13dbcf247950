/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, covering account, address,
 * social, merchant, equipment, coupon, billing, lottery and activity calls. Retrofit generates the
 * implementation, so each method only describes a request and the response type it is parsed into.
 * Calling a method builds a Call without touching the network; the caller runs it with execute or
 * enqueue. Each Call runs once, so a repeat needs clone. Many routes select the server action
 * through a fixed method query parameter written into the path, and map arguments add further
 * parameters beside it.
 */
package com.selralix.network.api;

import com.selralix.abp.find.mainv3.bean.FianMainBean;
import com.selralix.abp.find.merchant.model.Merchant;
import com.selralix.abp.message.chat.model.ChatAbleInfo;
import com.selralix.abp.message.club.model.SubscribeUsersActions;
import com.selralix.abp.message.club.model.UserActionBean;
import com.selralix.abp.message.contact.bean.RecommendFriendBean;
import com.selralix.abp.message.group.bean.GroupOfDataBean;
import com.selralix.abp.message.group.bean.NewDiscuGroupMemberBean;
import com.selralix.abp.my.account.model.Area;
import com.selralix.abp.my.account.model.Authorization;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.equipment.model.EquipmentBeanCodeV3;
import com.selralix.abp.my.equipment.model.EquipmentsHomeV3;
import com.selralix.abp.my.equipment.model.SyncEquipmentsBean;
import com.selralix.abp.my.generalize.bean.BudgetListBean;
import com.selralix.abp.my.generalize.bean.CreateGeneralizeBean;
import com.selralix.abp.my.generalize.bean.ReceiverListBean;
import com.selralix.abp.my.generalize.bean.ShopFansStatisticsBean;
import com.selralix.abp.my.generalize.bean.StatisticsBean;
import com.selralix.abp.my.generalize.payment.model.BudgetdiscountBean;
import com.selralix.abp.my.merchants.model.ApplyMerInfo;
import com.selralix.abp.my.merchants.model.MerchantCsUsers;
import com.selralix.abp.my.personal.model.BackpackBean;
import com.selralix.abp.my.personal.model.ChampionFishBean;
import com.selralix.abp.my.personal.model.ClassCouponsBean;
import com.selralix.abp.my.personal.model.CommonBean;
import com.selralix.abp.my.personal.model.CouponListBean;
import com.selralix.abp.my.personal.model.DailyTaskBean;
import com.selralix.abp.my.personal.model.FansRes;
import com.selralix.abp.my.personal.model.MyAddress;
import com.selralix.abp.my.personal.model.MyCouponBean;
import com.selralix.abp.my.personal.model.MyGoldBean;
import com.selralix.abp.my.personal.model.Prop;
import com.selralix.abp.my.personal.model.ShopFansBean;
import com.selralix.abp.my.personal.model.SubscribeBean;
import com.selralix.abp.my.personal.model.SubscribeShopBean;
import com.selralix.abp.my.personal.model.UserCatchSpotsBean;
import com.selralix.abp.my.personal.model.UserCatchrecordsBean;
import com.selralix.abp.my.setting.act.MessageRemind;
import com.selralix.abp.my.setting.model.FeedBackList;
import com.selralix.abp.my.setting.model.SaveShareModel;
import com.selralix.abp.my.talent.bean.UserCaContentBean;
import com.selralix.abp.news.main.bean.SignedAuthorBean;
import com.selralix.abp.other.exercise.model.ActivityAwardModel;
import com.selralix.abp.other.exercise.model.ActivityListModel;
import com.selralix.abp.other.game.gameV2.model.BetLotteryPrize;
import com.selralix.abp.other.game.gameV2.model.BettingRecordUserModel;
import com.selralix.abp.other.game.gameV2.model.HomeTopCarousel;
import com.selralix.abp.other.game.gameV2.model.LotteryHome;
import com.selralix.abp.other.game.gameV2.model.LotteryRulesBean;
import com.selralix.abp.other.game.gameV2.model.MyLotteryRecordsBean;
import com.selralix.abp.other.game.gameV2.model.PreviousWinListBean;
import com.selralix.abp.other.game.gameV2.model.PrizeDetailData;
import com.selralix.abp.other.game.model.BetLotteryPrizeBean;
import com.selralix.abp.other.game.model.GetLoottery;
import com.selralix.abp.other.game.model.LotteryBasesBean;
import com.selralix.abp.other.game.model.LotteryDetailBean;
import com.selralix.abp.other.game.model.LotteryPreviousBean;
import com.selralix.abp.other.game.model.MyLotteryBean;
import com.selralix.abp.other.game.model.PreSunLottery;
import com.selralix.abp.other.mall.model.BillnoModel;
import com.selralix.abp.other.mall.model.OrderDetailModel;
import com.selralix.abp.other.mall.model.OrderDetails;
import com.selralix.abp.other.qr.model.MerRuleGetCode;
import com.selralix.abp.other.qr.model.ShopnoByReferralBean;
import com.selralix.abp.other.report.model.AddReport;
import com.selralix.db.publicDB.dao.Model;
import com.selralix.db.publicDB.dao.ModelIndex;
import com.selralix.main.module.CatchRecordSyncBean;
import com.selralix.network.model.AliYunStsToken;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.model.SimpleRetCode;
import com.selralix.network.model.UserSignIn;
import com.selralix.network.upload.QiniuSignModel;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Holds no state of its own; a working object exists only after a Retrofit instance creates it.
 * Paths starting with a slash resolve against the host root of the base URL, while the others are
 * appended to the base URL's path, so both forms reach the same route only when the base URL has
 * no path segment.
 */
public interface ApiUser {
    /**
     * Relative path with no parameters; the converter configured on the Retrofit instance parses
     * the reply into Authorization.
     */
    @GET("angler/authorization")
    Call<Authorization> authorization();

    /**
     * The code is URL-encoded before substitution, so a slash inside it becomes %2F instead of a
     * new segment; for example, code 110000 requests administrative/110000.json.
     */
    @GET("administrative/{code}.json")
    Call<Area> getAreas(@Path("code") String code);

    /**
     * The map is serialized as the request body by the configured converter; Object values let
     * callers pass numbers or nested values without converting them first.
     */
    @POST("v1/user/sign")
    Call<MyInformation> login(@Body Map<String, Object> params);

    /**
     * POST with no body parameter, so Retrofit sends an empty body; the only input is the fixed
     * method query plus whatever headers the client adds.
     */
    @POST("/angler/v3/user?method=signIn")
    Call<UserSignIn> userSignIn();

    /**
     * Each map entry becomes one form field. A null key or value makes Retrofit throw while
     * building the request, so callers must drop absent fields instead of putting null.
     */
    @FormUrlEncoded
    @POST("v1/user/sms/vcode")
    Call<PublicRetCode> smsVcode(@FieldMap Map<String, String> params);

    /**
     * Returns the raw body unparsed, so the caller decides how to read whichever shape the server
     * sends back for registration versus login.
     */
    @POST("/v2/user/registerOrLogin")
    Call<ResponseBody> registerOrLogin(@Body Map<String, Object> params);

    /**
     * Form-encoded like smsVcode, so the same null-entry rule applies, and the result is read as
     * the simpler SimpleRetCode.
     */
    @FormUrlEncoded
    @POST("v2/user?method=updateUser")
    Call<SimpleRetCode> updateUser(@FieldMap Map<String, String> params);

    /**
     * Adding and editing share one route; the server tells them apart only from the fields in the
     * map.
     */
    @POST("/v2/address?method=addEditAddress")
    Call<PublicRetCode> addEditAddress(@Body Map<String, String> params);

    /**
     * Takes no arguments; the list is scoped to the user by whatever credentials the client
     * attaches.
     */
    @GET("/v2/address?method=getAddressList")
    Call<MyAddress> getAddressList();

    /**
     * Default-setting and deletion below send the same kind of string map, so the caller must
     * include the address identifier the server expects.
     */
    @POST("/v2/address?method=setDefaultAddress")
    Call<PublicRetCode> setDefaultAddress(@Body Map<String, String> params);

    /**
     * Returns only a status code, so a caller that shows the list must refetch it with
     * getAddressList afterwards.
     */
    @POST("/v2/address?method=delAddress")
    Call<PublicRetCode> delAddress(@Body Map<String, String> params);

    /**
     * Absolute path under v1, so it resolves at the host root even if the base URL carries a path.
     */
    @POST("/v1/user?method=changePhone")
    Call<PublicRetCode> changePhone(@Body Map<String, String> params);

    /**
     * Feedback is posted as a string map body, while the list below reads its paging or filter
     * values from query parameters.
     */
    @POST("/angler/v2/feedback")
    Call<PublicRetCode> feedback(@Body Map<String, String> params);

    /**
     * Each map value is converted to a string and appended beside the fixed method query; a null
     * value makes Retrofit throw instead of skipping the entry.
     */
    @GET("/angler/v2/feedbackList")
    Call<FeedBackList> feedbackList(@QueryMap Map<String, Object> params);

    /**
     * A null key omits the query parameter entirely rather than sending an empty one.
     */
    @GET("/v1/video/qiniuSign")
    Call<QiniuSignModel> qiniuSign(@Query("key") String key);

    /**
     * Fetches temporary storage credentials; the parsed AliYunStsToken carries whatever the server
     * returns and is used until the caller fetches again.
     */
    @GET("v1/storage/stsToken")
    Call<AliYunStsToken> stsToken();

    /**
     * String-valued query map; the same null-value rule as other query maps applies.
     */
    @GET("/v1/catches/prop?method=serviceList")
    Call<Prop> serviceList(@QueryMap Map<String, String> params);

    /**
     * Spending a prop is a POST with a JSON body, paired with the listing call above.
     */
    @POST("/v1/catches/prop?method=use")
    Call<PublicRetCode> use(@Body Map<String, String> params);

    /**
     * Parameter is named param here, but it behaves like any other query map.
     */
    @GET("/v1/catches/merchant?method=ruleGetCode")
    Call<MerRuleGetCode> ruleGetCode(@QueryMap Map<String, String> param);

    /**
     * Object values in the query map are stringified, so numeric order identifiers can be passed
     * directly.
     */
    @GET("/v1/user/order?method=info")
    Call<OrderDetailModel> orderDetail(@QueryMap Map<String, Object> param);

    /**
     * Form-encoded with Object values; each value is turned into its string form before being
     * written as a field.
     */
    @FormUrlEncoded
    @POST("/angler/v2/user?method=chatAble")
    Call<ChatAbleInfo> chatAble(@FieldMap Map<String, Object> mapParams);

    /**
     * Group details and the member list below are separate calls that share the same query-map
     * style.
     */
    @GET("/angler/v2/group?method=groupInfo")
    Call<GroupOfDataBean> getGroupData(@QueryMap Map<String, Object> params);
    /**
     * Member list for a group, parsed into NewDiscuGroupMemberBean.
     */
    @GET("/angler/v2/group?method=groupMemberList")
    Call<NewDiscuGroupMemberBean> getGroupMember(@QueryMap Map<String, Object> params);
    /**
     * Relative path, unlike the neighbouring routes that start with a slash; this only matters
     * when the base URL has a path segment.
     */
    @GET("angler/v2/user?method=userInfo")
    Call<MyInformation> getUserInformation(@QueryMap Map<String, String> params);
    /**
     * Catch records and catch spots below use the same catchRecord route with different method
     * values.
     */
    @GET("/angler/v2/catchRecord?method=userCatchrecords")
    Call<UserCatchrecordsBean> userCatchrecords(@QueryMap Map<String, Object> params);
    /**
     * Spots endpoint; the parameters pass through unchanged as query strings.
     */
    @GET("/angler/v2/catchRecord?method=userCatchSpots")
    Call<UserCatchSpotsBean> userCatchSpots(@QueryMap Map<String, Object> params);
    /**
     * Served from the v1 catches route rather than the angler routes around it.
     */
    @GET("/v1/catches/users?method=userCaContent")
    Call<UserCaContentBean> userCaContent(@QueryMap Map<String, Object> params);

    /**
     * Fetches the user's belongings from the v3 user route into BackpackBean.
     */
    @GET("/angler/v3/user?method=belongings")
    Call<BackpackBean> BackpackDetail(@QueryMap Map<String, Object> params);
    /**
     * 获取catchRecords（合并）
     * @param lastSyncTime
     * @return
     */
    @GET("angler/v2/catchRecord?method=sync")
    Call<CatchRecordSyncBean> catchRecordSync(@Query("lastSyncTime") long lastSyncTime);

    /**
     * cath的所有鱼做的分析
     * @param lastSyncTime
     * @return
     */
    @GET("/angler/v2/catchRecord?method=fishAnalyse")
    Call<ResponseBody> fishAnalyse(@QueryMap Map<String, Object> lastSyncTime);
    /**
     * cath按鱼种做分析
     * @param lastSyncTime
     * @return
     */
    @GET("/angler/v2/catchRecord?method=fishAnalyseSecond")
    Call<ResponseBody> fishAnalyseSecond(@QueryMap Map<String, Object> lastSyncTime);

    /**
     * Report content is sent as a JSON body, and the reply is parsed into AddReport rather than a
     * plain status code.
     */
    @POST("/angler/v2/report")
    Call<AddReport> addReport(@Body Map<String, Object> params);
    /**
     * 同步接口
     */
    @GET("fishResource/syncFishIndex")
    Call<ModelIndex> syncFishIndex(@Query("time") long time);
    /**
     * 同步详情
     */
    @GET("fishResource/syncFishDetail")
    Call<Model> syncFishDetail(@Query("time") long time);
    /**
     * 同步科目
     */
    @GET("fishResource/syncFamily")
    Call<Model> syncFamily(@Query("time") long time);

    /**
     * Following and fans lists below share the FansRes response type; only the method value
     * differs.
     */
    @GET("angler/v2/subscribe?method=subscribeUsersList")
    Call<FansRes> subscribeUsersList(@QueryMap Map<String, String> params);

    /**
     * Same parameters and parsing as subscribeUsersList, but asks for the user's followers.
     */
    @GET("angler/v2/subscribe?method=fansUsersList")
    Call<FansRes> fansUsersList(@QueryMap Map<String, String> params);


    /**
     * Returns the user's best catch data parsed into ChampionFishBean.
     */
    @GET("/angler/v2/catchRecord?method=championFish")
    Call<ChampionFishBean> championFishData(@QueryMap Map<String, Object> params);
    /**
     * Rule activation is posted as a JSON body and answered with CommonBean.
     */
    @POST("/angler/v2/rule?method=activeRule")
    Call<CommonBean> activeRule(@Body Map<String, Object> body);

    /**
     * A GET that changes server state, driven entirely by query parameters; the raw body is
     * returned for the caller to interpret.
     */
    @GET("/v1/user/deleteuser")
    Call<ResponseBody> userdelete(@QueryMap Map<String, Object> params);
    /**
     * 商铺详情
     *
     * @param params
     * @return
     */
    @GET("/angler/v2/merchant?method=shopDetail")
    Call<ResponseBody> shopDetail(@QueryMap Map<String, Object> params);

    /**
     * 商铺商店
     *
     * @param params
     * @return
     */
    @POST("/angler/v2/merchant?method=applyShopV2")
    Call<ResponseBody> applyShopV2(@Body RequestBody params);

    /**
     * 提交认证
     *
     * @param params
     * @return
     */
    @POST("/angler/v2/merchant?method=applyShopAuthentication")
    Call<ResponseBody> applyShopAuthentication(@Body RequestBody params);
    /**
     *我的商长店
     */
    @GET("/angler/v2/merchant?method=findShopByUserno")
    Call<Merchant> getMineMerchantList(@QueryMap Map<String, Object> params);

    /**
     * 订阅列表
     *
     * @return
     */
    @GET("/angler/v2/subscribe?method=subscribeUserNos")
    Call<ResponseBody> subscribeUserBean();

    /**
     * 订阅用户
     *
     * @param userno
     * @return
     */
    @POST("/angler/v2/subscribe/{userno}?method=subscribeUser")
    Call<ResponseBody> subscribeUser(@Path("userno") long userno);

    /**
     * 获取appToken
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/angler/v2/user?method=editAppToken")
    Call<ResponseBody> editAppToken(@FieldMap Map<String, Object> params);

    /**
     * l临时账号通过mobile和code 匹配对应是谁
     *
     * @return
     */
    @POST("/angler/v2/user?method=matchMobileNumber")
    Call<ResponseBody> matchMobileNumber(@Body Map<String, String> params);

    /**
     * 获取vip商品
     *
     * @return
     */
    @GET("/v1/store?method=productVip")
    Call<ResponseBody> getVipCommodity(@Query("type") int type);

    /**
     * 获取具体服务
     *
     * @return
     */
    @GET("/v1/catches/store?method=getProductDetail")
    Call<ResponseBody> getServiceetail(@Query("service") long service);

    /**
     * 统计分享
     * @return
     */
    @POST("/angler/v3/incr?method=share")
    Call<PublicRetCode> shareStatistics(@Body Map<String, Object> params);

    /**
     * 批量订阅
     * @param params
     * @return
     */
    @POST("/angler/v2/subscribe?method=batchSubscribeUser")
    Call<ResponseBody> batchSubscribeUser(@Body Map<String, Object> params);

    /**
     * 同步设备
     *
     * @return
     */
    @POST("/angler/v2/user?method=syncEquipments")
    Call<SyncEquipmentsBean> syncEquipments(@Body Map<String, Object> params);

    /**
     * Unlike syncEquipments, which parses into SyncEquipmentsBean, bait sync returns the raw body.
     */
    @POST("/angler/v2/user?method=syncBaits")
    Call<ResponseBody> syncBaits(@Body Map<String, Object> params);


    /**
     * 查询用户的装备
     * @param params
     * @return
     */
    @GET("/angler/v2/user?method=userEquipments")
    Call<SyncEquipmentsBean> userEquipments(@QueryMap Map<String, Object> params);

    /**
     * 同步装备组合
     *
     * @return
     */
    @POST("/angler/v2/user?method=syncEquipmentsCombo")
    Call<ResponseBody> syncEquipmentsCombo(@Body Map<String, Object> params);



    /**
     * Relative path; the subscription list is parsed into SubscribeBean.
     */
    @GET("angler/v2/subscribe?method=subscribeList")
    Call<SubscribeBean> subscribeList(@QueryMap Map<String, Object> params);
    /**
     * Shop fan statistics and the fan list below come from the same merchant route with different
     * method values.
     */
    @GET("/angler/v2/merchant?method=shopFansStatistics")
    Call<ShopFansStatisticsBean> shopFansStatistics(@QueryMap Map<String, Object> params);
    /**
     * Fan list, parsed into ShopFansBean.
     */
    @GET("/angler/v2/merchant?method=shopFans")
    Call<ShopFansBean> shopFans(@QueryMap Map<String, Object> params);
    /**
     * Resolves a referral code to a shop number, parsed into ShopnoByReferralBean.
     */
    @GET("/angler/v2/merchant?method=shopnoByReferralCode")
    Call<ShopnoByReferralBean> shopnoByReferralCode(@QueryMap Map<String, Object> params);
    /**
     * Distinct from shareStatistics, which posts to the v3 incr route; both send a JSON body and
     * return a status code.
     */
    @POST("/angler/share")
    Call<PublicRetCode> share(@Body Map<String, Object> params);
    /**
     * The geohash is URL-encoded into the path, and the tide data comes back raw for the caller to
     * parse.
     */
    @GET("/v1/tidal/{geohash}?method=byGeohash")
    Call<ResponseBody> globaltideHc(@Path("geohash") String geohash);
    /**
     * Combines a path geohash with extra query parameters; both are appended, and the map must not
     * hold null values.
     */
    @GET("v2/weather/{geohash}")
    Call<ResponseBody> globaltideWeatherNewV2(@Path("geohash") String geohash,@QueryMap Map<String,String> params);
    /**
     * 更新设置
     * @return
     */
    @POST("/v1/user?method=updateMySetting")
    Call<ResponseBody> updateMySetting(@Body Map<String, Object> params);
    /**
     * Activity from other users about the current user, parsed into UserActionBean.
     */
    @GET("/angler/v2/subscribe?method=usersActionsAboutYou")
     Call<UserActionBean> usersActionsAboutYou(@QueryMap Map<String, Object> params);
    /**
     * Red-dot reminder counts are parsed into SubscribeUsersActions, the same model family as the
     * club actions.
     */
    @GET("/angler/v2/user?method=redPointsRemind")
    Call<SubscribeUsersActions> RedPointsRemind(@QueryMap Map<String, Object> params);
    /**
     * Signed author list, parsed into SignedAuthorBean.
     */
    @GET("/angler/v2/user?method=signAuthorList")
    Call<SignedAuthorBean> SignedAuthorDetail(@QueryMap Map<String, Object> params);
    /**
     * The response type is a class from the settings activity package, so the reply is bound
     * straight into that type.
     */
    @POST("/angler/v2/user?method=messageSettings")
    Call<MessageRemind> messageSettings(@Body Map<String, Object> params);
    /**
     * 保存分享渠道
     */
    @POST("/angler/v2/user?method=saveSharePlatforms")
    Call<SaveShareModel> saveSharePlatforms(@Body Map<String, Object> params);
    /**
     * Annotation order does not matter to Retrofit; this form-encoded route acts the same as those
     * with FormUrlEncoded written first.
     */
    @POST("/v2/user/aliasBinding")
    @FormUrlEncoded
    Call<PublicRetCode> bindingSmsVcode(@FieldMap Map<String, String> params);
    /**
     * Form fields from a string map; any null entry makes building the request fail.
     */
    @POST("/v1/user?method=addNicknameHasc")
    @FormUrlEncoded
    Call<PublicRetCode> complete(@FieldMap Map<String, String> params);

    /**
     * 删除推荐的关注用户或商家
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("angler/v2/friends?method=deleteRecommend")
    Call<PublicRetCode> deleteRecommend(@FieldMap Map<String, Object> params);
    /**
     * 获取推荐关注用户，或推荐商家数据
     *
     */
    @GET("angler/v2/friends?method=recommend")
    Call<RecommendFriendBean> recommendFriend(@QueryMap Map<String, Object> params);
    /**
     * Form-encoded with Object values, posted to the same v2 user route as updateUser.
     */
    @FormUrlEncoded
    @POST("/v2/user?method=delAlias")
    Call<PublicRetCode> removebindingaccount(@FieldMap Map<String, Object> params);


    ///////==========================优惠券===============================================///
    /**
     * 分类的优惠券
     */
    @GET("/angler/v3/coupons?method=getCategoryTree")
    Call<ClassCouponsBean> ClassifCoupon();

    /**
     * 我的优惠券详情
     */
    @GET("/angler/v3/coupons?method=userCoupons")
    Call<MyCouponBean> MyCoupon(@QueryMap Map<String, Object> params);
    ///////=============================================================///
    //达人商品
    @POST("/angler/v3/merchant?method=uploadShop")
    Call<PublicRetCode> uploadShop(@Body RequestBody body);
    ///店家认证///
    @GET("/angler/v2/merchant?method=applyMerchantInfo")
    Call<ApplyMerInfo.ApplyMerInfoBean> applyMerchantInfo();

    /**
     * Targets the same URL as applyShopV2, but the reply is parsed into PublicRetCode instead of
     * being returned raw. The RequestBody is sent as given, so the caller sets its content type.
     */
    @POST("/angler/v2/merchant?method=applyShopV2")
    Call<PublicRetCode> applyShopV3(@Body RequestBody body);

    /**
     * Raw RequestBody again, so the caller builds the encoding, such as multipart, before the
     * call.
     */
    @POST("/angler/v3/merchant?method=claimShop")
    Call<PublicRetCode> claimShop(@Body RequestBody body);
    ///渔获商户///
    @POST("/angler/v2/merchant?method=addMerchant")
    Call<PublicRetCode> addMerchant(@Body RequestBody body);
    ///合作店铺///
    @POST("/angler/v2/merchant?method=subscribeShop")
    Call<SubscribeShopBean> subscribeShop(@Body Map<String, Object> params);



    //==========================商圈 start===========================///
    //主页信息
    @GET("/angler/v3/discover?method=home")
    Call<FianMainBean> methodHome();


    //==========================@=====订单 =====start==================///
    //商水币明细任务
    @GET("/bill/my/trade/stn")
    Call<MyGoldBean> trade(@QueryMap Map<String, Object> params);
    //创建订单
    @POST("/bill/create")
    Call<OrderDetails> createBill(@Body Map<String, Object> params);
    /////////////======秘术==============//////////////////start///////////////////////////

    @GET("/angler/v3/storeisExtend?method=ratio")
    Call<BudgetListBean> budgetList(@QueryMap Map<String, Object> params);

    /**
     * Both this and createOrder below parse into CreateGeneralizeBean, so a caller can handle both
     * replies with the same code.
     */
    @POST("/angler/v3/storeisExtend?method=postExtend")
    Call<CreateGeneralizeBean> createGeneralize(@Body Map<String, Object> params);

    /**
     * Order creation for the same storeisExtend route, driven by the body map.
     */
    @POST("/angler/v3/storeisExtend?method=createOrder")
    Call<CreateGeneralizeBean> createOrder(@Body Map<String, Object> params);

    /**
     * Shares its path with editReceiver; only the HTTP verb differs, GET reading the list and POST
     * changing it.
     */
    @GET("/angler/v3/storeisExtend?method=audience")
    Call<ReceiverListBean> receiverList(@QueryMap Map<String, Object> params);
    //删除
    @POST("/angler/v3/storeisExtend?method=audience")
    Call<ResponseBody> editReceiver(@Body Map<String, Object> params);
    //商品预算折扣
    @POST("/bill/discount")
    Call<BudgetdiscountBean> budgetdiscount(@Body Map<String, Object> params);
    //支付方式
    @POST("/bill/pay")
    Call<BillnoModel> billPay(@Body Map<String, Object> params);
    //确认支付接口 微信/银联/支付宝
    @POST("/bill/confirm/{payType}")
    Call<PublicRetCode> confirm(@Path("payType") String payType, @Body Map<String, Object> params);
    /**
     * POST with no arguments, so an empty body is sent and the server relies on the client's
     * credentials alone.
     */
    @POST("/v1/catches/achievement?method=addAppReview")
    Call<PublicRetCode> addAppReview();
    /**
     * Coupons the user can claim; parsed into CouponListBean, the same type as manageCouponList.
     */
    @GET("/angler/v3/coupons?method=userGetCoupons")
    Call<CouponListBean> userGetCoupons(@QueryMap Map<String, Object> params);
    ////////////===================优惠券==========================================//////////////////begin/////////////////
    @GET("/angler/v3/coupons?method=manageCouponList")
    Call<CouponListBean> manageCouponList(@QueryMap Map<String, Object> params);
    ////////Applet///////////
    @GET("angler/v2/merchant?method=merchantCsOrUsers")
    Call<MerchantCsUsers> merchantCsOrUsers(@QueryMap Map<String, Object> params);
    /**
     * Form-encoded with Object values; the three merchant edit calls here all return
     * SimpleRetCode.
     */
    @FormUrlEncoded
    @POST("angler/v2/merchant?method=editMerchantCs")
    Call<SimpleRetCode> editMerchantCs(@FieldMap Map<String, Object> params);

    /**
     * Same form rules as editMerchantCs, with a different method value.
     */
    @FormUrlEncoded
    @POST("angler/v2/merchant?method=editMerchantUsers")
    Call<SimpleRetCode> editMerchantUsers(@FieldMap Map<String, Object> params);
    /**
     * Enable or disable flag for merchant staff, sent as form fields.
     */
    @FormUrlEncoded
    @POST("angler/v2/merchant?method=editMerchantCsEnable")
    Call<SimpleRetCode> editMerchantCsEnable(@FieldMap Map<String, Object> params);

    /**
     * Form-encoded block-list edit whose reply comes back raw.
     */
    @POST("/angler/v2/user?method=editBlockList")
    @FormUrlEncoded
    Call<ResponseBody> editBlockList(@FieldMap Map<String, Object> params);

    //当前进行中的装备列表
    @GET("angler/v3/equipments?method=queryEquipments")
    Call<EquipmentBeanCodeV3> queryEquipments(@QueryMap Map<String, Object> params);
    //装备返回的三方连接
    @POST("/angler/v3/equipments?method=postThirdUrl")
    Call<PublicRetCode> postThirdUrl(@Body Map<String, Object> params);
    //装备首页信息
    @GET("angler/v3/equipments?method=equipmentsHome")
    Call<EquipmentsHomeV3> equipmentsHome();
    //商家统计
    @GET("/angler/v2/merchant?method=storiesStatistics")
    Call<StatisticsBean> storiesStatistics(@QueryMap Map<String, Object> params);

    //装备列表
    @GET("angler/v3/equipments?method=equipments")
    Call<EquipmentBeanCodeV3> equipmentsV3(@QueryMap Map<String, Object> params);

    /**
     * The enable toggle replies with a CouponListBean, while addEditCoupon below replies with only
     * a status code.
     */
    @POST("/angler/v3/coupons?method=editCouponsEnable")
    Call<CouponListBean> editCouponsEnable(@Body Map<String, Object> params);

    /**
     * Coupon data goes as a prebuilt RequestBody, so its encoding is chosen by the caller.
     */
    @POST("/angler/v3/coupons?method=addEditCoupon")
    Call<PublicRetCode> addEditCoupon(@Body RequestBody body);


    ////////////==================线上抽奖=================/////////////////////////////
    @GET("/angler/v3/lottery?method=getLottery")
    Call<GetLoottery> getLottery(@QueryMap Map<String, Object> params);

    /**
     * The v3 lottery calls here and the v4 calls further down hit separate route families with
     * some matching method names; pick the version whose response model the screen uses.
     */
    @GET("/angler/v3/lottery?method=lotteryPreviousList")
    Call<LotteryPreviousBean> lotteryPreviousList(@QueryMap Map<String, Object> params);

    /**
     * Takes no parameters and reads the current pre-sun lottery state.
     */
    @GET("/angler/v3/lottery?method=preSunLottery")
    Call<PreSunLottery> preSunLottery();

    /**
     * Prize detail, parsed into PrizeDetailData from the gameV2 models.
     */
    @GET("/angler/v3/lottery?method=prizeDetail")
    Call<PrizeDetailData> prizeDetail(@QueryMap Map<String, Object> params);

    /**
     * Same LotteryBasesBean type that activityProductPrizeBases returns from the v4 activity
     * route.
     */
    @GET("/angler/v3/lottery?method=getLotteryBases")
    Call<LotteryBasesBean> getLotteryBases(@QueryMap Map<String, Object> params);

    /**
     * Single lottery detail, parsed into LotteryDetailBean.
     */
    @GET("/angler/v3/lottery?method=lotteryDetail")
    Call<LotteryDetailBean> lotteryDetail(@QueryMap Map<String, Object> params);

    /**
     * Claims a prize and returns only a status; getLotteryPrizeV2 is the v4 counterpart.
     */
    @POST("/angler/v3/lottery?method=getLotteryPrize")
    Call<PublicRetCode> getLotteryPrize(@Body Map<String, Object> params);

    /**
     * Places a bet on the v3 route, parsed into BetLotteryPrizeBean rather than the v4
     * BetLotteryPrize.
     */
    @POST("/angler/v3/lottery?method=betLotteryPrize")
    Call<BetLotteryPrizeBean> betLotteryPrize(@Body Map<String, Object> params);

    /**
     * The user's own lottery entries on the v3 route.
     */
    @GET("/angler/v3/lottery?method=myLottery")
    Call<MyLotteryBean> myLottery(@QueryMap Map<String, Object> params);
    ///////////////==================挖宝=============  start////////////////////////////
    @GET("/angler/v4/lottery?method=homeTopCarousel")
    Call<HomeTopCarousel> homeTopCarousel();

    /**
     * Past winners list from the v4 lottery route.
     */
    @GET("/angler/v4/lottery?method=prizePreviousWinList")
    Call<PreviousWinListBean> prizePreviousWinList(@QueryMap Map<String, Object> params);

    /**
     * Rules text or data for a lottery, chosen by the query parameters.
     */
    @GET("/angler/v4/lottery?method=lotteryRules")
    Call<LotteryRulesBean> lotteryRules(@QueryMap Map<String, Object> params);

    /**
     * Betting records per user, parsed into BettingRecordUserModel.
     */
    @GET("/angler/v4/lottery?method=prizeBetList")
    Call<BettingRecordUserModel> prizeBetList(@QueryMap Map<String, Object> params);

    /**
     * Same method name as the v3 getLotteryPrize but on the v4 route; both return PublicRetCode.
     */
    @POST("/angler/v4/lottery?method=getLotteryPrize")
    Call<PublicRetCode> getLotteryPrizeV2(@Body Map<String, Object> params);

    /**
     * v4 bet, parsed into BetLotteryPrize from the gameV2 models.
     */
    @POST("/angler/v4/lottery?method=betLotteryPrize")
    Call<BetLotteryPrize> betLotteryPrizeV2(@Body Map<String, Object> params);

    /**
     * The user's v4 lottery records, parsed into MyLotteryRecordsBean.
     */
    @GET("/angler/v4/lottery?method=myLotteryRecords")
    Call<MyLotteryRecordsBean> myLotteryRecords(@QueryMap Map<String, Object> params);

    /**
     * No parameters; loads the v4 lottery home screen data.
     */
    @GET("/angler/v4/lottery?method=lotteryHome")
    Call<LotteryHome> lotteryHome();

    /**
     * Reuses the v3 LotteryBasesBean model for activity prize bases.
     */
    @GET("/angler/v4/activity?method=activityProductPrizeBases")
    Call<LotteryBasesBean> activityProductPrizeBases(@QueryMap Map<String, Object> params);

    /**
     * Claims an activity product prize and returns only a status.
     */
    @POST("/angler/v4/activity?method=activityReceiveProductPrize")
    Call<PublicRetCode> activityReceiveProductPrize(@Body Map<String, Object> params);
    ///////////////==================挖宝=============  end////////////////////////////
    //////////////////活动//////////////////////////
    @GET("/angler/v4/activity?method=activityList")
    Call<ActivityListModel> activityList(@QueryMap Map<String, Object> params);

    /**
     * Award details for an activity, selected by the query parameters.
     */
    @GET("/angler/v4/activity?method=activityAward")
    Call<ActivityAwardModel> activityAward(@QueryMap Map<String, Object> params);

    /**
     * No parameters; the task list is scoped to the current user by the client's credentials.
     */
    @GET("/angler/v4/activity?method=myTaskList")
    Call<DailyTaskBean> dailyTask();

    /**
     * Posting a vote returns ActivityListModel, the same type as activityList, so the reply can
     * update the list directly.
     */
    @POST("/angler/v4/activity?method=activityVoteMember")
    Call<ActivityListModel> ActivitiesVote(@Body Map<String, Object> params);
}
