/*
 * Runs a one-shot AMap location fix inside a background service and turns the result into stored
 * preferences and flux events. onCreate registers a LocationStore with the shared Dispatcher, then
 * builds a fresh client and starts it. onLocationChanged checks the fix, encodes it as a geohash
 * and stops the client. If the geohash matches the stored one it only reports success; otherwise
 * it saves the geohash, starts the HASC, geo-IP, sign-in and nearby-address requests, then reports
 * success. Listeners learn the outcome only through LOCATIONSUCCESS or LOCATION_FAIL messages. The
 * static instance lets other code reach the running service and start it when it is absent.
 */
package com.selralix.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selralix.R;
import com.selralix.abp.find.fishfield.model.SignRet;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.LocationStore;
import com.selralix.db.publicDB.helper.DBCountryCodeHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.nearlist.model.NearAddress;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.main.sync.SyncUtil;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.selralix.util.permission.PermissionUtil;
import com.selralix.util.system.ToastHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationService extends Service implements AMapLocationListener {
    private String TAG = LocationService.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    private static LocationService locationService=null;
    /**
     * The dispatcher and store are registered together in initDependencies and unregistered
     * together in onDestroy. actionsCreator sends every success and failure message.
     */
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private LocationStore store;

    /**
     * Rebuilt on each start and set to null by stopLocation, so null means no fix is pending.
     */
    private AMapLocationClient mlocationClient = null;
    private AMapLocationClientOption mLocationOption;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so callers reach the service through the start methods and the
        // static instance.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static field is set before anything else, so getLocationService returns this
        // instance as soon as onCreate runs.
        locationService=this;
        initDependencies();
        initLocationUtil();
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }

    }

    /**
     * android8.0以上通过startForegroundService启动service
     */
    private void showNotification() {
        // A service started with startForegroundService on API 26 and later must call
        // startForeground. Here that is done with an empty notification on channel "com.selralix",
        // id 1001. stopForeground(true) then removes the notification while the service keeps
        // running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("com.selralix",
                    "Catches", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, "com.selralix")
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            startForeground(1001, notification);
            stopForeground(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Loger.i(TAG,"onStartCommand() executed");
        // Runs on every start command, so each startForegroundService call is matched by a
        // startForeground call.
        showNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    public static void startLocationService() {
        // Does nothing while Global.CONTEXT is null. API 26 and later use startForegroundService,
        // and older levels use plain startService.
        if(Global.CONTEXT != null){
            Intent intentService = new Intent(Global.CONTEXT, LocationService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // Any exception here is logged, and the service then does not start.
                    Global.CONTEXT.startForegroundService(intentService);
                } catch (Exception e) {
                    Loger.e(LocationService.class.getSimpleName(), "startForegroundService failed: " + e);
                }
            } else {
                Global.CONTEXT.startService(intentService);
            }
        }
    }

    public static LocationService getLocationService(){
        // Starting a service is asynchronous and the field is only set in onCreate, so the call
        // that triggers the start can still return null.
        if(locationService==null){
            startLocationService();
        }
        return locationService;
    }


    private void initDependencies(){
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        // Each service instance gets a new LocationStore, which the shared Dispatcher holds until
        // onDestroy unregisters it.
        store = new LocationStore();
        dispatcher.register(this, store);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters first, then releases the client, so a late fix cannot be delivered to a
        // destroyed service.
        dispatcher.unregister(this, store);
        stopLocation();
        // The field is cleared only if it still points to this instance, so a newer instance is
        // not dropped.
        if (locationService == this) {
            locationService = null;
        }
        Loger.i(TAG,"onDestroy() executed");
    }

    /**
     * Asks the given activity for fine-location permission. On success it rebuilds the client and
     * starts a new fix. On refusal it only logs and shows a toast, and no LOCATION_FAIL event is
     * sent.
     */
    public void startLocation(Activity activity) {
        getLocationService();
        Loger.i(TAG, "-----startLocation");
        PermissionUtil.getInsatance().requestPermission(activity, PermissionUtil.PermissionEnum.ACCESS_FINE_LOCATION, new PermissionUtil.Callback(){

            @Override
            public void onSuccess() {
                initLocationUtil();
                if (mlocationClient != null) {
                    mlocationClient.startLocation();
                }
            }

            @Override
            public void onFail() {
                Loger.e(TAG, "requestPermission ACCESS_FINE_LOCATION onFail");
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_General_LocationAuthNote),Toast.LENGTH_LONG);
            }
        });
    }


    public void stopLocation(){
        // Stops, destroys and drops the client. When there is no client, the call does nothing.
        if(mlocationClient != null){
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }


    private void initLocationUtil() {
        // Any earlier client is released first, so only one client is ever listening to this
        // service.
        stopLocation();
        //初始化client
        mlocationClient = new AMapLocationClient(this.getApplication());
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // Once-location mode delivers one fix per start, and onLocationChanged also stops the
        // client after a valid fix. Mock locations are refused and address details are requested.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(3000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

    }


    /**
     * Holds the time in milliseconds of the last fix that came at least 10 s after the one before
     * it. It starts at 0, so the first fix always sets it.
     */
    private long beforeTime;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null fix, a nonzero error code, or a latitude or longitude of exactly 0.0 or 1.0 each
        // lead to fail().
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                if(amapLocation.getLatitude() != 0.0 && amapLocation.getLongitude() != 0.0 &&
                        amapLocation.getLatitude() != 1.0 && amapLocation.getLongitude() != 1.0){
                    Loger.i(TAG," amapLocation.getCountry():"+amapLocation.toString());
                    String strLoc = Geohash.encode(amapLocation.getLatitude(), amapLocation.getLongitude());
                    Loger.i(TAG,"strLoc:"+strLoc);
                    // Stopping here means no further callbacks arrive for this fix. A new fix
                    // needs onCreate or startLocation.
                    stopLocation();

                    // If the geohash equals the stored one, nothing is saved or requested; only the
                    // success event is sent.
                    if (!TextUtils.isEmpty(AnglerPreferences.getMyLocation())) {
                        if (AnglerPreferences.getMyLocation().equals(strLoc)) {
                            actionsCreator.sendMessage(LocationStore.Event.LOCATIONSUCCESS.name(), strLoc);
                            return;
                        }
                    }

                    final long currentTime = System.currentTimeMillis();
                    // For example, with beforeTime at 100000, a fix at 105000 leaves it unchanged,
                    // while a fix at 112000 moves it to 112000.
                    if(currentTime - beforeTime > 10 * 1000){
                        beforeTime = currentTime;
                    }

                    // Both preferences must be written before the next calls: updataHasc reads the
                    // Catches value and signIn reads the Angler value.
                    CatchesPreferences.setMyLocation(strLoc);
                    AnglerPreferences.setMyLocation(strLoc);

                    updataHasc();
                    getNearAddress(strLoc);
                    String eventName = LocationStore.Event.LOCATIONSUCCESS.name();
                    // The success event is sent as soon as the requests are queued; it does not
                    // wait for their results.
                    actionsCreator.sendMessage(eventName, strLoc);

                } else {
                    fail();
                }

                // Logs for accepted fixes and for rejected 0.0 or 1.0 coordinates alike, but not
                // when the geohash was unchanged, because that path returns early.
                Loger.i(TAG, "更新的定位坐Lat: " + amapLocation.getLatitude() + " Lng: " + amapLocation.getLongitude());
            } else {
                Loger.e(TAG, "amapLocation.getErrorCode() != 0");
                fail();
            }
        } else {
            Loger.e(TAG, "amapLocation == null");
            fail();
        }
    }


    public void getNearAddress(String strLoc) {
        // Turns the geohash back into a coordinate pair for the nearby-address query.
        double[] arrLan = Geohash.decode(strLoc);

        final NearAddress getAddress = new NearAddress(new NearAddress.NearAddressRet() {
            @Override
            public void nearAddressRet(List<NearAddressBean> nearAddressBeanList) {
                // The second entry of the result is used, so a list with fewer than two entries
                // leaves the stored near address unchanged.
                if (nearAddressBeanList != null && nearAddressBeanList.size() >= 2) {
                    NearAddressBean nearAddressBean = nearAddressBeanList.get(1);
                    AnglerPreferences.setNearAddress(nearAddressBean.getAddress() + nearAddressBean.getTitle());
                }
            }
        });
        getAddress.getAddress(arrLan[0], arrLan[1]);
    }


    /**
     * Starts three independent requests: HASC by geohash, country by IP, and sign-in. Their
     * results are written to preferences in whatever order they arrive, and failures are ignored.
     */
    public void updataHasc() {
        String strLoc = CatchesPreferences.getMyLocation();
        if(strLoc != null){
            SyncUtil.getInstance().getHascByGeo(strLoc, new SyncUtil.HascByGeoCallback() {
                @Override
                public void CallbackSuc(PublicHasc.DataEntity hascByGeo) {
                    if (hascByGeo != null && !StringUtils.isStringNull(hascByGeo.getHasc())) {
                        String hasc = hascByGeo.getHasc();
                        Loger.i(TAG, "hasc:" + hasc);
                        AnglerPreferences.setNearHasc(hasc);
                    }
                }

                @Override
                public void Fail(String s) {

                }
            });
        }

        HttpUtil.getInstance().apiHasc().getGeoip().enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                // Needs an HTTP 200 response with a body. The country code is uppercased, for
                // example "us" becomes "US", and looked up locally. The first matching row's idd
                // becomes the IP country code, and no match leaves the stored code as it was.
                if (response.code() == 200 && response.body() != null) {
                    PublicRetCode publicRetCode = response.body();
                    if (publicRetCode != null && !StringUtils.isStringNull(publicRetCode.getCountry())) {
                        String code = publicRetCode.getCountry();
                        List<CountryCode> countryList = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(code.toUpperCase());
                        if (countryList.size() > 0) {
                            AnglerPreferences.setIPCountryCode(countryList.get(0).getIdd());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {

            }
        });

        // Called right after queuing the geo-IP request, without waiting for either lookup.
        signIn();
    }


    private void signIn() {
        HashMap<String, String> content = new HashMap<String, String>();

        final String strLoc = AnglerPreferences.getMyLocation();
        // Sign-in is skipped when there is no stored location or no logged-in user.
        if (StringUtils.isStringNull(strLoc))
            return;

        boolean islogin = AppCache.getInstance().islogin();

        if (!islogin)
            return;


        // The default of 10000 means the first sign-in of this service instance, when lastSign is
        // empty, always goes ahead.
        double distance = 10000;
        if (!StringUtils.isStringNull(lastSign)) {
            distance = LocationUtils.getDistance(strLoc, lastSign) * 1000;
            Loger.i(TAG, "---距离--distance：" + distance);
        }
        // The scaled distance must be above 200 to sign in again. For example, a getDistance of
        // 0.15 gives 150 and returns here, while 0.25 gives 250 and sends the request.
        if (distance <= 200)
            return;

        HttpUtil.getInstance().apiOther().signIn(content).enqueue(new Callback<SignRet>() {
            @Override
            public void onResponse(Call<SignRet> call, Response<SignRet> response) {
                Log.i(TAG, "签到:response.code():" + response.code());
                // lastSign moves only when a response arrives, whatever its status code. A network
                // failure leaves it unchanged, so the next fix tries again.
                lastSign = strLoc;
            }

            @Override
            public void onFailure(Call<SignRet> call, Throwable t) {
                Log.i(TAG, "签到:失败");
            }
        });
    }


    /**
     * Kept in memory only, so it starts empty whenever a new service instance is created.
     */
    String lastSign;


    private void fail(){
        String eventName = LocationStore.Event.LOCATION_FAIL.name();
        // Failure carries an empty payload, while success carries the geohash.
        actionsCreator.sendMessage(eventName, "");
    }


    /**
     * The body is empty, so any event that reaches this method is ignored.
     */
    @Subscribe
    public void onEventMainThread(Object o) {


    }
}
