/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit turns each method
 * into a request from its annotations, and callers run the returned Call with execute() or
 * enqueue(). A Call runs only once, so it must be cloned to retry. Paths that start with "/"
 * resolve from the host root of the base URL, while those without it resolve under the base URL's
 * own path. Many endpoints share one path and pick the action with a fixed method= query
 * parameter, and @QueryMap entries are appended after it. Typed results are decoded by the
 * converter set on the Retrofit instance, while ResponseBody results hand the raw bytes to the
 * caller to parse.
 */
package com.selralix.network.api;

import com.selralix.abp.find.areaquery.model.AreaHomeBean;
import com.selralix.abp.find.main.model.AreaUserBean;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.find.areaquery.model.TagsQueryBean;
import com.selralix.abp.find.fishfield.model.FishListModel;
import com.selralix.abp.find.fishfield.model.SignRet;
import com.selralix.abp.find.mainv3.bean.FianMainBean;
import com.selralix.abp.find.merchant.model.Merchant;
import com.selralix.abp.message.chat.model.ChatAbleInfo;
import com.selralix.abp.message.chat.model.ChatCsMsg;
import com.selralix.abp.message.chat.model.ChatMerchantMod;
import com.selralix.abp.message.chat.model.CsList;
import com.selralix.abp.message.chat.model.NearUser;
import com.selralix.abp.message.club.model.SubscribeUsersActions;
import com.selralix.abp.message.club.model.SubscribeUsersBean;
import com.selralix.abp.message.club.model.UserActionBean;
import com.selralix.abp.message.contact.bean.RecommendFriendBean;
import com.selralix.abp.message.discugroup.model.GroupSetSwitch;
import com.selralix.abp.message.group.bean.GroupOfDataBean;
import com.selralix.abp.message.group.bean.NewDiscuGroupMemberBean;
import com.selralix.abp.message.others.model.SearchModel;
import com.selralix.abp.message.push.model.PushModelBean;
import com.selralix.abp.my.account.model.Area;
import com.selralix.abp.my.account.model.Authorization;
import com.selralix.abp.my.account.model.BlacklistBean;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.equipment.model.EquipmentBeanCodeV3;
import com.selralix.abp.my.equipment.model.EquipmentsHomeV3;
import com.selralix.abp.my.equipment.model.SyncEquipmentsBean;
import com.selralix.abp.my.generalize.bean.BudgetListBean;
import com.selralix.abp.my.generalize.bean.CreateGeneralizeBean;
import com.selralix.abp.my.generalize.bean.MyGeneralizeStoriesBean;
import com.selralix.abp.my.generalize.bean.ReceiverListBean;
import com.selralix.abp.my.generalize.bean.ShopStatisticsBean;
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
import com.selralix.abp.my.personal.model.MyCouponBean;
import com.selralix.abp.my.personal.model.MyGoldBean;
import com.selralix.abp.my.personal.model.Prop;
import com.selralix.abp.my.personal.model.ShopFansBean;
import com.selralix.abp.my.personal.model.SubscribeBean;
import com.selralix.abp.my.personal.model.SubscribeShopBean;
import com.selralix.abp.my.personal.model.UserCatchSpotsBean;
import com.selralix.abp.my.personal.model.UserCatchrecordsBean;
import com.selralix.abp.my.setting.act.MessageRemind;
import com.selralix.abp.my.setting.model.SaveShareModel;
import com.selralix.abp.my.setting.model.UserBlockBean;
import com.selralix.abp.news.addnotes.model.FishingPlaceModel;
import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.abp.news.interlocution.model.FaqAnswerBean;
import com.selralix.abp.news.interlocution.model.InvitedAnswerBean;
import com.selralix.abp.news.magazine.model.CodeModel;
import com.selralix.abp.news.magazine.model.CommentListModel;
import com.selralix.abp.news.magazine.model.CommentSecondListModel;
import com.selralix.abp.news.magazine.model.CommentUpModel;
import com.selralix.abp.news.magazine.model.CommentZanedModel;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.abp.news.magazine.model.RelatedStoriesModel;
import com.selralix.abp.news.magazine.model.StoriesDetailModel;
import com.selralix.abp.news.main.bean.HotTagBean;
import com.selralix.abp.news.main.bean.SecondHandBigCategoriesBean;
import com.selralix.abp.news.main.bean.SignedAuthorBean;
import com.selralix.abp.news.main.bean.StoriesFishingMethodBean;
import com.selralix.abp.news.main.bean.ZanBean;
import com.selralix.abp.other.catchesMap.bean.HarborDetailBean;
import com.selralix.abp.other.catchesMap.bean.MapPointBean;
import com.selralix.abp.other.catchesMap.bean.MapSearchBean;
import com.selralix.abp.other.catchesMap.bean.SearchFishPlaceBean;
import com.selralix.abp.other.exercise.bean.ActivityDetailBean;
import com.selralix.abp.other.exercise.bean.ActivitySignInBean;
import com.selralix.abp.other.exercise.model.ActivityAwardModel;
import com.selralix.abp.other.exercise.model.ActivityListModel;
import com.selralix.abp.other.fishwiki.model.ContributionBean;
import com.selralix.abp.other.fishwiki.model.FishDetaOneBean;
import com.selralix.abp.other.fishwiki.model.FishIdentificationBean;
import com.selralix.abp.other.fishwiki.model.FishReviewBean;
import com.selralix.abp.other.fishwiki.model.HotWordRes;
import com.selralix.abp.other.fishwiki.model.ParticipateBean;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.abp.other.fishwiki.model.RecordListModel;
import com.selralix.abp.other.fishwiki.model.UnidentifiedImagesBean;
import com.selralix.abp.other.fishwiki.model.UpLoadFishImgBean;
import com.selralix.abp.other.game.gameV2.model.BetLotteryPrize;
import com.selralix.abp.other.game.gameV2.model.BettingRecordUserModel;
import com.selralix.abp.other.game.gameV2.model.HomeTopCarousel;
import com.selralix.abp.other.game.gameV2.model.LotteryRulesBean;
import com.selralix.abp.other.game.gameV2.model.PreviousWinListBean;
import com.selralix.abp.other.game.model.BetLotteryPrizeBean;
import com.selralix.abp.other.game.model.GetLoottery;
import com.selralix.abp.other.game.model.LotteryBasesBean;
import com.selralix.abp.other.game.model.LotteryDetailBean;
import com.selralix.abp.other.game.model.LotteryPreviousBean;
import com.selralix.abp.other.game.model.MyLotteryBean;
import com.selralix.abp.other.game.model.PreSunLottery;
import com.selralix.abp.other.guide.model.GuideModel;
import com.selralix.abp.other.mall.model.BillnoModel;
import com.selralix.abp.other.mall.model.OrderDetailModel;
import com.selralix.abp.other.mall.model.OrderDetails;
import com.selralix.abp.other.qr.model.ShopnoByReferralBean;
import com.selralix.abp.other.report.model.AddReport;
import com.selralix.abp.other.weather.bean.HotPointBean;
import com.selralix.db.imDB.model.CollectionModel;
import com.selralix.db.publicDB.dao.Model;
import com.selralix.db.publicDB.dao.ModelIndex;
import com.selralix.main.module.CatchRecordSyncBean;
import com.selralix.network.model.AliYunStsToken;
import com.selralix.network.model.NameLimitResModel;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.model.SimpleRetCode;
import com.selralix.network.model.UserSignIn;
import com.selralix.network.upload.QiniuSignModel;
import com.selralix.push.GeoipModule;
import com.fenvirio.model.CaptchaBean;
import com.fenvirio.model.ConfigValueResponse;
import com.fenvirio.model.EncryptDataResponse;
import com.fenvirio.model.FishModelListRes;
import com.fenvirio.model.FishModelSaveRes;
import com.fenvirio.model.FishingModelResponse;
import com.fenvirio.model.WxKfResponse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds a proxy for this interface and parses each method's annotations on its first
 * call, caching the result per method. A method whose annotations do not match its parameters
 * fails at that point with IllegalArgumentException, not at startup. The interface holds no state
 * of its own.
 */
