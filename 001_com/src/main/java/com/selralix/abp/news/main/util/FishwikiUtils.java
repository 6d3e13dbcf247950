/*
 * Starts asynchronous Retrofit requests through HttpUtil and hands the parsed results to
 * caller-supplied callbacks: a real video address, fish details, a family and a fish index. Each
 * method enqueues one call and returns at once, and the result reaches the caller later from the
 * Retrofit callback. The video request reports both success and failure through CallBackData2 and
 * echoes the video id. The three news requests report only success through CallBackData; on a
 * failed call or an unexpected code they only log.
 */
package com.selralix.abp.news.main.util;

import android.util.Log;

import com.google.gson.Gson;
import com.selralix.db.publicDB.dao.Model;
import com.selralix.db.publicDB.dao.ModelIndex;
import com.selralix.library.Media.model.VideoUrlModel;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  资讯资源获取
 */

public class FishwikiUtils {

    /**
     * Created on the first getInstance call and reused afterwards; the object holds no per-request
     * fields, so sharing it carries no state between calls.
     */
    private static FishwikiUtils instance;
    private static String tag="FishwikiUtils";
    private FishwikiUtils(){}

    public static FishwikiUtils getInstance(){
        if (instance==null){
            instance=new FishwikiUtils();
        }
        return instance;
    }


    public void getVideoUrl2(long vid, CallBackData2 callBack_data) {
        Call<VideoUrlModel> messageCall = HttpUtil.getInstance().apiVideo().getRealUrl(vid);
        messageCall.enqueue(new Callback<VideoUrlModel>() {
            @Override
            public void onResponse(Call<VideoUrlModel> call, Response<VideoUrlModel> response) {
                Log.i(tag,"请求视频地址response.code():"+response.code());
                // Success needs a body, HTTP 200 and a body code of 0. Any other mix, such as HTTP
                // 200 with body code 1, goes to Fail with the same vid.
                if (response.body()!=null&&response.code()==200&&response.body().getCode()==0){
                    VideoUrlModel data= response.body();
                    callBack_data.getDate2(data,vid);
                }
                else {
                    callBack_data.Fail(ErrorUtil.getErrorStr(response),vid);
                }

            }

            @Override
            public void onFailure(Call<VideoUrlModel> call, Throwable t) {
                Log.i(tag,"请求视频地址onFailure:"+t.toString());
                // Network or parsing errors also end in Fail, so a getVideoUrl2 call gets one of
                // getDate2 or Fail.
                callBack_data.Fail(ErrorUtil.getErrorStr(t),vid);
            }
        });
    }

    /**
     * Success here means HTTP 200 with body code 200000, unlike the video call's 0. Only the
     * details part of the data reaches the callback.
     */
    public void getFishDetail(long time,CallBackData callBack_data){

        Call<Model> messageCall= HttpUtil.getInstance().apiNews().syncFishDetail(time);
        messageCall.enqueue(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                Loger.i(tag,"response.code():"+response.code());

                if (response.code() == 200 &&response.body().getCode()== 200000) {
                    // On every success the whole body is serialized to JSON with a new Gson, just
                    // for this log line.
                    Loger.i(tag,time+"response.body()"+new Gson().toJson(response.body()));
                    callBack_data.getDate(response.body().getData().getDetails());
                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                // Only logs; callBack_data is not called on failure, so a caller waiting for data
                // hears nothing.
                Loger.i(tag,"----response.code():onFailure");
            }
        });

    }
    public void getFamlilyList(long  familyId, final CallBackData callBackData){
        Call<Model> call = HttpUtil.getInstance().apiNews().syncFamily(familyId);

        call.enqueue(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {

                Log.i(tag,"response.code():"+response.code());
                Log.i(tag,"获取数据--response.body():"+response.body());
                if (response.code() == 200 &&response.body().getCode()==200000) {
                    Log.i(tag,"response.body()"+response.body().getData().getFamily());
                    // Unlike getFishDetail, this passes the whole data object rather than one part
                    // of it.
                    callBackData.getDate(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                Log.i(tag,"----response.code():onFailure");

            }
        });
    }

    public void getFishIndex(long time, final CallBackData callBackData){
        Call<ModelIndex> call = HttpUtil.getInstance().apiNews().syncFishIndex(time);

        call.enqueue(new Callback<ModelIndex>() {
            @Override
            public void onResponse(Call<ModelIndex> call, Response<ModelIndex> response) {
                Log.i(tag,"response.code():"+response.code());
                Log.i(tag,"response.body():"+response.body());
                if (response.code() == 200 &&response.body().getCode()==200000) {
                    Log.i(tag,"response.body()"+response.body().getList());
                    callBackData.getDate(response.body().getList());
                }
            }

            @Override
            public void onFailure(Call<ModelIndex> call, Throwable t) {
                Log.i(tag,"----response.code():onFailure");

            }
        });
    }
    /**
     * Results arrive as Object, so each caller casts to what its method delivers: details, the
     * data object or the index list.
     */
    public interface CallBackData {
        void getDate(Object data);
    }

    /**
     * The vid is handed back in both methods so a caller with several requests in flight can tell
     * which video an answer belongs to.
     */
    public interface CallBackData2 {
        void getDate2(Object data,long vid);
        void Fail(String msg,long vid);
    }
}
