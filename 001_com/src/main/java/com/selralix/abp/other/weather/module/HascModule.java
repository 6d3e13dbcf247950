/*
 * Looks up a HASC string for a coordinate through an asynchronous request and reports it through
 * OnGetHascListener. The reply counts as success only when it has code 0 and a "data" object
 * holding a "hasc" string. Every other outcome ends in onFail, including a missing body, a
 * transport error or a parse error, and the listener is called once per request.
 */
package com.selralix.abp.other.weather.module;

import com.selralix.network.HttpUtil;
import com.selralix.util.Loger;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HascModule {
    private String tag = "HascModule";
    private static HascModule instance;

    private HascModule(){ }

    public static HascModule getInstance(){
        if(instance == null){
            instance = new HascModule();
        }
        return instance;
    }

    /**
     * 获取HASC
     */
    public void getHasc(String coord, final OnGetHascListener onGetHascListener) {
        HttpUtil.getInstance().apiNews().getHasc(coord).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody responseBody = response.body();
                    // Retrofit gives a null body for a non-2xx status, so this check also covers
                    // HTTP errors; no status code is tested here.
                    if (responseBody == null){
                        onGetHascListener.onFail();
                        return;
                    }

                    String responseText = responseBody.string();
                    Loger.e(tag, responseText);
                    JSONObject jsonObject = new JSONObject(responseText);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        // A substring test on the whole text; when "data" is not really an object,
                        // getJSONObject throws and the catch reports failure.
                        boolean isDataHave = responseText.contains("data");
                        if (isDataHave) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // getString throws JSONException when "hasc" is missing, so a data
                            // object without it ends in onFail instead of passing null.
                            String hasc = data.getString("hasc");
                            onGetHascListener.onSuccess(hasc);
                            return;
                        }
                    }
                    // Reached when code is not 0 or the text never mentions "data".
                    onGetHascListener.onFail();

                } catch (IOException e) {
                    e.printStackTrace();
                    onGetHascListener.onFail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    onGetHascListener.onFail();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onGetHascListener.onFail();
            }
        });
    }

    public interface OnGetHascListener {
        void onSuccess(String hasc);

        void onFail();
    }
}
