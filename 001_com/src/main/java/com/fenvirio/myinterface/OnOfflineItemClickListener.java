/*
 * Click callback for the offline map list: download a whole province, or a single city.
 */
package com.fenvirio.myinterface;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

public interface OnOfflineItemClickListener {
    void onProvinceDownloadClick(OfflineMapProvince province);
    void onDownloadClick(OfflineMapCity city);
}
