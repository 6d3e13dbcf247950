/*
 * Loads data for the map screen from three sources. Merchants come from a web service for the
 * visible map area; the result reaches the screen's Handler as message 3 carrying the raw JSON
 * array text, or message 4 with an empty payload. Ports come from the local database within a
 * longitude/latitude box, are sorted by distance from a position, and are capped at 250. Fishing
 * spots for the signed-in user come from the local database. The context and handler given to the
 * constructor are used by getMerchants and getFishingSpotInfos.
 */
package com.selralix.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.FindCoord;
import com.selralix.model.FishingSpotInfo;
import com.selralix.model.PortInfo;
import com.selralix.service.HttpHelper;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.view.PortData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

/**
 * 提供地图操作的相应方法
 */
public class MapActivityUtil {
    String tag="MapActivityUtil";
    /**
     * Message codes sent to the handler; the screen's Handler must test msg.what against these
     * same values.
     */
    private final int ADD_MERCHANTS=3;
    private final int ADD_MERCHANTS_FAIL=4;
    Context context;
    Handler handler;
    public MapActivityUtil(Context context,Handler handler){
        this.context=context;
        this.handler=handler;
    }

    /**
     * 请求商家列表数据
     * @param latitude
     * @param longitude
     * @param mapView
     */
    public void getMerchants(double latitude,double longitude,MapView mapView){
        // The corners are geohash-encoded. Going by the code, "lb" carries the north-east corner
        // and "ru" the south-west corner, while "cp" carries the given centre point.
        Projection projection=mapView.getProjection();
        String lb=Geohash.encode(projection.getNorthEast().getLatitude(),projection.getNorthEast().getLongitude());
        String ru=Geohash.encode(projection.getSouthWest().getLatitude(),projection.getSouthWest().getLongitude());
        RequestParams ajaxParams = new RequestParams();
        ajaxParams.add("cp", Geohash.encode(latitude, longitude));
        ajaxParams.add("lb", lb);
        ajaxParams.add("ru", ru);
        String merchants_url= "https://api.fishing-app.example/mc/mapList";
        // Asynchronous request: getMerchants returns at once, and the outcome arrives later only
        // through the handler messages.
        HttpHelper.getInstance().get(context, merchants_url, ajaxParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // A 200 response whose text is not empty per StringUtil is forwarded as message 3.
                // Any other case sends message 4 with an empty string.
                if (statusCode == 200 && !StringUtil.isStringNull(response.toString())) {
                    Log.i(tag,"response:" + response.toString());
                    SendMessageUtil.sendMessage(response.toString(), handler, ADD_MERCHANTS);
                } else {
                    SendMessageUtil.sendMessage("", handler, ADD_MERCHANTS_FAIL);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                SendMessageUtil.sendMessage("", handler, ADD_MERCHANTS_FAIL);
            }
        });
    }


    /**
     * Mutates coord when the box crosses the 180° meridian (left longitude greater than right).
     * For example, left 170 and right -170 are queried as 170..180 and then -180..-170, and on
     * return coord holds left -180, right -170.
     */
    public List<PortInfo> getPortInfos(FindCoord coord,GeoPoint position) {
        List<PortInfo> mlist = new ArrayList<PortInfo>();
        if (coord.getLeftlng() > coord.getRightlng()) {
            double right = coord.getRightlng();
            //left~180
            coord.setRightlng(Double.parseDouble("180"));
            Cursor cursor = TableHandleQuery.getInstance().coordQuery(coord);
            if (cursor != null) {
                try {
                    // Each cursor is closed exactly once: in the catch before rethrowing, or after
                    // the block on the normal path.
                    if (cursor.getCount() > 0) {
                        mlist.addAll(PortData.getInfos(cursor));
                    }
                } catch (Throwable th) {
                    cursor.close();
                    throw th;
                }
            }
            if (cursor != null)
                cursor.close();
            //-180~right
            coord.setLeftlng(Double.parseDouble("-180"));
            coord.setRightlng(right);
            cursor = TableHandleQuery.getInstance().coordQuery(coord);
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        mlist.addAll(PortData.getInfos(cursor));
                    }
                } catch (Throwable th) {
                    cursor.close();
                    throw th;
                }
            }
            if (cursor != null)
                cursor.close();
        } else {
            Cursor cursor = TableHandleQuery.getInstance().coordQuery(coord);
            if (cursor != null) {

                try {
                    if (cursor.getCount() > 0) {
                        // In the non-crossing case the list is replaced, not appended to, since it
                        // is still empty here.
                        mlist = PortData.getInfos(cursor);
                    }
                } catch (Throwable th) {
                    cursor.close();
                    throw th;
                }
            }
            if (cursor != null)
                cursor.close();
        }

        // Sorting happens before the cap, so the 250 kept are the first 250 in the order
        // UtilityList.sortDistance returns.
        mlist = UtilityList.sortDistance(mlist, position.getLatitude(), position.getLongitude());

        if(mlist.size()>250){
            // subList returns a view backed by the sorted list, not a separate copy.
            mlist=mlist.subList(0,250);
        }
        return mlist;
    }

    /** The signed-in user's fishing spots to show on the map (those not deleted), newest first. */
    public List<FishingSpotInfo> getFishingSpotInfos() {
        // The user id comes from the stored user info for this context, so a signed-in user is
        // needed here.
        String uid = SharedPreferenceUtil.getInstance().getUserInfo(context).getUid();
        Cursor cursor = TableHandleQuery.getInstance().queryFishingSpot((byte) 4, uid, 0, null);
        try {
            return CursorUtility.getListFishSpot(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
