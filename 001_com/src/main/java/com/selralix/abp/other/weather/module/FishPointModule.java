/*
 * Groups the fishing point operations behind a lazily created shared instance. Collecting and
 * syncing are passed straight to ComCollectRequest. The two sortList overloads reorder the
 * caller's list in place, one by distance from a position and one by favourite flag.
 * fishHeatDistribution sends the given parameters asynchronously and reports exactly one of
 * onSuccess or onFail through its callback.
 */
package com.selralix.abp.other.weather.module;

import com.selralix.abp.other.weather.bean.HotPointBean;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.fenvirio.com.ComCollectRequest;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FishPointModule {

    private static final String TAG = "FishPointModule";
    private static FishPointModule ourInstance;

    public static FishPointModule getInstance() {
        if (ourInstance == null) {
            ourInstance = new FishPointModule();
        }
        return ourInstance;
    }

    private FishPointModule() {
    }

    /** Tells the server the user went to the fishing point at geohash. */
    public void collectSpots(String geohash) {
        ComCollectRequest.collectSpots(geohash);
    }

    /**
     * Syncs the fishing points with the server (the server's list replaces the stored one);
     * eventAfterSync, when not null, is posted on the event bus once the list is stored.
     */
    public void syncFishPoint(Object eventAfterSync) {
        ComCollectRequest.syncFishPoint(eventAfterSync);
    }

    /** Sorts the points nearest first from lat/lng and keeps each one's distance (km). */
    public void sortList(double lat, double lng, List<FishPointBean> list) {
        for (FishPointBean bean : list) {
            // The distance is stored on each bean before sorting, so the comparator reads cached
            // values instead of computing the distance again for every comparison.
            bean.setDistance(LocationUtils.getDistance2(lat, lng, bean.getLat(), bean.getLng()));
        }
        // Collections.sort is stable and sorts the passed list itself, so points at equal
        // distances keep their earlier order and the caller needs no return value.
        Collections.sort(list, new Comparator<FishPointBean>() {
            @Override
            public int compare(FishPointBean o1, FishPointBean o2) {
                return Double.compare(o1.getDistance(), o2.getDistance());
            }
        });
    }

    /** Sorts favourite points first; the order within each group stays as it was. */
    public void sortList(List<FishPointBean> list) {
        Collections.sort(list, new Comparator<FishPointBean>() {
            @Override
            public int compare(FishPointBean o1, FishPointBean o2) {
                // Negating both flags puts favourites first, because Boolean.compare orders false
                // before true. For a favourite o1 and a plain o2 this is compare(false, true),
                // which gives -1, so o1 comes first.
                return Boolean.compare(!isFavor(o1), !isFavor(o2));
            }
        });
    }

    private static boolean isFavor(FishPointBean bean) {
        // A null flag or 0 counts as not favourite; any other value counts as favourite.
        return bean.getIsFavor() != null && bean.getIsFavor() != 0;
    }

    // 钓点热度功能
    public interface FishHeatDistributionCallback {
        void onSuccess(List<HotPointBean.DataBean> dataBeans);

        void onFail(String errorStr);
    }

    /**
     * map is sent as the request parameters; the callback is called once, from Retrofit's
     * callback.
     */
    public void fishHeatDistribution(Map<String, Object> map, FishHeatDistributionCallback callback) {
        HttpUtil.getInstance().apiNews().fishHeatDistribution(map).enqueue(new Callback<HotPointBean>() {
            @Override
            public void onResponse(Call<HotPointBean> call, Response<HotPointBean> response) {
                // A status other than 200 fails before the body is read, with an error string
                // built from the response.
                if (response.code() != 200) {
                    Loger.i(TAG, "response.code() != 200");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                HotPointBean responseBody = response.body();
                if (responseBody == null) {
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }

                if (responseBody.getCode() == 0) {
                    Loger.i(TAG, "onResponse success");

                    // Code 0 passes getData() through as it is, so a reply without data reaches
                    // onSuccess with a null list.
                    callback.onSuccess(responseBody.getData());
                } else {
                    Loger.i(TAG, "code != ResponseCode.OK");

                    callback.onFail(ErrorUtil.getErrorStr(response));
                }

            }

            @Override
            public void onFailure(Call<HotPointBean> call, Throwable t) {
                Loger.i(TAG, "userCatchrecords onFailure");
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }
}
