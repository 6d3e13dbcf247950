/*
 * Builds Retrofit services and OkHttp clients for the app's backends and outside services, and
 * adds shared headers and logging to requests sent through them. Each service getter pairs a base
 * URL with a fresh client and returns the Retrofit proxy, with answers posted to the main thread.
 * The base URL comes from Url, from the caller, or is fixed. The client comes from getClient, or
 * from getProgressRequestClient for image uploads. On each request a header interceptor logs the
 * request and adds User-Agent from getMeta, Accept, and an Authorization value from getLoginHeader
 * while logged in. The standard client then times the call and logs the response body; getHead and
 * getMallHead give the same headers as a map.
 */
package com.selralix.network;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.selralix.R;
import com.selralix.library.ad.util.ApiAd;
import com.selralix.network.api.ApiApp;
import com.selralix.network.api.ApiDownload;
import com.selralix.network.api.ApiGeocode;
import com.selralix.network.api.ApiHasc;
import com.selralix.network.api.ApiHtmlNote;
import com.selralix.network.api.ApiMessage;
import com.selralix.network.api.ApiNews;
import com.selralix.network.api.ApiOther;
import com.selralix.network.api.ApiQr;
import com.selralix.network.api.ApiRes;
import com.selralix.network.api.ApiUser;
import com.selralix.network.api.ApiVideo;
import com.selralix.network.api.ApiWeather;
import com.selralix.network.okhttpprogress.ProgressRequestBody;
import com.selralix.network.okhttpprogress.ProgressRequestListener;
import com.selralix.network.upload.ApiImage;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.api.ApiCurrents;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import java.util.concurrent.Executor;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtil {
    /**
     * Tag shared by every log line below, including those written from the interceptors.
     */
    private static final String TAG = "HttpUtil";
    private static final int TIME_OUT = 30;
    /** Host of the maps/api/geocode/json service that ApiGeocode calls. */
    private static final String GEOCODE_URL = "https://maps.googleapis.com/";
    private static HttpUtil httpUtil = null;
    /** Where Retrofit hands back answers: the main thread, as Retrofit itself does on a device. */
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    /**
     * Created on the first call and reused afterwards; the instance has no fields of its own, so
     * every method behaves the same on whichever instance runs it.
     */
    public static HttpUtil getInstance() {
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
        }
        return httpUtil;
    }

    /**
     * Every getter builds a new Retrofit and, through getClient, a new OkHttpClient with its own
     * connection pool. A caller that keeps the returned service reuses one client, while separate
     * getter calls share no connections. The base URL is read when the getter runs, so a
     * reassigned Url field applies only to services built afterwards.
     */
    public ApiCurrents apiCurrents() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.URL_CURRENTS)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiCurrents.class);
    }

    public ApiWeather apiWeather() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.WEATHER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiWeather.class);
    }


    public ApiAd apiAd() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.AD_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiAd.class);
    }

    public ApiNews apiNews() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiNews.class);
    }

    /**
     * Uses the progress client: each request body is wrapped so the listener sees upload progress,
     * timeouts are 60 seconds instead of 30, and no timing or response-body logging is added.
     */
    public ApiImage apiImage(ProgressRequestListener progressRequestListener) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getProgressRequestClient(progressRequestListener))
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiImage.class);
    }

    public ApiHtmlNote apiNote() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.NOTE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiHtmlNote.class);
    }

    public ApiVideo apiVideo() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.VIDEO_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiVideo.class);
    }

    public ApiRes apiRes() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.APIRES_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiRes.class);
    }

    public ApiUser apiUser() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiUser.class);
    }

    public ApiOther apiOther() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiOther.class);
    }

    public ApiHasc apiHasc() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiHasc.class);
    }

    /**
     * The host is the fixed GEOCODE_URL rather than a Url field, but the same interceptors and DNS
     * apply.
     */
    public ApiGeocode apiGeocode() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(GEOCODE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiGeocode.class);
    }

    public ApiApp apiApp() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiApp.class);
    }

    public ApiMessage apiMessage() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiMessage.class);
    }

    public ApiDownload apiDownload() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiDownload.class);
    }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so baseUrl must end with
     * one.
     */
    public ApiQr apiQr(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(getClient())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(ApiQr.class);
    }

    /**
     * Runs a plain GET to baseUrl synchronously on the calling thread, so Android forbids calling
     * it on the main thread; the usual interceptors still run. Returns null when the call throws
     * IOException; otherwise the caller owns the Response and must close it to release the
     * connection.
     */
    public Response apiQr2(String baseUrl) {
        Request request = new Request.Builder().url(baseUrl).build();
        OkHttpClient client = getClient();
        try {
            return client.newCall(request).execute();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * When the device is offline this shows a no-network toast on the UI thread, but it still
     * builds and returns the client, so the request is attempted and fails on its own. Application
     * interceptors run in the order added: BackendUrl's first, then headers plus request logging,
     * then timing. Timing therefore measures connection, network-interceptor and server time for
     * the request with its headers already added. Stetho is a network interceptor, so it sees the
     * request as finally sent.
     */
    private OkHttpClient getClient(){
        if(!SystemTool.getNetOpen(Global.CONTEXT)){
            Global.runOnUiThread(()-> ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NetDisconnect)));
        }
        OkHttpClient   client   = new OkHttpClient.Builder()
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool())
                .addInterceptor(BackendUrl.interceptor())
                .addInterceptor(getProgressRequestInterceptor(true,null))
                .addInterceptor(getRequestTimingInterceptor())
                .dns(new HttpsDns())
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
        return client;
    }
    private OkHttpClient getProgressRequestClient(ProgressRequestListener progressRequestListener){
        if(!SystemTool.getNetOpen(Global.CONTEXT)){
            Global.runOnUiThread(()-> ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NetDisconnect)));
        }
        OkHttpClient   client   = new OkHttpClient.Builder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool())
                .addInterceptor(BackendUrl.interceptor())
                .addInterceptor(getProgressRequestInterceptor(true,progressRequestListener))
                .dns(new HttpsDns())
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
        return client;
    }
    /**
     * The is flag picks between the full header set and an Accept-only variant; both callers in
     * this class pass true. addHeader appends, so a header the request already carries gains a
     * second value rather than being replaced. With a listener, the body is swapped for a
     * ProgressRequestBody around the original, and builder.method keeps the original HTTP method.
     */
    private Interceptor getProgressRequestInterceptor(boolean is, ProgressRequestListener progressRequestListener) {
        return is ? chain -> {
            Request original = chain.request();
            // Logs the request as it arrived, before any header is added or the body is wrapped.
            printRequest(original);
            Request.Builder builder = original.newBuilder();
            builder.addHeader("User-Agent", getMeta());
            // getMeta runs a second time just for this log line, rebuilding the whole string.
            Log.e(TAG, "User-Agent: "+getMeta());
            builder.addHeader("Accept","application/json");
            Log.e(TAG, "Accept: application/json");
            // Authorization is sent only while the preferences report a logged-in user.
            if (MyPreferences.isLogin()){
                builder.addHeader("Authorization",getLoginHeader());
            }
            if (null!=progressRequestListener) {
               builder.method(original.method(), new ProgressRequestBody(original.body(), progressRequestListener));
            }
            Request request = builder.build();
            Response response =  chain.proceed(request);
            return response;
        } : chain -> {
            Request original = chain.request();
            printRequest(original);
            Request.Builder builder = original.newBuilder();
            builder.addHeader("Accept", "application/json");
            if (null!=progressRequestListener) {
                builder.method(original.method(), new ProgressRequestBody(original.body(), progressRequestListener));
            }
            Request request = builder.build();
            Response response = chain.proceed(request);
            return response;
        };
    }
    /**
     * Joins the user number, access token and the literal angler with colons, so user 42 with
     * token abc gives 42:abc:angler. The DEFAULT flag ends the Base64 output with a newline and
     * wraps it every 76 characters; trim drops the trailing newline. The result then passes
     * through replaceBlankMobile before the Basic prefix is added.
     */
    public static String getLoginHeader() {
        // 请求的字符例如： userNo : accessToken : angler
        String temp = MyPreferences.getUserNo() + ":" + MyPreferences.getAccessToken() + ":" + "angler";
        // getBytes uses the platform charset, which is UTF-8 on Android.
        byte[] enc = Base64.encode(temp.getBytes(), Base64.DEFAULT);
        String encoded = new String(enc).trim();
        encoded = StringUtils.replaceBlankMobile(encoded);
        return "Basic " + encoded;
    }
    /**
     * Produces angler/<app version> (Android <release>; <model>; <language>; <width>*<height>;
     * Scale/2.00). When a location is stored, the ending becomes Scale/2.00;<location>) with no
     * space before the location. The scale is always written as 2.00, whatever the screen density.
     */
    public static String getMeta() {
        StringBuilder builder = new StringBuilder();
        String manufacturer = Build.MANUFACTURER;
        String model = "";
        // The case-sensitive check prefixes the manufacturer only when the model lacks it:
        // manufacturer M with model M 10 gives M 10, while model X1 gives M X1.
        if (Build.MODEL.contains(manufacturer)) {
            model =  Build.MODEL;
            System.out.println("包含该字符串");
        } else {
            model = manufacturer+" "+ Build.MODEL;
        }
        DisplayMetrics displayMetrics = Global.CONTEXT.getResources().getDisplayMetrics();
        // Width and height follow the current orientation, for example 1080*2340 in portrait.
        String size = displayMetrics.widthPixels+"*"+displayMetrics.heightPixels;
        String location = MyPreferences.getMyLocation();
        builder.append("angler/");
        builder.append(SystemTool.getVersion(Global.CONTEXT));
        builder.append(" (Android ").append(Build.VERSION.RELEASE).append("; ");//platform
        builder.append(model).append("; ");
        builder.append(LanguageUtil.getInstance().getConfigLanguage()).append("; ");
        if (!StringUtils.isStringNull(location)){
            builder.append(size).append("; Scale/2.00;");
            builder.append(location).append(")");

        } else {
            builder.append(size).append("; Scale/2.00)");
        }
        Loger.i(TAG, "getMeta:" + builder);

        return builder.toString();
    }
    /**
     * elapsedRealtime counts milliseconds, so useTime is in ms despite the Ns names. The span
     * covers everything after this interceptor in the chain. If proceed throws, neither the timing
     * line nor the response body is logged.
     */
    private Interceptor getRequestTimingInterceptor(){
        return chain -> {
            Request request = chain.request();
            long startNs = SystemClock.elapsedRealtime();
            Response response = chain.proceed(request);
            long endNs = SystemClock.elapsedRealtime();
            Log.e(TAG,"request time: "+request.method()+" "+request.url()+", code="+response.code()+", useTime="+(endNs-startNs)+"ms");
            printResponse(response);
            return  response;
        };
    }
    private void printRequest(Request request) {
        Log.e(TAG, "request: " + request.method() + " " + request.url());
        RequestBody body = request.body();
        if (body == null) {
            return;
        }
        try {
            MediaType contentType = body.contentType();
            // 避免尝试读取流式/二进制/非文本请求体
            if (body.isOneShot() || body.isDuplex()
                    || contentType == null
                    || (!"text".equals(contentType.type()) && !contentType.subtype().contains("json")
                    && !"x-www-form-urlencoded".equals(contentType.subtype()))) {
                Log.e(TAG, "request body: [skipped streaming or binary body]");
                return;
            }
            // An unknown length (-1) or one above 64 KiB is logged as a size only, so a large body
            // is never copied into memory here.
            long contentLength = body.contentLength();
            // 避免异常大 body 被完整读入内存，仅记录长度
            if (contentLength < 0 || contentLength > 64 * 1024) {
                Log.e(TAG, "request body: [skipped body, bytes=" + contentLength + "]");
                return;
            }
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            // Decodes with the charset named in the content type, or UTF-8 when it names none.
            String params = buffer.readString(contentType.charset(StandardCharsets.UTF_8));
            final int MAX_LOG_LENGTH = 3000;
            // Splits the text into 3000-character pieces, so 7000 characters log as 0–3000,
            // 3000–6000 and 6000–7000.
            for (int i = 0; i < params.length(); i += MAX_LOG_LENGTH) {
                Log.e(TAG, "request params: " + params.substring(i, Math.min(i + MAX_LOG_LENGTH, params.length())));
            }
        } catch (Exception e) {
            Log.e(TAG, "request params: [unable to read body]");
        }
    }

    private void printResponse(Response response) {
        try {
            if (response == null) {
                return;
            }
            if (null==response.body()) return;
            long contentLength = response.body().contentLength();
            // peekBody copies up to the given byte count without consuming the body, so the caller
            // can still read it. An unknown length (-1) raises the limit to Long.MAX_VALUE, which
            // buffers the whole body in memory; a length of 0 logs an empty line.
            String responseBodyString = response.peekBody(contentLength < 0 ? Long.MAX_VALUE : contentLength).string();
            Log.e(TAG, responseBodyString);
        } catch (Exception e) {
            Log.e(TAG, "e: " + e);
        }
    }
    /**
     * Returns the User-Agent and Accept headers as a map, for requests that do not go through
     * these clients; it never includes Authorization.
     */
    public static Map<String, String> getHead(){
        Map<String, String> params = new HashMap<>();
        params.put("User-Agent", getMeta());
        params.put("Accept","application/json");
        return params;
    }
    /**
     * Same as getHead, plus Authorization while logged in, matching what the interceptor adds.
     */
    public static Map<String, String> getMallHead(){
        Map<String, String> params = new HashMap<>();
        params.put("User-Agent", getMeta());
        if (MyPreferences.isLogin()){
            params.put("Authorization",getLoginHeader());
        }
        params.put("Accept","application/json");
        return params;
    }
}
