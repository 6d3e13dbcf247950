/*
 * Builds OkHttp clients for the app's API calls, along with the headers those calls carry. Each
 * client chains BackendUrl's interceptor with one of the header interceptors here. These add
 * Accept and, in head mode, also a User-Agent from getMeta, the device id and, when logged in, a
 * Basic Authorization value from addLogerinHeader. Request-progress variants wrap the request body
 * in ProgressRequestBody, and the response-progress variant wraps the response body in
 * ProgressResponseBody. getHead and getMallHead return the same headers as maps for other callers.
 * All clients share the singleton instance and its DEVICE_ID, which is read on every request.
 */
package com.selralix.network;

import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.network.okhttpprogress.ProgressRequestBody;
import com.selralix.network.okhttpprogress.ProgressRequestListener;
import com.selralix.network.okhttpprogress.ProgressResponseBody;
import com.selralix.network.okhttpprogress.ProgressResponseListener;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.util.Global;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientHelper {
    private static final String TAG = "HttpClientHelper";
    /**
     * Seconds, applied to connect, read and write; the upload client doubles it to 120.
     */
    private static final int TIME_OUT = 60;
    private String DEVICE_ID;
    /**
     * Created on the first getInstance call and reused afterwards. Because interceptors read
     * DEVICE_ID when each request runs, setDeviceId also affects clients built earlier.
     */
    private static HttpClientHelper httpClientHelper;

    public static HttpClientHelper getInstance() {
        if (httpClientHelper == null)
            httpClientHelper = new HttpClientHelper();
        return httpClientHelper;
    }

    /**
     * A new client is built on every call. When the network is off, a toast is posted to the UI
     * thread, but the caller still receives a client.
     */
    public OkHttpClient getClient(boolean isHead) {
        if (!SystemTool.getNetOpen(Global.CONTEXT)) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NetDisconnect));
                }
            });
        }
        // Application interceptors run in the order added, so BackendUrl's interceptor sees the
        // request before the headers below are added. Stetho is a network interceptor and sees the
        // final request. Name lookups go through HttpsDns.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().addInterceptor(BackendUrl.interceptor()).writeTimeout(TIME_OUT, TimeUnit.SECONDS).connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(getProgressRequestInterceptor(isHead, null))
                .dns(new HttpsDns()).addNetworkInterceptor(new StethoInterceptor())
                .build();
        return mOkHttpClient;
    }
    /**
     * Same as getClient but meant for uploads: timeouts are doubled, and a non-null
     * progressListener is handed to ProgressRequestBody.
     */
    public OkHttpClient getProgressRequestClient(boolean isHead,ProgressRequestListener progressListener) {
        if (!SystemTool.getNetOpen(Global.CONTEXT)) {
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NetDisconnect));
                }
            });
        }
        int setTimeOut = TIME_OUT*2;
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().addInterceptor(BackendUrl.interceptor()).writeTimeout(setTimeOut, TimeUnit.SECONDS).connectTimeout(setTimeOut, TimeUnit.SECONDS)
                .readTimeout(setTimeOut, TimeUnit.SECONDS)
                .addInterceptor(getProgressRequestInterceptor(isHead, progressListener))
                .dns(new HttpsDns()).addNetworkInterceptor(new StethoInterceptor())
                .build();
        return mOkHttpClient;
    }
    /**
     * isHead chooses between the full header set and Accept alone. addHeader appends, so a header
     * the request already carries gets a second value rather than being replaced.
     */
    public Interceptor getProgressRequestInterceptor(final boolean isHead, final ProgressRequestListener progressListener) {
        if (isHead) {
            return new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    builder.addHeader("User-Agent", getMeta());
                    builder.addHeader("Accept", "application/json");
                    if (!StringUtils.isStringNull(DEVICE_ID)) {
                        builder.addHeader("SFDeviceId", DEVICE_ID);
                    }
                    // addLogerinHeader reads the stored login data, so it is only called when
                    // islogin() reports a session.
                    if (AppCache.getInstance().islogin()) {
                        builder.addHeader("Authorization", addLogerinHeader());
                    }
                    if (progressListener != null) {
                        // Keeps the original method but swaps the body for a ProgressRequestBody
                        // wrapping it together with the listener.
                        builder.method(chain.request().method(), new ProgressRequestBody(chain.request().body(), progressListener));
                    }
                    Response proceed = chain.proceed(builder.build());
                    // Logs the request URL as it was before this interceptor rebuilt it, once the
                    // response has arrived.
                    Loger.e(TAG, "origin url : " + chain.request().url().toString());
                    printResponse(proceed);
                    return proceed;
                }
            };
        } else {

            return new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    builder.addHeader("Accept", "application/json");
                    if (progressListener != null) {
                        builder.method(chain.request().method(), new ProgressRequestBody(chain.request().body(), progressListener));
                    }

                    Response proceed = chain.proceed(builder.build());
                    Loger.e(TAG, "origin url : " + chain.request().url().toString());
                    printResponse(proceed);
                    return proceed;
                }
            };
        }
    }

    private void printResponse(Response proceed) throws IOException {
        // Bodies are printed only when Url.isTest is set. peekBody copies up to the given byte
        // count without consuming the body, so the caller can still read it. contentLength is -1
        // when unknown, and that case maps to Long.MAX_VALUE, so for example a 2 KB chunked reply
        // is copied in full. Any failure while peeking is swallowed so logging never breaks the
        // call.
        boolean test = Url.isTest;
        try {
            if (test) {
                Loger.i(TAG, "----0000-----printResponse");
                if (proceed != null && proceed.body() != null) {
                    Loger.i(TAG,"---------printResponse");
                    long length = proceed.body().contentLength();
                    Loger.e(TAG, proceed.peekBody(length < 0 ? Long.MAX_VALUE : length).string());
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Same header and progress logic as getProgressRequestInterceptor, but without printResponse,
     * so bodies are never logged.
     */
    public Interceptor getProgressRequestInterceptor1(final boolean isHead, final ProgressRequestListener progressListener) {
        if (isHead) {
            return new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    builder.addHeader("User-Agent", getMeta());
                    builder.addHeader("Accept", "application/json");
                    if (!StringUtils.isStringNull(DEVICE_ID)) {
                        builder.addHeader("SFDeviceId", DEVICE_ID);
                    }
                    if (AppCache.getInstance().islogin()) {
                        builder.addHeader("Authorization", addLogerinHeader());
                    }
                    if (progressListener != null) {
                        builder.method(chain.request().method(), new ProgressRequestBody(chain.request().body(), progressListener));
                    }

                    Response proceed = chain.proceed(builder.build());
                    Loger.e(TAG, "origin url : " + chain.request().url().toString());
                    return proceed;
                }
            };
        } else {

            return new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    builder.addHeader("Accept", "application/json");
                    if (progressListener != null) {
                        builder.method(chain.request().method(), new ProgressRequestBody(chain.request().body(), progressListener));
                    }

                    Response proceed = chain.proceed(builder.build());
                    Loger.e(TAG, "origin url : " + chain.request().url().toString());
                    return proceed;
                }
            };
        }
    }

    /**
     * Meant for downloads. The header and progress interceptor is added as a network interceptor,
     * with no Stetho interceptor and the plain 60-second timeouts.
     */
    public OkHttpClient getProgressResponseClient(boolean isHead,ProgressResponseListener progressListener) {
        return new OkHttpClient.Builder().addInterceptor(BackendUrl.interceptor()).writeTimeout(TIME_OUT, TimeUnit.SECONDS).connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .addNetworkInterceptor(getProgressResponseInterceptor(isHead,progressListener))
                .dns(new HttpsDns())
                .build();
    }

    public Interceptor getProgressResponseInterceptor(final boolean isHead,final ProgressResponseListener  progressListener){
        if (isHead){
           return new Interceptor() {
               @Override
               public Response intercept(Chain chain) throws IOException {
                   Request.Builder builder = chain.request().newBuilder();
                   builder.addHeader("User-Agent", getMeta());
                   builder.addHeader("Accept", "application/json");
                   if (!StringUtils.isStringNull(DEVICE_ID)) {
                       builder.addHeader("SFDeviceId", DEVICE_ID);
                   }
                   if (AppCache.getInstance().islogin()) {
                       builder.addHeader("Authorization", addLogerinHeader());
                   }
                   Response originalResponse = chain.proceed(builder.build());
                   // With a listener, the response body is wrapped in ProgressResponseBody;
                   // without one, the response is returned unchanged and only the URL is logged.
                   if (progressListener!=null){
                       return originalResponse.newBuilder()
                               .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                               .build();
                   }else {
                       Loger.e(TAG, "origin url : " + chain.request().url().toString());
                       return originalResponse;
                   }

               }
           };

        }else {

            return new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Unlike the non-head request interceptor, this one still adds Authorization
                    // when logged in, though it adds no User-Agent or device id.
                    Request.Builder builder = chain.request().newBuilder();
                    builder.addHeader("Accept", "application/json");
                    if (AppCache.getInstance().islogin()){
                        builder.addHeader("Authorization", addLogerinHeader());
                    }
                    Response originalResponse = chain.proceed(builder.build());
                    if (progressListener!=null){
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                                .build();
                    }else {
                        Loger.e(TAG, "origin url : " + chain.request().url().toString());
                        return originalResponse;
                    }

                }
            };

        }

    }
    /**
     * Requires AppCache to hold login information with a non-null data bean; each caller shown
     * here checks islogin() first.
     */
    public String addLogerinHeader() {
        MyInformation myInfo = AppCache.getInstance().getMyInformation();
        MyInformation.DataBean data = myInfo.getData();
        long userno = data.getUserno();
        String accessToken = data.getAccessToken();

        // For example, userno 42 with token t gives "42:t:angler", which is then Base64-encoded.
        String temp = userno + ":" + accessToken + ":" + "angler";
        // Base64.DEFAULT ends its output with a newline and breaks lines longer than 76
        // characters. trim removes only the trailing newline, and the text then passes through
        // StringUtils.replaceBlankMobile before the "Basic " prefix is added.
        byte[] enc = Base64.encode(temp.getBytes(), Base64.DEFAULT);
        String encoded = new String(enc).trim();

        encoded = StringUtils.replaceBlankMobile(encoded);
        return "Basic " + encoded;
    }

    /**
     * Stored on the singleton; a null or blank value leaves the SFDeviceId header out.
     */
    public void setDeviceId(String deviceId) {
        DEVICE_ID = deviceId;
    }

    public String getMeta() {
        StringBuilder sb = new StringBuilder();
        String manufacturer = Build.MANUFACTURER;
        String model = "";
        // The manufacturer is prefixed only when the model name lacks it: manufacturer "Acme" with
        // model "Acme X1" stays "Acme X1", while model "X2" becomes "Acme X2".
        if (Build.MODEL.contains(manufacturer)) {
            model = Build.MODEL;
            System.out.println("包含该字符串");
        } else {
            model = manufacturer + " " + Build.MODEL;
        }
        DisplayMetrics dm = Global.CONTEXT.getResources().getDisplayMetrics();
        String size = dm.widthPixels + "*" + dm.heightPixels;
        String locations = AnglerPreferences.getMyLocation();
        // For example: "angler/<version> (Android <release>; Acme X1; <language>; 1080*2340;
        // Scale/2.00;<location>)". Without a stored location, the text ends at "Scale/2.00)". The
        // scale is a fixed literal, not read from the display.
        sb.append("angler/").append(SystemTool.getVersion(Global.CONTEXT))
                .append(" (Android ").append(Build.VERSION.RELEASE)
                .append("; ").append(model)
                .append("; ").append(LanguageUtil.getInstance().getConfigLanguage())
                .append("; ");
        if (!StringUtils.isStringNull(locations)) {
            sb.append(size).append("; ")
                    .append("Scale/2.00;").append(locations)
                    .append(")");
        } else {
            sb.append(size).append("; ")
                    .append("Scale/2.00)");
        }

        Loger.i(TAG, "getMeta:" + sb.toString());
        return sb.toString();
    }

    /**
     * Header map for callers outside these interceptors: the same set as head mode but never
     * Authorization; getMallHead below adds that when logged in.
     */
    public Map<String, String> getHead() {
        Map<String, String> map = new HashMap<>();
        map.put("User-Agent", getMeta());
        map.put("Accept", "application/json");
        if (!StringUtils.isStringNull(DEVICE_ID)) {
            map.put("SFDeviceId", DEVICE_ID);
        }
        return map;
    }

    public Map<String, String> getMallHead() {
        Map<String, String> map = new HashMap<>();
        map.put("User-Agent", getMeta());
        if (AppCache.getInstance().islogin())
            map.put("Authorization", addLogerinHeader());
        map.put("Accept", "application/json");
        if (!StringUtils.isStringNull(DEVICE_ID)) {
            map.put("SFDeviceId", DEVICE_ID);
        }
        return map;
    }

}