public interface ApiNews {
    /**
     * The path has no leading slash, so it is appended to the base URL's path.
     * /v2/user/sms/captcha below starts at the host root instead, and the two differ whenever the
     * base URL carries a path. The map becomes the request body through the configured converter.
     */
    @POST("v2/user/sign")
    Call<MyInformation> login(@Body Map<String, Object> params);
    @GET("angler/authorization")
    Call<Authorization> authorization();
    /**
     * The geohash fills {geohash} and is percent-encoded, so a '/' inside it becomes %2F rather
     * than a new path segment. method=byGeohash is fixed in the path string. globalTideHcV2 sends
     * the same shape under v2.
     */
    @GET("/v3/tidal/{geohash}?method=byGeohash")
    Call<ResponseBody> globalTideHcV3(@Path("geohash") String geohash);

    /**
     * The QueryMap entries are added as query parameters after the path. Retrofit throws
     * IllegalArgumentException if any key or value in the map is null, so callers must drop empty
     * entries rather than put null.
     */
    @GET("v3/getweatherall/{geohash}?")
    Call<ResponseBody> globaltideWeatherAll(@Path("geohash") String geohash,@QueryMap Map<String, Object> params);

    /**
     * The code is spliced in before the .json suffix. For example, code "11" requests
     * administrative/11.json, resolved relative to the base URL's path.
     */
    @GET("administrative/{code}.json")
    Call<Area> getAreas(@Path("code") String code);

    /**
     * Same URL and body as applyShopV3. This variant returns the undecoded body, while applyShopV3
     * decodes the reply as PublicRetCode.
     */
    @POST("/angler/v2/merchant?method=applyShopV2")
    Call<ResponseBody> applyShopV2(@Body RequestBody body);

    /**
     * The RequestBody is sent exactly as built, because Retrofit's built-in converter passes
     * RequestBody through unchanged, so the caller chooses its media type.
     */
    @POST("/angler/v2/merchant?method=applyShopV2")
    Call<PublicRetCode> applyShopV3(@Body RequestBody body);

    /**
     * The caller-built RequestBody goes out untouched, as with the other merchant submissions that
     * take a RequestBody.
     */
    @POST("/angler/v2/merchant?method=addMerchant")
    Call<PublicRetCode> addMerchant(@Body RequestBody body);

    /**
     * The reply is decoded straight into the nested ApplyMerInfoBean type rather than its
     * enclosing ApplyMerInfo.
     */
    @GET("/angler/v2/merchant?method=applyMerchantInfo")
    Call<ApplyMerInfo.ApplyMerInfoBean> applyMerchantInfo();

    @POST("/angler/v2/merchant?method=applyShopAuthentication")
    Call<ResponseBody> applyShopAuthentication(@Body RequestBody body);

    /**
     * Values are Strings only, unlike most body maps here, which take Object values.
     */
    @POST("/v3/user?method=changePhone")
    Call<PublicRetCode> changePhone(@Body Map<String, String>body);

    @GET("/angler/v3/discover?method=home")
    Call<FianMainBean> methodHome();

    /**
     * This call and confirm, budgetdiscount and billPay live under /bill, outside the /angler
     * prefix, all with map bodies. createBill's reply is decoded as OrderDetails.
     */
    @POST("/bill/create")
    Call<OrderDetails> createBill(@Body  Map<String,Object> maps);

    @POST("angler/v2/merchant?method=editMerchantCsEnable")
    @FormUrlEncoded
    Call<SimpleRetCode> editMerchantCsEnable(@FieldMap Map<String, Object> params);

    @POST("/angler/v2/user?method=messageSettings")
    Call<MessageRemind> messageSettings(@Body Map<String, Object> params);

    /**
     * payType picks the final path segment, e.g. "x" posts to /bill/confirm/x, while the map
     * becomes the body.
     */
    @POST("/bill/confirm/{payType}")
    Call<PublicRetCode> confirm(@Path("payType") String payType, @Body  Map<String,Object> maps);

    /**
     * It shares the /angler/v3/incr path with linkClick and lotteryStatistics, and only the
     * method= value tells them apart.
     */
    @POST("/angler/v3/incr?method=share")
    Call<PublicRetCode> shareStatistics(@Body  Map<String,Object> maps);

    /**
     * A different path from shareStatistics, and not an incr action.
     */
    @POST("/angler/share")
    Call<PublicRetCode> share(@Body  Map<String,Object> maps);

    @POST("/angler/v3/incr?method=href")
    Call<ResponseBody> linkClick(@Body  Map<String,Object> maps);

    /**
     * Page and filter values travel in the query string, each entry appended after
     * method=shopFans.
     */
    @GET("/angler/v2/merchant?method=shopFans")
    Call<ShopFansBean> shopFans(@QueryMap Map<String, Object> params);

    /**
     * The reply is decoded as MyGoldBean.
     */
    @GET("/bill/my/trade/stn")
    Call<MyGoldBean> trade(@QueryMap Map<String, Object> params);

    @POST("/angler/v2/group?method=setMyGroupSwitch")
    Call<GroupSetSwitch> setMyGroupSwitch(@Body  Map<String,Object> maps);

    @POST("/angler/v2/merchant?method=subscribeShop")
    Call<SubscribeShopBean> subscribeShop(@Body  Map<String,Object> maps);

    /**
     * stat takes no input and only reads. minorOpen and minorClose change the same setting, each
     * with a map body.
     */
    @GET("/angler/v1/minor/stat")
    Call<ResponseBody> minorStat();

    @POST("/angler/v1/minor/open")
    Call<ResponseBody> minorOpen(@Body  Map<String,Object> maps);

    @POST("/angler/v1/minor/close")
    Call<ResponseBody> minorClose(@Body  Map<String,Object> maps);

    /**
     * The absolute path starts at the host root even if the base URL has a path segment, unlike
     * the relative login path.
     */
    @GET("/v2/user/sms/captcha")
    Call<CaptchaBean> smsCaptcha(@QueryMap Map<String, Object> params);


    /**
     * The body map is typed to String values only.
     */
    @POST("/angler/v2/user?method=matchMobileNumber")
    Call<ResponseBody> matchMobileNumber(@Body Map<String, String> params);
    /**
     * Form-encoded like editMerchantCsEnable, with the same null-entry rule. Both return
     * SimpleRetCode.
     */
    @POST("angler/v2/merchant?method=editMerchantCs")
    @FormUrlEncoded
    Call<SimpleRetCode> editMerchantCs(@FieldMap Map<String, Object> params);

    @POST("angler/v2/merchant?method=editMerchantUsers")
    @FormUrlEncoded
    Call<SimpleRetCode> editMerchantUsers(@FieldMap Map<String, Object> params);

    /**
     * A GET on a v1 catches path, with all arguments taken from the query map.
     */
    @GET("/v1/catches/book?method=getBookList")
    Call<GuideModel> getBookList(@QueryMap Map<String, Object> params);

    /**
     * It has no body parameter, so Retrofit sends an empty request body for this POST. The same
     * holds for dauActivity, userSignIn, videoIncentives, rewardsClaim and wxKFUrl.
     */
    @POST("/v1/catches/achievement?method=addAppReview")
    Call<PublicRetCode> addAppReview();

    @POST("/v1/dau/activity/add")
    Call<ResponseBody> dauActivity();

