/*
 * Wraps asynchronous Retrofit calls for the gameV2 lottery feature and reduces each reply to one
 * callback: onSuccess gets the data field unwrapped from the response model, and onFail gets error
 * text. Every method takes its service from HttpUtil.getInstance().apiNews(), enqueues the call
 * and returns at once. Five methods use typed response models whose code must be 0. Three take a
 * raw ResponseBody and parse it here with Gson. A successful bet also sends a local broadcast
 * through Global.CONTEXT before calling back.
 */
package com.selralix.abp.other.game.gameV2.util;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selralix.abp.other.game.gameV2.model.BetLotteryPrize;
import com.selralix.abp.other.game.gameV2.model.BettingRecordUserModel;
import com.selralix.abp.other.game.gameV2.model.HomeTopCarousel;
import com.selralix.abp.other.game.gameV2.model.LotteryHome;
import com.selralix.abp.other.game.gameV2.model.LotteryRulesBean;
import com.selralix.abp.other.game.gameV2.model.MyLotteryRecordsBean;
import com.selralix.abp.other.game.gameV2.model.PreviousWinListBean;
import com.selralix.abp.other.game.gameV2.model.PrizeDetailData;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.Loger;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameV2Api {

    /**
     * Log tag for the Loger calls; only the methods with typed responses log, and the raw-body
     * ones do not.
     */
    String tag = GameV2Api.class.getSimpleName();

    /**
     * onSuccess receives a different type for each method: the unwrapped data of the response.
     * onFail receives a text built by ErrorUtil or taken from the server.
     */
    public interface GameV2ApiCallback {
        /**
         * Each request ends in at most one call to either onSuccess or onFail, after the method
         * that started it has already returned.
         */
        void onSuccess(Object object);

        void onFail(String code);
    }

    /**
     * Shared instance, null until the first getInstance call; apart from the log tag it holds no
     * state, so one object serves every caller.
     */
    private static GameV2Api instance;

    public static GameV2Api getInstance(){
        if(instance==null){
            instance =new GameV2Api();
        }
        return instance;
    }

    /**
     * Requests prize detail for the given parameters and hands the data field of the parsed
     * PrizeDetailData to onSuccess; read errors, parse errors, non-200 statuses and transport
     * failures each go to onFail.
     */
    public void prizeDetail(Map<String, Object> mapParams, GameV2ApiCallback callback) {
        // The reply is typed as ResponseBody, so Retrofit does no conversion and the JSON is
        // parsed with Gson below.
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().prizeDetail(mapParams);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only HTTP 200 with a readable body reaches onSuccess. The code field inside
                // the body is not checked here.
                if (response.code() == 200) {
                    ResponseBody body =  response.body();
                    if(body==null)
                        return;
                    String json = null;
                    try {
                        // string() reads the whole body and closes it; it can be called only once,
                        // so the text is kept in json.
                        json = body.string();
                    } catch (IOException e) {
                        if (callback != null)
                            callback.onFail(ErrorUtil.getErrorStr(e));
                        return;
                    }
                    PrizeDetailData data;
                    try {
                        // Malformed text makes Gson throw JsonSyntaxException, a subclass of
                        // JsonParseException, which the catch turns into onFail.
                        data = new Gson().fromJson(json, PrizeDetailData.class);
                    } catch (JsonParseException e) {
                        if (callback != null)
                            callback.onFail(ErrorUtil.getErrorStr(e));
                        return;
                    }
                    // Gson returns null for an empty body such as "", so onSuccess can receive
                    // null here instead of a failure.
                    if (callback != null)
                        callback.onSuccess(data != null ? data.getData() : null);
                } else if (callback != null) {
                    // Example: a 204 or a 500 status both land here, since only exactly 200 counts
                    // as success.
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback != null)
                    callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * v2上期奖品
     */
    public void prizePreviousWinList(Map<String, Object> mapParams, GameV2ApiCallback callback) {
        // Retrofit converts the body to PreviousWinListBean before onResponse, so a body its
        // converter cannot parse arrives in onFailure instead.
        HttpUtil.getInstance().apiNews().prizePreviousWinList(mapParams).enqueue(new Callback<PreviousWinListBean>() {
            @Override
            public void onResponse(Call<PreviousWinListBean> call, Response<PreviousWinListBean> response) {
                // Success needs all three: status 200, a non-null body and body code 0. Example:
                // status 200 with code 1 goes to onFail with ErrorUtil's text for the response,
                // though the HTTP call itself succeeded.
                if (response.code() == 200&&response.body()!=null&&response.body().getCode()==0) {
                    Loger.i(tag,"---onResponse");
                    if (callback != null)
                        callback.onSuccess(response.body().getData());
                }else {
                    if (callback != null) {
                        Loger.i(tag,"-2--onResponse");
                        callback.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<PreviousWinListBean> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if (callback != null)
                    callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * 投注
     */
    public void betLotteryPrizeV2(Map<String, Object> mapParams, GameV2ApiCallback callback) {
        // Places a bet; on success it first broadcasts locally, then passes the BetLotteryPrize
        // data to onSuccess.
        HttpUtil.getInstance().apiNews().betLotteryPrizeV2(mapParams).enqueue(new Callback<BetLotteryPrize>() {
            @Override
            public void onResponse(Call<BetLotteryPrize> call, Response<BetLotteryPrize> response) {
                if (response.code() == 200&&response.body()!=null&&response.body().getCode()==0) {
                    // The broadcast goes out even when callback is null; receivers must register
                    // with exactly this action string on the same LocalBroadcastManager to get it.
                    Intent intent = new Intent("updata_luckyDraw");
                    // Global.CONTEXT must be set before a bet completes, because
                    // LocalBroadcastManager.getInstance needs a context.
                    LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
                    Loger.i(tag,"---onResponse");
                    if (callback != null)
                        callback.onSuccess(response.body().getData());
                }else {
                    if (callback != null) {
                        Loger.i(tag,"-2--onResponse");
                        // Example: a 400 reply passes its raw error body text to onFail as is,
                        // while a 200 reply with code 1 falls back to ErrorUtil. Reading the error
                        // body consumes it.
                        try {
                            // successful HTTP responses carry no error body
                            String errorStr = response.errorBody() != null ? response.errorBody().string() : ErrorUtil.getErrorStr(response);
                            callback.onFail(errorStr);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BetLotteryPrize> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if (callback != null) {
                    // Unlike every other method here, the text is Throwable.toString(), the class
                    // name followed by the message, e.g. java.net.SocketTimeoutException: timeout.
                    callback.onFail(t.toString());
                }
            }
        });
    }


    /**
     * v2顶部轮播、倒计时
     */
    public void homeTopCarousel( GameV2ApiCallback callback) {
        // Takes no parameters; the data of HomeTopCarousel reaches onSuccess only under the same
        // rule as the other typed calls: status 200, a non-null body and code 0.
        HttpUtil.getInstance().apiNews().homeTopCarousel().enqueue(new Callback<HomeTopCarousel>() {
            @Override
            public void onResponse(Call<HomeTopCarousel> call, Response<HomeTopCarousel> response) {
                if (response.code() == 200&&response.body()!=null&&response.body().getCode()==0) {
                    Loger.i(tag,"---onResponse");
                    if (callback != null)
                        callback.onSuccess(response.body().getData());
                }else {
                    if (callback != null) {
                        Loger.i(tag,"-2--onResponse");
                        callback.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeTopCarousel> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if (callback != null)
                    callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Fetches the lottery home data as raw text and parses it into LotteryHome, following the
     * prizeDetail steps except for how a null parse result is handled.
     */
    public void lotteryHome(GameV2ApiCallback callback) {
        HttpUtil.getInstance().apiNews().lotteryHome().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody body =  response.body();
                    if(body==null)
                        return;
                    String json = null;
                    try {
                        json = body.string();
                    } catch (IOException e) {
                        if (callback != null)
                            callback.onFail(ErrorUtil.getErrorStr(e));
                        return;
                    }
                    LotteryHome data;
                    try {
                        data = new Gson().fromJson(json, LotteryHome.class);
                    } catch (JsonParseException e) {
                        if (callback != null)
                            callback.onFail(ErrorUtil.getErrorStr(e));
                        return;
                    }
                    // Gson gives null for an empty body; this guard keeps data.getData() below
                    // from throwing NullPointerException.
                    if (data == null)
                        return;
                    if (callback != null)
                        callback.onSuccess(data.getData());
                } else if (callback != null) {
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback != null)
                    callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Fetches the user's lottery records for the given map; reading and parsing share one try
     * block, and any exception thrown in it goes to onFail.
     */
    public void myLotteryRecords(Map<String, Object> map,GameV2ApiCallback callback) {
        HttpUtil.getInstance().apiNews().myLotteryRecords(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody body =  response.body();
                    if(body==null)
                        return;
                    MyLotteryRecordsBean data;
                    // The IOException catch has to stay before the Exception catch; in the reverse
                    // order Java rejects it as unreachable.
                    try {
                        String json = body.string();
                        data = new Gson().fromJson(json, MyLotteryRecordsBean.class);
                        // Same null guard as lotteryHome, for an empty body.
                        if (data == null)
                            return;
                    } catch (IOException e) {
                        if (callback != null)
                            callback.onFail(ErrorUtil.getErrorStr(e));
                        return;
                    }catch (Exception e){
                        // unparsable body is reported as a failure
                        if (callback != null)
                            callback.onFail(ErrorUtil.getErrorStr(e));
                        return;
                    }
                    if (callback != null)
                        callback.onSuccess(data.getData());
                } else if (callback != null) {
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback != null)
                    callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     *查询用户该期所有投注
     */
    public void prizeBetList(Map<String, Object> mapParams, GameV2ApiCallback callback) {
        // The data of BettingRecordUserModel goes to onSuccess only when the status is 200, the
        // body exists and its code is 0.
        HttpUtil.getInstance().apiNews().prizeBetList(mapParams).enqueue(new Callback<BettingRecordUserModel>() {
            @Override
            public void onResponse(Call<BettingRecordUserModel> call, Response<BettingRecordUserModel> response) {
                if (response.code() == 200&&response.body()!=null&&response.body().getCode()==0) {
                    Loger.i(tag,"---onResponse");
                    if (callback != null)
                        callback.onSuccess(response.body().getData());
                }else {
                    if (callback != null) {
                        Loger.i(tag,"-2--onResponse");
                        callback.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<BettingRecordUserModel> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if (callback != null)
                    callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Fetches the rules for the given map. Failures in onResponse pass
     * ErrorUtil.getCode(response.code()), which sees only the HTTP status: a 200 reply with code 1
     * gives the text for status 200.
     */
    public void lotteryRules(Map<String, Object> mapParams, GameV2ApiCallback callback) {
        HttpUtil.getInstance().apiNews().lotteryRules(mapParams).enqueue(new Callback<LotteryRulesBean>() {
            @Override
            public void onResponse(Call<LotteryRulesBean> call, Response<LotteryRulesBean> response) {
                // Logs the response summary on every reply, before the success check.
                Loger.i(tag,"---onResponse0="+response.toString());
                if (response.code() == 200&&response.body()!=null&&response.body().getCode()==0) {
                    Loger.i(tag,"---onResponse1");
                    if (callback != null)
                        callback.onSuccess(response.body().getData());
                }else {
                    if (callback != null){
                        Loger.i(tag,"-2--onResponse"+response.code());
                        callback.onFail(ErrorUtil.getCode(response.code()));
                    }

                }
            }

            @Override
            public void onFailure(Call<LotteryRulesBean> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if (callback != null)
                    callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }
}
