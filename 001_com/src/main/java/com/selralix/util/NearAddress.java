package com.selralix.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.model.GoogleAddress;
import com.selralix.model.NearAddressBean;
import com.selralix.model.QQAddress;
import com.selralix.service.HttpHelper;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a coordinate into a list of NearAddressBean. The list arrives asynchronously in the HTTP
 * callback and is posted to handler with what NEAR_ADDRESS.
 */
public class NearAddress {
    Context context;
    Handler handler;
    public static final int NEAR_ADDRESS=900;

    final String QQUrl="http://apis.map.qq.com/ws/geocoder/v1";
    final String QQKey="YOUR_QQ_MAP_KEY";

    final String GoogleUrl="https://maps.googleapis.com/maps/api/place/nearbysearch/json?";
    final String GoogleKey="YOUR_GOOGLE_PLACES_KEY";

    String tag="NearAddress";

    public NearAddress(Context context, Handler handler){
        this.context=context;
        this.handler=handler;
    }

    /**
     * Devices with a China SIM use the QQ map geocoder; all others use Google Places nearby
     * search.
     */
    public void getAddress(double lat,double log){
        if (SystemTool.isChinaSIM(context)){
            qqMapAddres(lat,log);

        }else{
            googleMapAddres(lat,log);
        }
    }

    private void qqMapAddres(final double lat, final double log ){
        count=0;
        qqMapAddres(lat,log,false);
    }

    int count=0;
    /**
     * With isLoadDefaultKey true, the built-in QQKey is always used. Otherwise a stored key is
     * preferred, and the built-in key is used only when the stored one is empty.
     */
    private void qqMapAddres(final double lat, final double log , boolean isLoadDefaultKey){
        String localisKey= SharedPreferenceUtil.getInstance().getQQKey(null);

        String key = isLoadDefaultKey ? QQKey : (StringUtil.isStringNull(localisKey)  ? QQKey :localisKey);

        RequestParams params = new RequestParams();
        params.put("location", lat+","+log);
        params.put("coord_type", 5);
        // get_poi=1 asks for nearby points of interest, which getQQAddressList reads from
        // result.getPois().
        params.put("get_poi",1);
        params.put("key", key);
        params.put("output", "json");
        HttpHelper.getInstance().get(context, QQUrl, params, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == 200) {


                    if(!StringUtil.isStringNull(response.toString())){
                        try {
                            // on an error status, retry with the built-in key
                            int status=response.getInt("status");
                            if(status!=0) {
                                if (count < 3) {
                                    count++;
                                    qqMapAddres(lat,log,true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A response with a nonzero status is still parsed here. getQQAddressList
                    // turns it into an empty list, so the handler may get an empty list before the
                    // retry's result.
                    try {
                        Gson gson = new Gson();
                        java.lang.reflect.Type listType = new TypeToken<QQAddress>() {
                        }.getType();
                        QQAddress info = gson.fromJson(response.toString(), listType);
                        SendMessageUtil.sendMessage(getQQAddressList(info), handler, NEAR_ADDRESS);

                    }catch (Exception e){


                    }


                }
            }

            // Failures are only logged. The handler gets no message, so callers must not block
            // waiting for one.
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.i(tag, "onFailure:" + statusCode);


            }

        });

    }

    private void googleMapAddres(double lat,double log ){


        RequestParams params = new RequestParams();

        params.put("location",lat+","+log);
        // Search radius is 500 metres around the point.
        params.put("radius", 500);
        params.put("sensor", false);
        params.put("key", GoogleKey);
        params.put("language", Utility.getGoogleLocLanguage());

        Log.i(tag,"params:"+params.toString());
        HttpHelper.getInstance().get(context, GoogleUrl, params, new JsonHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.i(tag, "onSuccessCode:" + statusCode);

                if (statusCode == 200) {


                    Log.i(tag, "response:" + response.toString());
                    try {
                        Gson gson = new Gson();
                        java.lang.reflect.Type listType = new TypeToken<GoogleAddress>() {
                        }.getType();
                        GoogleAddress info = gson.fromJson(response.toString(), listType);
                        SendMessageUtil.sendMessage(getGoogleList(info), handler, NEAR_ADDRESS);
                    }catch (Exception e){


                    }


                }
            }

            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.i(tag, "onFailure:" + statusCode);
            }
        });


    }

    /**
     * Only status "OK" yields entries; any other status gives an empty list. Every result needs a
     * geometry, or the exception is swallowed by the caller and nothing is sent.
     */
    private List<NearAddressBean> getGoogleList(GoogleAddress info) {
        List<NearAddressBean> arrayBean=new ArrayList<NearAddressBean>();
        if(info!=null&&info.getStatus().equals("OK")){

            if(info.getResults()!=null&&info.getResults().size()>0) {
                for (int i = 0; i < info.getResults().size(); i++) {

                    GoogleAddress.Results results = info.getResults().get(i);
                    NearAddressBean bean = new NearAddressBean();
                    bean.setTitle(results.getName());
                    bean.setAddress(results.getVicinity());
                    bean.setLocation(results.getGeometry().getLocation());
                    arrayBean.add(bean);
                    Log.i(tag, "bean:" + bean.toString());


                }
            }
        }
        return arrayBean;
    }

    /**
     * The first entry is the full address with an empty title, followed by one entry per POI. The
     * literal text "null" is stripped from addresses and titles, e.g. "nullRoad 5" becomes "Road
     * 5".
     */
    private List<NearAddressBean> getQQAddressList(QQAddress info) {
        List<NearAddressBean> arrayBean=new ArrayList<NearAddressBean>();

        if(info!=null&&info.getStatus()==0){
            if(info.getResult()!=null){
                QQAddress.Result result=info.getResult();
                if(!StringUtil.isStringNull(result.getAddress())) {

                    NearAddressBean bean = new NearAddressBean();
                    String newStr = result.getAddress().replaceAll("null","");
                    bean.setTitle("");
                    bean.setAddress(newStr);
                    bean.setLocation(result.getLocation());
                    arrayBean.add(bean);
                    Log.i(tag, "bean:" + bean.toString());
                }
                if(result.getPois()!=null&&result.getPois().size()>0){
                    for (int i = 0; i < result.getPois().size(); i++) {
                        QQAddress.Pois pois = result.getPois().get(i);
                        NearAddressBean bean = new NearAddressBean();

                        // Each POI needs a non-null address and title. Otherwise the caller's
                        // catch drops the whole response.
                        String newStr = pois.getAddress().replaceAll("null","");
                        String title = pois.getTitle().replaceAll("null","");
                        bean.setTitle(title);
                        bean.setAddress(newStr);
                        bean.setLocation(pois.getLocation());
                        arrayBean.add(bean);
                        Log.i(tag, "bean:" + bean.toString());
                    }

                }

            }
        }

        return arrayBean;
    }



}