    @POST("/v1/catches/stories?method=adminOperateStories")
    Call<ResponseBody> adminOperateStories(@Body Map<String, Object> params);

    /**
     * The order lookup's arguments all come from the query map, appended after method=info.
     */
    @GET("/v1/user/order?method=info")
    Call<OrderDetailModel> orderDetail(@QueryMap Map<String, Object> params);

    @GET("/angler/v3/stories?method=faqSearch")
    Call<ResponseBody> faqSearch(@QueryMap Map<String, String> params);

    @GET("/angler/v2/merchant?method=findOtherCsOfShop")
    Call<CsList> findOtherCsOfShop(@QueryMap Map<String, Object> params);

    //删除地址
    @POST("/v2/address?method=delAddress")
    Call<PublicRetCode> delAddress(@Body Map<String, String> params);

    //设置默认地址
    @POST("/v2/address?method=setDefaultAddress")
    Call<PublicRetCode> setDefaultAddress(@Body Map<String, String> params);

    /**
     * The reply is decoded as BackpackBean from the belongings action.
     */
    @GET("/angler/v3/user?method=belongings")
    Call<BackpackBean> BackpackDetail(@QueryMap Map<String, Object> params);



    @POST("/angler/v2/stories?method=editorEditMagazineStatus")
    Call<ResponseBody> editorEditMagazineStatus(@Body Map<String, Object> params);

    /**
     * Same endpoint as areaNearbyPlace. This one returns the raw body and the other decodes
     * AreaNearHomeBean.
     */
    @GET("/angler/v2/areaNearbyPlace?method=home")
    Call<ResponseBody> home(@QueryMap Map<String, Object> params);


    @GET("/angler/v3/coupons?method=manageCouponList")
    Call<CouponListBean> manageCouponList(@QueryMap Map<String, Object> params);

    /**
     * It takes a prebuilt RequestBody, while editCouponsEnable sends a map body and decodes the
     * reply as CouponListBean.
     */
    @POST("/angler/v3/coupons?method=addEditCoupon")
    Call<PublicRetCode> addEditCoupon(@Body RequestBody body);

    @POST("/angler/v3/coupons?method=editCouponsEnable")
    Call<CouponListBean> editCouponsEnable(@Body Map<String, Object> params);

    /**
     * It takes no arguments and decodes the category tree as ClassCouponsBean.
     */
    @GET("/angler/v3/coupons?method=getCategoryTree")
    Call<ClassCouponsBean> ClassifCoupon();

    @GET("/angler/v2/magazineList")
    Call<MagazineModel> magazineList(@QueryMap Map<String, Object> params);

    /**
     * Same request as storiesDetailJson. This one decodes StoriesDetailModel and the other keeps
     * the raw body.
     */
    @GET("/angler/v2/stories?method=storiesDetail")
    Call<StoriesDetailModel> storiesDetail(@QueryMap Map<String, String> params);
    @GET("/angler/v2/stories?method=storiesDetail")
    Call<ResponseBody> storiesDetailJson(@QueryMap Map<String, String> params);



    /**
     * Raw body. ralateStories below queries a v1 catches path and decodes RelatedStoriesModel, so
     * the two are separate endpoints despite similar names.
     */
    @GET("/angler/v2/stories?method=relatedStories")
    Call<ResponseBody> relatedStories(@QueryMap Map<String, Object> params);

    @GET("/angler/v2/stories?method=storiesDetailMore")
    Call<ResponseBody> storiesDetailMore(@QueryMap Map<String, Object> params);
    @GET("/v1/catches/storiesList?method=relatedStories")
    Call<RelatedStoriesModel> ralateStories(@QueryMap Map<String, Object> params);

    /**
     * storiesListV2 and storiesList use different API versions (v2 and v4) but both return the raw
     * body.
     */
    @GET("/angler/v2/stories?method=storiesListV2")
    Call<ResponseBody> storiesListV2(@QueryMap Map<String, Object> params);

    @GET("/angler/v4/stories?method=storiesList")
    Call<ResponseBody> storiesList(@QueryMap Map<String, Object> params);

    /**
     * It has no parameters and decodes the hot tags as HotTagBean.
     */
    @GET("/angler/v4/stories?method=hotTagsList")
    Call<HotTagBean> hotTagsList();

    @GET("/angler/v2/stories?method=storiesRelationUser")
    Call<ResponseBody> storiesRelationUser(@QueryMap Map<String, Object> params);

    /**
     * Relative path, so it resolves under the base URL's path. The neighbouring storiesReviewZan
     * uses an absolute path.
     */
    @POST("angler/v2/stories?method=storiesZan")

    Call<CodeModel> storiesZan(@Body Map<String, String> params);

    @POST("/angler/v2/stories?method=storiesReviewZan")

    Call<CodeModel> storiesReviewZan(@Body Map<String, String> params);

    //    文章评论列表
    @GET(" /angler/v2/stories?method=storiesReviewList")
    Call<CommentListModel> storiesReviewList(@QueryMap Map<String, String> params);

    @GET(" /angler/v3/stories?method=faqAnswerList")
    Call<FaqAnswerBean> getFaqAnswerList(@QueryMap Map<String, Object> params);
    /**
     * Same action as storiesReviewList, but with Object values and a raw body, so the caller
     * parses the reply.
     */
    @GET("/angler/v2/stories?method=storiesReviewList")
    Call<ResponseBody> storiesReviewList1(@QueryMap Map<String, Object> params);
    /**
     * A v1 catches path, unlike the v2 stories review actions above it.
     */
    @GET("/v1/catches/storiesList?method=reviewSecondReviewList")
    Call<CommentSecondListModel> reviewSecoendReviewList(@QueryMap Map<String, Object> params);

    //    评论文章
    @POST("/angler/v2/stories?method=reviewStories")
    Call<CommentUpModel> reviewStories(@Body Map<String, String> params);
    /**
     * Same endpoint as reviewStories, but it accepts non-String values and returns the raw body.
     */
    @POST("/angler/v2/stories?method=reviewStories")
    Call<ResponseBody> reviewStories1(@Body  Map<String,Object> maps);
    @POST("/angler/v2/stories?method=editStoriesReviewStatus")
    Call<ResponseBody> editStoriesReviewStatus(@Body Map<String, Object> params);
    /**
     * A multipart or JSON body is the caller's choice, since the RequestBody is sent unchanged.
     */
    @POST("/angler/v2/stories?method=postStories")
    Call<ResponseBody> postStories(@Body RequestBody body);

    /**
     * storiesZanList and storiesZanList1 share this request and decode it as CommentZanedModel and
     * ZanBean respectively.
     */
    @GET("/angler/v2/stories?method=storiesZanList")
    Call<CommentZanedModel> storiesZanList(@QueryMap Map<String, Object> params);

    @GET("/angler/v2/stories?method=storiesZanList")
    Call<ZanBean> storiesZanList1(@QueryMap Map<String, Object> params);


    /**
     * The reply is typed as EncryptDataResponse, as are getAddressList and getUserInformation,
     * rather than as an address or user model.
     */
    @POST("/v3/address?method=addEditAddress")
    Call<EncryptDataResponse> addEditAddress(@Body Map<String, String> params);

    @GET("/v3/address?method=getAddressList")
    Call<EncryptDataResponse> getAddressList();

    /**
     * Relative path, so it resolves under the base URL's path.
     */
    @GET("angler/v4/user?method=userInfo")
    Call<EncryptDataResponse> getUserInformation(@QueryMap Map<String, String> params);

