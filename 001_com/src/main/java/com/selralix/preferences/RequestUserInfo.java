/*
 * Fetches account data from the server through asynchronous Retrofit calls obtained from HttpUtil
 * and stores the results locally. getUserInformation loads the user's profile and either hands it
 * to a UserInformationEvent or, when none is given, writes it into AppCache. getConfig saves the
 * data part of the configuration response through AnglerPreferences, and getSubscribeUserNos saves
 * the whole subscription JSON there. Each method returns as soon as its call is enqueued, so
 * results arrive later in the callbacks and are not available to the caller on return.
 */
package com.selralix.preferences;

import android.util.Log;

import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.account.model.SubscribeUserBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestUserInfo {
    String tag="RequestUserInfo";
    /**
     * Passing no event makes a successful result go to AppCache instead of to a listener.
     */
    public void getUserInformation(Map<String,String> map){
        getUserInformation(map,null);
    }

    public void getUserInformation(final Map<String,String> map, final UserInformationEvent event ) {
        Loger.i(tag,"获取用户资料");
        // Logs each request parameter but prints *** in place of the accessToken value.
        for (String key: map.keySet()) {
            // the access token is not written to the log
            Loger.i(tag,"key:"+key+" values:"+("accessToken".equals(key)?"***":map.get(key)));

        }
        HttpUtil.getInstance().apiUser().getUserInformation(map).enqueue(new Callback<MyInformation>() {
            @Override
            public void onResponse(Call<MyInformation> call, Response<MyInformation> response) {
                Log.i(tag,"getUserInformation.code():"+response.code());
                MyInformation myInformation= response.body();
                // A result counts only when the HTTP status is 200, the body's code is 0 and data
                // is present; any other response is dropped without calling event.fail.
                if(response.code()== HttpURLConnection.HTTP_OK && (myInformation.getCode()==0)
                        &&(myInformation.getData()!=null)
                        )
                {
                    Log.i(tag,"response.body().toString()------："+response.body().toString());
                    Log.i(tag,"response.body().getData()------："+response.body().getData().toString());
                    Log.i(tag,"response.body().img------："+myInformation.getData().getAvatar());
                    // Copies the token sent in the request onto the returned data, so whoever
                    // receives it holds the token that fetched it.
                    myInformation.getData().setAccessToken(map.get("accessToken"));
                    // A supplied event takes the result in place of AppCache; the cache is updated
                    // only when no event was given.
                    if(event!=null){
                        event.succes(myInformation);
                    }else{
                        AppCache.getInstance().upDataMyInformation(myInformation);
                    }

                }
            }

            @Override
            public void onFailure(Call<MyInformation> call, Throwable t) {
                // fail is reported only when the call itself fails, such as on a network error,
                // not when the server rejects the request.
                if(event!=null)
                event.fail();
            }
        });
    }
    public interface  UserInformationEvent{
        void succes(MyInformation myInformation);
        void fail();
    }

    public void getConfig(){
        Loger.i(tag,"配置查询");
        HttpUtil.getInstance().apiAd().getConfig().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag,"getConfig.code():"+response.code());
                if(response.code()== HttpURLConnection.HTTP_OK&&response.body()!=null)
                {
                    try {
                        // The body can be read only once, so it is read into a string before
                        // parsing; for a body like {"code":0,"data":{"k":1}}, getString coerces
                        // the nested object and {"k":1} is stored. A missing data field throws, so
                        // nothing is stored and configStr is never logged.
                        String configStr=response.body().string();
                        String data=new JSONObject(configStr).getString("data");
                        Log.i(tag,"configStr:"+configStr);
                        AnglerPreferences.setMyConfig(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failures leave the stored configuration unchanged.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    public void getSubscribeUserNos(){
        HttpUtil.getInstance().apiUser().subscribeUserBean().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag,"----getSubscribeUserNos.code():"+response.code());
                    // Unlike the other calls, the HTTP code is not checked; any non-null body is
                    // parsed.
                    try {
                        if(response.body()!=null){
                            String json= response.body().string();
                            Log.i(tag,"----getSubscribeUserNos--json:"+json);
                            if(!StringUtils.isStringNull(json)){
                                SubscribeUserBean subscribeUserBean=(SubscribeUserBean) JsonParserHelper.getInstance().gsonObj(json,SubscribeUserBean.class);
                                if(subscribeUserBean!=null&&subscribeUserBean.getCode()==0){
                                    // The raw JSON, not just its data list, is saved once the
                                    // parsed code is 0, even if the list is empty or null.
                                    AnglerPreferences.setSubscribeUserNo(json);
                                    if(subscribeUserBean.getData()!=null&&subscribeUserBean.getData().size()>0){
                                        Loger.i(tag,"------订阅人数："+subscribeUserBean.getData().size());
                                    }
                                }else{
                                    Loger.i(tag,"------订阅人数解析失败");
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i(tag,"----getSubscribeUserNos--onFailure:");
            }
        });
    }


}
