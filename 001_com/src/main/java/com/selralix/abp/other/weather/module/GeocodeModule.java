/*
 * Sends a reverse-geocoding request built from a map of query parameters through the shared HTTP
 * client, and reports one place name back through RegeocodeCallback. Both request methods send the
 * same request and run the same checks on the JSON reply: HTTP 200 with a body, a status of "OK",
 * and a non-empty results array whose first entry is used. They differ only in which string they
 * take from that entry. A failed check, a thrown exception or a transport failure ends in onFail;
 * the cause is only logged.
 */
package com.selralix.abp.other.weather.module;

import com.selralix.network.HttpUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeocodeModule {

    private static final String TAG = "GeocodeModule";
    /**
     * Created lazily by getInstance without locking, and kept for the life of the process.
     */
    private static GeocodeModule instance;

    private GeocodeModule() {
    }

    public static GeocodeModule getInstance() {
        if (instance == null) {
            instance = new GeocodeModule();
        }
        return instance;
    }

    /**
     * Reports the formatted_address of the first result. The call is enqueued, so this method
     * returns before either callback runs.
     */
    public void regeocode(Map<String, Object> map, final RegeocodeCallback callback) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiGeocode().regeocode(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-200 code or a missing body fails before any parsing. body().string()
                    // consumes the stream, so it is read only once.
                    if (response.code() != 200 || response.body() == null) {
                        Loger.e(TAG, "response.code() != 200");
                        callback.onFail();
                        return;
                    }
                    String result = response.body().string();
                    JSONObject object = new JSONObject(result);
                    // getString and getJSONArray throw JSONException when a key is missing. The
                    // catch below turns that into onFail.
                    String status = object.getString("status");
                    if (!"OK".equals(status)) {
                        Loger.e(TAG, "status not OK");
                        callback.onFail();
                        return;
                    }
                    JSONArray results = object.getJSONArray("results");
                    if (results == null || results.length() == 0) {
                        Loger.e(TAG, "results == null || results.length() == 0");
                        callback.onFail();
                        return;
                    }
                    JSONObject resultObject = results.getJSONObject(0);
                    if (resultObject == null) {
                        Loger.e(TAG, "result == null");
                        callback.onFail();
                        return;
                    }
                    String address = resultObject.getString("formatted_address");
                    // A null or blank address, as judged by StringUtils.isStringNull, counts as a
                    // failure.
                    if (StringUtils.isStringNull(address)) {
                        Loger.e(TAG, "address == null");
                        callback.onFail();
                        return;
                    }
                    // onSuccess is called inside the try, so an exception thrown from it is caught
                    // and onFail follows.
                    callback.onSuccess(address);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.e(TAG, "storiesZanList onFailure");
                t.printStackTrace();
                callback.onFail();
            }
        });
    }

    /**
     * Sends the same request and runs the same checks as regeocode, but reports the long_name of
     * the second entry in address_components of the first result instead of the formatted address.
     */
    public void regeocodeForMyLocationInList(Map<String, Object> map, final RegeocodeCallback callback) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiGeocode().regeocode(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() != 200 || response.body() == null) {
                        Loger.e(TAG, "response.code() != 200");
                        callback.onFail();
                        return;
                    }
                    String result = response.body().string();
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    if (!"OK".equals(status)) {
                        Loger.e(TAG, "status not OK");
                        callback.onFail();
                        return;
                    }
                    JSONArray results = object.getJSONArray("results");
                    if (results == null || results.length() == 0) {
                        Loger.e(TAG, "results == null || results.length() == 0");
                        callback.onFail();
                        return;
                    }
                    JSONObject resultObject = results.getJSONObject(0);
                    if (resultObject == null) {
                        Loger.e(TAG, "result == null");
                        callback.onFail();
                        return;
                    }
                    JSONArray addressComponents = resultObject.getJSONArray("address_components");
                    // Index 1 is read, so at least two components are required. For example, a
                    // result with a single component fails here.
                    if (addressComponents == null || addressComponents.length() <= 1) {
                        Loger.e(TAG, "addressArr == null");
                        callback.onFail();
                        return;
                    }
                    JSONObject addressArr = addressComponents.getJSONObject(1);
                    String addressName = addressArr.getString("long_name");
                    callback.onSuccess(addressName);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.e(TAG, "storiesZanList onFailure");
                t.printStackTrace();
                callback.onFail();
            }
        });
    }


    /**
     * onFail carries no reason, so a caller cannot tell an HTTP error from a bad status or a parse
     * error.
     */
    public interface RegeocodeCallback {
        void onSuccess(String address);

        void onFail();
    }

}