    /**
     * A relative GET whose query comes entirely from the map.
     */
    @GET("angler/v2/subscribe?method=subscribeList")
    Call<SubscribeBean> subscribeList(@QueryMap Map<String,Object> payParam);
    /**
     * The path has no method= parameter, unlike the other subscribe endpoints, so only the body
     * distinguishes this request.
     */
    @POST("/angler/v2/subscribe")
    Call<ResponseBody> subscribeReadNews(@Body Map<String,Object> payParam);

    // 粉丝列表
    @GET("angler/v2/subscribe?method=fansUsersList")
    Call<FansRes> fansUsersList(@QueryMap Map<String,String> payParam);

    /**
     * recommendGet uses the same path with GET and query parameters, so the HTTP verb selects
     * between the two.
     */
    @POST("/angler/v2/subscribe?method=recommend")
    Call<ResponseBody> recommend(@Body Map<String,Object> payParam);
    // 查看推荐
    @GET("/angler/v2/subscribe?method=recommend")
    Call<ResponseBody> recommendGet(@QueryMap Map<String,Object> payParam);

    /**
     * An absolute v2 path, unlike the relative v2/user/sign used by login.
     */
    @POST("/v2/user/registerOrLogin")
    Call<ResponseBody> registerOrLogin(@Body Map<String,Object> payParam);

    /**
     * Form fields come from an Object map, so each value is sent as its toString().
     */
    @POST("/angler/v2/user?method=editBlockList")
    @FormUrlEncoded
    Call<ResponseBody> editBlockList(@FieldMap Map<String,Object> payParam);

    @GET("/angler/v3/coupons?method=userGetCoupons")
    Call<CouponListBean> userGetCoupons(@QueryMap Map<String, Object> params);

    /**
     * activityDetail, activityAward and activityProductPrizeBases also read the v4 activity path
     * with query maps.
     */
    @GET("/angler/v4/activity?method=activityList")
    Call<ActivityListModel> activityList(@QueryMap Map<String,Object> payParam);
    //投票
    @POST("/angler/v4/activity?method=activityVoteMember")
    Call<ActivityListModel> ActivitiesVote(@Body Map<String,Object> payParam);

    @GET("/angler/v4/activity?method=activityDetail")
    Call<ActivityDetailBean> activityDetail(@QueryMap Map<String,Object> payParam);

    @GET("/angler/v4/activity?method=myTaskList")
    Call<DailyTaskBean> dailyTask();

    /**
     * Same request as championFish, decoded here as ChampionFishBean, while championFish keeps the
     * raw body.
     */
    @GET("/angler/v2/catchRecord?method=championFish")
    Call<ChampionFishBean> championFishData(@QueryMap Map<String, Object> params);

    @GET("/angler/v4/activity?method=activityProductPrizeBases")
    Call<LotteryBasesBean> activityProductPrizeBases(@QueryMap Map<String,Object> payParam);

    /**
     * The prize claim sends its map as the body, unlike activitySignIn.
     */
    @POST("/angler/v4/activity?method=activityReceiveProductPrize")
    Call<PublicRetCode> activityReceiveProductPrize(@Body Map<String,Object> payParam);
    @POST("/angler/v4/activity?method=activitySignIn")
    Call<ActivitySignInBean> activitySignIn(@QueryMap Map<String,Object> payParam);

    @GET("/angler/v4/activity?method=activityAward")
    Call<ActivityAwardModel> activityAward(@QueryMap Map<String, Object> params);

    /**
     * The int is appended after the fixed parameter, e.g. type 2 gives
     * /v1/store?method=productVip&type=2.
     */
    @GET("/v1/store?method=productVip")
    Call<ResponseBody> getVipCommodity(@Query("type") int type);

    /**
     * Relative and form-encoded with String fields. The reply is read as PublicRetCode, as in
     * bindingSmsVcode and complete.
     */
    @POST("v3/user/sms/vcode")
    @FormUrlEncoded
    Call<PublicRetCode> smsVcode(@FieldMap Map<String, String> params);

    @POST("/v2/user/aliasBinding")
    @FormUrlEncoded
    Call<PublicRetCode> bindingSmsVcode(@FieldMap Map<String, String> params);

    /**
     * It accepts Object values, which are written with toString() as form fields.
     */
    @POST("/v2/user?method=delAlias")
    @FormUrlEncoded
    Call<PublicRetCode> removebindingaccount(@FieldMap Map<String, Object> params);

    @POST("/v1/user?method=addNicknameHasc")
    @FormUrlEncoded
    Call<PublicRetCode> complete(@FieldMap Map<String, String> params);


    /**
     * The caller-built RequestBody is passed through as is.
     */
    @POST("/angler/v3/stories?method=storiesVote")
    Call<ResponseBody> storiesVote(@Body RequestBody body);

    @GET("/angler/v2/areaNearbyPlace?method=fishermanList")
    Call<ResponseBody> fishermanList(@QueryMap Map<String, Object> params);

    @GET("/angler/v2/areaNearbyPlace?method=fishSpeciesList")
    Call<ResponseBody> fishSpeciesList(@QueryMap Map<String, Object> params);

    /**
     * A v1 catches path whose query values are restricted to Strings.
     */
    @GET("/v1/catches/catchRecords?method=fishingPlaceFishLeaderboard")
    Call<RecordListModel> getFishRecordList(@QueryMap Map<String, String> params);

    // 搜索
    @GET("/angler/v2/user?method=searchByInput")
    Call<SearchModel> searchByInput(@QueryMap Map<String, String> params);

    /**
     * Relative, so the URL depends on the base URL's path. collectSpots below is relative too and
     * form-encoded.
     */
    @GET("angler/v2/place?method=query")
    Call<ResponseBody> nearbySpots(@QueryMap Map<String, Object> params);

    @POST("angler/v2/place/collectPlace")
    @FormUrlEncoded
    Call<ResponseBody> collectSpots(@FieldMap Map<String, Object> params);

    /**
     * Query values are Strings. The reply is decoded as HotWordRes.
     */
    @GET("/angler/v2/catchRecord?method=getHotWord")
    Call<HotWordRes> hotWordList(@QueryMap Map<String, String> params);

    /**
     * Each map entry becomes one form-data part named by its key, carrying that RequestBody's own
     * content type. A null key or value makes Retrofit throw.
     */
    @POST("/recognise/v3/recogniseFish")
    @Multipart
    Call<ResponseBody> recogniseFish(@PartMap Map<String, RequestBody> fileMap);

    /**
     * The three equipment reads use relative paths. equipmentsV3 and queryEquipments both decode
     * EquipmentBeanCodeV3.
     */
    @GET("angler/v3/equipments?method=equipmentsHome")
    Call<EquipmentsHomeV3> equipmentsHome();
    @GET("angler/v3/equipments?method=equipments")
    Call<EquipmentBeanCodeV3> equipmentsV3(@QueryMap Map<String, Object> params);

    @GET("angler/v3/equipments?method=queryEquipments")
    Call<EquipmentBeanCodeV3> queryEquipments(@QueryMap Map<String, Object> params);

    @GET("/angler/v2/catchRecord?method=fishMoreImages")
    Call<ResponseBody> fishMoreImages(@QueryMap Map<String, Object> params);

    /**
     * Raw-body list. harborDetail decodes a single harbor as HarborDetailBean.
     */
    @GET("/angler/v3/harbor?method=harborList")
    Call<ResponseBody> harborList(@QueryMap Map<String, Object> params);

    /**
     * A POST with only a query map, so its values travel in the URL and the body is empty.
     */
    @POST("/angler/v3/harbor?method=addEditHarbor")
    Call<ResponseBody> addEditHarbor(@QueryMap Map<String, Object> params);

    @GET("/angler/v3/harbor?method=harborDetail")
    Call<HarborDetailBean> harborDetail(@QueryMap Map<String, Object> params);

