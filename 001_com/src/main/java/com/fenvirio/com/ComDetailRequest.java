/*
 * Fetches six kinds of forecast data for one geohash at the same time, caches each raw JSON reply
 * in MyPreferences, and reports two flags to a CallBack once all six have finished. Each requestX
 * method returns a deferred Single built by enqueueRequest. enqueueRequest turns the Retrofit
 * callback into a boolean by running a processX parser on an IO thread. Every per-source Single
 * maps its errors to false, so one failing source still lets the zip complete. Weather tries a
 * primary endpoint first and then a fallback. getTideWrapParamsModel later reads the cached tide
 * JSON back without any network call.
 */
package com.fenvirio.com;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selralix.main.MyApplication;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.model.ForecastAtmosResponse;
import com.fenvirio.model.ForecastECMVFData;
import com.fenvirio.model.ForecastECMVFIFS;
import com.fenvirio.model.ForecastECMVFResp;
import com.fenvirio.model.ForecastStoResponse;
import com.fenvirio.model.LaKetResponse;
import com.fenvirio.model.TidalV2Response;
import com.fenvirio.model.TidalV3DataModel;
import com.fenvirio.model.TidalV3Response;
import com.fenvirio.model.TideWrapParamsModel;
import com.fenvirio.model.WeatherDataAll;
import com.fenvirio.model.WeatherInfoNew;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComDetailRequest {

    private static final String TAG = "ComDetailRequest";

    /**
     * May be null; every use checks for that first.
     */
    private final CallBack mCallBack;
    /**
     * Set at the start of each run and read when all requests finish to log the elapsed
     * milliseconds; a newer run overwrites it.
     */
    private long startTime;
    /**
     * Only the most recent zip subscription is kept; it is what dispose() cancels.
     */
    private Disposable requestDisposable;


    public ComDetailRequest(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 统一请求所有数据，并在所有请求完成后回调
     *
     * @param geoHash 地理哈希值
     */
    public void requestAllData(String geoHash) {
        startTime = System.currentTimeMillis();
        // Cancels any earlier run first, so an older run cannot call back after a newer one has
        // started.
        dispose();

        // 使用 Single.zip 来并发请求数据，并在全部请求完成后收集结果
        requestDisposable = Single.zip(
                        requestTideData(geoHash),         // 潮汐数据请求
                        requestWeatherData(geoHash),      // 天气数据请求
                        requestLaKetData(geoHash),        // LaKet 数据请求
                        requestForecastECMWFData(geoHash),// ECMWF 数据请求
                        requestForecastATMOSData(geoHash),// ATMOS 数据请求
                        requestForecastSTOFSData(geoHash),// STOFS 数据请求
                        RequestResult::new)               // 将结果封装到 RequestResult 对象

                .subscribeOn(Schedulers.io())             // 在 IO 线程上订阅
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程上观察结果
                .subscribe(result -> {
                            // 所有请求完成后回调
                            long useTime = System.currentTimeMillis() - startTime;
                            Log.e(TAG, "requestAllFinish useTime: " + useTime);
                            if (mCallBack != null) {
                                // Only two of the six outcomes reach the caller.
                                mCallBack.requestAllFinish(result.hasTideData, result.hasWeatherData);
                            }
                        },
                        throwable -> {
                            // 错误处理
                            Log.e(TAG, "requestAllData t: " + throwable.getMessage());
                            if (mCallBack != null) {
                                // Reports both flags as false on this path.
                                mCallBack.requestAllFinish(false, false);
                            }
                        });
    }

    /**
     * 取消所有未完成的请求
     */
    public void dispose() {
        // Disposing the zip runs each pending emitter's cancellable, which cancels its Retrofit
        // call. The isDisposed check makes a second call harmless.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    /**
     * 1、请求 潮汐数据
     *
     * @param geoHash 地理哈希值
     * @return Single<Boolean> 表示请求是否成功
     */
    private Single<Boolean> requestTideData(String geoHash) {
        // defer moves the cache read and the call creation to subscribe time, on the IO thread set
        // in requestAllData. The stored bench type chooses between V2 and V3 storage and
        // endpoints.
        return Single.defer(() -> {
            if ("OLAT".equals(MyPreferences.getBenType())) {
                // 检查缓存
                String cache = MyPreferences.getTideData(geoHash);
                if (!TextUtils.isEmpty(cache)) {
                    // A cache entry that parses to a non-null V2 object counts as success, and no
                    // network request is made.
                    TidalV2Response tidalInfo = new Gson().fromJson(cache, TidalV2Response.class);
                    if (tidalInfo != null) {
                        Log.e(TAG, "requestGlobalTideHc cache geoHash: " + geoHash);
                        return Single.just(true);
                    }
                }
                // 发起 API 请求
                Call<ResponseBody> call = HttpUtil.getInstance().apiNews().globalTideHcV2(geoHash);
                return enqueueRequest(call, response -> processTideDataV2(geoHash, response));
            } else {
                String cache = MyPreferences.getTideDataV3(geoHash);

                if (!TextUtils.isEmpty(cache)) {
                    TidalV3Response tidalInfo = new Gson().fromJson(cache, TidalV3Response.class);
                    // The V3 cache counts as valid only when its data field is present.
                    if (tidalInfo.getData() != null) {
                        return Single.just(true);
                    }
                }
                // 发起 API 请求
                Call<ResponseBody> call = HttpUtil.getInstance().apiNews().globalTideHcV3(geoHash);
                return enqueueRequest(call, response -> processTideDataV3(geoHash, response));
            }
        }).onErrorReturn(throwable -> {
            Log.e(TAG, "requestTideData t: " + throwable.getMessage());
            return false;
        });
    }

    /**
     * 处理潮汐数据的响应
     *
     * @param geoHash  地理哈希值
     * @param response 响应对象
     * @return 是否处理成功
     */
    private boolean processTideDataV2(String geoHash, Response<ResponseBody> response) throws IOException {
        // The raw JSON is stored, not the parsed object, under the geohash key. An IOException
        // from reading the body propagates to enqueueRequest.
        String json = getBodyString(response);
        if (TextUtils.isEmpty(json)) return false;

        Log.e(TAG, "requestTideDataV2 json: " + json);
        TidalV2Response info;
        try {
            info = new Gson().fromJson(json, TidalV2Response.class);
        } catch (Exception e) {
            return false;
        }

        if (info == null) return false;

        MyPreferences.setTideData(geoHash, json);
        return true;
    }

    private boolean processTideDataV3(String geoHash, Response<ResponseBody> response) throws IOException {
        String json = getBodyString(response);
        if (TextUtils.isEmpty(json)) return false;
        Log.e(TAG, "requestTideDataV3 json: " + json);
        TidalV3Response info;
        try {
            info = new Gson().fromJson(json, TidalV3Response.class);
        } catch (Exception e) {
            return false;
        }

        // V3 is stricter than V2: a parsed reply without data is rejected and not cached.
        if (info.getData() == null) return false;

        MyPreferences.setTideDataV3(geoHash, json);
        return true;
    }

    /**
     * 2、请求 天气数据 会先调用主接口，如果主接口出错或未成功则调用备用接口
     *
     * @param geoHash 地理哈希值
     * @return Single<Boolean> 表示请求是否成功
     */
    private Single<Boolean> requestWeatherData(String geoHash) {
        // This first onErrorReturn turns a primary failure into false, so flatMap can still try
        // the fallback. For example, a primary reply without atmos gives false, and then
        // globaltideWeatherAll is called.
        return requestWeatherData1(geoHash).onErrorReturn(throwable -> {
            Log.e(TAG, "getWeatherAll failed, trying globaltideWeatherAll", throwable);
            return false;
        }).flatMap(success -> {
            if (success) {
                return Single.just(true);
            } else {
                return requestWeatherData3(geoHash);
            }
        }).onErrorReturn(throwable -> {
            Log.e(TAG, "requestWeatherData t: " + throwable.getMessage());
            return false;
        });
    }

    /**
     * 主接口 getWeatherAll，一次性返回天气以及气象数据
     *
     * @param geoHash 地理哈希值
     * @return Single<Boolean> 表示请求是否成功
     */
    private Single<Boolean> requestWeatherData1(String geoHash) {
        return Single.defer(() -> {
            Map<String, Object> map = new HashMap<>();
            map.put("t", "geohash");

            Call<ResponseBody> call = HttpUtil.getInstance().apiWeather().getWeatherAll(geoHash, map);
            return enqueueRequest(call, response -> processWeatherData(geoHash, response), "getWeatherAll");
        });
    }

    /**
     * 备用接口 globaltideWeatherAll，isvip 取决于是否已登录
     *
     * @param geoHash 地理哈希值
     * @return Single<Boolean> 表示请求是否成功
     */
    private Single<Boolean> requestWeatherData3(String geoHash) {
        return Single.defer(() -> {
            Map<String, Object> map = new HashMap<>();
            // isvip is 1 when a non-empty access token is stored and 0 otherwise.
            map.put("isvip", !TextUtils.isEmpty(MyPreferences.getAccessToken()) ? 1 : 0);

            Call<ResponseBody> call = HttpUtil.getInstance().apiNews().globaltideWeatherAll(geoHash, map);
            // Both weather endpoints share processWeatherData, so the fallback reply must also
            // contain atmos to count as success.
            return enqueueRequest(call, response -> processWeatherData(geoHash, response), "globaltideWeatherAll");
        });
    }

    /**
     * 处理天气数据的响应
     *
     * @param geoHash  地理哈希值
     * @param response 响应对象
     * @return 是否处理成功
     */
    private boolean processWeatherData(String geoHash, Response<ResponseBody> response) throws IOException {
        String json = getBodyString(response);
        if (TextUtils.isEmpty(json)) return false;
        Log.e(TAG, "requestWeatherData1 json: " + json);

        WeatherDataAll info;
        try {
            info = new Gson().fromJson(json, WeatherDataAll.class);
        } catch (Exception e) {
            return false;
        }

        WeatherInfoNew wInfo = info.getAtmos();
        if (wInfo == null) return false;

        // The atmos update time is stored together with the raw JSON.
        MyPreferences.setWeatherData(geoHash, json, wInfo.getUpdateTime());
        return true;
    }

    /**
     * 3、请求 LaKet 数据
     *
     * @param geoHash 地理哈希值
     * @return Single<Boolean> 表示请求是否成功
     */
    private Single<Boolean> requestLaKetData(String geoHash) {
        return Single.defer(() -> {
            // Uses the apiCurrents service instead of apiNews.
            Call<ResponseBody> call = HttpUtil.getInstance().apiCurrents().laKet(geoHash);
            return enqueueRequest(call, response -> processLaKet(geoHash, response));
        }).onErrorReturn(throwable -> {
            Log.e(TAG, "requestLaKet t: " + throwable.getMessage());
            return false;
        });
    }

    /**
     * 处理 LaKet 数据的响应
     *
     * @param geoHash  地理哈希值
     * @param response 响应对象
     * @return 是否处理成功
     */
    private boolean processLaKet(String geoHash, Response<ResponseBody> response) throws IOException {
        String json = getBodyString(response);
        if (TextUtils.isEmpty(json)) return false;

        Log.e(TAG, "requestLaKet json: " + json);
        LaKetResponse info;
        try {
            info = new Gson().fromJson(json, LaKetResponse.class);
        } catch (Exception e) {
            return false;
        }

        // Any non-null parse is enough for a LaKet reply to be cached.
        if (info == null) return false;

        MyPreferences.setLaKetData(geoHash, json);
        return true;
    }

    /**
     * 4、请求 ECMWF 数据
     *
     * @param geoHash 地理哈希值
     * @return Single<Boolean> 表示请求是否成功
     */
    private Single<Boolean> requestForecastECMWFData(String geoHash) {
        return Single.defer(() -> {
            Call<ResponseBody> call = HttpUtil.getInstance().apiNews().forecastECMWF(geoHash);
            return enqueueRequest(call, response -> processForecastECMWF(geoHash, response));
        }).onErrorReturn(throwable -> {
            Log.e(TAG, "requestForecastECMWF t: " + throwable.getMessage());
            return false;
        });
    }

    /**
     * 处理 ECMWF 数据的响应
     *
     * @param geoHash  地理哈希值
     * @param response 响应对象
     * @return 是否处理成功
     */
    private boolean processForecastECMWF(String geoHash, Response<ResponseBody> response) throws IOException {
        String json = getBodyString(response);
        if (TextUtils.isEmpty(json)) return false;
        Log.e(TAG, "requestForecastECMWF json: " + json);

        ForecastECMVFResp info;
        try {
            info = new Gson().fromJson(json, ForecastECMVFResp.class);
        } catch (Exception e) {
            return false;
        }

        // Success requires both data and data.ifs; the ifs update time is stored with the JSON.
        ForecastECMVFData data = info.getData();
        if (data == null) return false;

        ForecastECMVFIFS ecmwf = data.getIfs();
        if (ecmwf == null) return false;

        MyPreferences.setWeatherEcm(geoHash, json, ecmwf.getUpdateTime());
        return true;
    }

    /**
     * 5、请求 ATMOS 数据
     *
     * @param geoHash 地理哈希值
     * @return Single<Boolean> 表示请求是否成功
     */
    private Single<Boolean> requestForecastATMOSData(String geoHash) {
        return Single.defer(() -> {
            Call<ResponseBody> call = HttpUtil.getInstance().apiNews().forecastATMOS(geoHash);
            return enqueueRequest(call, response -> processForecastATMOS(geoHash, response));
        }).onErrorReturn(throwable -> {
            Log.e(TAG, "requestForecastATMOS t: " + throwable.getMessage());
            return false;
        });
    }

    /**
     * 处理 ATMOS 数据的响应
     *
     * @param geoHash  地理哈希值
     * @param response 响应对象
     * @return 是否处理成功
     */
    private boolean processForecastATMOS(String geoHash, Response<ResponseBody> response) throws IOException {
        String json = getBodyString(response);
        if (TextUtils.isEmpty(json)) return false;
        Log.e(TAG, "requestForecastATMOS json: " + json);

        ForecastAtmosResponse info;
        try {
            info = new Gson().fromJson(json, ForecastAtmosResponse.class);
        } catch (Exception e) {
            return false;
        }

        if (info == null) return false;

        // A successful ATMOS fetch also sets hasWeatherData, through RequestResult.
        MyPreferences.setWeatherAtmos(geoHash, json);
        return true;
    }

    /**
     * 6、请求 STOFS 数据
     *
     * @param geoHash 地理哈希值
     * @return Single<Boolean> 表示请求是否成功
     */
    private Single<Boolean> requestForecastSTOFSData(String geoHash) {
        return Single.defer(() -> {
            Call<ResponseBody> call = HttpUtil.getInstance().apiNews().forecastSTOFS(geoHash);
            return enqueueRequest(call, response -> processForecastSTOFS(geoHash, response));
        }).onErrorReturn(throwable -> {
            Log.e(TAG, "requestForecastSTOFS t: " + throwable.getMessage());
            return false;
        });
    }

    /**
     * 处理 STOFS 数据的响应
     *
     * @param geoHash  地理哈希值
     * @param response 响应对象
     * @return 是否处理成功
     */
    private boolean processForecastSTOFS(String geoHash, Response<ResponseBody> response) throws IOException {
        String json = getBodyString(response);
        if (TextUtils.isEmpty(json)) return false;

        ForecastStoResponse info;
        try {
            info = new Gson().fromJson(json, ForecastStoResponse.class);
        } catch (Exception e) {
            return false;
        }

        if (info == null) return false;

        // Unlike the other parsers, this one logs the JSON only after it has parsed.
        Log.e(TAG, "requestForecastSTOFS json: " + json);
        MyPreferences.setWeatherStofs(geoHash, json);
        return true;
    }

    /**
     * 工具：统一获取响应的 JSON 字符串
     *
     * @param response 响应对象
     * @return 响应体字符串
     * @throws IOException 如果读取失败
     */
    private String getBodyString(Response<ResponseBody> response) throws IOException {
        // Retrofit gives a null body for non-2xx replies. In that case the error body is closed to
        // release the connection, and an empty string is returned, which every processor treats as
        // false.
        ResponseBody body = response.body();

        if (body == null) {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                errorBody.close();
            }
            return "";
        }

        // string() reads the whole body and closes it.
        return body.string();
    }

    /**
     * 工具：通用的 API 请求处理方法
     *
     * @param call      Retrofit 调用对象
     * @param processor 响应处理器
     * @return Single<Boolean> 表示请求是否成功
     */
    private Single<Boolean> enqueueRequest(Call<ResponseBody> call, ResponseProcessor processor) {
        // No tag is passed, so showRequestToast returns at once for these requests.
        return enqueueRequest(call, processor, null);
    }

    /**
     * Wraps one Retrofit call in a Single. It emits the processor's boolean, or an error when the
     * network fails or the processor throws.
     */
    private Single<Boolean> enqueueRequest(Call<ResponseBody> call, ResponseProcessor processor, String tag) {
        return Single.create(emitter -> {
            // Disposing the Single cancels the call. The call then reaches onFailure, where
            // tryOnError delivers nothing after disposal.
            emitter.setCancellable(call::cancel);  // 允许提前取消请求

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // 如果已经被释放，则不再执行
                    if (emitter.isDisposed()) {
                        // The response is closed so its connection is released even though nothing
                        // reads it.
                        closeResponse(response);
                        return;
                    }

                    // 在 IO 线程执行复杂逻辑
                    Schedulers.io().scheduleDirect(() -> {
                        // 如果在子线程逻辑还没执行完，也被释放掉了，也不处理
                        if (emitter.isDisposed()) {
                            closeResponse(response);
                            return;
                        }

                        try {
                            boolean success = processor.process(response);
                            if (!success) {
                                showRequestToast(tag, "failed");
                            }
                            // A false result is still a normal emission, not an error.
                            emitter.onSuccess(success);
                        } catch (Throwable t) {
                            showRequestToast(tag, "failed: " + getErrorMessage(t));
                            // tryOnError is used instead of onError so that an error arriving
                            // after disposal is dropped rather than sent to RxJavaPlugins' global
                            // handler.
                            emitter.tryOnError(t);
                        }
                    });
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Covers both network failures and cancellations caused by dispose().
                    showRequestToast(tag, "failed: " + getErrorMessage(t));
                    emitter.tryOnError(t);
                }
            });
        });
    }

    /**
     * 请求结果提示（当前不弹出）
     */
    private void showRequestToast(String tag, String resultText) {
        // Calls made without a tag return here.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
    }

    private static void showToastMessage(String tag, String resultText) {
        // For example, the tag "getWeatherAll" and the result "failed" give "getWeatherAll
        // failed", shown as a long toast with the application context.
        String text = tag + " " + resultText;
        Toast.makeText(MyApplication.getApp(), text, Toast.LENGTH_LONG).show();
    }

    private String getErrorMessage(Throwable t) {
        // A null throwable or an empty message gives "unknown error".
        if (t == null || TextUtils.isEmpty(t.getMessage())) {
            return "unknown error";
        }
        return t.getMessage();
    }

    /**
     * 工具：关闭响应的 Body 与 ErrorBody
     */
    private void closeResponse(Response<ResponseBody> response) {
        // Both bodies are closed because either one may hold the underlying connection.
        ResponseBody body = response.body();
        if (body != null) {
            body.close();
        }
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            errorBody.close();
        }
    }

    /**
     * 回调接口：在所有请求完成时通知
     */
    public interface CallBack {
        /**
         * hasTidal comes from the tide request alone; hasWeather is true when either weather or
         * ATMOS succeeded.
         */
        void requestAllFinish(boolean hasTidal, boolean hasWeather);
    }

    /**
     * 用于封装各个请求的结果
     */
    private static class RequestResult {
        final boolean hasTideData;
        final boolean hasWeatherData;

        /**
         * laKet, ecmwf and stofs are accepted only to fit zip's six-argument function, and are
         * dropped. For example, weather false and atmos true still give hasWeatherData true.
         */
        RequestResult(boolean hasTideData, boolean weather, boolean laKet,
                      boolean ecmwf, boolean atmos, boolean stofs) {
            this.hasTideData = hasTideData;
            this.hasWeatherData = weather || atmos;
        }
    }

    /**
     * 响应处理器接口：用于具体解析业务响应
     */
    private interface ResponseProcessor {
        /**
         * An IOException thrown here is caught in enqueueRequest and becomes an error, which the
         * source's onErrorReturn then turns into false.
         */
        boolean process(Response<ResponseBody> response) throws IOException;
    }

    /**
     * 提供给上层使用的全局方法，用于获取潮汐数据的有效参数
     *
     * @param geoHash 地理哈希值
     * @return 封装的潮汐数据参数模型
     */
    public static TideWrapParamsModel getTideWrapParamsModel(String geoHash) {
        // Reads only the cache, with no network call. It returns null for an empty geohash, a
        // missing cache entry, or a V3 entry without data.
        if (TextUtils.isEmpty(geoHash)) {
            return null;
        }
        // The bench type is read once, so the storage key and the parse branch always match even
        // if the preference changes in between.
        String benType = MyPreferences.getBenType();

        String json;
        if ("OLAT".equals(benType)) {
            json = MyPreferences.getTideData(geoHash);
        } else {
            json = MyPreferences.getTideDataV3(geoHash);
        }

        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if ("OLAT".equals(benType)) {
            TidalV2Response tidalInfo = new Gson().fromJson(json, TidalV2Response.class);
            TideWrapParamsModel paramsModel = new TideWrapParamsModel();
            paramsModel.setDatum(tidalInfo.getDatum());
            paramsModel.setHc(tidalInfo.getHc());
            return paramsModel;
        } else {
            TidalV3Response tidalInfo = new Gson().fromJson(json, TidalV3Response.class);
            TidalV3DataModel data = tidalInfo.getData();
            if (data == null) {
                return null;
            }
            TideWrapParamsModel paramsModel = new TideWrapParamsModel();

            paramsModel.setDatum(data.getDatum());
            // The boxed List<Double> is converted to a primitive array; for example [1.2, 0.5]
            // becomes double[]{1.2, 0.5}.
            paramsModel.setTide_hc(
                    data.getTide_hc()
                            .stream()
                            .mapToDouble(Double::doubleValue)
                            .toArray()
            );

            return paramsModel;
        }
    }
}
