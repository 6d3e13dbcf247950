/*
 * Sends four asynchronous requests through HttpUtil's Retrofit services and reports each outcome
 * to the one HttpCallBack given at construction. Each method enqueues its call and returns at
 * once, and the result arrives later in onResponse or onFailure. A 200 response with a body
 * becomes onSuss with a String and a Type tag; any other status, a network failure or an exception
 * while reading or parsing becomes onFail. Three methods pass on only the JSON data field, while
 * harborList passes the whole body.
 */
package com.selralix.abp.news.addnotesV3_3.util;

import android.util.Log;

import com.selralix.network.HttpUtil;
import com.selralix.util.Loger;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatchesHttpUtils {
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private String TAG=getClass().getName();

    /**
     * Tags each onSuss result with the request kind; the Object sent with it is a String in every
     * method here.
     */
    public enum Type{
        championFish,
        harborList,
        fishMethod
    }
    /**
     * onFail always receives an empty string from this class, so the cause is not passed on.
     */
    public interface HttpCallBack{
        void onSuss(Object msg,Type type);
        void onFail(String msg);
    }
    /**
     * May be null; every call site checks it first, so with no listener the results are dropped.
     */
    HttpCallBack mHttpCallBack;

    public CatchesHttpUtils(HttpCallBack httpCallBack) {
        mHttpCallBack=httpCallBack;
    }

    // ---------------------------------------------------------渔获记录 接口
    public void championFish(Map<String, Object> map){
        Loger.i(TAG,"-------冠军鱼列表：");
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().championFish(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(TAG,"冠军鱼列表:"+response.code());
                try {
                    if (response.body()!=null&&response.code()==200){
                        // string() consumes the body stream, which a ResponseBody allows only
                        // once, so the text is kept in body for both logging and parsing.
                        String body = response.body().string();
                        Loger.i(TAG,"冠军鱼列表 body :" + body);

                        // Throws, and so ends in onFail through the catch, if the top value is not
                        // a JSON object or has no data field; getString turns a non-string data
                        // value into its text form.
                        String data = ((JSONObject) new JSONTokener(body).nextValue()).getString("data");
                        if (mHttpCallBack!=null)
                            mHttpCallBack.onSuss(data,Type.championFish);

                    }else {
                        if (mHttpCallBack!=null)
                            mHttpCallBack.onFail("");
                    }


                } catch (Exception e) {
                    // Covers IO errors from reading the body as well as the cast and JSON errors
                    // from parsing.
                    e.printStackTrace();
                    if (mHttpCallBack!=null)
                        mHttpCallBack.onFail("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on network errors or when Retrofit could not create the request or
                // process the response.
                t.printStackTrace();
                if (mHttpCallBack!=null)
                    mHttpCallBack.onFail("");
            }
        });
    }

    public void harborList(Map<String, Object> map){
        // Unlike the other methods, hands the whole body text to onSuss without looking for a data
        // field.
        Loger.i(TAG,"-------港口列表：");
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().harborList(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(TAG,"港口列表:"+response.code());
                try {
                    // Read before the status check: Retrofit gives a null body() for non-2xx
                    // responses, so those throw here and reach onFail through the catch, while a
                    // 2xx other than 200 is logged and then reported as onFail.
                    String body = response.body().string();
                    Loger.i(TAG,"港口列表 body :" + body);

                    if (body!=null&&response.code()==200){

                        if (mHttpCallBack!=null)
                            mHttpCallBack.onSuss(body,Type.harborList);

                    }else {
                        if (mHttpCallBack!=null)
                            mHttpCallBack.onFail("");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (mHttpCallBack!=null)
                        mHttpCallBack.onFail("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (mHttpCallBack!=null)
                    mHttpCallBack.onFail("");
            }
        });
    }

    public void addEditHarbor(Map<String, Object> map){
        // Same steps as championFish, posting map to addEditHarbor and passing its data string to
        // onSuss.
        Loger.i(TAG,"-------添加港口：");
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().addEditHarbor(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(TAG,"添加港口:"+response.code());
                try {
                    if (response.body()!=null&&response.code()==200){
                        String body = response.body().string();
                        Loger.i(TAG,"添加港口 body :" + body);

                        String data = ((JSONObject) new JSONTokener(body).nextValue()).getString("data");
                        if (mHttpCallBack!=null)
                            mHttpCallBack.onSuss(data,Type.championFish);
                    }else {
                        if (mHttpCallBack!=null)
                            mHttpCallBack.onFail("");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    if (mHttpCallBack!=null)
                        mHttpCallBack.onFail("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (mHttpCallBack!=null)
                    mHttpCallBack.onFail("");
            }
        });
    }

    public void syncResource(Map<String, String> map){
        // Uses the apiRes service rather than apiNews and takes string values only; the data
        // string reaches onSuss tagged Type.fishMethod.
        Loger.i(TAG,"-------钓法资源：");
        Call<ResponseBody> call = HttpUtil.getInstance().apiRes().syncResource(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(TAG,"钓法资源:"+response.code());
                try {
                    if (response.body()!=null&&response.code()==200){
                        String body = response.body().string();
                        Loger.i(TAG,"钓法资源 body :" + body);

                        String data = ((JSONObject) new JSONTokener(body).nextValue()).getString("data");
                        if (mHttpCallBack!=null)
                            mHttpCallBack.onSuss(data,Type.fishMethod);

                    }else {
                        if (mHttpCallBack!=null)
                            mHttpCallBack.onFail("");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    if (mHttpCallBack!=null)
                        mHttpCallBack.onFail("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (mHttpCallBack!=null)
                    mHttpCallBack.onFail("");
            }
        });
    }
}
