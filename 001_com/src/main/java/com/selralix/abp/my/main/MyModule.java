/*
 * Wraps the app's account, fan, subscription, shop, catch-record and settings requests behind one
 * lazily created shared instance. Each method hands a request map or id to the Retrofit service
 * from HttpUtil.getInstance().apiNews(), enqueues it asynchronously, and turns the HTTP status,
 * the server's numeric "code" field and the parsed body into exactly one call on a per-operation
 * callback interface. Most methods treat HTTP 200 plus code 0 as success and route network errors,
 * bad status, non-zero codes and parse errors to onFail. The user and shop subscription methods
 * also announce their result app-wide with a LocalBroadcastManager intent whose action is
 * "SUBSCRIBE_OR_CANCEL". No state is shared between requests apart from the singleton itself.
 */
package com.selralix.abp.my.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.selralix.abp.message.chat.model.ChatAbleInfo;
import com.selralix.abp.message.chat.model.ChatMerchantMod;
import com.selralix.abp.message.club.model.UserActionBean;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.merchants.shopRelated.bean.MerchantBean;
import com.selralix.abp.my.personal.model.CommonBean;
import com.selralix.abp.my.personal.model.Fans;
import com.selralix.abp.my.personal.model.FansRes;
import com.selralix.abp.my.personal.model.MyGoldBean;
import com.selralix.abp.my.personal.model.ShopFansBean;
import com.selralix.abp.my.personal.model.SubscribeBean;
import com.selralix.abp.my.personal.model.SubscribeShopBean;
import com.selralix.abp.my.personal.model.UserCatchSpotsBean;
import com.selralix.abp.my.personal.model.UserCatchrecordsBean;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.model.SimpleRetCode;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.model.EncryptDataResponse;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no fields besides the static instance, so every request is independent and results reach
 * the caller only through the callback passed in.
 */
public class MyModule implements Serializable {
    private static final String TAG = "MyModule";
    /**
     * Created on the first getInstance call and reused for the life of the process.
     */
    private static MyModule instance;

    /**
     * Private so that callers go through getInstance and share one object.
     */
    private MyModule() {
    }


    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static MyModule getInstance() {
        if (instance == null) {
            instance = new MyModule();
        }
        return instance;
    }


