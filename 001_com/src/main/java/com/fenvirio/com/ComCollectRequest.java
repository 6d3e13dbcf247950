/*
 * Creates, deletes and updates saved spots, and refreshes the saved-spot list. Each change is sent
 * to the sync endpoint as a JSON body with lastSyncTime 0 and, for changes, a one-item spots
 * array. The data field of the response is written to MyPreferences, and only then is the optional
 * message posted on EventBus, so subscribers can read the new list. Add and delete also enqueue a
 * separate collect request for the same geohash; its response is not used.
 */
package com.fenvirio.com;

import com.google.gson.Gson;
import com.selralix.eventbus.event.RefreshMarkerEvent;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.model.FishPointResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComCollectRequest {

    /**
     * Sends the geohash as the single map field "geohash"; both callbacks are empty, so neither
     * the response nor a failure leads to any action.
     */
    public static void collectSpots(String iTagReq) {
        Map<String, Object> map = new HashMap<>();
        map.put("geohash", iTagReq);
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().collectSpots(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * The item has no spotid, unlike delete and update. The collect call is enqueued right after
     * the sync call rather than after it completes, so the two requests run concurrently and may
     * finish in either order.
     */
    public static void addFishPoint(String geohash, String name, int type, Object msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lastSyncTime", 0);
            JSONObject itemObj = new JSONObject();
            itemObj.put("name", name);
            itemObj.put("geohash", geohash);
            itemObj.put("type", type);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(itemObj);
            jsonObject.put("spots", jsonArray);
        } catch (JSONException e) {
            // On a JSONException nothing is sent: neither the sync request nor the collect
            // request.
            return;
        }

        requestSyncFishPoint(jsonObject.toString(), msg);
        collectSpots(geohash);
    }

    public static void deleteFishPoint(long spotid, String geohash) {
        // A spotid of zero or below returns at once, with no request and no event.
        if (spotid <= 0) {
            return;
        }

        // The event is built first but is posted only after a sync response has been read, parsed
        // and stored.
        RefreshMarkerEvent eventMsg = new RefreshMarkerEvent(2);
        eventMsg.setGeohash(geohash);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lastSyncTime", 0);
            JSONObject itemObj = new JSONObject();
            itemObj.put("spotid", spotid);
            // The item carries only spotid and status, with no name or type.
            itemObj.put("status", 2);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(itemObj);
            jsonObject.put("spots", jsonArray);
        } catch (JSONException e) {
            return;
        }

        requestSyncFishPoint(jsonObject.toString(), eventMsg);
        collectSpots(geohash);
    }

    /**
     * Unlike add and delete, update does not call collectSpots. The event carries both the geohash
     * and the new name.
     */
    public static void updateFishPoint(long spotid, String geohash, String name, int type) {
        if (spotid <= 0) {
            return;
        }

        // The event is posted by requestSyncFishPoint only after the response is stored.
        RefreshMarkerEvent eventMsg = new RefreshMarkerEvent(3);
        eventMsg.setGeohash(geohash);
        eventMsg.setUpdateName(name);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lastSyncTime", 0);
            JSONObject itemObj = new JSONObject();
            itemObj.put("spotid", spotid);
            itemObj.put("geohash", geohash);
            itemObj.put("name", name);
            itemObj.put("type", type);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(itemObj);
            jsonObject.put("spots", jsonArray);
        } catch (JSONException e) {
            return;
        }

        requestSyncFishPoint(jsonObject.toString(), eventMsg);
    }

    public static void syncFishPoint() {
        // Full refresh with no event to post.
        syncFishPoint(null);
    }

    /** As syncFishPoint(), then posts msg (when not null) once the list is stored. */
    public static void syncFishPoint(Object msg) {
        // The payload has lastSyncTime 0 and no spots array, so it carries no change and only
        // fetches the stored list.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lastSyncTime", 0);
        } catch (JSONException e) {
            return;
        }
        requestSyncFishPoint(jsonObject.toString(), msg);
    }

    /**
     * Shared by every change and refresh. Gets its result by reading the body, parsing it with
     * Gson, storing the data field, and then posting msg.
     */
    private static void requestSyncFishPoint(String geoJson, Object msg) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().syncFishPoint(
                RequestBody.create(
                        MediaType.parse("application/json"), geoJson));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                // Retrofit returns a null body for non-2xx responses; in that case nothing is
                // stored and no event is posted.
                if (responseBody == null) {
                    return;
                }
                String json = "";
                try {
                    json = responseBody.string();
                } catch (IOException e) {
                    return;
                }
                FishPointResponse fishPointResponse;
                try {
                    // Any parse exception ends the callback silently. Gson returns null for empty
                    // input, and the next check handles that case.
                    fishPointResponse = new Gson().fromJson(json, FishPointResponse.class);
                } catch (Exception e) {
                    return;
                }
                if (fishPointResponse == null) {
                    return;
                }

                // 存储表
                MyPreferences.putCollectSpots(fishPointResponse.getData());

                // msg can be any object; EventBus delivers it to subscribers of its type.
                if (msg != null) {
                    EventBus.getDefault().post(msg);
                }
            }

            // On a network failure nothing is stored and msg is never posted.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
