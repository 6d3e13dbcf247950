/*
 * Runs three asynchronous searches through the shared network client's news API and reports each
 * outcome to the single callback held in mHttpCallBack. Each public method enqueues its call and
 * returns at once. Its response handler forwards the data list to onSuss only when the HTTP status
 * is 200, the body is non-null, the body code is 0 and the data is non-null; every other response,
 * and any transport failure, goes to onFail. Because all three searches share one callback,
 * results of overlapping calls reach the same listener in whatever order they complete.
 */
package com.selralix.abp.news.addnotes.util;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selralix.abp.news.addnotes.model.FishingPlaceModel;
import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.network.HttpUtil;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchPlaceHttpUtils {
    private static String TAG = SearchPlaceHttpUtils.class.getName();
    /**
     * May be null; every result path checks it first, so with no callback the results are simply
     * dropped.
     */
    HttpCallBack mHttpCallBack;
    /**
     * onSuss receives the response's data list as ArrayList<?>, so the caller must cast it to the
     * element type of the search it started; onFail carries no reason or status.
     */
    public interface HttpCallBack {
        void onSuss(ArrayList<?> lists);

        void onFail();
    }
    public SearchPlaceHttpUtils( HttpCallBack mHttpCallBack){
        this.mHttpCallBack = mHttpCallBack;
    }

    /**
     * Tag search: the params map becomes the request's query data and the result is parsed as a
     * LabelModel.
     */
    public void searchLabel(Map<String, Object> params) {
        Loger.i(TAG, "-------标签搜索：");
        HttpUtil.getInstance().apiNews().keywordSearch(params).enqueue(new Callback<LabelModel>() {
            @Override
            public void onResponse(Call<LabelModel> call, Response<LabelModel> response) {
                Log.i(TAG, "标签搜索:" + response.code());
                LabelModel mLabelModel=response.body();
                // Status and null checks run before getCode(), so an error status or empty body
                // reaches onFail instead of throwing. A 200 response with code 0 but null data
                // still counts as a failure.
                if (response.code()==200&&response.body()!=null
                    &&mLabelModel.getCode()==0&&mLabelModel.getData()!=null) {

                    Log.i(TAG, "LabelModel.data():"+ mLabelModel.getData().toString());
                    if(mHttpCallBack!=null){
                        mHttpCallBack.onSuss(mLabelModel.getData());
                    }
                }else{
                    if(mHttpCallBack!=null){
                        mHttpCallBack.onFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<LabelModel> call, Throwable t) {
                // Retrofit calls this for network or conversion errors, where no response exists;
                // the error is only printed and the listener gets the same onFail as for a
                // rejected response.
                ThrowableExtension.printStackTrace(t);
                if(mHttpCallBack!=null){
                    mHttpCallBack.onFail();
                }
            }
        });
    }

    /**
     * Place list search using the same success rules as searchLabel, but the body is parsed as a
     * FishingPlaceModel.
     */
    public void mapLists(Map<String,Object> params){
        Loger.i(TAG,"-------钓场搜索：");
        HttpUtil.getInstance().apiNews().mapLists(params).enqueue(new Callback<FishingPlaceModel>() {
            @Override
            public void onResponse(Call<FishingPlaceModel> call, Response<FishingPlaceModel> response) {
                Log.i(TAG, "钓场搜索:" + response.code());
                FishingPlaceModel mFishingPlaceModel=response.body();
               // The body is read once into a local and null-checked before getCode() is called on
               // it.
               if (response.code()==200&&mFishingPlaceModel!=null&&mFishingPlaceModel.getCode()==0&&mFishingPlaceModel.getData()!=null) {

                    Log.i(TAG, "LabelModel.data():"+ mFishingPlaceModel.getData().toString());
                    if(mHttpCallBack!=null){
                        mHttpCallBack.onSuss(mFishingPlaceModel.getData());
                    }
                }else{
                    if(mHttpCallBack!=null){
                        mHttpCallBack.onFail();
                    }
                }
            }


            @Override
            public void onFailure(Call<FishingPlaceModel> call, Throwable t) {
                ThrowableExtension.printStackTrace(t);
                if(mHttpCallBack!=null){
                    mHttpCallBack.onFail();
                }
            }
        });
    }
    /**
     * Place search by name; it parses the same FishingPlaceModel and logs the same text as
     * mapLists, so log lines alone cannot tell the two searches apart.
     */
    public void searchByName(Map<String,Object> params){
        Loger.i(TAG,"-------钓场搜索：");
        HttpUtil.getInstance().apiNews().searchByName(params).enqueue(new Callback<FishingPlaceModel>() {
            @Override
            public void onResponse(Call<FishingPlaceModel> call, Response<FishingPlaceModel> response) {
                Log.i(TAG, "钓场搜索:" + response.code());
                FishingPlaceModel mFishingPlaceModel=response.body();
                // Same four-part success test as mapLists, with the body null check first so
                // getCode() is never called on null.
                if (mFishingPlaceModel!=null&&response.code()==200&&mFishingPlaceModel.getCode()==0&&mFishingPlaceModel.getData()!=null) {

                    Log.i(TAG, "LabelModel.data():"+ mFishingPlaceModel.getData().toString());
                    if(mHttpCallBack!=null){
                        mHttpCallBack.onSuss(mFishingPlaceModel.getData());
                    }
                }else{
                    if(mHttpCallBack!=null){
                        mHttpCallBack.onFail();
                    }
                }
            }
            @Override
            public void onFailure(Call<FishingPlaceModel> call, Throwable t) {
                ThrowableExtension.printStackTrace(t);
                if(mHttpCallBack!=null){
                    mHttpCallBack.onFail();
                }
            }
        });
    }

}
