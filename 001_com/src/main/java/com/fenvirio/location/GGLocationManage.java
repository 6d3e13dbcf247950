/*
 * Gets one location reading from the platform LocationManager, listening to the GPS and network
 * providers at once with a shared listener. The first valid reading stores its geohash, clears the
 * stored city and refills it by reverse geocoding, triggers LocationManage.requestData and reports
 * onLocationSuccess with an empty city. Any reading, valid or not, and any provider event then
 * removes both registrations.
 */
package com.fenvirio.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GGLocationManage {
    private final static String TAG = GGLocationManage.class.getSimpleName();
    private final Context mContext;
    private final LocationManage.CallBack mCallBack;
    /**
     * Two fields fetched the same way from LOCATION_SERVICE, one used per provider.
     */
    private final LocationManager mGpsLocationManager;
    private final LocationManager mNetworkLocationManager;

    public GGLocationManage(Context context, LocationManage.CallBack callBack){
        this.mCallBack = callBack;
        mContext = context;
        mGpsLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mNetworkLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startLocation(){
        // Without either location permission the method returns without calling back, so the
        // caller gets no result.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Updates come at most every 2000 ms and after 2 m of movement; both providers feed the
        // same listener, so whichever reports first ends the request.
        mGpsLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,2000, 2, locationListener);
        mNetworkLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 2, locationListener);
    }

    public void stopLocation(){
        mGpsLocationManager.removeUpdates(locationListener);
        mNetworkLocationManager.removeUpdates(locationListener);

    }

    private final LocationListener locationListener = new LocationListener(){

        // Status changes and a provider being switched on or off all count as failure and end
        // listening.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e(TAG,"onStatusChanged");
            stopLocation();
            if(mCallBack != null){
                mCallBack.onLocationFail();
            }
        }


        @Override
        public void onProviderEnabled(String provider) {
            Log.e(TAG,"onProviderEnabled");
            stopLocation();
            if(mCallBack != null){
                mCallBack.onLocationFail();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.e(TAG,"onProviderDisabled");
            stopLocation();
            if(mCallBack != null){
                mCallBack.onLocationFail();
            }
        }

        @Override
        public void onLocationChanged(@NonNull Location location) {
            Log.e(TAG,"onLocationChanged");
            // A coordinate of exactly 0 or 1 on either axis is treated as no reading, e.g.
            // latitude 0 with any longitude fails.
            if(location.getLatitude() == 0 || location.getLongitude() == 0|| location.getLatitude() == 1 || location.getLongitude() == 1){
                if(mCallBack != null){
                    mCallBack.onLocationFail();

                }
            }else if(mCallBack != null){
                // Valid readings are stored only when a callback is set.
                MyPreferences.setMyLocation(Geohash.encode(location.getLatitude(), location.getLongitude()));
                // The city is blanked first so a failed geocode leaves no stale city behind.
                MyPreferences.setCurCity("");
                // Runs synchronously on the listener's thread before requestData and the callback.
                geocoderAddress(location);
                LocationManage.requestData();
                mCallBack.onLocationSuccess(location.getLatitude(), location.getLongitude(),"");
            }
            // Stopping after every reading makes this a one-shot request.
            stopLocation();

        }
    };

    private void geocoderAddress(Location location){
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Asks for at most one result.
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1);
        } catch (IOException ioException) {
            return;
        }
        if (addresses == null) {
            return;
        }
        Log.e(TAG, addresses.toString());
        // Stores the first non-empty locality; if none is found the city stays blank.
        for (Address address:addresses){
            if(!TextUtils.isEmpty(address.getLocality())){
                MyPreferences.setCurCity(address.getLocality());
                break;
            }
        }

    }

}
