/*
 * Fetches recommended stories from two news endpoints and turns each JSON reply into a list of
 * RecommendBean objects for a callback. Both methods send the given parameter map through the
 * shared HttpUtil news API and queue the call with Retrofit. Each then parses the raw body itself:
 * HTTP 200 with a JSON code of 0 leads to onSuccess with the data array, and every outcome caught
 * here other than that ends in onFail. The two methods differ only in which API call they make.
 */
package com.selralix.abp.news.main.module;

import com.google.gson.reflect.TypeToken;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendModule {

    /**
     * Created on the first getInstance call and kept afterwards; it holds no per-request state.
     */
    private static RecommendModule instance;
    private String tag = "RecommendModule";

    private RecommendModule() {

    }

    public static RecommendModule getInstance() {
        if (null == instance) instance = new RecommendModule();
        return instance;
    }

    /**
     * Returns at once; the result arrives later through the callback once Retrofit's enqueued call
     * completes.
     */
    public void recommendGet(Map<String, Object> map, final RecommendCallback callback) {
        HttpUtil.getInstance().apiNews().recommendGet(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only the HTTP status is checked here; a 200 reply that reports an error is
                    // told apart by the JSON code field below.
                    if (response.code() == 200) {
                        // OkHttp's string() reads the whole body once, so the text is kept in str
                        // and used for both logging and parsing.
                        String str = response.body().string();
                        Loger.e(tag, str);
                        JSONObject jsonObject = new JSONObject(str);
                        // A reply with code 0 and a data array reaches onSuccess; code 3 logs
                        // "code : 3" and fails; a missing code or data key throws JSONException,
                        // which is caught below.
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            JSONArray data = jsonObject.getJSONArray("data");

                            // The anonymous TypeToken subclass keeps the generic element type at
                            // runtime so the Gson-based parse can build RecommendBean elements.
                            List<StoriesBean.RecommendBean> beanList = JsonParserHelper.getInstance().gsonList(data.toString(), new TypeToken<ArrayList<StoriesBean.RecommendBean>>() {
                            }.getType());

                            callback.onSuccess(beanList);
                        } else {
                            Loger.e(tag, "code : " + code);
                            callback.onFail();
                        }
                    } else {
                        Loger.e(tag, "response.code() != 200");
                        callback.onFail();
                    }
                } catch (IOException | JSONException e) {
                    // Read and parse errors are reported exactly like a server error, and no
                    // detail is passed to the caller.
                    e.printStackTrace();
                    callback.onFail();
                }
            }

            // Retrofit calls this for transport failures such as no network or a cancelled call.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                callback.onFail();
            }
        });
    }

    /**
     * Same handling as recommendGet; only the endpoint, recommend instead of recommendGet,
     * differs.
     */
    public void recommendList(Map<String, Object> map, final RecommendCallback callback) {
        HttpUtil.getInstance().apiNews().recommend(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String str = response.body().string();
                        Loger.e(tag, str);
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            JSONArray data = jsonObject.getJSONArray("data");

                            List<StoriesBean.RecommendBean> beanList = JsonParserHelper.getInstance().gsonList(data.toString(), new TypeToken<ArrayList<StoriesBean.RecommendBean>>() {
                            }.getType());

                            callback.onSuccess(beanList);
                        } else {
                            Loger.e(tag, "code : " + code);
                            callback.onFail();
                        }
                    } else {
                        Loger.e(tag, "response.code() != 200");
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

    /**
     * onSuccess gets the parsed list, which is empty when the data array is empty; onFail carries
     * no reason.
     */
    public interface RecommendCallback {
        void onSuccess(List<StoriesBean.RecommendBean> list);

        void onFail();
    }
}
