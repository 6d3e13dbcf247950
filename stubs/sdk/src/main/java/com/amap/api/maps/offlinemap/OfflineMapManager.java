// Stand-in for the AMap SDK (com.amap.api.maps), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;

import java.util.ArrayList;

/** No offline map data is available: the lists are empty and downloads fail. */
public class OfflineMapManager {
    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
    }

    public void setOnOfflineLoadedListener(OfflineLoadedListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onVerifyComplete);
        }
    }

    public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
        return new ArrayList<>();
    }

    public ArrayList<OfflineMapCity> getOfflineMapCityList() {
        return new ArrayList<>();
    }

    public void downloadByCityName(String cityName) throws AMapException {
        throw new AMapException("offline maps are not available");
    }

    public void downloadByProvinceName(String provinceName) throws AMapException {
        throw new AMapException("offline maps are not available");
    }

    public void destroy() {
    }

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String name);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }

    public interface OfflineLoadedListener {
        void onVerifyComplete();
    }
}