    public void userInfo(Map<String, String> map, final UserInfoCallback callback) {
        // The reply arrives as an EncryptDataResponse whose payload must be decrypted before it
        // can be parsed into MyInformation.
        HttpUtil.getInstance().apiNews().getUserInformation(map).enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(Call<EncryptDataResponse> call, Response<EncryptDataResponse> response) {
                // Starts as null so that any step that fails, or a missing body, leaves it null
                // and routes to onFail below.
                MyInformation bean = null;
                try {
                    EncryptDataResponse encryptDataResponse = response.body();
                    // A null body (Retrofit gives one for non-2xx replies) yields a null string,
                    // and Gson returns null for it, so the HTTP status needs no separate check
                    // here.
                    String json = (encryptDataResponse == null) ? null : HttpEncrypt.decrypt(encryptDataResponse.getEncryptdata());
                    // Any exception from decryption or parsing is caught and ignored, so the only
                    // signal the caller gets is onFail.
                    bean = new Gson().fromJson(json, MyInformation.class);
                } catch (Exception e) {
                }

                if (bean != null) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<EncryptDataResponse> call, Throwable t) {
                callback.onFail();
            }
        });
    }

    public void userDelete(Map<String, Object> map, final UserDeleteCallback callback) {
        // The reply is read as a raw body because only the top-level "code" field is inspected and
        // no model class is needed.
        HttpUtil.getInstance().apiNews().userdelete(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Both a 200 status and a non-null body are required before reading, because
                    // body() is null on error replies.
                    if (response.code() == 200 && null != response.body()) {
                        // string() consumes the body stream, so the text is kept in str and parsed
                        // once from that copy.
                        String str = response.body().string();

                        Loger.i(TAG, str);

                        JSONObject jsonObject = new JSONObject(str);
                        // getInt throws JSONException when "code" is missing or not a number,
                        // which the catch below turns into onFail.
                        int code = jsonObject.getInt("code");
                        // Code 0 is the server's success value; any other code, for example 1,
                        // counts as a failure with no detail passed on.
                        if (code == 0) {
                            callback.onSuccess();
                        } else {
                            Loger.i(TAG, "error response code");
                            callback.onFail();
                        }
                    } else {
                        Loger.i(TAG, "response.code() = " + response.code());
                        callback.onFail();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                callback.onFail();
            }
        });
    }

    public void shopDetail(Map<String, Object> map, final ShopDetailCallback callback) {
        // Unlike most methods here, no server "code" field is checked; any body that parses into a
        // non-null MerchantBean counts as success.
        HttpUtil.getInstance().apiNews().shopDetail(map).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(TAG, "response.code():" + response.code());
                if (response.code() == 200) {
                    try {
                        // A missing body becomes an empty string, and Gson returns null for empty
                        // input, so that case reaches onFail through the null check below.
                        String json = response.body() != null ? response.body().string() : "";
                        MerchantBean merchantBean = new Gson().fromJson(json, MerchantBean.class);
                        if (merchantBean == null) {
                            callback.onFail();
                        } else {
                            callback.onSuccess(merchantBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFail();
                    }
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail();
            }
        });
    }


    public void chatAble(final long targetUserNo, final ChatAbleCallback callback) {
        // The request carries a single parameter, the target user's number, boxed as a Long.
        Map<String, Object> map = new HashMap<>();
        map.put("targetUserNo", targetUserNo);
        HttpUtil.getInstance().apiNews().chatAble(map).enqueue(new Callback<ChatAbleInfo>() {
            @Override
            public void onResponse(Call<ChatAbleInfo> call, Response<ChatAbleInfo> response) {
                Log.i(TAG, "response.code():" + response.code());
                ChatAbleInfo body = response.body();
                // Both the status and the body are checked first, because a non-200 reply has no
                // parsed ChatAbleInfo.
                if (response.code() == 200 && null != body) {
                    if (body.getCode() == 0) {
                        // Only a non-empty data list is scanned and stored; an empty or missing
                        // list still reaches onSuccess below.
                        if (body.getData() != null && body.getData().size() > 0) {
                            FriendInfo strangerInfo = null;
                            // Scans the whole list without stopping, so if several entries share
                            // the target's user number the last one is the one kept.
                            for (int i = 0; i < body.getData().size(); i++) {
                                if (body.getData().get(i).getUserno() == targetUserNo)
                                    strangerInfo = body.getData().get(i);
                            }
                            // Stores the matching entry locally through DBFriendInfoHelper before
                            // the callback runs, so code in onSuccess can read it from the
                            // database.
                            DBFriendInfoHelper.getInstance().saveStrangerInfos(strangerInfo);
                        }
                        // The callback is optional in this method; each path checks it for null
                        // before use.
                        if (null != callback) {
                            callback.onSuccess(body);
                        }
                    } else {
                        if (null != callback)
                            callback.onFail(ErrorUtil.getCode(body.getCode()));
                    }
                } else {
                    if (null != callback)
                        callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ChatAbleInfo> call, Throwable t) {
                if (null != callback)
                    callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }


    public void subscribeList(Map<String, Object> map, final SubscribeListCallback callback) {
        // Fetches the subscription list and passes the data list through unchanged.
        HttpUtil.getInstance().apiNews().subscribeList(map).enqueue(new Callback<SubscribeBean>() {
            @Override
            public void onResponse(Call<SubscribeBean> call, Response<SubscribeBean> response) {
                Loger.i(TAG, "response.code():" + response.code());
                SubscribeBean body = response.body();
                // Success needs all three: status 200, server code 0 and a non-null data list; an
                // empty list still counts as success.
                if (response.code() == 200 && body.getCode() == 0 && body.getData() != null) {
                    List<SubscribeBean.DataBean> list = body.getData();
                    callback.onSuccess(list);
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<SubscribeBean> call, Throwable t) {
                callback.onFail();

            }
        });

    }

    public void fansUsersList(Map<String, String> map, final FansUserListCallback callback) {
        // Fetches fan users; the map is String to String here, unlike the Object-valued maps of
        // most other methods.
        HttpUtil.getInstance().apiNews().fansUsersList(map).enqueue(new Callback<FansRes>() {
            @Override
            public void onResponse(Call<FansRes> call, Response<FansRes> response) {
                Loger.i(TAG, "response.code():" + response.code());
                FansRes body = response.body();
                // Success needs status 200, server code 0 and non-null data; any other case ends
                // in onFail with no message.
                if (response.code() == 200 && body.getCode() == 0 && body.getData() != null) {
                    callback.onSuccess(body.getData());
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<FansRes> call, Throwable t) {
                callback.onFail();
            }
        });
    }

    /**
     * Exactly one of these methods is called for each userDelete request.
     */
    public interface UserDeleteCallback {
        void onSuccess();

        void onFail();
    }

    public interface FansUserListCallback {
        void onSuccess(List<Fans> list);

        void onFail();
    }

    public void shopFans(Map<String, Object> map, final ShopFansCallback callback) {
        // Fetches the fans of a shop with the same status, code and data checks as the user fan
        // list.
        HttpUtil.getInstance().apiNews().shopFans(map).enqueue(new Callback<ShopFansBean>() {
            @Override
            public void onResponse(Call<ShopFansBean> call, Response<ShopFansBean> response) {
                Loger.i(TAG, "response.code():" + response.code());
                ShopFansBean body = response.body();
                if (response.code() == 200 && body.getCode() == 0 && body.getData() != null) {
                    callback.onSuccess(body.getData());
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<ShopFansBean> call, Throwable t) {
                callback.onFail();
            }
        });
    }

    /**
     * Delegates with an empty key; the key is only copied into the broadcast, so callers that
     * don't listen for it can omit it.
     */
    public void subscribeUser(long userNo, SubscribeUserCallBack call) {
        subscribeUser(userNo, call, "");

    }

    public void subscribeUser(final long userNo, final SubscribeUserCallBack callBack, final String key) {
        // The same endpoint is used for subscribing and unsubscribing; the server decides which
        // happened and the reply below reveals it.
        HttpUtil.getInstance().apiNews().subscribeUser(userNo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200 && response.body() != null) {
                    ResponseBody body = response.body();
                    String str = "";
                    // A read failure ends the request with onFail and returns, so no broadcast is
                    // sent.
                    try {
                        str = body.string();
                    } catch (IOException e) {
                        callBack.onFail();
                        return;
                    }

                    int code;
                    JSONObject data;
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        code = jsonObject.getInt("code");
                        // getJSONObject throws when "data" is absent or not an object, so even a
                        // reply with code 0 ends in onFail without it.
                        data = jsonObject.getJSONObject("data");
                    } catch (JSONException e) {
                        callBack.onFail();
                        return;
                    }

                    if (code == 0) {
                        // The result is inferred from the reply: if "data" holds a "nickname" the
                        // user is now followed, otherwise the follow was removed. For example
                        // {"code":0,"data":{"nickname":"a"}} gives onSubscribeSuccess and
                        // {"code":0,"data":{}} gives onCancelSuccess.
                        if (data.has("nickname")) {
                            // The callback runs before the broadcast; LocalBroadcastManager queues
                            // delivery, so receivers run after this method returns.
                            callBack.onSubscribeSuccess();
                            // Receivers of "SUBSCRIBE_OR_CANCEL" read ACTION ("ADD" or "DELETE"),
                            // USER_NO and key from the extras; subscribeShop sends SHOP_NO instead
                            // of USER_NO.
                            Intent a = new Intent("SUBSCRIBE_OR_CANCEL");
                            Bundle bundle = new Bundle();
                            bundle.putString("ACTION", "ADD");
                            bundle.putLong("USER_NO", userNo);
                            bundle.putString("key", key);
                            a.putExtras(bundle);
                            // Global.CONTEXT is used because no Context is passed in to this
                            // method.
                            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(a);

                        } else {
                            callBack.onCancelSuccess();

                            // Same intent layout as the subscribe branch, with ACTION set to
                            // "DELETE".
                            Intent a = new Intent("SUBSCRIBE_OR_CANCEL");
                            Bundle bundle = new Bundle();
                            bundle.putString("ACTION", "DELETE");
                            bundle.putLong("USER_NO", userNo);
                            bundle.putString("key", key);
                            a.putExtras(bundle);
                            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(a);
                        }
                    } else {
                        callBack.onFail();
                    }

                } else {
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFail();

            }
        });

    }

    //批量关注或取消关注用户
    public void batchSubscribeUser(final Map<String, Object> map, final BatchSubscribeUserCallback callBack) {
        // Follows or unfollows several users in one request; unlike subscribeUser, no broadcast is
        // sent afterwards.
        HttpUtil.getInstance().apiNews().batchSubscribeUser(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200 && null != response.body()) {
                        String str = response.body().string();

                        Loger.i(TAG, str);

                        // Parsed only to read "code"; the rest of the reply is tested as plain
                        // text below.
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            long[] targetUserNos = (long[]) map.get("targetUserNos");
                            // Subscribe versus cancel is decided by whether the word "data"
                            // appears anywhere in the reply text, for example
                            // {"code":0,"data":[1]} gives onSubscribeSuccess and {"code":0} gives
                            // onCancelSuccess.
                            if (str.contains("data")) {
                                callBack.onSubscribeSuccess();
                            } else {
                                callBack.onCancelSuccess();
                            }
                        } else {
                            Loger.i(TAG, "error response code");
                            callBack.onFail();
                        }
                    } else {
                        Loger.i(TAG, "response.code() != 200");
                        callBack.onFail();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFail();
            }
        });
    }

    /**
     * Receives the shop's fans when status, code and data checks in shopFans all pass.
     */
    public interface ShopFansCallback {
        void onSuccess(List<ShopFansBean.DataBean> list);

        void onFail();
    }

    public interface SubscribeListCallback {
        void onSuccess(List<SubscribeBean.DataBean> list);

        void onFail();
    }

    /**
     * One of the three methods is called per subscribeUser request, telling the caller which way
     * the follow state changed.
     */
    public interface SubscribeUserCallBack {
        void onSubscribeSuccess();

        void onCancelSuccess();

        void onFail();
    }

    /**
     * Same outcome set as SubscribeUserCallBack, but the choice between subscribe and cancel comes
     * from a text search of the reply.
     */
    public interface BatchSubscribeUserCallback {
        void onSubscribeSuccess();

        void onCancelSuccess();

        void onFail();
    }

    //关注或取消店铺
    public void subscribeShop(Map<String, Object> map, final SubscribeShopCallBack callback) {
        // Toggles the follow state of a shop; the reply's status field says which way it went.
        HttpUtil.getInstance().apiNews().subscribeShop(map).enqueue(new Callback<SubscribeShopBean>() {
            @Override
            public void onResponse(Call<SubscribeShopBean> call, Response<SubscribeShopBean> response) {
                Loger.i(TAG, "response.code():" + response.code());
                SubscribeShopBean body = response.body();
                // Success requires status 200, server code 0 and a non-null data object before the
                // status can be read.
                if (response.code() == 200 && body.getCode() == 0 && body.getData() != null) {
                    final SubscribeShopBean.DataBean data = body.getData();
                    // Status 0 means the shop is now unfollowed and 1 that it is followed; any
                    // other value matches neither case, so no callback or broadcast follows.
                    switch (data.getStatus()) {
                        case 0://取消
                            callback.onCancelSuccess();

                            // The broadcast carries SHOP_NO and an empty key, so receivers tell
                            // shop events from user events by which number is present.
                            Intent intent2 = new Intent("SUBSCRIBE_OR_CANCEL");
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("ACTION", "DELETE");
                            bundle2.putLong("SHOP_NO", data.getShopno());
                            bundle2.putString("key", "");
                            intent2.putExtras(bundle2);
                            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent2);
                            break;
                        case 1://关注
                            callback.onSubscribeSuccess();

                            Intent a = new Intent("SUBSCRIBE_OR_CANCEL");
                            Bundle bundle = new Bundle();
                            bundle.putString("ACTION", "ADD");
                            bundle.putLong("SHOP_NO", data.getShopno());
                            bundle.putString("key", "");
                            a.putExtras(bundle);
                            LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(a);
                            break;
                    }

                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<SubscribeShopBean> call, Throwable t) {
                callback.onFail();
            }
        });
    }

    /**
     * One of these is called per subscribeShop request, chosen by the returned status.
     */
    public interface SubscribeShopCallBack {
        void onSubscribeSuccess();

        void onCancelSuccess();

        void onFail();
    }


    public void getCustomerServiceInfo(Map<String, Object> map, final CustomerServiceInfoCallback event) {
        // Fetches the shop's customer-service chat details as a ChatMerchantInfo.
        HttpUtil.getInstance().apiNews().shopCustomService(map).enqueue(new Callback<ChatMerchantMod>() {
            @Override
            public void onResponse(Call<ChatMerchantMod> call, Response<ChatMerchantMod> response) {
                // The body is checked for null before its code is read, since a non-200 reply has
                // no body.
                if (response.body() != null && response.code() == 200 && response.body().getCode() == 0) {
                    event.onSuccess(response.body().getData());
                } else {
                    event.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ChatMerchantMod> call, Throwable t) {
                event.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * onFail receives a message built by ErrorUtil.getErrorStr from the response or from the
     * thrown error.
     */
    public interface CustomerServiceInfoCallback {
        void onSuccess(ChatMerchantInfo info);

        void onFail(String errorMsg);
    }

    /**
     * onSuccess gets the whole reply, not only the stored entry, so callers can inspect its full
     * data list.
     */
    public interface ChatAbleCallback {
        void onSuccess(ChatAbleInfo friendInfo);

        void onFail(String msg);
    }

    /**
     * Called once per shopDetail request; onFail carries no reason.
     */
    public interface ShopDetailCallback {
        void onSuccess(MerchantBean info);

        void onFail();
    }

    /**
     * onSuccess gets the decrypted and parsed MyInformation; onFail covers network, decrypt and
     * parse failures alike.
     */
    public interface UserInfoCallback {
        void onSuccess(MyInformation info);

        void onFail();
    }


    //获取收获地点
    public void userCatchSpots(Map<String, Object> map, final UserCatchSpotsCallback callback){
        // Same checks as the fan lists: status 200, server code 0 and non-null data.
        HttpUtil.getInstance().apiNews().userCatchSpots(map).enqueue(new Callback<UserCatchSpotsBean>() {
            @Override
            public void onResponse(Call<UserCatchSpotsBean> call, Response<UserCatchSpotsBean> response) {
                Loger.i(TAG,"response.code():"+response.code());
                UserCatchSpotsBean body = response.body();
                if (response.code() == 200 && body.getCode() == 0 && body.getData() != null) {
                    //获取到数据
                    callback.onSuccess(body.getData());
                } else {
                    callback.onFail();
                }
            }
            @Override
            public void onFailure(Call<UserCatchSpotsBean> call, Throwable t) {
                callback.onFail();
            }
        });
    }
    /**
     * Receives the catch-spot list; onFail carries no reason.
     */
    public interface UserCatchSpotsCallback{
        void onSuccess(List<UserCatchSpotsBean.DataBean> list);
        void onFail();
    }


    public void usersActionsAboutYou(Map<String, Object> map, final UsersActionsAboutYouCallback callback){
        // Fetches actions other users took toward the current user.
        HttpUtil.getInstance().apiNews().usersActionsAboutYou(map).enqueue(new Callback<UserActionBean>() {
            @Override
            public void onResponse(Call<UserActionBean> call, Response<UserActionBean> response) {
                // Non-200 replies return early, so the body is only read on the 200 path.
                if(response.code() != 200){
                    Loger.i(TAG,"response.code() != 200");

                    callback.onFail();
                    return;
                }
                UserActionBean bean = response.body();
                // A server code of 0 passes the data list through as it is; any other code gives
                // onFail with no message.
                if (bean.getCode() == 0) {
                    Loger.i(TAG,"onResponse success");
                    //success
                    callback.onSuccess(bean.getData());
                } else {
                    Loger.i(TAG,"code != ResponseCode.OK");
                    callback.onFail();
                }
            }
            @Override
            public void onFailure(Call<UserActionBean> call, Throwable t) {
                Loger.i(TAG,"vote onFailure");
                t.printStackTrace();
                callback.onFail();
            }
        });
    }
    /**
     * Receives the list of other users' actions; failure gives no detail.
     */
    public interface UsersActionsAboutYouCallback{
        void onSuccess(List<UserActionBean.DataBean> bean);
        void onFail();
    }


    public void trade(Map<String, Object> map, final TradeCallback callback){
        // Fetches gold transaction data as a MyGoldBean list.
        HttpUtil.getInstance().apiNews().trade(map).enqueue(new Callback<MyGoldBean>() {
            @Override
            public void onResponse(Call<MyGoldBean> call, Response<MyGoldBean> response) {
                // Non-200 replies stop here, before the body is read.
                if(response.code() != 200){
                    Loger.i(TAG,"response.code() != 200");

                    callback.onFail();
                    return;
                }
                MyGoldBean bean = response.body();
                if (bean.getCode() == 0) {
                    Loger.i(TAG,"onResponse success");
                    //success
                    callback.onSuccess(bean.getData());
                } else {
                    Loger.i(TAG,"code != ResponseCode.OK");
                    callback.onFail();
                }
            }
            @Override
            public void onFailure(Call<MyGoldBean> call, Throwable t) {
                Loger.i(TAG,"vote onFailure");
                t.printStackTrace();
                callback.onFail();
            }
        });
    }
    /**
     * Receives the gold entries from trade; failure gives no detail.
     */
    public interface TradeCallback{
        void onSuccess(List<MyGoldBean.DataBean> list);
        void onFail();
    }

    public void activeRule(Map<String, Object> map, final ActiveRuleCallback callback){
        // Only the success or failure of this request matters; no data from the reply reaches the
        // caller.
        HttpUtil.getInstance().apiNews().activeRule(map).enqueue(new Callback<CommonBean>() {
            @Override
            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                if(response.code() != 200){
                    Loger.i(TAG,"response.code() != 200");
                    // The failure message is built from the response so callers can show why it
                    // failed.
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                CommonBean bean = response.body();
                // Code 0 gives onSuccess; any other code gives onFail with a message built from
                // the same response.
                if (bean.getCode() == 0) {
                    Loger.i(TAG,"onResponse success");
                    //success
                    callback.onSuccess();
                } else {
                    Loger.i(TAG,"code != ResponseCode.OK");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<CommonBean> call, Throwable t) {
                Loger.i(TAG,"vote onFailure");
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }
    /**
     * onFail's message comes from ErrorUtil for both HTTP and network failures.
     */
    public interface ActiveRuleCallback{
        void onSuccess();
        void onFail(String errorMsg);
    }


    //查询捕获记录
    public void userCatchrecords(Map<String, Object> map, final UserCatchrecordsCallback callback){
        // Follows the same pattern as activeRule, but hands the data list of catch records to
        // onSuccess.
        HttpUtil.getInstance().apiNews().userCatchrecords(map).enqueue(new Callback<UserCatchrecordsBean>() {
            @Override
            public void onResponse(Call<UserCatchrecordsBean> call, Response<UserCatchrecordsBean> response) {
                if(response.code() != 200){
                    Loger.i(TAG,"response.code() != 200");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                UserCatchrecordsBean bean = response.body();
                // The data list is passed as it is, without a null check.
                if (bean.getCode() == 0) {
                    Loger.i(TAG,"onResponse success");
                    //success
                    callback.onSuccess(bean.getData());
                } else {
                    Loger.i(TAG,"code != ResponseCode.OK");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<UserCatchrecordsBean> call, Throwable t) {
                Loger.i(TAG,"userCatchrecords onFailure");
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }
    /**
     * onSuccess gets the catch records; onFail gets a message from ErrorUtil.
     */
    public interface UserCatchrecordsCallback{
        void onSuccess(List<UserCatchrecordsBean.DataBean> list);
        void onFail(String errorMsg);
    }


    public void updateMySetting(Map<String, Object> map, final UpdateMySettingCallback callback){
        // Only the HTTP status is checked; the PublicRetCode body is never read, so any 200 reply
        // counts as success.
        HttpUtil.getInstance().apiNews().updateMySetting(map).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                if(response.code() != 200){
                    // The callback may be null here, so every call on it is guarded.
                    if(callback != null){
                        callback.onFail(ErrorUtil.getErrorStr(response));
                    }
                    return;
                }

                Loger.i(TAG,"response.code() != 200");
                //success
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                Loger.i(TAG, "userCatchrecords onFailure");
                t.printStackTrace();
                if (callback != null) {
                    callback.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }
    /**
     * onSuccess takes no data because the reply body is not inspected.
     */
    public interface UpdateMySettingCallback{
        void onSuccess();
        void onFail(String errorMsg);
    }


    //修改用户信息
    public void updateUser(Map<String, String> map, final UpdateUserCallback callback) {
        // Sends the changed user fields as a String to String map and reports only whether the
        // update was accepted.
        HttpUtil.getInstance().apiNews().updateUser(map).enqueue(new Callback<SimpleRetCode>() {
            @Override
            public void onResponse(Call<SimpleRetCode> call, Response<SimpleRetCode> response) {
                SimpleRetCode bean = response.body();
                // Success needs both status 200 and server code 0; otherwise the message comes
                // from ErrorUtil for the response.
                if(response.code() == 200 && bean.getCode() == 0){
                    callback.onSuccess();
                }else{
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<SimpleRetCode> call, Throwable t) {
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }
    /**
     * onFail's message comes from ErrorUtil for both rejected replies and network errors.
     */
    public interface UpdateUserCallback{
        void onSuccess();
        void onFail(String errorMsg);
    }
}
