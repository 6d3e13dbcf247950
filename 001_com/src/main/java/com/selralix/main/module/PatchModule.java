/*
 * Fetches patch metadata for the patch id stored in preferences and hands the first entry to a
 * PatchInfoCallBack. requestPatchInfo enqueues a Retrofit call and reads the body as a string. It
 * treats the request as successful only when the HTTP status is 200 and the JSON code field is 0.
 * A non-empty data array is parsed with Gson into PatchInfoBean objects and the first one is
 * returned, while an empty array gives onSuccess(null). A null body, another status or code, a
 * missing data key, an I/O error, a JSON error and a network failure all end in onFail.
 */
package com.selralix.main.module;

import com.google.gson.reflect.TypeToken;
import com.selralix.main.bean.PatchInfoBean;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatchModule {

    private String tag = "PatchModule";

    /**
     * A lazily created shared instance. The class keeps no per-request state apart from the log
     * tag.
     */
    private static PatchModule instance;

    private PatchModule() {
    }

    public static PatchModule getInstance() {
        if (instance == null)
            instance = new PatchModule();
        return instance;
    }

    public void requestPatchInfo(final PatchInfoCallBack patchInfoCallBack){

        // The id is read at the moment of the request, so a change in preferences applies to the
        // next call.
        final long patchId = AnglerPreferences.getPatchId();

        Loger.e(tag, "requestPatchInfo : " + patchId);

        Call<ResponseBody> call = HttpUtil.getInstance().apiRes().getPatchInfo(patchId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null){
                        Loger.e(tag, "responseBody == null");
                        patchInfoCallBack.onFail();
                    } else {
                        // string() consumes the body, so jsonStr is the only copy of the response
                        // text from here on.
                        String jsonStr = responseBody.string();
                        Loger.e(tag, jsonStr);

                        JSONObject rootJsonObj = new JSONObject(jsonStr);
                        // If the code field is missing, getInt throws a JSONException, which is
                        // caught below and reported as onFail.
                        int code = rootJsonObj.getInt("code");
                        // Both checks must pass. For example, HTTP 200 with code 1 reports onFail.
                        if (response.code() == 200 && code == 0) {
                            //请求成功
                            if (jsonStr.contains("data")){
                                JSONArray dataJsonArr = rootJsonObj.getJSONArray("data");
                                if (dataJsonArr != null && dataJsonArr.length() > 0){
                                    // Only the first element is passed on. For a data array of
                                    // three entries, the second and third are parsed but dropped.
                                    List<PatchInfoBean> patchInfoList =  JsonParserHelper.getInstance().gsonList(dataJsonArr.toString(), new TypeToken<ArrayList<PatchInfoBean>>() {}.getType());
                                    patchInfoCallBack.onSuccess(patchInfoList.get(0));
                                }else{
                                    // An empty array still counts as success, so callers have to
                                    // accept a null bean.
                                    patchInfoCallBack.onSuccess(null);
                                }
                            }else {
                                patchInfoCallBack.onFail();
                            }
                        } else {
                            patchInfoCallBack.onFail();
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    patchInfoCallBack.onFail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    patchInfoCallBack.onFail();
                }




            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                patchInfoCallBack.onFail();

            }
        });
    }


    public interface PatchInfoCallBack{
        void onSuccess(PatchInfoBean patchInfoBean);
        void onFail();
    }
}
