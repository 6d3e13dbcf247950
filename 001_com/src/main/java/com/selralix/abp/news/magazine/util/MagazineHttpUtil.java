/*
 * Runs two asynchronous Retrofit calls against the news API and reports each outcome through the
 * one HttpCallBack given to the constructor. magazineList passes the parsed MagazineModel data to
 * onSuss only when every success condition holds. editStoriesReviewStatus reads the raw reply as
 * JSON and calls onSuss(null) when its "code" is "0". Every other outcome on either path ends in
 * onFail, including network errors and parse exceptions. Each path checks the callback for null,
 * so a null callback means results are dropped.
 */
package com.selralix.abp.news.magazine.util;

import android.text.TextUtils;
import android.util.Log;

import com.selralix.abp.news.magazine.act.MagazineHomeAct;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MagazineHttpUtil {
    /**
     * Log entries from this class are filed under MagazineHomeAct's class name, not this class's.
     */
    private static String tag =  MagazineHomeAct.class.getName();
    /**
     * Shared by both requests, so one callback receives results from whichever request finishes.
     */
    HttpCallBack mHttpCallBack;

    public MagazineHttpUtil(HttpCallBack mHttpCallBack) {
        this.mHttpCallBack = mHttpCallBack;
    }
    /**
     * The map is handed as-is to the API method as request parameters; the method returns at once
     * and the result arrives later in a callback.
     */
    public void magazineList(Map<String,Object>map){
        Loger.i(tag,"-------杂志列表：");
        Call<MagazineModel> call = HttpUtil.getInstance().apiNews().magazineList(map);
        call.enqueue(new Callback<MagazineModel>() {
            @Override
            public void onResponse(Call<MagazineModel> call, Response<MagazineModel> response) {
                Log.i(tag,"杂志列表:"+response.code());
                // Retrofit leaves body() null for non-2xx replies, so HTTP errors end here in
                // onFail.
                if(response.body()==null){
                    if(mHttpCallBack!=null){
                        mHttpCallBack.onFail();
                    }
                }else {
                    MagazineModel mMagazineModel = response.body();
                    // All four checks must pass. For example, HTTP 200 with a model code of 1
                    // still goes to onFail, as does code 0 with null data.
                    if(mMagazineModel!=null&&response.code()==200&&mMagazineModel.getCode()==0&&mMagazineModel.getData()!=null){
                        Log.i(tag,"MagazineModel.data():"+mMagazineModel.getData().toString());
                        if(mHttpCallBack!=null){
                            mHttpCallBack.onSuss(mMagazineModel.getData());
                        }
                    }else {
                        if(mHttpCallBack!=null){
                            mHttpCallBack.onFail();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<MagazineModel> call, Throwable t) {
                // Transport or conversion errors print a stack trace and are reported as a plain
                // onFail, with no detail passed on.
                t.printStackTrace();
                if(mHttpCallBack!=null){
                    mHttpCallBack.onFail();
                }


            }
        });
    }


    /**稿件状态编辑**/
    public void editStoriesReviewStatus(Map<String,Object>map){
        // Uses a raw ResponseBody, so the JSON is parsed by hand below instead of by a model
        // class.
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().editStoriesReviewStatus(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag,"response.code():"+response.code());
                if(response.code()==200&&response.body()!=null){
                    try {
                        String string="";
                        if(response.body()==null){
                            if(mHttpCallBack!=null){
                                mHttpCallBack.onFail();
                            }
                            return;
                        }else {
                            // The OkHttp body can be read only once; string() consumes it here.
                            string=response.body().string();
                        }
                        JSONObject object= new JSONObject(string);
                        // getString throws if "code" is absent, and the catch below turns that
                        // into onFail. A numeric 0 is returned as the string "0", so numeric and
                        // string codes both match.
                        String code =object.getString("code");
                        if(!TextUtils.isEmpty(code)&&code.equals("0")){
                            if(mHttpCallBack!=null){
                                // No data comes with this success, so onSuss receives null;
                                // implementations must accept a null argument.
                                mHttpCallBack.onSuss(null);
                            }
                        }else {
                            if(mHttpCallBack!=null){
                                mHttpCallBack.onFail();
                            }
                        }
                    } catch (Exception e) {
                        if(mHttpCallBack!=null){
                            mHttpCallBack.onFail();
                        }
                        e.printStackTrace();
                    }
                }else {
                    if(mHttpCallBack!=null){
                        mHttpCallBack.onFail();
                    }
                    String error= ErrorUtil.getErrorStr(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures reach the caller only as onFail; the error text is not passed
                // on.
                String error=ErrorUtil.getErrorStr(t);
                if(mHttpCallBack!=null){
                    mHttpCallBack.onFail();
                }
            }
        });
    }


    /**
     * onSuss receives a DataBean from magazineList and null from editStoriesReviewStatus.
     */
    public interface HttpCallBack {
        void onSuss(MagazineModel.DataBean data);
        void onFail();
    }
}