    /**
     * A v1 user path taking an Object map as body.
     */
    @POST("/v1/user?method=updateMySetting")
    Call<PublicRetCode> updateMySetting(@Body Map<String, Object> params);

    /** The time (ms) the server's weather data was last updated, as "data". */
    @GET("/v2/weather?method=uptime")
    Call<ResponseBody> uptime();

    /**
     * Same geohash path rule as the tide endpoints, with the query map appended after the path.
     */
    @GET("/v2/weather/{geohash}")
    Call<ResponseBody> globaltideWeatherNewV2(@Path("geohash") String geohash, @QueryMap Map<String, Object> params);

    /**
     * The relative place sync takes a prebuilt RequestBody and returns the raw reply.
     */
    @POST("angler/v2/place/sync")
    Call<ResponseBody> syncFishPoint(@Body RequestBody body);

    /**
     * lotteryHome takes no input, and allLottery pages through the query map. Both return the raw
     * body.
     */
    @GET("/angler/v4/lottery?method=lotteryHome")
    Call<ResponseBody> lotteryHome();

    @GET("/angler/v4/lottery?method=allLottery")
    Call<ResponseBody> allLottery(@QueryMap Map<String, Object> params);

    /**
     * A v4 lottery action with a map body. The v3 lottery methods further down reach a separate
     * path version.
     */
    @POST("/angler/v4/lottery?method=getLotteryPrize")
    Call<PublicRetCode> getLotteryPrizeV2(@Body Map<String, Object> params);

    /**
     * Reads past winners with the same v4 query pattern.
     */
    @GET("/angler/v4/lottery?method=prizePreviousWinList")
    Call<PreviousWinListBean> prizePreviousWinList(@QueryMap Map<String,Object> payParam);

    //抽奖
    @POST("/angler/v4/lottery?method=betLotteryPrize")
    Call<BetLotteryPrize> betLotteryPrizeV2(@Body Map<String, Object> params);

    /**
     * serviceList and use share the v1 catches prop path. Both take String-only maps, as query and
     * body respectively.
     */
    @GET("/v1/catches/prop?method=serviceList")
    Call<Prop> serviceList(@QueryMap Map<String, String> params);

    @POST("/v1/catches/prop?method=use")
    Call<PublicRetCode> use(@Body Map<String, String> params);

    /**
     * The starfish endpoints are plain REST-style paths with no method= parameter. home takes no
     * input, and logs pages through the query map.
     */
    @POST("/angler/v1/starfish/product/exchange")
    Call<ResponseBody> productExchange(@Body Map<String, Object> params);

    @GET("/angler/v1/starfish/home")
    Call<ResponseBody> starfishHome();

    @GET("/angler/v1/starfish/logs")
    Call<ResponseBody> starfishLogs(@QueryMap Map<String, Object> params);

    /**
     * fishAnalyseSecond uses the same path with a different method= value.
     */
    @GET("/angler/v2/catchRecord?method=fishAnalyse")
    Call<ResponseBody> fishAnalyse(@QueryMap Map<String, Object> params);

    /**
     * Form-encoded, with each Object value sent as its toString().
     */
    @POST("/angler/v2/user?method=editAppToken")
    @FormUrlEncoded
    Call<ResponseBody> editAppToken(@FieldMap Map<String, Object> params);

    /**
     * The long is written as a decimal string, e.g. 0 gives ...?method=sync&lastSyncTime=0. The
     * path is relative.
     */
    @GET("angler/v2/catchRecord?method=sync")
    Call<CatchRecordSyncBean> catchRecordSync(@Query("lastSyncTime") long lastSyncTime);

    /**
     * userCatchrecords and userCatchSpots share the catchRecord path and query-map style, and
     * decode into separate beans.
     */
    @GET("/angler/v2/catchRecord?method=userCatchrecords")
    Call<UserCatchrecordsBean> userCatchrecords(@QueryMap Map<String, Object> params);

    @GET("/angler/v2/catchRecord?method=userCatchSpots")
    Call<UserCatchSpotsBean> userCatchSpots(@QueryMap Map<String, Object> params);

    /**
     * Relative and form-encoded with String-only fields.
     */
    @POST("v2/user?method=updateUser")
    @FormUrlEncoded
    Call<SimpleRetCode> updateUser(@FieldMap Map<String, String> params);

    /**
     * A GET returning SyncEquipmentsBean, the same type that syncEquipments returns from its POST.
     */
    @GET("/angler/v2/user?method=userEquipments")
    Call<SyncEquipmentsBean> userEquipments(@QueryMap Map<String, Object> params);

    // 鱼获
    @GET("/angler/v3/fish?method=fishDynamic")
    Call<ResponseBody> fishDynamic(@QueryMap Map<String, Object> params);

    /**
     * Voting sends its map as the body, while the surrounding fish reads use query maps.
     */
    @POST("/angler/v3/fish?method=fishImagesVote")
    Call<ResponseBody> fishToVote(@Body Map<String, Object> params);

    /**
     * The review list for fish images, decoded as FishReviewBean.
     */
    @GET("/angler/v3/fish?method=fishImageReviewList")
    Call<FishReviewBean> fishImageReviewList(@QueryMap Map<String, Object> params);

    /**
     * fishMembers and fishCounts both return raw bodies from the v3 fish path.
     */
    @GET("/angler/v3/fish?method=fishMembers")
    Call<ResponseBody> fishMembers(@QueryMap Map<String, Object> params);


    @GET("/angler/v3/fish?method=fishCounts")
    Call<ResponseBody> fishCounts(@QueryMap Map<String, Object> params);


    /**
     * mapSearch and mapLists share the search path and differ only by method= and result type.
     */
    @GET("/angler/v2/search?method=mapSearch")
    Call<MapSearchBean> mapSearch(@QueryMap Map<String, Object> params);

    /**
     * Same request as mapListsByType, decoded as FishingPlaceModel.
     */
    @GET("/angler/v2/search?method=mapLists")
    Call<FishingPlaceModel> mapLists(@QueryMap Map<String, Object> params);

    /** The same list as mapLists, read by the catch map by its "type" (catchRecord, bait, fish, place). */
    @GET("/angler/v2/search?method=mapLists")
    Call<ResponseBody> mapListsByType(@QueryMap Map<String, Object> params);

    /**
     * Typed view of the same endpoint as home.
     */
    @GET("/angler/v2/areaNearbyPlace?method=home")
    Call<AreaNearHomeBean> areaNearbyPlace(@QueryMap Map<String, Object> params);

    /**
     * getMerchantList and getMineMerchantList both decode Merchant but use different method=
     * actions.
     */
    @GET("/angler/v2/merchant?method=shopList")
    Call<Merchant> getMerchantList(@QueryMap Map<String, Object> params);

    @GET("/angler/v2/merchant?method=findShopByUserno")
    Call<Merchant> getMineMerchantList(@QueryMap Map<String, Object> params);

  //认领商铺
    @POST("/angler/v3/merchant?method=claimShop")
    Call<PublicRetCode> claimShop(@Body RequestBody params);

    /**
     * It returns the raw body, like the other areaNearbyPlace list actions.
     */
    @GET("/angler/v2/areaNearbyPlace?method=groupList")
    Call<ResponseBody> groupList(@QueryMap Map<String, Object> params);

    /**
     * The discover areaHome action, decoded as AreaHomeBean.
     */
    @GET("/angler/v2/discover?method=areaHome")
    Call<AreaHomeBean> areaHome(@QueryMap Map<String, Object> params);

    /** The anglers of an area (hasc), a page of limit from offset. */
    @GET("/angler/v2/discover?method=areaFisherManList")
    Call<AreaUserBean> areaFisherManList(@QueryMap Map<String, Object> params);

