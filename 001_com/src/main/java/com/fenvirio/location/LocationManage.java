/*
 * Chooses the location backend from the stored map service setting, value 3 for the platform
 * LocationManager and any other value for AMap, and forwards start and stop to it. requestData is
 * the shared step both backends call after storing a new geohash: it resolves the region code and
 * city for that geohash and sends a sign-in when the user has moved far enough.
 */
package com.fenvirio.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.selralix.abp.find.fishfield.model.SignRet;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.nearlist.model.NearAddress;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.main.sync.SyncUtil;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationManage {
    private final static String TAG = LocationManage.class.getSimpleName();
    private GDLocationManage mGDLocationManage;
    private GGLocationManage mGGLocationManage;
    /**
     * Only the backend picked here is built; the other field stays null.
     */
    public LocationManage(Context context, CallBack callBack){
        if(MyPreferences.getMapService() == 3){
            mGGLocationManage = new GGLocationManage(context, callBack);
        }else{
            mGDLocationManage = new GDLocationManage(context, callBack);

        }
    }
    public void startLocation(){
        // The setting is read again; if it changed since construction the matching field is null
        // and nothing starts.
        if(MyPreferences.getMapService() == 3){
            if(mGGLocationManage != null){
                mGGLocationManage.startLocation();
            }
        }else if(mGDLocationManage != null){
            mGDLocationManage.startLocation();
        }
    }

    public void stopLocation(){
        // Only the AMap backend is stopped; the platform backend removes its own listeners after
        // its first event.
        if(MyPreferences.getMapService() != 3){
            if(mGDLocationManage != null){
                mGDLocationManage.stopLocation();
            }
        }
    }

    public interface CallBack{
        void onLocationSuccess(double lat, double lon, String city);

        /**
         * Fired only by the AMap backend's second, GPS-preferred reading when the stored geohash
         * changed.
         */
        void onLocationChange(double lat, double lon, String city);

        void onLocationFail();

    }

    private static void requestGetHasCByGeo(String geohash) {
        SyncUtil.getInstance().getHascByGeo(geohash, new SyncUtil.HascByGeoCallback() {
            @Override
            public void CallbackSuc(PublicHasc.DataEntity dataEntity) {
                // A valid region code is saved along with the city derived from it; failures leave
                // the stored values unchanged.
                if(dataEntity != null&&!StringUtils.isStringNull(dataEntity.getHasc())){
                    String hasc = dataEntity.getHasc();
                    MyPreferences.setNearHasc(hasc);
                    String city = HascUtil.hascToCity(hasc);
                    MyPreferences.setCurCity(city);
                    Log.e(TAG, "hasC: "+hasc);
                    Log.e(TAG, "city: "+city);

                }

            }

            @Override
            public void Fail(String msg) {

            }
        });
    }

    private static void requestSignIn(String myLocation){
        if(TextUtils.isEmpty(myLocation) ||  !MyPreferences.isLogin()){
            return;
        }
        String lastSignInGeo = MyPreferences.getLastSignInGeo();
        // The distance is taken times 1000 and compared with 200; with no earlier sign-in it
        // defaults to 10000, so a first sign-in is sent for a logged-in user with a stored
        // location.
        double distance = !TextUtils.isEmpty(lastSignInGeo)?LocationUtils.getDistance(myLocation, lastSignInGeo)*1000:10000;
        if(distance <=200){
            //距上次签到不超过200米
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        HttpUtil.getInstance().apiNews().signIn(map).enqueue(new Callback<SignRet>() {
            @Override
            public void onResponse(Call<SignRet> call, Response<SignRet> response) {
                // Any response, including an error status, records this geohash; a network failure
                // keeps the old one so the next call tries again.
                MyPreferences.setLastSignInGeo(myLocation);
            }

            @Override
            public void onFailure(Call<SignRet> call, Throwable t) {

            }
        });
    }


    private static void getNearAddress(String geohash) {
        double[] locationDouble = Geohash.decode(geohash);
        NearAddress nearAddress = new NearAddress(new NearAddress.NearAddressCallback() {
            @Override
            public void CallbackNearAddress(List<NearAddressBean> data) {
                // Takes the second result, so at least two are needed; its address and title are
                // joined into one string.
                if(data != null&&data.size()>=2){
                    NearAddressBean address = data.get(1);
                    MyPreferences.setNearAddress(address.getAddress()+address.getTitle());
                }
            }
        });
        nearAddress.getAddress(locationDouble[0], locationDouble[1]);
    }

    public static void requestData(){
        String myLocation = MyPreferences.getMyLocation();
        requestGetHasCByGeo(myLocation);
        requestSignIn(myLocation);
    }
}
