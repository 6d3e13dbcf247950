package com.selralix.library.nearlist.model;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.selralix.library.algorithm.Geohash;
import com.selralix.util.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the places near a point with the platform geocoder, off the main thread, and hands
 * the list (possibly empty) to the callback on the main thread.
 */
public class NearAddress {

    public interface NearAddressRet {
        void nearAddressRet(List<NearAddressBean> list);
    }

    public interface NearAddressCallback {
        void CallbackNearAddress(List<NearAddressBean> data);
    }

    private static final int MAX_RESULTS = 20;

    private final NearAddressRet mRet;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public NearAddress(NearAddressRet ret) {
        mRet = ret;
    }

    public NearAddress(final NearAddressCallback callback) {
        mRet = new NearAddressRet() {
            @Override
            public void nearAddressRet(List<NearAddressBean> list) {
                callback.CallbackNearAddress(list);
            }
        };
    }

    public void getAddress(String geohash) {
        double[] latLng = Geohash.decode(geohash);
        getAddress(latLng[0], latLng[1]);
    }

    public void getAddress(final double lat, final double lng) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<NearAddressBean> list = lookUp(lat, lng);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRet != null) mRet.nearAddressRet(list);
                    }
                });
            }
        }).start();
    }

    private List<NearAddressBean> lookUp(double lat, double lng) {
        List<NearAddressBean> list = new ArrayList<NearAddressBean>();
        if (Global.CONTEXT == null || !Geocoder.isPresent()) return list;
        try {
            List<Address> addresses = new Geocoder(Global.CONTEXT, Locale.getDefault())
                    .getFromLocation(lat, lng, MAX_RESULTS);
            if (addresses == null) return list;
            for (Address a : addresses) {
                NearAddressBean bean = new NearAddressBean();
                bean.setTitle(a.getFeatureName());
                StringBuilder line = new StringBuilder();
                for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                    if (line.length() > 0) line.append(' ');
                    line.append(a.getAddressLine(i));
                }
                bean.setAddress(line.toString());
                bean.setCityName(a.getLocality());
                bean.setShortAddress(a.getThoroughfare() == null ? a.getFeatureName()
                        : a.getThoroughfare() + (a.getSubThoroughfare() == null ? "" : " " + a.getSubThoroughfare()));
                bean.setLocation(new Location(a.hasLatitude() ? a.getLatitude() : lat,
                        a.hasLongitude() ? a.getLongitude() : lng));
                list.add(bean);
            }
        } catch (Exception e) {
            // No geocoder service or no network: the list stays empty.
        }
        return list;
    }
}