    /**
     * Each list element adds one pointTypes[] parameter, so ["a","b"] yields
     * pointTypes[]=a&pointTypes[]=b. A null list or null element adds nothing, and an empty list
     * adds none.
     */
    @GET("/angler/v3/search?method=mapPoints")
    Call<MapPointBean> mapPoints(@QueryMap Map<String, Object> params
                                 ,@Query("pointTypes[]") List<String> pointTypes);

    /**
     * Same shape as globalTideHcV3, under the v2 path.
     */
    @GET("/v2/tidal/{geohash}?method=byGeohash")
    Call<ResponseBody> globalTideHcV2(@Path("geohash") String geohash);

    /**
     * A friends action whose map is sent as the body.
     */
    @POST("/angler/v2/friends?method=editTargetAliasMessageDnd")
    Call<PublicRetCode> editTargetAliasMessageDnd(@Body Map<String, Object> params);

    /**
     * It takes no arguments and decodes the blacklist as BlacklistBean.
     */
    @GET("/angler/v2/friends?method=findBlack")
    Call<BlacklistBean> getBlackList();

    /**
     * If name is null, Retrofit omits the parameter and sends only method=searchByName. The
     * overload that takes a map hits the same URL but decodes FishingPlaceModel.
     */
    @GET("/angler/v2/fishingPlaces?method=searchByName")
    Call<FishListModel> searchByName(@Query("name") String name);

    /**
     * Relative path, unlike the absolute merchant paths around it.
     */
    @GET("angler/v2/merchant?method=merchantCsOrUsers")
    Call<MerchantCsUsers> merchantCsOrUsers(@QueryMap Map<String, Object> params);


    /**
     * It has no parameters and returns the raw body.
     */
    @GET("/angler/v2/subscribe?method=subscribeUserNos")
    Call<ResponseBody> subscribeUserBean();

    /**
     * Same request as fishingPlacesList. This one decodes FishListModel and the other
     * SearchFishPlaceBean.
     */
    @GET("/angler/v2/fishingPlaces?method=list")
    Call<FishListModel> newFishingPlaces(@QueryMap Map<String, Object> params);

    @GET("/angler/v2/fishingPlaces?method=list")
    Call<SearchFishPlaceBean> fishingPlacesList(@QueryMap Map<String, Object> params);

    /**
     * Decodes SubscribeUsersBean, while RedPointsRemind decodes SubscribeUsersActions. Go by these
     * return types, not by the method names.
     */
    @GET("/angler/v2/subscribe?method=subscribeUsersActions")
    Call<SubscribeUsersBean> subscribeUsersActions(@QueryMap Map<String, Object> params);

    @GET("/angler/v2/user?method=redPointsRemind")
    Call<SubscribeUsersActions> RedPointsRemind(@QueryMap Map<String, Object> params);
    /**
     * Relative path, resolved under the base URL's path.
     */
    @GET("angler/v2/friends?method=recommend")
    Call<RecommendFriendBean> recommendFriend(@QueryMap Map<String, Object> params);

    /**
     * The Combo variant posts to a separate method= action and returns the raw body.
     */
    @POST("/angler/v2/user?method=syncEquipments")
    Call<SyncEquipmentsBean> syncEquipments(@Body Map<String, Object> params);

    @POST("/angler/v2/user?method=syncEquipmentsCombo")
    Call<ResponseBody> syncEquipmentsCombo(@Body Map<String, Object> params);

    /**
     * Group info and member list are separate actions with their own beans.
     */
    @GET("/angler/v2/group?method=groupInfo")
    Call<GroupOfDataBean> getGroupData(@QueryMap Map<String, Object> params);

    @GET("/angler/v2/group?method=groupMemberList")
    Call<NewDiscuGroupMemberBean> getGroupMember(@QueryMap Map<String, Object> params);

    /**
     * Customer-service chat messages are read through the merchant path.
     */
    @GET("/angler/v2/merchant?method=csChatMsgList")
    Call<ChatCsMsg> getChatMsg(@QueryMap Map<String, Object> params);

    /**
     * tagsQuery and secondHandBigCategories are query-map reads decoded as TagsQueryBean and
     * SecondHandBigCategoriesBean.
     */
    @GET("/angler/v2/stories?method=tagsQuery")
    Call<TagsQueryBean> tagsQuery(@QueryMap Map<String, Object> params);

    @GET("/angler/v3/stories?method=secondHandBigCategories")
    Call<SecondHandBigCategoriesBean> secondHandBigCategories(@QueryMap Map<String, Object> params);

    /**
     * A relative GET with String values, while postCollection is an absolute POST with a
     * RequestBody. Both decode CollectionModel.
     */
    @GET("angler/v2/collection?method=syncCollection")
    Call<CollectionModel> syncCollection(@QueryMap Map<String, String> params);

    @POST("/angler/v2/collection?method=postCollection")
    Call<CollectionModel> postCollection(@Body RequestBody params);

    /**
     * The merchant shop customer-service action, decoded as ChatMerchantMod.
     */
    @GET("/angler/v2/merchant?method=shopCustomService")
    Call<ChatMerchantMod> shopCustomService(@QueryMap Map<String, Object> params);

    /**
     * It posts a map body and returns the raw reply.
     */
    @POST("/angler/v2/subscribe?method=batchSubscribeUser")
    Call<ResponseBody> batchSubscribeUser(@Body Map<String, Object> params);

    /**
     * Raw-body twin of championFishData.
     */
    @GET("/angler/v2/catchRecord?method=championFish")
    Call<ResponseBody> championFish(@QueryMap Map<String, Object> params);

    /**
     * Relative path returning the raw body. getHascByGeo requests /v1/geoip/hasc from the host
     * root and decodes PublicHasc.
     */
    @GET("v1/geoip/hasc/{geohash}")
    Call<ResponseBody> getHasc(@Path("geohash") String geohash);

    /**
     * The fishImageList action, decoded as UnidentifiedImagesBean.
     */
    @GET("/angler/v3/fish?method=fishImageList")
    Call<UnidentifiedImagesBean> nextFishDetails(@QueryMap Map<String, Object> params);
    /**
     * A v1 catches path that posts the map as the body.
     */
    @POST("/v1/catches/catchRecord?method=hotword")
    Call<PublicRetCode> sendHotWord(@Body Map<String, Object> params);

    /**
     * A POST carrying only query parameters, so the body is empty.
     */
    @POST("/angler/v3/fish?method=uploadFishImages")
    Call<UpLoadFishImgBean> upLoadFishImg(@QueryMap Map<String, Object> params);
    /**
     * The share-platform settings go as a map body and come back as SaveShareModel.
     */
    @POST("/angler/v2/user?method=saveSharePlatforms")
    Call<SaveShareModel> saveSharePlatforms(@Body Map<String, Object> params);
    /**
     * Shop detail is returned raw for the caller to parse.
     */
    @GET("/angler/v2/merchant?method=shopDetail")
    Call<ResponseBody> shopDetail(@QueryMap Map<String, Object> params);

    /**
     * operateStories and editStoriesStatus post map bodies to the v2 stories path.
     */
    @POST("/angler/v2/stories?method=operateStories")
    Call<ResponseBody> operateStories(@Body Map<String, Object> params);

    /**
     * Posts review text as a map body to the fishImageReview action.
     */
    @POST("/angler/v3/fish?method=fishImageReview")
    Call<ResponseBody> sendComments(@Body Map<String, Object> params);

    /**
     * It has no parameters, so an empty body is sent and the reply is decoded as UserSignIn.
     */
    @POST("/angler/v3/user?method=signIn")
    Call<UserSignIn> userSignIn();

