/*
 * Gets the device location through the AMap SDK in two one-shot steps. A first reading stores its
 * geohash, triggers LocationManage.requestData and reports onLocationSuccess; a second reading
 * with GPS preferred then reports onLocationChange only when the geohash differs. The
 * mStartLocation flag keeps a second start from overlapping a run in progress, and stopLocation
 * destroys both clients.
 */
package com.fenvirio.location;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;

public class GDLocationManage {
    private final static String TAG = GDLocationManage.class.getSimpleName();
    private final Context mContext;
    private final LocationManage.CallBack mCallBack;
    private AMapLocationClient mClient;
    private AMapLocationClient mClientGps;
    /**
     * True from a started first reading until it fails, the GPS reading arrives, or stopLocation
     * runs.
     */
    private boolean mStartLocation = false;
    public GDLocationManage(Context context, LocationManage.CallBack callBack){
        mContext = context;
        mCallBack = callBack;
    }
    public void startLocation(){
        // Returns without any callback when a run is active or a dependency is missing.
        if(mStartLocation || mContext == null || mCallBack == null) return;
        try {
            // Destroys clients left from an earlier run before building new ones.
            stopLocation();
            mClient = new AMapLocationClient(mContext);
            mClient.setLocationListener(aMapLocation -> {
                Log.e(TAG, "aMapLocation.getErrorCode(): "+aMapLocation.getErrorCode());
                // Any nonzero error code shows a toast, clears the flag so a retry is allowed,
                // reports failure and skips the GPS step.
                if (aMapLocation.getErrorCode() != 0) {
                    Toast.makeText(mContext, "aMapLocation.getErrorCode(): "+aMapLocation.getErrorCode(), Toast.LENGTH_SHORT).show();
                    mStartLocation = false;
                    mCallBack.onLocationFail();
                    return;
                }
                String geohash = Geohash.encode(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                String oldLocation = MyPreferences.getMyLocation();
                Log.e(TAG, "startLocation myLocation: " + geohash +" oldLocation: "+oldLocation
                        +" aMapLocation.getLatitude(): "+aMapLocation.getLatitude()
                        +" aMapLocation.getLongitude(): "+aMapLocation.getLongitude()
                        +" aMapLocation.getCity(): "+aMapLocation.getCity());
                // The geohash is stored before requestData, which reads it back from
                // MyPreferences.
                MyPreferences.setMyLocation(geohash);
                LocationManage.requestData();
                mCallBack.onLocationSuccess(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCity());
                // The GPS step starts only after a successful first reading.
                startLocationGps();
            });
        }catch (Exception e){
            Toast.makeText(mContext, "e: "+e, Toast.LENGTH_SHORT).show();
            mCallBack.onLocationFail();
            return;
        }

        AMapLocationClientOption option = getDefaultOption(false);
        mClient.setLocationOption(option);
        mClient.startLocation();
        // Set after the request is started, so the flag marks a pending first reading.
        mStartLocation = true;
    }

    /**
     * Needs no flag check; it runs only from the first client's success listener.
     */
    private void startLocationGps(){
        if(mContext == null || mCallBack == null) return;
        try {
            mClientGps = new AMapLocationClient(mContext);
            mClientGps.setLocationListener(aMapLocation -> {
                // Cleared on any result, success or error, ending the run.
                mStartLocation = false;
                if (aMapLocation.getErrorCode() == 0) {
                    String geohash = Geohash.encode(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    String oldLocation = MyPreferences.getMyLocation();
                    Log.e(TAG, "startLocationGps myLocation: " + geohash +" oldLocation: "+oldLocation
                            +" aMapLocation.getLatitude(): "+aMapLocation.getLatitude()
                            +" aMapLocation.getLongitude(): "+aMapLocation.getLongitude()
                            +" aMapLocation.getCity(): "+aMapLocation.getCity());
                    // An unchanged geohash produces no callback, so onLocationChange means the
                    // second reading moved the stored position.
                    if(!geohash.equals(oldLocation)){
                        MyPreferences.setMyLocation(geohash);
                        mCallBack.onLocationChange(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCity());
                    }
                }
            });
        }catch (Exception e){
            return;
        }

        AMapLocationClientOption option = getDefaultOption(true);
        mClientGps.setLocationOption(option);
        mClientGps.startLocation();
    }

    public void stopLocation(){
        if(mClient != null){
            mClient.onDestroy();
            mClient = null;
        }
        if(mClientGps != null){
            mClientGps.onDestroy();
            mClientGps = null;
        }
        mStartLocation = false;
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(boolean isGpsFirst) {
        // Both steps share these settings; only the GPS-first flag differs, false for the first
        // reading and true for the second.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // HTTP is the protocol for the SDK's network requests, with the 30 s timeout set below.
        mOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 可选，设置定位模式
        mOption.setBeidouFirst(false);
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);// 可选，设置定位间隔
        mOption.setOnceLocationLatest(false);//可选，设置单次定位WIFI的最新周期内有效结果功能
        mOption.setSensorEnable(false);// 可选，设置是否使用传感器
        mOption.setWifiScan(true); // 可选，设置是否开启wifi扫描

        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);// 可选，设置逆地理信息的语言
        mOption.setOnceLocation(true); // 可选，设置是否单次定位
        mOption.setLocationCacheEnable(false);//设置是否开启定位缓存机制
        mOption.setNeedAddress(false);
        mOption.setGpsFirst(isGpsFirst); // 可选，是否首次使用GPS方式定位
        mOption.setGpsFirstTimeout(15000);//设置首次定位使用GPS定位超时时间

        return mOption;
    }
}
