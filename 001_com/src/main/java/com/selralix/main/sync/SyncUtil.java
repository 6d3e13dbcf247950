/*
 * Runs the app's background exchanges with the server. On login it asks for red-point counts, then
 * on a new thread pulls fish reference data newer than the local maximum timestamps; when the
 * angler database is open it also syncs equipment combos, catch records and unsynced collections.
 * Each request is queued with Retrofit, and results go into local database helpers and
 * MyPreferences. Screens hear about outcomes through an optional Handler (message codes 104 and
 * 105), callback interfaces, EventBus events or local broadcasts. Sync timestamps in MyPreferences
 * set how far back each incremental request reaches.
 */
package com.selralix.main.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.abp.find.fishfield.model.SignRet;
import com.selralix.abp.message.club.model.SubscribeUsersActions;
import com.selralix.abp.my.equipment.model.SyncEquipmentsBean;
import com.selralix.abp.news.main.util.FishwikiUtils;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.db.DBUtil;
import com.selralix.db.anglerDB.helper.DBCatchRecordSyncHelper;
import com.selralix.db.anglerDB.helper.DBCollectionHelper;
import com.selralix.db.anglerDB.helper.DBEquipmentsComboHelper;
import com.selralix.db.anglerDB.helper.DBSyncEquipmentsHelper;
import com.selralix.db.anglerDB.model.Collection;
import com.selralix.db.anglerDB.model.EquipmentsCombo;
import com.selralix.db.anglerDB.model.SyncEquipments;
import com.selralix.db.publicDB.dao.Model;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.eventbus.event.HomeSubscribeRedEvent;
import com.selralix.eventbus.event.RefreshMarkerEvent;
import com.selralix.main.module.CatchRecordSyncBean;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamNewsApi;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.db.publicDB.helper.DBCountryCodeHelper;
import com.selralix.preferences.MyPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.share.Share;
import com.selralix.share.ShareType;
import com.selralix.share.ShareUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncUtil {

    /**
     * Runtime class name, used as the log tag for every log line here.
     */
    private final String tag = getClass().getName();
    /**
     * Shared instance built lazily by getInstance with the no-argument constructor, so it has no
     * Handler; results from it reach callers only through callbacks, events or broadcasts.
     */
    private static SyncUtil instance;
    /**
     * When non-null, getHascByGeo posts its result or error to this Handler through
     * SendMessageUtil, using HANDLER_GET_HASC or HANDLER_FISH_PLACE_ERROR; when null, only the
     * callback is told.
     */
    private Handler handler;//调用方

    public SyncUtil() {
    }

    public SyncUtil(Handler handler) {
        this.handler = handler;
    }

    /** The screens' form; the context names nothing this keeps, the requests use the application's. */
    public SyncUtil(Context context, Handler handler) {
        this(handler);
    }

    /**
     * Lazy creation with no locking; callers normally reach it from one thread.
     */
    public static SyncUtil getInstance() {
        if (instance == null) {
            instance = new SyncUtil();
        }
        return instance;
    }

    /**
     * Does nothing unless a user is logged in. redPointsRemind only enqueues its request, so it
     * returns at once; the rest runs on a new thread because it touches the databases.
     */
    public void loginSync() {
        if (MyPreferences.isLogin()) {

            redPointsRemind();
            new Thread(() -> {
                updatePublicFishData();
                // With no angler DAO session, combo, catch-record and collection sync are all
                // skipped, while the public fish data is still updated.
                boolean isAngle = DBUtil.getAnglerDaoSession() != null;
                if (isAngle) {
                    equipageComboSync();//装备同步套装
                    catchRecordSync();
                    // mCallBack below receives the result; only its success path has an effect.
                    SyncCollection.getInstance().addServerCollection(true, mCallBack);//判断本地是否有未同步收藏id
                }
            }).start();
        }
    }

    /**
     * On success, posts a RefreshMarkerEvent carrying 6 on the UI thread so EventBus subscribers
     * handle it there. Failure is ignored.
     */
    SyncCollection.CallBack mCallBack = new SyncCollection.CallBack() {
        @Override
        public void success() {
            Loger.i(tag, "本地收藏添加到服务器 同步成功");
            Global.runOnUiThread(() -> {
                RefreshMarkerEvent refreshMarkerEvent = new RefreshMarkerEvent(6);
                EventBus.getDefault().post(refreshMarkerEvent);
            });
        }

        @Override
        public void fail() {

        }
    };

    /**
     * 同步渔获纪录
     */
    public void catchRecordSync(){
        // The stored time is sent as the lower bound, so the server only has to return records
        // changed since the last accepted sync.
        long lastSyncTime = MyPreferences.getCatchRecordSyncTime();
        Call<CatchRecordSyncBean> call = HttpUtil.getInstance().apiNews().catchRecordSync(lastSyncTime);
        call.enqueue(new Callback<CatchRecordSyncBean>() {
            @Override
            public void onResponse(Call<CatchRecordSyncBean> call, Response<CatchRecordSyncBean> response) {
                // The reply is handled on a new thread so that the database save stays off the
                // callback thread.
                new Thread(() -> {
                    Loger.i(tag, "同步渔获纪录 response.code():" + response.code());
                    // Needs HTTP 200, a parsed body and a body code of 0; anything else is dropped
                    // silently and the stored time stays unchanged.
                    if(response.code() == 200 && response.body() != null && response.body().getCode() == 0){
                        List list =
                                response.body().getData();
                        if(list != null && !list.isEmpty()){
                            Loger.i(tag, "同步渔获纪录 list.size():" + list.size());
                            DBCatchRecordSyncHelper.getInstance().saveList(list);
                            // The time advances only when at least one record arrived, so an empty
                            // reply repeats the same window next time. The value is the device
                            // clock at save time, not a server time.
                            MyPreferences.setCatchRecordSyncTime(System.currentTimeMillis());
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<CatchRecordSyncBean> call, Throwable t) {
                // Failures are only logged; the next call retries from the same stored time.
                Loger.i(tag, "同步渔获纪录失败-=--:"+ ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Without a callback, the result reaches only the Handler, and only when this instance was
     * built with one.
     */
    public void getHascByGeo(String hash) {
        getHascByGeo(hash, null);
    }

    /**
     * 定位获取hasc 地点、水域
     */
    public void getHascByGeo(String hash, HascByGeoCallback callback) {
        // The hash string goes to the server unchanged.
        Call<PublicHasc> call = HttpUtil.getInstance().apiNews().getHascByGeo(hash);
        call.enqueue(new Callback<PublicHasc>() {
            @Override
            public void onResponse(Call<PublicHasc> call, Response<PublicHasc> response) {
                // All of this runs on a worker thread, so callback methods run off the main thread
                // and must switch threads themselves before touching views. Handler messages are
                // delivered on the Handler's own looper.
                new Thread(() -> {
                    Loger.i(tag, "response.code():" + response.code());
                    PublicHasc hasc = response.body();
                    // Success needs HTTP 200, a body and body code 0; a 200 reply with a non-zero
                    // code falls into the error branch below.
                    if (response.code() == 200 && hasc != null && hasc.getCode() == 0) {
                        // If CallbackSuc throws, the exception is printed and the Handler message
                        // is skipped.
                        try {
                            Loger.i(tag, "请求hasc信息成功-=--:" + ErrorUtil.getErrorStr(response));
                            if (callback != null) {
                                callback.CallbackSuc(hasc.getData());
                            }
                            if (handler != null) {
                                SendMessageUtil.sendMessage(hasc.getData(), handler, HANDLER_GET_HASC);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A 500 reply and any other failure notify in the same way. A 500 differs
                        // only in passing a fixed text to Fail and logging the response; for
                        // example, a 404 passes ErrorUtil's text for the response instead.
                        if (response.code() == 500) {//error code（500）
                            if (callback != null) {
                                callback.Fail("error code（500）");
                            }
                            if (handler != null) {
                                SendMessageUtil.sendMessage("", handler, HANDLER_FISH_PLACE_ERROR);
                            }
                            Loger.i(tag, "请求hasc失败-=--:" + ErrorUtil.getErrorStr(response));
                        } else {
                            if (callback != null) {
                                callback.Fail(ErrorUtil.getErrorStr(response));
                            }
                            if (handler != null) {
                                SendMessageUtil.sendMessage("", handler, HANDLER_FISH_PLACE_ERROR);
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<PublicHasc> call, Throwable t) {
                // Unlike onResponse, this runs directly on Retrofit's callback thread, not on a
                // new worker thread.
                Loger.i(tag, "请求hasc失败-=--:" + ErrorUtil.getErrorStr(t));
                if (callback != null) {
                    callback.Fail(ErrorUtil.getErrorStr(t));
                }
                if (handler != null) {
                    SendMessageUtil.sendMessage("", handler, HANDLER_FISH_PLACE_ERROR);
                }
            }
        });
    }

    /**
     * Message codes ("what" values) sent to the Handler: 104 on any error, 105 with the
     * PublicHasc.DataEntity on success.
     */
    public final static int HANDLER_FISH_PLACE_ERROR = 104;
    public final static int HANDLER_GET_HASC = 105;

    /**
     * Callback for getHascByGeo: CallbackSuc gets the reply's data entity, Fail gets an error
     * text. Both are called from a background thread.
     */
    public interface HascByGeoCallback{
        void CallbackSuc(PublicHasc.DataEntity dataEntity);
        void Fail(String error);
    }

    /**
     * Sends the stored push token and its type only for a logged-in user with a non-empty token.
     * The outcome is only logged and nothing is stored.
     */
    public void savePushToken() {
        if (MyPreferences.isLogin()) {
            String token = MyPreferences.getPushToken();
            if (!StringUtils.isStringNull(token)) {
                Loger.i(tag, "pushToken：" + token);
                int tokenType = MyPreferences.getPushType();
                Loger.i(tag, "tokenType：" + tokenType);
                Map<String, Object> map = new HashMap<>();
                map.put("tokenType", tokenType);
                map.put("appToken", token);
                Call<ResponseBody> call = HttpUtil.getInstance().apiNews().editAppToken(map);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Loger.i(tag, "更新推送token:" + response.code());
                        if (response.code() == 200) {

                        } else {
                            // Called only for ErrorUtil's own handling of the failed response; the
                            // returned text is discarded.
                            ErrorUtil.getErrorStr(response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Loger.i(tag, "更新推送token:失败");
                        Loger.i(tag, "--getSystemMsg--fail:" + ErrorUtil.getErrorStr(t));
                    }
                });
            }
        }
    }

    /**
     * The country of this device's IP: its dialling code is stored as the IP country code.
     */
    public void getGeoip() {
        // Uses the apiHasc service rather than apiNews. The reply's country is upper-cased before
        // the database lookup, so a reply of "de" is searched as "DE".
        HttpUtil.getInstance().apiHasc().getGeoip().enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                PublicRetCode code = response.body();
                if (response.code() == 200 && code != null && !StringUtils.isStringNull(code.getCountry())) {
                    List<CountryCode> countryCodes = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(code.getCountry().toUpperCase());
                    // When several rows match, the first one's dialling code is kept. With no
                    // match, or on a failed request, the stored value is left unchanged.
                    if (countryCodes.size() > 0) {
                        AnglerPreferences.setIPCountryCode(countryCodes.get(0).getIdd());
                    }
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
            }
        });
    }

    /**
     * 签到
     */
    public void SignInFishPlace() {
        // Needs both a stored location and a logged-in user. The request carries an empty map, and
        // its reply is only logged.
        if (StringUtils.isStringNull(MyPreferences.getMyLocation()) || !MyPreferences.isLogin()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        Call<SignRet> call = HttpUtil.getInstance().apiNews().signIn(map);
        call.enqueue(new Callback<SignRet>() {
            @Override
            public void onResponse(Call<SignRet> call, Response<SignRet> response) {
                Log.i(tag, "签到:" + "response.code():" + response.code());
            }

            @Override
            public void onFailure(Call<SignRet> call, Throwable t) {
                Log.i(tag, "签到:" + "失败");
            }
        });
    }

    /**
     * After a local change to the user's baits (isChange), sends the baits kept locally as the
     * user's whole bait list, {"baits": [ids]}. The outcome is only logged.
     */
    public void updateMyBait(boolean isChange) {
        // A false flag means nothing changed, so no request is made.
        if (!isChange) {
            return;
        }
        List<String> baits = new ArrayList<>();
        // Each locally kept MY_BAIT collection contributes its key. An empty local list still
        // sends {"baits": []}.
        for (Collection collection : DBCollectionHelper.getInstance().loadAll(DBCollectionHelper.CollectionType.MY_BAIT)) {
            baits.add(collection.getKey());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("baits", baits);
        HttpUtil.getInstance().apiUser().syncBaits(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "updateMyBait:" + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.i(tag, "updateMyBait fail:" + t);
            }
        });
    }

    /**
     * 统计分享
     */
    public void shareStatistics(String type) {
        // type must be non-null, since it is lower-cased here and again for the "web" field.
        Loger.i(tag, "---统计分享----shareStatistics----:" + type.toLowerCase());
        // The share that SelectSharePopupWindow currently holds in its static field. Only shares
        // of type stories are reported; any other share, or none, returns without a request.
        Share share = SelectSharePopupWindow.sh;
        if (share == null || share.getShareType() != ShareType.stories)
            return;
        Map<String, Object> map = new HashMap<>();
        map.put("statisticsId", share.getShareId());
        map.put("type", ShareType.stories.name());
        map.put("web", type.toLowerCase());
        Call<PublicRetCode> call = HttpUtil.getInstance().apiNews().shareStatistics(map);
        call.enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Log.i(tag, "response.code():" + response.code());
                PublicRetCode retCode = response.body();
                // Success is only logged; nothing else depends on this reply.
                if (response.code() == 200 && retCode.getCode() == 0) {
                    Loger.i(tag, "==统计分享==");
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                Loger.i(tag, "==统计失败==");
            }
        });
    }

    /**
     * 分享链接
     */
    public void share() {
        // Builds the link from the popup's current share and reports it with no completion
        // callback. It does nothing when there is no share or it has no type.
        Share share = SelectSharePopupWindow.sh;
        if (share != null && share.getShareType() != null) {
            String shareUrl = ShareUtil.getShareUrl(share);
            share(shareUrl, share.getShareType(), null);
        }
    }

    /**
     * 分享链接
     */
    public void share(String shareUrl, ShareType shareType, Runnable onComplete) {
        // Reports one shared link; the map always carries type 1 together with the URL.
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("shareUrl", shareUrl);
        Call<PublicRetCode> call = null;
        try {
            call = HttpUtil.getInstance().apiNews().share(map);
            // The 8-second call timeout applies only when a completion callback is given, which
            // limits how long that caller waits.
            if (onComplete != null) {
                call.timeout().timeout(8, TimeUnit.SECONDS);
            }
            call.enqueue(new Callback<PublicRetCode>() {
                @Override
                public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                    // The finally block runs onComplete once whether the reply succeeded, failed
                    // or threw while being handled.
                    try {
                        Log.i(tag, "response.code():" + response.code());
                        PublicRetCode retCode = response.body();
                        if (response.code() == 200 && retCode != null && retCode.getCode() == 0) {
                            Loger.i(tag, "==分享链接==");

                            // After a successful lucky-draw share, a local broadcast
                            // "updata_luckyDraw" lets registered receivers refresh.
                            if (shareType == ShareType.luckyDraw) {
                                Intent mIntent = new Intent("updata_luckyDraw");
                                LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(mIntent);
                            }
                        }
                    } finally {
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PublicRetCode> call, Throwable t) {
                    Loger.i(tag, "==分享链接==");
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
            });
        } catch (RuntimeException e) {
            Loger.e(tag, "Share request failed: " + e);
            if (onComplete != null) {
                onComplete.run();
            }
        }
    }

    /**
     * 获取 红点提示数
     */
    public void redPointsRemind() {
        // Fetches the unread counts for subscribed users and stories. It is called on login before
        // the background sync.
        Loger.i(tag, "红点提示：");
        // Both stored values are sent as the request's two keys; the first is the time of the last
        // accepted reply.
        long subscribeUsers = MyPreferences.getRedPointsRemindTime();
        long subscribeStories = MyPreferences.getSubscribeStoriesActions();
        Map<String, Object> map = new HashMap<>();
        map.put("subscribeUsersActions", subscribeUsers);
        map.put("subscribeStoriesActions", subscribeStories);
        Call<SubscribeUsersActions> call = HttpUtil.getInstance().apiNews().RedPointsRemind(map);
        call.enqueue(new Callback<SubscribeUsersActions>() {
            @Override
            public void onResponse(Call<SubscribeUsersActions> call, Response<SubscribeUsersActions> response) {
                Log.i(tag, "红点提示 response.code():" + response.code());
                if (response.code() == 200 && response.body() != null && response.body().getData() != null) {
                    // The remind time is refreshed as soon as a reply with data arrives, before
                    // the counts are read.
                    MyPreferences.setRedPointsRemindTime(System.currentTimeMillis());
                    SubscribeUsersActions subscribeUsersActions = response.body();
                    SubscribeUsersActions.DataEntity dataEntity = subscribeUsersActions.getData();
                    // The users count is saved to preferences and announced only by the
                    // "subscribeUsersActions" broadcast, so receivers read it from there. The
                    // stories count travels in a sticky event that subscribers registering later
                    // still receive.
                    int mSubscribeUsersCount = dataEntity.getSubscribeUsersActions();
                    int mSubscribeStoriesCount = dataEntity.getSubscribeStoriesActions();
                    MyPreferences.setSubscribeUsersActions(mSubscribeUsersCount);
                    HomeSubscribeRedEvent homeRedEvent = new HomeSubscribeRedEvent(mSubscribeStoriesCount);
                    EventBus.getDefault().postSticky(homeRedEvent);
                    Intent mIntent = new Intent("subscribeUsersActions");
                    LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(mIntent);
                } else {
                    // Errors and failures go through ErrorUtil only; the stored remind time stays
                    // unchanged.
                    ErrorUtil.getErrorStr(response);
                }
            }

            @Override
            public void onFailure(Call<SubscribeUsersActions> call, Throwable t) {
                ErrorUtil.getErrorStr(t);
            }
        });
    }


    /**
     * Uploads combos changed locally since the stored combo sync time and replaces the local
     * table's pending rows with the server's list. This method never advances the stored combo
     * time, so each call queries and sends from the same time.
     */
    public void equipageComboSync() {
        Loger.i(tag, "--------装备同步套装----");
        long lastSyncTime = MyPreferences.getEquipageComboSyncTime();
        Map<String, Object> map = new HashMap<>();
        map.put("lastSyncTime", lastSyncTime);
        // Local combos newer than lastSyncTime are sent as a JSON string under "combos". When
        // there are none, only the time is sent.
        List listNews = DBEquipmentsComboHelper.getInstance().queryTime(lastSyncTime);
        if (listNews != null && listNews.size() > 0) {
            Loger.i(tag, "--------装备同步套装-----新添加的----" + listNews.size());
            JSONArray jsonArray = ParamNewsApi.getInstance().getEquipageComboSyncParam(listNews);
            Loger.i(tag, "---------装备同步套装----新添加的--jsonArray--" + jsonArray.toString());
            map.put("combos", jsonArray.toString());
        }
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().syncEquipmentsCombo(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is parsed by hand: code 0 is required, and then each entry of data
                // becomes an EquipmentsCombo with its equipments array kept as a JSON string.
                if (response.code() == 200 && response.body() != null) {
                    List<EquipmentsCombo> dataList = new ArrayList<>();
                    try {
                        String result = response.body().string();
                        JSONObject mJSONObject = new JSONObject(result);
                        int status = mJSONObject.getInt("code");
                        if (status == 0) {
                            JSONArray mJSONArray = mJSONObject.getJSONArray("data");
                            if (mJSONArray.length() > 0) {
                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    JSONObject object = mJSONArray.getJSONObject(i);
                                    JSONArray jsonArray = object.getJSONArray("equipments");
                                    Loger.i(tag, "jsonArray1:" + jsonArray.toString());
                                    EquipmentsCombo equipmentsCombo = new EquipmentsCombo();
                                    equipmentsCombo.setUserno(object.getLong("userno"));
                                    equipmentsCombo.setName(object.getString("name"));
                                    equipmentsCombo.setEquipments(jsonArray.toString());
                                    equipmentsCombo.setComboId(object.getLong("comboId"));
                                    equipmentsCombo.setUpdateTime(object.getLong("updateTime"));
                                    dataList.add(equipmentsCombo);
                                }
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty result returns without touching the local table, so local changes
                    // stay pending for the next call.
                    if (dataList.size() <= 0) {
                        Loger.i(tag, "-------------保存同步数据--00000：");
                        return;
                    }
                    Loger.i(tag, "-------------保存同步数据---：" + dataList.size());
                    // The pending local rows are deleted only when some were uploaded, and only
                    // after the server's list was read; then the server's combos are saved.
                    if (listNews != null && !listNews.isEmpty()) {
                        DBEquipmentsComboHelper.getInstance().delList(lastSyncTime);
                    }
                    DBEquipmentsComboHelper.getInstance().saveEquipmentsList(dataList, true);
                    Loger.i(tag, "-------------装备同步套装---成功-");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.i(tag, "-------------装备同步套装---失败-：" + t.toString());
            }
        });

    }

    /**
     * Same upload-and-replace flow as the combo sync, but for single equipment items. It reports
     * to the optional equipageSyncEvent and advances its own stored time.
     */
    public void equipageSync(EquipageSyncEvent equipageSyncEvent) {
        long lastSyncTime = MyPreferences.getEquipageSyncTime();
        Loger.i(tag, "-------------同步装备盒----" + lastSyncTime);
        Map<String, Object> map = new HashMap<>();
        map.put("lastSyncTime", lastSyncTime);
        // Local items newer than lastSyncTime are sent under "equipments" as a JSON string.
        List listNews = DBSyncEquipmentsHelper.getInstance().queryTime(lastSyncTime);
        if (listNews != null && !listNews.isEmpty()) {
            Loger.i(tag, "-------------新添加的----" + listNews.size());
            JSONArray jsonArray = ParamNewsApi.getInstance().getEquipageSyncParam(listNews);
            Loger.i(tag, "-------------新添加的--jsonArray--" + jsonArray.toString());
            map.put("equipments", jsonArray.toString());
        }
        Call<SyncEquipmentsBean> call = HttpUtil.getInstance().apiNews().syncEquipments(map);
        call.enqueue(new Callback<SyncEquipmentsBean>() {
            @Override
            public void onResponse(Call<SyncEquipmentsBean> call, Response<SyncEquipmentsBean> response) {
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    // Any reply with code 0 advances the time, even when its list is empty.
                    MyPreferences.setEquipageSyncTime(System.currentTimeMillis());
                    List<SyncEquipments> list = response.body().getData();
                    // An empty list counts as success and leaves the local table untouched. A
                    // non-empty list replaces the uploaded local rows with the server's items
                    // before succ is called.
                    if (list != null && list.size() > 0) {
                        if (listNews != null && !listNews.isEmpty()) {
                            DBSyncEquipmentsHelper.getInstance().delList(lastSyncTime);
                        }
                        DBSyncEquipmentsHelper.getInstance().saveEquipmentsList(list);
                        if (equipageSyncEvent != null){
                            equipageSyncEvent.succ();
                        }
                        Loger.i(tag, "-------------同步装备盒---成功-");
                    }else {
                        if (equipageSyncEvent != null){
                            equipageSyncEvent.succ();
                        }
                    }

                } else {
                    // A non-200 reply, a missing body or a non-zero code reports Fail, and the
                    // stored time stays unchanged.
                    if (equipageSyncEvent != null){
                        equipageSyncEvent.Fail();
                    }
                }
            }

            @Override
            public void onFailure(Call<SyncEquipmentsBean> call, Throwable t) {
                Loger.i(tag, "-------------同步装备盒---失败-");
                if (equipageSyncEvent != null){
                    equipageSyncEvent.Fail();
                }
            }
        });

    }

    // 同步 登录的时候
    public void updatePublicFishData() {
        // FISH_DETAIL 鱼数据
        long maxTime = FishDBHelper.getInstance().queryMaxTime("FISH_DETAIL");
        // queryMaxTime gives the newest stored time for a table. Only a positive value triggers a
        // fetch, so a table that is empty here is never filled by this method.
        if (maxTime > 0) {
            // Each fetch result is saved on its own new thread; the three fetches are independent
            // and can finish in any order.
            FishwikiUtils.getInstance().getFishDetail(maxTime, o -> new Thread(() -> {
                List mDetailList = (List) o;
                Loger.i(tag, "-----FISH_DETAIL--:" + mDetailList.size());
                if (!mDetailList.isEmpty())
                    FishDBHelper.getInstance().saveFishDetailLists(mDetailList);
            }).start());
        }

        Loger.i(tag, "---鱼的科和 鱼的目--:");
        // 鱼的科和 鱼的目
        long FAMILY = FishDBHelper.getInstance().queryMaxTime("FISH_FAMILY");
        long ORDER = FishDBHelper.getInstance().queryMaxTime("FISH_ORDER");
        // Both tables must hold data. The later of the two times is sent, so FAMILY 1000 and ORDER
        // 1200 give a request with 1200.
        if (FAMILY > 0 && ORDER > 0) {
            long maxTime1 = Math.max(FAMILY, ORDER);
            Loger.i(tag, "---FISH_FAMILY--FISH_ORDER--:" + maxTime1);
            FishwikiUtils.getInstance().getFamlilyList(maxTime1, o -> new Thread(() -> {
                Model.Data data = (Model.Data) o;

                List mFishFamilyList = data.getFamily();
                List mFishOrderList = data.getOrder();
                Loger.i(tag, "---FISH_FAMILY--FISH_ORDER--:" + mFishFamilyList.size() + "    :" + mFishOrderList.size());

                // Families and orders are saved separately, and an empty list skips its save.
                if (!mFishFamilyList.isEmpty()) {
                    FishDBHelper.getInstance().saveFishFamilyLists(mFishFamilyList);
                }
                if (!mFishOrderList.isEmpty()) {
                    FishDBHelper.getInstance().saveFishOrderLists(mFishOrderList);
                }

            }).start());
        }

        // FISH_INDEX 鱼索引
        long maxTime2 = FishDBHelper.getInstance().queryMaxTime("FISH_INDEX");
        // Same pattern for the fish index: fetch newer than the stored maximum, then save off the
        // callback thread.
        if (maxTime2 > 0) {
            Loger.i(tag, "---FISH_INDEX--:" + maxTime2);
            FishwikiUtils.getInstance().getFishIndex(maxTime2, o -> new Thread(() -> {
                List mFishIndexList = (List) o;
                Loger.i(tag, "---FISH_INDEX--:" + mFishIndexList.size());
                if (!mFishIndexList.isEmpty()) {
                    FishDBHelper.getInstance().saveFishIndexLists(mFishIndexList);
                }
            }).start());
        }
    }

    /**
     * Outcome of equipageSync: succ after an accepted reply, whether or not it carried items; Fail
     * on an error reply or a failed request.
     */
    public interface EquipageSyncEvent {
        void Fail();

        void succ();
    }
}