    /**
     * A map body whose reply is read as CommonBean.
     */
    @POST("/angler/v2/rule?method=activeRule")
    Call<CommonBean> activeRule(@Body Map<String, Object> params);

    @POST("/angler/v3/user?method=videoIncentives")
    Call<ResponseBody> videoIncentives();

    /**
     * fishDetails and fishImageDetail read the v3 fish path with query maps into separate beans.
     */
    @GET("/angler/v3/fish?method=fishImages")
    Call<FishDetaOneBean> fishDetails(@QueryMap Map<String, Object> params);

    @GET("/angler/v3/fish?method=fishImageDetail")
    Call<FishIdentificationBean> fishImageDetail(@QueryMap Map<String, Object> params);

    /**
     * The usersActionsAboutYou action on the subscribe path, decoded as UserActionBean.
     */
    @GET("/angler/v2/subscribe?method=usersActionsAboutYou")
    Call<UserActionBean> usersActionsAboutYou(@QueryMap Map<String, Object> params);


    /**
     * The feedback map is restricted to String values.
     */
    @POST("/angler/v2/feedback")
    Call<PublicRetCode> feedback(@Body Map<String, String> params);

    @GET("/forecast/v1/atmos/{geohash}?")
    Call<ResponseBody> forecastATMOS(@Path("geohash") String lng);

    @GET("/forecast/v1/ecmwf/{geohash}?")
    Call<ResponseBody> forecastECMWF(@Path("geohash") String lng);

    @GET("/forecast/v1/stofs/{geohash}?")
    Call<ResponseBody> forecastSTOFS(@Path("geohash") String lng);

    /**
     * It takes no arguments and decodes the reply as GeoipModule.
     */
    @GET("/v1/geoip")
    Call<GeoipModule> getGeoip2();

    /**
     * Collection list and fishing-method reads both take Object query maps.
     */
    @GET("/angler/v2/collection?method=storiesCollectionList")
    Call<ResponseBody> storiesCollectionList(@QueryMap Map<String,Object> params);
    @GET("/angler/v3/stories?method=storiesFishingMethod")
    Call<StoriesFishingMethodBean> storiesFishingMethod(@QueryMap Map<String,Object> params);
    /**
     * Overload of searchByName on the same URL, taking arbitrary query parameters instead of one
     * name.
     */
    @GET("/angler/v2/fishingPlaces?method=searchByName")
    Call<FishingPlaceModel> searchByName(@QueryMap Map<String,Object> params);

//    根据邀请码查找商家id
    @GET("/angler/v2/merchant?method=shopnoByReferralCode")
    Call<ShopnoByReferralBean> shopnoByReferralCode(@QueryMap Map<String,Object> params);

    /**
     * The storeisExtend actions share one path. The POST on method=audience (editReceiver) and the
     * GET on the same action (receiverList) are told apart only by the HTTP verb.
     */
    @POST("/angler/v3/storeisExtend?method=postExtend")
    Call<CreateGeneralizeBean> createGeneralize(@Body Map<String,Object> params);

    @POST("/angler/v3/storeisExtend?method=audience")
    Call<ResponseBody> editReceiver(@Body Map<String,Object> params);
    /**
     * storeisExtend and checkAudit return raw bodies.
     */
    @GET("/angler/v3/storeisExtend?method=stories")
    Call<ResponseBody> storeisExtend(@QueryMap Map<String,Object> params);
    @GET("/angler/v3/storeisExtend?method=checkAudit")
    Call<ResponseBody> checkAudit(@QueryMap Map<String,Object> params);

    @GET("/angler/v3/storeisExtend?method=audience")
    Call<ReceiverListBean> receiverList(@QueryMap Map<String,Object> params);
    /**
     * The ratio action is decoded as BudgetListBean, and extendStories as MyGeneralizeStoriesBean.
     */
    @GET("/angler/v3/storeisExtend?method=ratio")
    Call<BudgetListBean> budgetList(@QueryMap Map<String,Object> params);
    @GET("/angler/v3/storeisExtend?method=extendStories")
    Call<MyGeneralizeStoriesBean> myGeneralizedStories(@QueryMap Map<String,Object> params);
    /**
     * It has no parameters. The statistics are read as ShopStatisticsBean.
     */
    @GET("/angler/v3/user?method=userStoriesFansStatistics")
    Call<ShopStatisticsBean> fansStatistics();
    /**
     * A /bill action, like createBill and billPay, taking a map body.
     */
    @POST("/bill/discount")
    Call<BudgetdiscountBean> budgetdiscount(@Body Map<String,Object> params);

    /**
     * The payment request decodes the reply as BillnoModel.
     */
    @POST("/bill/pay")
    Call<BillnoModel> billPay(@Body Map<String,Object> params);

    /**
     * uploadShop and editSecondHand send caller-built bodies unchanged.
     */
    @POST("/angler/v3/merchant?method=uploadShop")
    Call<PublicRetCode> uploadShop(@Body RequestBody body);
    @POST("/angler/v3/stories?method=editSecondHand")
    Call<ResponseBody> editSecondHand(@Body RequestBody body);
    /**
     * Subscribe review list, returned raw.
     */
    @GET("/angler/v2/subscribe?method=reviewList")
    Call<ResponseBody> subscribeReviewList(@QueryMap Map<String, Object> params);
    /**
     * saveFishingConfig and deleteFishingConfig post RequestBody payloads, and fishingConfig reads
     * the stored result with no arguments.
     */
    @POST("/angler/v3/user?method=saveFishingConfig")
    Call<ResponseBody> saveFishingConfig(@Body RequestBody params);
    @POST("/angler/v3/user?method=deleteFishingConfig")
    Call<ResponseBody> deleteFishingConfig(@Body RequestBody params);
    @GET("/angler/v3/user?method=fishingConfig")
    Call<ResponseBody> fishingConfig();
    /**
     * A v1 friendStories path with a map body.
     */
    @POST("/v1/catches/friendStories?method=editFriendStoriesSettings")
    Call<PublicRetCode> editFriendStoriesSettings(@Body Map<String, Object> params);

    /**
     * The ranking list comes back raw.
     */
    @GET("/angler/v3/fish?method=fishRankingList")
    Call<ResponseBody> fishRankingList(@QueryMap Map<String,Object> params);

    /**
     * Save posts a map, and list pages through a query map, under /angler/v1/fish/model.
     */
    @POST("/angler/v1/fish/model/save")
    Call<FishModelSaveRes> fishModelSave(@Body Map<String, Object> params);
    @GET("/angler/v1/fish/model/list")
    Call<FishModelListRes> fishModelList(@QueryMap Map<String, Object> params);

    @GET("/angler/v2/catchRecord?method=fishAnalyseSecond")
    Call<ResponseBody> fishAnalyseSecond(@QueryMap Map<String, Object> params);

    //奖券
    @GET("/angler/v3/lottery?method=myLottery")
    Call<MyLotteryBean> myLottery(@QueryMap Map<String, Object> params);

    /**
     * The v3 lottery reads each decode their own bean. getLotteryBases, prizeDetail and
     * myLotteryRecords stay raw.
     */
    @GET("/angler/v3/lottery?method=lotteryPreviousList")
    Call<LotteryPreviousBean> lotteryPreviousList(@QueryMap Map<String, Object> params);

    @GET("/angler/v3/lottery?method=lotteryDetail")
    Call<LotteryDetailBean> lotteryDetail(@QueryMap Map<String, Object> params);

    /**
     * No parameters. It is decoded as PreSunLottery.
     */
    @GET("/angler/v3/lottery?method=preSunLottery")
    Call<PreSunLottery> preSunLottery();

