/*
 * Resolves a place for a story from the stored location, a geohash, or a latitude and longitude,
 * and hands back one NearAddressBean. Each postPalce overload stores its input and a mode in type,
 * then asks NearAddress for nearby addresses. The stored-location form first fetches a region code
 * through SyncUtil and builds a fallback bean from the local region table before doing so.
 * nearAddressRet picks a bean according to the mode and calls the single CallBack, which can
 * receive null.
 */
package com.selralix.abp.news.addnotes.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.nearlist.model.Location;
import com.selralix.library.nearlist.model.NearAddress;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.main.sync.SyncUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.selralix.util.system.ToastHelper;

import java.util.List;

public class SelectPlaceUtil {

    String geohash;
    double lat;
    double lon;
    NearAddressBean nearAddressBean;
    SyncUtil syncUtil;
    Context context;
    /**
     * Mode read by nearAddressRet: 0 stored location, 1 geohash, 2 coordinates. Each overload sets
     * it after starting its request, so the result must arrive after the overload returns.
     */
    int type = 0;
    private final CallBack mCallBack;

    public SelectPlaceUtil(Context context, CallBack callBack) {
        this.context = context;


        this.mCallBack = callBack;
    }

    /**
     * Only starts the region lookup; the address request follows in the handler once code 105
     * arrives, and nothing is called back if that code never comes or has no region code.
     */
    public void postPalce() {

        geohash = MyPreferences.getMyLocation();
        syncUtil=new SyncUtil(handler);
        syncUtil.getHascByGeo(geohash);
        type=0;

    }

    public void postPalce(String geohash) {
        this.geohash = geohash;
        mNearAddress.getAddress(geohash);
        type=1;

    }
    public void postPalce(double lat, double lon) {
        String mGeohash=Geohash.encode(lat, lon);
        this.lat = lat;
        this.lon = lon;
        this.geohash = mGeohash;
        mNearAddress.getAddress(mGeohash);
        type=2;
    }


    /**
     * City name from the region table, copied onto the chosen bean in mode 0.
     */
    String curAddRess;


    NearAddress.NearAddressRet mNearAddressRet = new NearAddress.NearAddressRet() {

        @Override
        public void nearAddressRet(List<NearAddressBean> list) {
            // Mode 0 returns the first bean with a title, tagged with the region's city name, or
            // else the fallback bean built from the region.
            if (type == 0) {
                if (list != null) {
                    for (NearAddressBean bean : list) {
                        if (!TextUtils.isEmpty(bean.getTitle())) {
                            if (mCallBack != null) {
                                bean.setCityName(curAddRess);
                                mCallBack.callBack(bean);
                                return;
                            }
                        }

                    }
                }
                if (mCallBack != null) {
                    mCallBack.callBack(nearAddressBean);
                }
            } else if (type == 2) {//传位置
                // Mode 2 picks the bean closest to the given point. max starts at 1000000 and <=
                // is used, so ties go to the later bean and index 0 is kept when every distance
                // exceeds that start. Example: distances 5, 3, 3 pick index 2.
                if (list != null && list.size() > 0) {
                    int getIndex = 0;
                    double max = 1000000;
                    for (int i = 0; i < list.size(); i++) {
                        NearAddressBean b = list.get(i);
                        double dm = LocationUtils.getDistance2(lat, lon, b.getLocation().getLat(), b.getLocation().getLng());
                        if (dm <= max) {
                            max = dm;
                            getIndex = i;
                        }
                    }
                    if (mCallBack != null) {
                        mCallBack.callBack(list.get(getIndex));
                        return;
                    }

                }
                if (mCallBack != null) {

                    mCallBack.callBack(null);
                }

            } else {//传geoHash
                // Mode 1 prefers a bean whose location, encoded by Geohash.encode, equals the
                // requested geohash as an exact string; otherwise the first bean is returned.
                if (list != null && list.size() > 0) {
                    NearAddressBean returnBean = list.get(0);
                    for (NearAddressBean bean : list) {
                        String returnGeoHash = Geohash.encode(bean.getLocation().getLat(), bean.getLocation().getLng());
                        if (returnGeoHash.equals(geohash)) {
                            if (mCallBack != null) {
                                mCallBack.callBack(bean);
                                return;
                            }

                        }
                    }
                    if (mCallBack != null) {
                        mCallBack.callBack(returnBean);
                        return;
                    }


                }
                if (mCallBack != null) {

                    mCallBack.callBack(null);
                }
            }

        }

    };


    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // Code 104 carries a message string that is shown as a toast.
                case 104:
                    String returnData = bundle.getString("jsonStr");
                    ToastHelper.getInstance().showToast(returnData);

                    break;
                case 105: {
                    PublicHasc.DataEntity model = (PublicHasc.DataEntity) bundle.getSerializable("jsonStr");
                    if (model != null && !StringUtils.isStringNull(model.getHasc())) {
                        // The last region in the list supplies the city name and coordinates; the
                        // coordinates stay 0 when parsing fails.
                        List<Region> listRegion = DBRegionHelper.getInstance().getRegionList(model.getHasc());

                        String cityName = "";
                        float lang = 0;
                        float latlng = 0;
                        if (listRegion != null && listRegion.size() > 0) {
                            Region model1 = listRegion.get(listRegion.size() - 1);
                            cityName = model1.getLocalName();
                            try {
                                lang = Float.parseFloat(model1.getLang());
                                latlng = Float.parseFloat(model1.getLatlng());

                            } catch (Exception p) {
                                p.printStackTrace();
                            }
                        }
                        curAddRess = cityName;

                        nearAddressBean = new NearAddressBean();
                        nearAddressBean.setAddress("");
                        nearAddressBean.setTitle(cityName);

                        Location location = new Location(latlng, lang);
                        nearAddressBean.setLocation(location);

                        // Uses the geohash stored by postPalce and runs only after the fallback
                        // bean is ready, so mode 0 can return it.
                        mNearAddress.getAddress(geohash);

                    }


                }
                break;

                default:
                    break;


            }

        }

    };

    /**
     * Must stay below mNearAddressRet: instance initializers run in textual order, and this one
     * passes that listener in.
     */
    NearAddress mNearAddress = new NearAddress(mNearAddressRet);


    /**
     * Receives the chosen bean, or null when a geohash or coordinate request finds no addresses.
     */
    public interface CallBack {

        void callBack(NearAddressBean nearAddressBean);

    }


}
