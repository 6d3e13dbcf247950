/*
 * Turns a local photo into a recognised fish species through a chain of asynchronous steps.
 * uploadImage compresses the file, requestUploadImage posts it and gets a stored file name,
 * recognitionImage asks for labels on that name, and requestYuDetail fetches details for the first
 * label. Each step starts the next only from its success path, and each failure branch calls
 * onFailure and stops the chain. Every request goes through a fresh Retrofit client from getApi,
 * which adds fixed headers and long timeouts.
 */
package com.fenvirio.business;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selralix.network.HttpsDns;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.okhttpprogress.ProgressRequestBody;
import com.selralix.network.okhttpprogress.ProgressRequestListener;
import com.selralix.util.Global;
import com.selralix.util.LanguageUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class YQFishCatchPostBusiness {
    private static final String WY_URL = "https://api.recognition.example/";
    private static final int TIME_OUT = 120;
    private static final String TAG = YQFishCatchPostBusiness.class.getSimpleName();

    /**
     * Read on every completion branch. When it is null, results and failures are dropped without
     * notice.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Builds a new OkHttpClient and Retrofit instance on every call, so nothing is shared between
     * requests. With repeat true, an empty progress listener is passed, which makes the
     * interceptor wrap the request body in a ProgressRequestBody. With false, the body is left
     * unchanged; the GET steps use this form.
     */
    public static WenYuAppApi getApi(boolean repeat) {
        OkHttpClient client = null;
        if (repeat) {
            client = getProgressRequestClient(((bytesWritten, contentLength, done) -> {

            }));
        } else {
            client = getProgressRequestClient(null);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WY_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(WenYuAppApi.class);

    }

    private static OkHttpClient getProgressRequestClient(ProgressRequestListener pl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(com.selralix.network.BackendUrl.interceptor());
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        // Host names are resolved through HttpsDns instead of the system resolver. The timeouts
        // are 120 seconds each for connect, read and write, and Stetho sees each request at
        // network level.
        builder.dns(new HttpsDns());
        builder.addNetworkInterceptor(new StethoInterceptor());
        Interceptor interceptor = getProgressRequestInterceptor(pl);
        if (interceptor != null)
            builder.addInterceptor(interceptor);
        return builder.build();
    }

    private static Interceptor getProgressRequestInterceptor(ProgressRequestListener pl) {
        try {
            // Runs for every request on the client. It copies the request, adds the User-Agent
            // from getMeta and a JSON Accept header, and, if a listener was given, swaps in the
            // progress-wrapped body under the same method. Network exceptions are logged and
            // rethrown unchanged, so Retrofit still reports them through onFailure.
            return chain -> {
                Request newRequest;
                Request.Builder builder = chain.request().newBuilder();
                builder.addHeader("User-Agent", getMeta());
                builder.addHeader("Accept", "application/json");
                if (pl != null) {
                    builder.method(chain.request().method(), new ProgressRequestBody(chain.request().body(), pl));
                }
                newRequest = builder.build();
                try {
                    return chain.proceed(newRequest);
                } catch (Exception e) {
                    Log.e(TAG, "getProgressRequestInterceptor exception: " + e);
                    throw e;
                }
            };
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Returns a one-entry part map for the multipart upload, sending the whole file under a
     * generic multipart/form-data type.
     */
    private Map<String, RequestBody> getRequestBody(String filePaths) {
        Map<String, RequestBody> params = new HashMap<>();
        File file = new File(filePaths);
        String fileName = file.getName();
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Retrofit writes a PartMap key into name="...", so the embedded quotes close the name and
        // add a filename. For 123.jpg the header reads name="image"; filename="123.jpg".
        params.put("image\"; filename=\"" + fileName, body);
        return params;
    }

    /**
     * Builds a User-Agent of the form fishes/<version> (Android <release>; <model>; <language>;
     * <width>*<height>; Scale/2.00). The scale part is fixed text, not the screen density.
     */
    private static String getMeta() {
        StringBuilder sb = new StringBuilder();
        StringBuilder metaSb = sb.append("fishes/")
                .append("1.1.18")
                .append(" ")
                .append("(");
        String sign = "Android ";
        metaSb.append(sign);
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The maker is prefixed only when the model string does not already contain it. So maker M
        // with model X gives "M X", while a model of "M X" stays as it is.
        if (!model.contains(manufacturer)) {
            model = manufacturer + " " + model;
        }
        // Global.CONTEXT must be set before the first request, since it is dereferenced here on
        // every call.
        DisplayMetrics dm = Global.CONTEXT.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        String resolution = widthPixels + "*" + heightPixels;
        metaSb.append(Build.VERSION.RELEASE).append("; ");
        metaSb.append(model).append("; ");
        metaSb.append(LanguageUtil.getInstance().getConfigLanguage()).append("; ");
        metaSb.append(resolution).append("; ");
        metaSb.append("Scale/2.00").append(")");
        return metaSb.toString();

    }

    /**
     * Compresses the image at path into cache/compress and, on success, continues with the upload.
     * The result arrives later through the callback, not as a return value.
     */
    public void uploadImage(Context context, String path) {
        String compressDir = context.getCacheDir().getAbsolutePath() + "/compress/";
        File file = new File(compressDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Luban skips compressing files under the 100 threshold (kilobytes). The filter passes on
        // only non-empty paths that do not end in .gif in any letter case, and compressed copies
        // are written into compressDir.
        Luban.with(context)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(compressDir)
                .filter(path1 -> !(TextUtils.isEmpty(path1) || path1.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e(TAG, "onSuccess: " + file.getPath());
                        // The compressed file's path starts the upload step. A compression error
                        // ends the run with onFailure instead.
                        requestUploadImage(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mCallBack != null) {
                            mCallBack.onFailure();
                        }
                    }
                })
                .setRenameListener(filePath -> {
                    Log.e(TAG, "rename: " +filePath );
                    // Each output is named after the current time in milliseconds with a .jpg
                    // extension, whatever the source extension was.
                    return System.currentTimeMillis() + ".jpg";
                })
                .launch();

    }

    /**
     * Posts the compressed file through a client with the progress body. Only an HTTP 200 with a
     * parsed body moves on to recognition, using the server-assigned file name from PublicRetCode.
     */
    private void requestUploadImage(String path) {
        Call<PublicRetCode> call = getApi(true).uploadImage(getRequestBody(path));
        call.enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                // Retrofit calls onResponse for any HTTP status, so non-200 codes are turned into
                // onFailure here.
                if (response.code() == 200) {
                    PublicRetCode retCode = response.body();
                    if (retCode != null) {
                        recognitionImage(retCode.getFilename());
                    } else {
                        if (mCallBack != null) {
                            mCallBack.onFailure();
                        }
                    }
                } else {
                    if (mCallBack != null) {
                        mCallBack.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onFailure();
                }
            }
        });
    }

    /**
     * Asks the recognition endpoint about the uploaded file, passing its stored name as the url
     * query parameter. The raw body is read as a JSON list of RecognizeBean.
     */
    private void recognitionImage(String fileName) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", fileName);
        Call<ResponseBody> call = getApi(false).catchesRecogniseFishByPath(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        if (mCallBack != null) {
                            mCallBack.onFailure();
                        }
                        return;
                    }
                    String str;
                    try {
                        str = responseBody.string();
                    } catch (IOException e) {
                        if (mCallBack != null) {
                            mCallBack.onFailure();
                        }
                        return;
                    }
                    Log.e(TAG, "str: " + str);
                    Type type = new TypeToken<List<RecognizeBean>>() {
                    }.getType();
                    // Gson returns null for an empty body, and the size check below treats that
                    // the same as an empty list.
                    List<RecognizeBean> retCodes;
                    try {
                        retCodes = new Gson().fromJson(str, type);
                    } catch (JsonParseException e) {
                        retCodes = null;
                    }
                    if (retCodes != null && retCodes.size() > 0) {
                        // Only the first entry's label is used as the species id. Scores are
                        // parsed but not compared, so the order the service returns decides the
                        // pick.
                        String speciesId = retCodes.get(0).getLabel();
                        requestYuDetail(speciesId);
                    } else {
                        if (mCallBack != null) {
                            mCallBack.onFailure();
                        }
                    }
                } else {
                    if (mCallBack != null) {
                        mCallBack.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onFailure();
                }

            }
        });
    }

    /**
     * Fetches the details for one species id and maps them onto the four onSuccess arguments; this
     * is the last network step.
     */
    private void requestYuDetail(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Call<ResponseBody> call = getApi(false).getItemDesc(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        if (mCallBack != null) {
                            mCallBack.onFailure();
                        }
                        return;
                    }
                    String str;
                    try {
                        str = responseBody.string();
                    } catch (IOException e) {
                        if (mCallBack != null) {
                            mCallBack.onFailure();
                        }
                        return;
                    }
                    SpeciesDetail postFeed = new Gson().fromJson(str, SpeciesDetail.class);
                    // Success depends only on a non-null data object. The code field is not
                    // consulted, so a response with data counts as success whatever its code.
                    if (postFeed != null && postFeed.data != null) {
                        if (mCallBack != null) {
                            mCallBack.onSuccess(postFeed.data.getId(),postFeed.data.getCanonicalName(),postFeed.data.getLatinName(),postFeed.data.getIconUrl());
                        }
                    } else if (mCallBack != null) {
                        mCallBack.onFailure();
                    }

                } else {
                    if (mCallBack != null) {
                        mCallBack.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onFailure();
                }
            }
        });
    }

    /**
     * Gson fills these fields by name from the detail response, so field names must match the JSON
     * keys.
     */
    public static class SpeciesDetail {

        private int code;
        private SpeciesDetailData data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public SpeciesDetailData getData() {
            return data;
        }

        public void setData(SpeciesDetailData data) {
            this.data = data;
        }
    }

    public static class SpeciesDetailData {

        private String canonicalName;
        private String latinName;
        private String iconUrl;
        private String id;

        public String getCanonicalName() {
            return canonicalName;
        }

        public void setCanonicalName(String canonicalName) {
            this.canonicalName = canonicalName;
        }

        public String getLatinName() {
            return latinName;
        }

        public void setLatinName(String latinName) {
            this.latinName = latinName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One recognition result; label carries the species id passed to requestYuDetail.
     */
    public static class RecognizeBean {

        private double score;
        private String label;

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * Paths with a leading slash resolve from the host root of WY_URL, while the upload path is
     * appended to the base URL. Query maps become URL query parameters.
     */
    public interface WenYuAppApi {
        /**
         * 图片上传
         *
         * @param partMap 图片信息
         * @return Call<PublicRetCode>
         */
        @Multipart
        @POST("v1/storage/upload")
        Call<PublicRetCode> uploadImage(@PartMap Map<String, RequestBody> partMap);

        /**
         * 文鱼识别
         */
        @GET("/recognise/v3/catches/recogniseFishByPath")
        Call<ResponseBody> catchesRecogniseFishByPath(@QueryMap Map<String, Object> stringMap);

        /**
         * 获取鱼类详情
         */
        @GET("/recognise/v3/GetItemDesc")
        Call<ResponseBody> getItemDesc(@QueryMap Map<String, Object> stringMap);
    }

    /**
     * Receives the outcome of uploadImage. onFailure carries no cause, so the failing step cannot
     * be told apart.
     */
    public interface CallBack {
        void onSuccess(String speciesId, String cname, String latinName, String iconUrl);

        void onFailure();
    }
}