    @GET("/angler/v3/lottery?method=getLotteryBases")
    Call<ResponseBody> getLotteryBases(@QueryMap Map<String, Object> params);

    @GET("/angler/v3/lottery?method=getLottery")
    Call<GetLoottery> getLottery(@QueryMap Map<String, Object> params);

    // 下注
    @POST("/angler/v3/lottery?method=betLotteryPrize")
    Call<BetLotteryPrizeBean> betLotteryPrize(@Body Map<String, Object> params);

    /**
     * v4 lottery rules, bet list and carousel. homeTopCarousel takes no arguments.
     */
    @GET("/angler/v4/lottery?method=lotteryRules")
    Call<LotteryRulesBean> lotteryRules(@QueryMap Map<String, Object> payParam);
    @GET("/angler/v4/lottery?method=prizeBetList")
    Call<BettingRecordUserModel> prizeBetList(@QueryMap Map<String, Object> params);
    @GET("/angler/v4/lottery?method=homeTopCarousel")
    Call<HomeTopCarousel> homeTopCarousel();
    @GET("/angler/v3/lottery?method=prizeDetail")
    Call<ResponseBody> prizeDetail(@QueryMap Map<String, Object> params);
    @GET("/angler/v4/lottery?method=myLotteryRecords")
    Call<ResponseBody> myLotteryRecords(@QueryMap Map<String, Object> params);
    /**
     * Statistics are posted to the shared incr path, like shareStatistics and linkClick.
     */
    @POST("/angler/v3/incr?method=lotteryStatistics")
    Call<ResponseBody> lotteryStatistics(@Body Map<String, Object> params);

/* 获取 阿里云 STS Token*/
    @GET("v1/storage/stsToken")
    Call<AliYunStsToken> stsToken();



    //获取七牛视频上传验证
    @GET("/v1/video/qiniuSign")
    Call<QiniuSignModel> qiniuSign(@Query("key") String key);

    /**
     * It takes no arguments and decodes the reply as NameLimitResModel.
     */
    @GET("/v2/user/nameLimit")
    Call<NameLimitResModel> nameLimit();

    /**
     * The contributive ranking list is read into ContributionBean.
     */
    @GET("/angler/v2/user?method=userContributiveRankingList")
    Call<ContributionBean> ContributionDetail(@QueryMap Map<String, Object> params);

    @GET("/angler/v3/coupons?method=userCoupons")
    Call<MyCouponBean> MyCoupon(@QueryMap Map<String, Object> params);

    /**
     * Decodes into the nested NearUserBean rather than NearUser itself.
     */
    @GET("/angler/v2/user?method=nearUser")
    Call<NearUser.NearUserBean> NearUser(@QueryMap Map<String, Object> params);

    /**
     * The myFishImages action, read into ParticipateBean.
     */
    @GET("/angler/v3/fish?method=myFishImages")
    Call<ParticipateBean> ParticipateDetails(@QueryMap Map<String, Object> params);

    @GET("/angler/v2/user?method=signAuthorList")
    Call<SignedAuthorBean> SignedAuthorDetail(@QueryMap Map<String, Object> params);

    /**
     * The report map is posted as the body and answered as AddReport.
     */
    @POST("/angler/v2/report")
    Call<AddReport> addReport(@Body Map<String, Object> params);

    /**
     * Form-encoded. The chat permission comes back as ChatAbleInfo.
     */
    @POST("/angler/v2/user?method=chatAble")
    @FormUrlEncoded
    Call<ChatAbleInfo> chatAble(@FieldMap Map<String, Object> params);

    /**
     * Relative and form-encoded, unlike most friends actions here.
     */
    @POST("angler/v2/friends?method=deleteRecommend")
    @FormUrlEncoded
    Call<PublicRetCode> deleteRecommend(@FieldMap Map<String, Object> params);

    @POST("/angler/v2/stories?method=editStoriesStatus")
    Call<ResponseBody> editStoriesStatus(@Body Map<String, Object> params);

    /**
     * The heat distribution reply is decoded as HotPointBean.
     */
    @GET("/angler/v3/fish?method=fishHeatDistribution")
    Call<HotPointBean> fishHeatDistribution(@QueryMap Map<String, Object> params);

    /**
     * Paged model list. The query map is appended after the path.
     */
    @GET("/angler/v1/fishing/model/pagedlistV2?")
    Call<FishingModelResponse> fishingModelPagedListV2(@QueryMap Map<String, Object> params);

    /**
     * A configuration lookup driven entirely by the query map.
     */
    @GET("/angler/v3/getConfigValue")
    Call<ConfigValueResponse> getConfigValue(@QueryMap Map<String, Object> params);

    @GET("/v1/geoip/hasc/{geohash}")
    Call<PublicHasc> getHascByGeo(@Path("geohash") String geohash);

    /**
     * Relative, with no parameters, and decoded as PushModelBean.
     */
    @GET("angler/v2/sysMsg?method=sysMsgList")
    Call<PushModelBean> getPushList();

    @GET("/angler/v2/user?method=userBlockList")
    Call<UserBlockBean> getUserBlockList(@QueryMap Map<String, Object> params);

    /**
     * inviteToAnswer posts a map and recommendToInvite reads with a query map. Both decode
     * InvitedAnswerBean.
     */
    @POST("/angler/v3/stories?method=inviteToAnswer")
    Call<InvitedAnswerBean> inviteToAnswer(@Body Map<String, Object> params);

    /**
     * A keyword search read into LabelModel.
     */
    @GET("/angler/v2/search?method=keywordSearch")
    Call<LabelModel> keywordSearch(@QueryMap Map<String, Object> params);

    /**
     * Posts a map to the postThirdUrl action on the equipments path.
     */
    @POST("/angler/v3/equipments?method=postThirdUrl")
    Call<PublicRetCode> postThirdUrl(@Body Map<String, Object> params);

    @GET("/angler/v3/stories?method=recommendToInvite")
    Call<InvitedAnswerBean> recommendToInvite(@QueryMap Map<String, Object> params);

    @POST("/angler/v1/ads/rewards/claim")
    Call<ResponseBody> rewardsClaim();

    /**
     * It has no parameters, and the result is decoded as FishListModel like the other fishing
     * place lists.
     */
    @GET("/angler/v2/fishingPlaces?method=searchSignIn ")
    Call<FishListModel> searchSignIn();

    /**
     * A POST whose String parameters go in the query string, so the body is empty.
     */
    @POST("/angler/v2/fishingPlaces?method=signIn")
    Call<SignRet> signIn(@QueryMap Map<String, String> params);

    /**
     * userno fills the path segment in decimal, e.g. 42 posts to
     * /angler/v2/subscribe/42?method=subscribeUser with an empty body.
     */
    @POST("/angler/v2/subscribe/{userno}?method=subscribeUser")
    Call<ResponseBody> subscribeUser(@Path("userno") long userno);

    /**
     * The three fish resource syncs are relative GETs with the time appended as a decimal query
     * value. syncFishIndex decodes ModelIndex and the other two decode Model.
     */
    @GET("fishResource/syncFamily")
    Call<Model> syncFamily(@Query("time") long time);

    @GET("fishResource/syncFishDetail")
    Call<Model> syncFishDetail(@Query("time") long time);

    @GET("fishResource/syncFishIndex")
    Call<ModelIndex> syncFishIndex(@Query("time") long time);

    /**
     * A GET whose arguments all come from the query map, returning the raw body.
     */
    @GET("/v1/user/deleteuser")
    Call<ResponseBody> userdelete(@QueryMap Map<String, Object> params);

    /**
     * An empty-body POST whose reply is decoded as WxKfResponse.
     */
    @POST("/angler/v1/wxkf/url")
    Call<WxKfResponse> wxKFUrl();

}
