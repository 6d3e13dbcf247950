/*
 * Sends fishing-related requests asynchronously through HttpUtil's apiOther service with Retrofit
 * enqueue, and reports each outcome through a callback interface. uploadFishingImg first builds a
 * JSON body in conversion and posts it. theSurroundingEnvironment and CatchInfo pass a parameter
 * map and unwrap a typed body. Callbacks run on whatever thread Retrofit delivers them on. Each
 * method returns immediately, before its result is known.
 */
package com.selralix.abp.other.weather.tide.util;

import com.selralix.abp.other.weather.tide.model.CatchBean;
import com.selralix.abp.other.weather.tide.model.SurroundBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatchDetailsUtils {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private String tag = getClass().getName();

    public interface OnCallBack {
        void onSuss(Object object);
        void onFail(String err);
    }

    /**
     * isInit is not used by the network code; it is handed back to onSuss exactly as the caller
     * passed it in.
     */
    public interface CreateOrderBack {
        void onSuss(Object object,boolean isInit);
        void onFail(Object object);
    }

    /**
     * Only HTTP 200 reaches onSuss, and the payload is the status code itself. For other status
     * codes the error text is passed to onFail.
     */
    public void uploadFishingImg(String FishingBatchID,String imgList[], OnCallBack mOnCallBack) {
        // The body is built synchronously before the call is queued, so a null imgList fails here
        // in the caller's thread and not in a callback.
        RequestBody body=conversion(FishingBatchID,imgList);
        HttpUtil.getInstance().apiOther().uploadFishingImg(body).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "products.code():" + response.code());
                if (response.code() == 200) {
                    mOnCallBack.onSuss(response.code());
                    Loger.i(tag,"--上传成功--"+response.code());
                } else {
                    if(mOnCallBack!=null)mOnCallBack.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.i(tag, "---products失败-" + t.toString());
                if(mOnCallBack!=null)mOnCallBack.onFail(ErrorUtil.getErrorStr(t));
            }
        });

    }

    /**
     * Builds {"geohash": FishingBatchID, "images": [...]} with the images kept in array order. For
     * example, ID "x" with images {"a","b"} gives {"geohash":"x","images":["a","b"]}.
     */
    private RequestBody conversion(String FishingBatchID,String imgList[]) {
        JSONObject rootJsonObj=new JSONObject();
        try {
            rootJsonObj.put("geohash",FishingBatchID);

            JSONArray imagesLis=new JSONArray();
            for (int i=0;i<imgList.length;i++){
                imagesLis.put(imgList[i]);
            }
            rootJsonObj.putOpt("images", imagesLis);


            Loger.i(tag,"---rootJsonObj-"+rootJsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String sendContent=rootJsonObj.toString();
        // The body is sent with the application/json media type.
        return RequestBody.create(MediaType.parse("application/json"), sendContent);
    }


    /**
     * Passes map to surroundingEnvironment, and on success returns the SurroundBean together with
     * the unchanged isInit flag.
     */
    public void theSurroundingEnvironment(Map<String,Object> map,boolean isInit, CatchDetailsUtils.CreateOrderBack mOnCallBack) {
        HttpUtil.getInstance().apiOther().surroundingEnvironment(map).enqueue(new Callback<SurroundBean>() {

            @Override
            public void onResponse(Call<SurroundBean> call, Response<SurroundBean> response) {
                Loger.i(tag, "products.code():" + response.code());
                if (response.code() == 200) {
                    SurroundBean results=response.body();
                    // Success needs both HTTP 200 and a body code of 0. A 200 with a null body or
                    // a nonzero code passes an empty string to onFail.
                    if(results!=null&&results.getCode()==0){
                        if(mOnCallBack!=null)mOnCallBack.onSuss(results,isInit);
                    } else {
                        if(mOnCallBack!=null)mOnCallBack.onFail("");
                    }
                } else {
                    // Unlike uploadFishingImg, a non-200 status yields an empty string, not the
                    // server's error text, so callers cannot tell these failures apart.
                    if(mOnCallBack!=null)mOnCallBack.onFail("");
                    Loger.i(tag,"---products失败-"+response);
                }
            }

            @Override
            public void onFailure(Call<SurroundBean> call, Throwable t) {
                Loger.i(tag, "---products失败-" + t.toString());
                // Only transport-level failures, such as no connection or a timeout, carry an
                // error message from ErrorUtil.
                if(mOnCallBack!=null)mOnCallBack.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }


    /**
     * Follows the same success rule as theSurroundingEnvironment: HTTP 200 and a body code of 0.
     * Every other outcome goes to onFail with an empty string, except a transport failure, which
     * gets ErrorUtil's text.
     */
    public void CatchInfo(Map<String,Object> map, CatchDetailsUtils.CatchInfoBack mOnCallBack) {
        HttpUtil.getInstance().apiOther().CatchInfo(map).enqueue(new Callback<CatchBean>() {

            @Override
            public void onResponse(Call<CatchBean> call, Response<CatchBean> response) {
                Loger.i(tag, "products.code():" + response.code());
                if (response.code() == 200) {
                    CatchBean results=response.body();
                    if(results!=null&&results.getCode()==0){
                        if(mOnCallBack!=null)mOnCallBack.onSuss(results);
                    } else {
                        if(mOnCallBack!=null)mOnCallBack.onFail("");
                    }
                } else {
                    if(mOnCallBack!=null)mOnCallBack.onFail("");
                    Loger.i(tag,"---products失败-"+response);
                }
            }

            @Override
            public void onFailure(Call<CatchBean> call, Throwable t) {
                Loger.i(tag, "---products失败-" + t.toString());
                if(mOnCallBack!=null)mOnCallBack.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * onFail receives either an empty string or an error string, typed as Object.
     */
    public interface CatchInfoBack {
        void onSuss(Object object);
        void onFail(Object object);
    }

}
