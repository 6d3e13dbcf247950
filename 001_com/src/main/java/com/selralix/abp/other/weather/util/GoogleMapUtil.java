/*
 * Wraps one GoogleMap so fragment code can draw markers, circles and hot points, move the camera
 * and receive map events through CombinationMapFragment callback interfaces. initMap must run
 * first: it stores the map and context, sets the gesture and control options, and registers this
 * object as the map's camera, click, marker and info-window listener, so map events arrive here
 * and are forwarded to whichever callbacks the setters supplied. The object keeps shared state
 * between calls: a single my-location marker, a single pin marker, collected-spot markers keyed by
 * geohash, the marker last clicked (which the info-window helpers act on) and the last enlarged
 * shop marker. Positions given as geohashes are decoded to [lat, lng] before use, and reverse
 * geocoding is sent through GeocodeModule with the reply passed to the geocode listener.
 */
package com.selralix.abp.other.weather.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selralix.R;
import com.selralix.abp.find.merchant.model.OtherShop;
import com.selralix.abp.my.merchants.shopRelated.bean.MerchantBean;
import com.selralix.abp.other.catchesMap.bean.MarkerInfoBean;
import com.selralix.abp.other.weather.bean.HotPointBean;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.abp.other.weather.module.GeocodeModule;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.library.algorithm.Geohash;
import com.selralix.network.Url;
import com.selralix.util.DensityUtil;
import com.selralix.util.Global;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*************************************************************************
 *  通过封装的方式来操作Google地图
 *
 *************************************************************************/
public class GoogleMapUtil implements
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.InfoWindowAdapter,
        GoogleMap.OnMapLongClickListener {

    private String tag = "GoogleMapUtil";
    /**
     * Google地图对象
     */
    private GoogleMap mGoogleMap;

    /**
     * Context from initMap, used to load the night style resource, convert the 80 dp bounds
     * padding to pixels and resolve hot-point colours.
     */
    private Context mContext;

    /**
     * Google地图的UI控制器
     */
    private UiSettings mUiSettings;

    /**
     * 地图移动事件的监听器
     * 将结果反馈给主界面Activity
     */
    private CombinationMapFragment.MapCombinationEvent event;

    /**
     * Marker(图钉)被点击事件的监听器
     * 将结果反馈给主界面Activity
     */
    private CombinationMapFragment.OnMarkerClickListener markerClickListener;

    private CombinationMapFragment.OnMapClickListener mapClickListener;

    private CombinationMapFragment.OnMapLongClickListener mapLongClickListener;

    /**
     * 逆地址编码结果的监听器，根据经纬度获得地址信息。
     */
    private CombinationMapFragment.OnGeocodeSearchListener geocodeSearchListener;

    /**
     * 渔点信息窗口的生成器
     */
    private CombinationMapFragment.InfoWindowGenerator infoWindowGenerator;

    /**
     * The one my-location marker: created by the first addMyLocationMark call, moved by later
     * calls, and set back to null by clear() so the next call creates it again.
     */
    private Marker myMarker;

    /**
     * The one pin marker, handled like myMarker; removePinMarker and clear() null it so the next
     * addPinMarker builds a new marker and tag.
     */
    private Marker pinMarker;

    /**
     * 地图上被点击的Marker
     */
    private Marker clickMarker;

    /**
     * Last position given to addMyLocationMark; moveToMyPosition recentres on it.
     */
    private LatLng myPosition;

    /**
     * Position of the latest pin placed by addPinMarker; removing the pin does not reset it.
     */
    private LatLng pinPosition;

    /**
     * 收渔点的marker
     * key: geohash
     */
    private Map<String, Marker> mCollectedMarkerMap = new HashMap<>();

    /**
     * Map image captured by the load callback set in initMap; it stays null until the snapshot
     * arrives asynchronously.
     */
    public Bitmap ScreenShotbitmap;

    /**
     * Most other methods use mGoogleMap without a null check, so this must run first with a
     * non-null map; a null map is stored as null and the rest of the setup is skipped.
     */
    public void initMap(GoogleMap mGoogleMap, Context mContext) {
        Loger.i(tag, "initMap");
        this.mGoogleMap = mGoogleMap;
        this.mContext = mContext;
        if (null != mGoogleMap) {
            Loger.i(tag, "init null != mGoogleMap");
            // Zoom buttons and compass are hidden; pan and pinch-zoom stay on while rotate and
            // tilt are off, keeping the map north-up and flat until setMapGestures changes it.
            mUiSettings = mGoogleMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setCompassEnabled(false);

            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setZoomGesturesEnabled(true);
            mUiSettings.setRotateGesturesEnabled(false);
            mUiSettings.setTiltGesturesEnabled(false);

            // Registering this object routes every camera, click, marker and info-window event
            // through the overrides below, which forward to the callbacks given by the setters.
            mGoogleMap.setOnCameraMoveStartedListener(this);
            mGoogleMap.setOnCameraMoveListener(this);
            mGoogleMap.setOnCameraMoveCanceledListener(this);
            mGoogleMap.setOnCameraIdleListener(this);

            mGoogleMap.setOnMapClickListener(this);
            mGoogleMap.setOnMapLongClickListener(this);
            mGoogleMap.setOnMarkerClickListener(this);

            mGoogleMap.setInfoWindowAdapter(this);

        } else {
            Loger.i(tag, "init null == mGoogleMap");
            // Returning here also skips the load callback, which would dereference the null map.
            return;
        }

        // 地图加载完成后截图保存
        this.mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // snapshot delivers the bitmap later on the callback, so ScreenShotbitmap is
                // filled only after both the load and the capture have finished.
                GoogleMapUtil.this.mGoogleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(Bitmap bitmap) {
                        ScreenShotbitmap = bitmap;
                    }
                });
            }
        });
    }

    public void setOnInfoWindowClickListener(final CombinationMapFragment.OnInfoWindowClickListener onInfoWindowClickListener) {
        // Replaces any earlier info-window click listener on the map. Clicks are ignored when no
        // listener is given or the marker has no tag; otherwise the tag is passed on as a
        // MarkerInfoBean.
        mGoogleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (onInfoWindowClickListener == null || marker.getTag() == null) {
                    return;
                }
                MarkerInfoBean bean = (MarkerInfoBean) marker.getTag();
                onInfoWindowClickListener.OnInfoWindowClick(bean);
            }
        });
    }

    /**
     * Receives camera-move-start and camera-idle notifications; while it is null those events are
     * only logged.
     */
    public void setEvent(CombinationMapFragment.MapCombinationEvent event) {
        this.event = event;
    }

    /**
     * Its return value becomes the return of onMarkerClick, so returning true stops the map's
     * default marker-click handling.
     */
    public void setMarkerClickListener(CombinationMapFragment.OnMarkerClickListener markerClickListener) {
        this.markerClickListener = markerClickListener;
    }

    public void setMapClickListener(CombinationMapFragment.OnMapClickListener mapClickListener) {
        this.mapClickListener = mapClickListener;
    }

    public void setMapLongClickListener(CombinationMapFragment.OnMapLongClickListener mapLongClickListener) {
        this.mapLongClickListener = mapLongClickListener;
    }

    public void setGeocodeSearchListener(CombinationMapFragment.OnGeocodeSearchListener geocodeSearchListener) {
        this.geocodeSearchListener = geocodeSearchListener;
    }

    /**
     * Builds the view for getInfoWindow from the marker's tag; when it is null the map falls back
     * to its default window.
     */
    public void setInfoWindowGenerator(CombinationMapFragment.InfoWindowGenerator infoWindowGenerator) {
        this.infoWindowGenerator = infoWindowGenerator;
    }

    /**
     * 手势开关位: 0x1 平移, 0x10 缩放, 0x100 旋转, 0x1000 倾斜
     */
    public void setMapGestures(int gestures) {
        // Each flag is a separate hex digit, tested on its own: 0x11 turns on pan and zoom and
        // turns off rotate and tilt, and 0x0 locks the map. Before initMap has a map the call does
        // nothing.
        if (mUiSettings != null) {
            mUiSettings.setScrollGesturesEnabled((gestures & 0x1) != 0);
            mUiSettings.setZoomGesturesEnabled((gestures & 0x10) != 0);
            mUiSettings.setRotateGesturesEnabled((gestures & 0x100) != 0);
            mUiSettings.setTiltGesturesEnabled((gestures & 0x1000) != 0);
        }
    }

    /**
     * 根据将要添加的渔点信息，添加到地图上
     *
     * @param geohash    渔点标记的GeoHash
     * @param bitmap 图钉的图标
     */
    public void addChatLoc(String geohash, Bitmap bitmap) {
        if (null != mGoogleMap) {

            // Geohash.decode gives [latitude, longitude]. The camera jumps to the spot at zoom 17
            // with no animation, then a draggable marker centred on its icon is added; the marker
            // is not kept, so only clear() removes it here.
            double[] locArr;
            locArr = Geohash.decode(geohash);
            LatLng ll = new LatLng(locArr[0], locArr[1]);
            //移动到当前坐标
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(ll, 17);
            mGoogleMap.moveCamera(update);

            mGoogleMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .title("")
                    .snippet("")
                    .position(ll)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .draggable(true));
        }
    }

    /**
     * 地图的基本样式
     *
     * @param mapType
     */
    public void setMapType(int mapType) {
        // 0 selects the normal map, 1 satellite, and 2 applies the night JSON style without
        // changing the map type; any other value leaves the map unchanged.
        if (mapType == 0) {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        } else if (mapType == 1) {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else if (mapType == 2) {
            MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(
                    mContext, R.raw.mapstyle_google_night);
            mGoogleMap.setMapStyle(style);

        }
    }

    public float getZoom() {
        return mGoogleMap.getCameraPosition().zoom;
    }

    public void zoomToMin() {
        // Sets zoom level 2 and keeps the current centre.
        CameraUpdate update = CameraUpdateFactory.zoomTo(2);
        mGoogleMap.moveCamera(update);
    }

    /**
     * 移动地图到固定点为中心
     *
     * @param lat  纬度
     * @param lng  经度
     * @param zoom 地图缩放等级
     */
    public void moveToPointCenter(double lat, double lng, Float zoom) {
        Loger.i(tag, "moveToPointCenter");
        // A null zoom keeps the current level: if the map is at zoom 12, moveToPointCenter(lat,
        // lng, null) recentres and stays at 12.
        float z = zoom == null ? mGoogleMap.getCameraPosition().zoom : zoom;
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), z);
        mGoogleMap.moveCamera(update);
    }

    /**
     * 地图动画
     *
     * @param lat      纬度
     * @param lng      经度
     * @param zoom     地图缩放等级
     * @param callback
     */
    public void moveToPointCenterWithAnim(double lat, double lng, Float zoom,
                                          final CombinationMapFragment.CancelableCallback callback) {
        Loger.i(tag, "moveToPointCenterWithAnim");
        float z = zoom == null ? mGoogleMap.getCameraPosition().zoom : zoom;
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), z);
        // The 10 ms duration makes this close to a jump. Finish and cancel are forwarded only when
        // a callback was given, so null is allowed.
        mGoogleMap.animateCamera(update, 10, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * 添加普通自定义Marker
     *
     * @param lat
     * @param lng
     * @param resId      图标资ID
     * @param markerInfo 信息窗口要展示的内容
     */
    public Marker addMarker(double lat, double lng, int resId, MarkerInfoBean markerInfo, boolean isShowInfo) {
        // The icon is the resource scaled to 75% by getScaledBitmap. The tag is set only for
        // non-null info, and with isShowInfo the window opens at once, built by getInfoWindow from
        // that tag.
        LatLng ll = new LatLng(lat, lng);
        Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(ll)
                .icon(BitmapDescriptorFactory.fromBitmap(getScaledBitmap(resId)))
                .draggable(false));
        if (markerInfo != null) {
            marker.setTag(markerInfo);
        }
        if (isShowInfo) {
            marker.showInfoWindow();
        }
        return marker;
    }

    private Bitmap getScaledBitmap(int resId) {
        // Both sides are scaled by 0.75 and truncated: a 100×80 image becomes 75×60, and a
        // 101-pixel side gives 75.75, cut to 75.
        Resources res = Global.CONTEXT.getResources();
        Bitmap b = BitmapFactory.decodeResource(res, resId);

        final float ratio = 0.75f;

        int width = (int) (b.getWidth() * ratio);
        int height = (int) (b.getHeight() * ratio);


        Bitmap scaleB = Bitmap.createScaledBitmap(b, width, height, true);
        return scaleB;
    }

    /**
     * 添加普通自定义Marker
     *
     * @param lat 纬度
     * @param lng 经度
     * @param resId 图标资ID
     * @param markerInfo 信息窗口要展示的内容
     */
    public Marker addMarker(double lat, double lng, int resId, MarkerInfoBean markerInfo) {
        // The icon is used at full size. A non-empty title is also set on the marker. Type 201
        // markers are registered by geohash, and a second marker with the same geohash replaces
        // the first in the map, so only the later one is reached by the remove and update methods.
        LatLng ll = new LatLng(lat, lng);
        Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(ll)
                .icon(BitmapDescriptorFactory.fromResource(resId))
                .draggable(false));
        if (markerInfo != null) {
            marker.setTag(markerInfo);
            String title = markerInfo.getTitle();
            if (!TextUtils.isEmpty(title)) {
                marker.setTitle(title);
            }
            // 201: 收藏的渔点
            if (markerInfo.getType() == 201) {
                mCollectedMarkerMap.put(markerInfo.getGeohash(), marker);
            }
        }
        return marker;
    }

    /**
     * 添加普通自定义Marker
     *
     * @param lat 纬度
     * @param lng 经度
     * @param resId 图标资ID
     * @param markerInfo 信息窗口要展示的内容
     */
    public Marker addMarkerAndClick(double lat, double lng, int resId, MarkerInfoBean markerInfo) {
        // Acts like a tap on the new marker: it becomes clickMarker and its tag goes to the
        // listener. This path skips the map's onMarkerClick, so no shop icon swap is done.
        Marker marker = addMarker(lat, lng, resId, markerInfo);
        if (markerClickListener != null) {
            clickMarker = marker;
            markerClickListener.onMarkerClick(marker.getTag());
        }
        return marker;
    }


    public Marker addShopsMarker(OtherShop shop, Context context) {
        // The shop location is a geohash. The OtherShop tag is what lets onMarkerClick swap this
        // marker to the large shop icon.
        double[] locArr = Geohash.decode(shop.getLocation());
        LatLng ll = new LatLng(locArr[0], locArr[1]);

        Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(ll)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.shop_marker_min))
                .draggable(false));
        marker.setTag(shop);

        return marker;
    }
    public Marker addShopsMarkerInfoWindow(MerchantBean.DataBean shop, Context context) {
        // Tagged with a MerchantBean.DataBean, not an OtherShop, so clicks never enlarge this
        // icon. The info window opens at once through getInfoWindow.
        double[] locArr = Geohash.decode(shop.getLocation());
        LatLng ll = new LatLng(locArr[0], locArr[1]);

        Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(ll)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.shop_marker_min))
                .draggable(false));
        marker.setTag(shop);
        marker.showInfoWindow();


        return marker;
    }

    public Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view take the size it wants. Laying it out at (0,0) with that
        // size must happen before the drawing cache is built, or the view would have zero size and
        // nothing to draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    /**
     * 在地图上标记我的定位点。
     *
     * @param lat     纬度
     * @param lng     经度
     * @param animate 是否有动画效果
     */
    public Marker addMyLocationMark(double lat, double lng, boolean animate) {
        // Uses zoom 13 and the default icon.
        addMyLocationMark(lat, lng, animate, 13f);
        return myMarker;
    }

    /**
     * The radius is in metres. Fill and stroke share one RGB and differ in alpha, 0x33 against
     * 0xEE, so the fill is pale and the edge nearly solid. The circle is not kept, so only clear()
     * removes it here.
     */
    public void addCircle(double lat, double lng, int radius) {
        LatLng ll = new LatLng(lat, lng);
        mGoogleMap.addCircle(new CircleOptions()
                .center(ll)
                .radius(radius)
                .fillColor(0x33248FF2)
                .strokeColor(0xEE248FF2)
                .strokeWidth(2));
    }

    public Marker addMyLocationMark(double lat, double lng, boolean animate, int resId) {
        // Same as the base form with zoom 13 and the given icon.
        addMyLocationMark(lat, lng, animate, 13f, resId);
        return myMarker;
    }

    public Marker addMyLocationMark(double lat, double lng, boolean animate, Float zoom) {
        // resId 0 selects the default map_myloc icon.
        addMyLocationMark(lat, lng, animate, zoom, 0);
        return myMarker;
    }

    public Marker addMyLocationMark(double lat, double lng, boolean animate, Float zoom, int resId) {
        // The first call creates the marker with a type 199 tag holding a FishPointBean of the
        // coordinates. Later calls move it and update that tag in place, so resId only affects
        // creation. With animate and a null zoom the camera goes to zoom 13.
        Loger.i(tag, "addMyLocationMark");
        LatLng ll = new LatLng(lat, lng);
        if (myMarker == null) {
            myMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(ll)
                    .icon(BitmapDescriptorFactory.fromResource(resId > 0 ? resId : R.drawable.map_myloc))
                    .draggable(false));

            MarkerInfoBean markerInfo = new MarkerInfoBean();
            // 199: 我的位置
            markerInfo.setType(199);
            markerInfo.setTitle(StringUtils.getString(R.string.Home_LocationList_CurrentLocation));
            markerInfo.setGeohash(Geohash.encode(lat, lng));

            FishPointBean data = new FishPointBean();
            data.setLat(lat);
            data.setLng(lng);
            markerInfo.setData(data);
            myMarker.setTag(markerInfo);
        } else {
            // The cast assumes the tag still holds the FishPointBean set when the marker was
            // created.
            myMarker.setPosition(ll);
            MarkerInfoBean markerInfo = (MarkerInfoBean) myMarker.getTag();
            if (markerInfo != null) {
                markerInfo.setGeohash(Geohash.encode(lat, lng));
                FishPointBean data = (FishPointBean) markerInfo.getData();
                data.setLat(lat);
                data.setLng(lng);
            }
        }
        // Stored even without animation, so moveToMyPosition can return here later.
        myPosition = ll;
        if (animate) {
            moveToPointCenterWithAnim(lat, lng, zoom != null ? zoom : 13f, null);
        }

        return myMarker;
    }

    public Marker addPinMarker(double lat, double lng) {
        // Places or moves the pin without notifying the marker-click listener.
        return addPinMarker(lat, lng, false);
    }

    public Marker addPinMarker(double lat, double lng, boolean isClick) {
        // Anchor (0.5, 1) puts the bottom centre of the pin image on the spot, unlike the centred
        // markers. It follows the same create-once, then move-and-update-tag pattern as the
        // my-location marker, with type 200.
        LatLng newPinLoc = new LatLng(lat, lng);
        if (pinMarker == null) {
            pinMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 1f)
                    .position(newPinLoc)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.weather_pin))
                    .draggable(false));
            MarkerInfoBean markerInfo = new MarkerInfoBean();
            // 200: 图钉标记
            markerInfo.setType(200);
            markerInfo.setTitle(StringUtils.getString(R.string.SpotHome_MarkedLocation_Marked));
            markerInfo.setGeohash(Geohash.encode(lat, lng));
            FishPointBean data = new FishPointBean();
            data.setLat(lat);
            data.setLng(lng);
            markerInfo.setData(data);
            pinMarker.setTag(markerInfo);
        } else {
            pinMarker.setPosition(newPinLoc);
            MarkerInfoBean markerInfo = (MarkerInfoBean) pinMarker.getTag();
            if (markerInfo != null) {
                markerInfo.setGeohash(Geohash.encode(lat, lng));
                FishPointBean data = (FishPointBean) markerInfo.getData();
                data.setLat(lat);
                data.setLng(lng);
            }
        }

        pinPosition = newPinLoc;

        // With isClick the pin becomes clickMarker and its tag goes to the listener as if tapped;
        // without a listener nothing is reported.
        if (isClick && markerClickListener != null) {
            clickMarker = pinMarker;
            markerClickListener.onMarkerClick(pinMarker.getTag());
        }

        return pinMarker;
    }

    /**
     * 删除图钉
     */
    public void removePinMarker() {
        // Nulling the field makes the next addPinMarker create a new marker and tag.
        if (pinMarker != null) {
            pinMarker.remove();
            pinMarker = null;
        }
    }

    /**
     * 根据渔点地址删除收藏的渔点
     *
     * @param geohash
     */
    public void removeCollectedMarker(String geohash) {
        // Removes the marker from the map. An unknown geohash does nothing.
        if (mCollectedMarkerMap != null) {
            Marker marker = mCollectedMarkerMap.get(geohash);
            if (marker != null) {
                marker.remove();
            }
        }
    }

    public void removeAllCollectedMarker() {
        if (mCollectedMarkerMap != null) {
            // Every tracked marker is removed from the map before the map is emptied.
            for (Map.Entry<String, Marker> entry : mCollectedMarkerMap.entrySet()) {
                Marker marker = entry.getValue();
                if (marker != null) {
                    marker.remove();
                }
            }
            mCollectedMarkerMap.clear();
        }
    }

    /**
     * 在地图Marker上更新收藏渔点的名称
     *
     * @param geohash
     * @param name
     */
    public void updateCollectedMarkerName(String geohash, String name) {
        if (mCollectedMarkerMap != null) {
            Marker marker = mCollectedMarkerMap.get(geohash);
            if (marker != null) {
                // Only the tag's title changes, not the marker's own title; views built from the
                // tag, such as those from getInfoWindow, show the new name the next time they are
                // made.
                MarkerInfoBean markerInfo = (MarkerInfoBean) marker.getTag();
                if (markerInfo != null) {
                    markerInfo.setTitle(name);
                }
            }
        }
    }

    public void clickMyMarker() {
        // Needs myMarker to exist whenever a listener is set, since its tag is read with no null
        // check.
        if (markerClickListener != null) {
            clickMarker = myMarker;
            markerClickListener.onMarkerClick(myMarker.getTag());
        }
    }

    /**
     * 移动地图到定位点
     */
    public void moveToMyPosition() {
        // Does nothing before any location has been set or when both coordinates are exactly 0;
        // otherwise it animates to the stored position and keeps the current zoom.
        if (myPosition != null && (myPosition.latitude != 0 || myPosition.longitude != 0)) {
            moveToPointCenterWithAnim(myPosition.latitude, myPosition.longitude, null, null);
        }
    }

    public double[] fromScreenLocation(Point point) {
        // Converts a screen pixel to map coordinates with the current projection and returns
        // [latitude, longitude].
        LatLng ll = mGoogleMap.getProjection().fromScreenLocation(point);


        return new double[]{ll.latitude, ll.longitude};
    }

    /**
     * 将地图上所有覆盖物满屏展示在视野中
     *
     * @param locs
     */
    public void scaleByPositions(double[][] locs) {
        // Each row is [lat, lng]. The camera fits all points with 80 dp padding on every side. An
        // empty array leaves the builder without points, and build() then throws.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < locs.length; i++) {
            builder.include(new LatLng(locs[i][0], locs[i][1]));
        }
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), DensityUtil.dip2px(mContext, 80)));
    }

    /**
     * 根据坐标获取地址。
     */
    public void getAddress(double lat, double lng) {
        // The request carries "lat,lng", the key and a language. The app setting maps to the
        // geocoder's code: "zh_Hans" becomes "zh-CN" and "zh_Hant" "zh-TW", and any value not
        // listed falls back to "en". Success goes to geocodeSearchListener; failure is only
        // logged.
        Map<String, Object> params = new HashMap<>();
        params.put("latlng", String.valueOf(lat) + "," + String.valueOf(lng));
        params.put("key", Url.REGEOCODE_KEY);
        String lang_country = LanguageUtil.getInstance().getConfigLanguage();
        String lang = "en";
        switch (lang_country) {
            case "en":
                lang = "en";
                break;
            case "zh_Hans":
                lang = "zh-CN";
                break;
            case "zh_Hant":
                lang = "zh-TW";
                break;
            case "ja":
                lang = "ja";
                break;
        }
        params.put("language", lang);
        GeocodeModule.getInstance().regeocode(params, new GeocodeModule.RegeocodeCallback() {
            @Override
            public void onSuccess(String address) {
                if (geocodeSearchListener != null) {
                    geocodeSearchListener.onRegeocodeSearched(address);
                }
            }

            @Override
            public void onFail() {
                Loger.e(tag, "regeocode onFail");
            }
        });
    }

    /**
     * 添加热点
     */
    public void addHotPoint(List<HotPointBean.DataBean> hotPointList) {
        // Level 3 draws the strong colour, level 2 the medium one, and any other level the weak
        // one.
        for (int i = 0; i < hotPointList.size(); i++) {
            HotPointBean.DataBean hotPoint = hotPointList.get(i);
            final double[] locArr = Geohash.decode(hotPoint.getCentroid());
            double r0 = hotPoint.getRadius();
            int heatLevel = hotPoint.getHeatLevel();
            int color;
            if (heatLevel == 3) {
                color = mContext.getResources().getColor(R.color.hot_point_strong);
            } else if (heatLevel == 2) {
                color = mContext.getResources().getColor(R.color.hot_point_medium);
            } else {
                color = mContext.getResources().getColor(R.color.hot_point_week);
            }

            // The hot-point radius times 1000, with a floor of 10, is multiplied by the dp_7 size
            // in pixels. If that size is 21, a radius of 0.05 gives max(10, 50) × 21 = 1050
            // metres, and 0.005 gives max(10, 5) × 21 = 210.
            double radius = Math.max(10.0, r0 * 1000) * Global.CONTEXT.getResources().getDimensionPixelSize(R.dimen.dp_7);
            Loger.i(tag, "radius:[" + radius + "]");
            // Caps the circle at 100000 metres, that is 100 km.
            if (radius > 100000.0) {
                radius = 100000.0;
            }
            mGoogleMap.addCircle(new CircleOptions()
                    .center(new LatLng(locArr[0], locArr[1]))
                    .radius(radius)
                    .fillColor(color)
                    .strokeWidth(0));
        }
    }

    /**
     * 以指定颜色添加热点
     */
    public void addHotPoint(HotPointBean.DataBean hotPoint, int color) {
        // Same radius rule as the list version, but the caller picks the colour instead of the
        // heat level.
        final double[] locArr = Geohash.decode(hotPoint.getCentroid());
        double r0 = hotPoint.getRadius();

        double radius = Math.max(10.0, r0 * 1000) * Global.CONTEXT.getResources().getDimensionPixelSize(R.dimen.dp_7);
        Loger.i(tag, "radius:[" + radius + "]");
        if (radius > 100000.0) {
            radius = 100000.0;
        }
        mGoogleMap.addCircle(new CircleOptions()
                .center(new LatLng(locArr[0], locArr[1]))
                .radius(radius)
                .fillColor(color)
                .strokeWidth(0));
    }


    /**
     * 清除地图上所有覆盖物
     */
    public void clear() {
        if (mGoogleMap != null) {
            // Removes every overlay, then drops the tracked markers so the add methods create
            // fresh ones.
            mGoogleMap.clear();
            mCollectedMarkerMap.clear();
            myMarker = null;
            pinMarker = null;
        }
    }

    @Override
    public void onCameraMoveStarted(int i) {
        Loger.i(tag, "-----onCameraMoveStarted-----");
        if (event != null) {
            event.onCameraMoveStart();
        }
    }

    @Override
    public void onCameraMove() {
        Loger.i(tag, "-----onCameraMove-----");
    }

    @Override
    public void onCameraMoveCanceled() {
        Loger.i(tag, "-----onCameraMoveCanceled-----");
    }

    @Override
    public void onCameraIdle() {
        Loger.i(tag, "-----onCameraIdle-----");
        if (event != null) {
            CameraPosition cameraPosition = mGoogleMap.getCameraPosition();
            LatLng latLng = cameraPosition.target;
            double[] loc = new double[] {latLng.latitude, latLng.longitude};
            event.onCameraChangeFinish(loc, cameraPosition.zoom);
        }
    }

    /**
     * The shop marker that currently has the large icon, so the next shop click or
     * cancelClickMarker can shrink it back.
     */
    Marker lastMarker;

    @Override
    public boolean onMarkerClick(Marker marker) {
        Loger.i(tag, "-----onMarkerClick-----");

        if (marker.getTag()  instanceof OtherShop   ){

            if (lastMarker!=null && lastMarker.getTag() instanceof OtherShop) {
                lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_marker_min));
            }
            lastMarker = marker;
            lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_marker_max));
        }
        boolean isIntercept = false;
        if (markerClickListener != null) {
            clickMarker = marker;
            isIntercept = markerClickListener.onMarkerClick(marker.getTag());
        }
        return isIntercept;
    }

    /**
     * Does the same shop icon swap as onMarkerClick without touching clickMarker or any listener.
     */
    public void onMarkerClick2(Marker marker) {
        Loger.i(tag, "-----onMarkerClick2-----");

        if (marker.getTag()  instanceof OtherShop   ){

            if (lastMarker!=null && lastMarker.getTag() instanceof OtherShop) {
                lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_marker_min));
            }
            lastMarker = marker;
            lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_marker_max));
        }
    }

    public void cancelClickMarker() {
        // Restores the small icon but keeps lastMarker, so a later shop click resets it again
        // harmlessly.
        if (lastMarker != null && lastMarker.getTag()  instanceof OtherShop   ) {
            lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_marker_min));
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Loger.i(tag, "-----onMapClick-----");
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng.latitude, latLng.longitude);
        }
        dismissInfoWindow();
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(latLng.latitude, latLng.longitude);
        }
    }

    public void dismissInfoWindow() {
        // Acts on clickMarker, the last marker tapped or clicked through code.
        if (clickMarker != null && clickMarker.isInfoWindowShown()) {
            clickMarker.hideInfoWindow();
        }
    }

    public void showInfoWindow() {
        // Opens the window only if it is not already shown.
        if (clickMarker != null && !clickMarker.isInfoWindowShown()) {
            clickMarker.showInfoWindow();
        }
    }

    public void handleInfoWindow() {
        // Toggles the window of the last clicked marker.
        if (clickMarker != null) {
            if (clickMarker.isInfoWindowShown()) {
                clickMarker.hideInfoWindow();
            } else {
                clickMarker.showInfoWindow();
            }
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A null view makes the map try getInfoContents, which also returns null here, so the
        // default window is shown.
        View v = null;
        if (infoWindowGenerator != null) {
            v = infoWindowGenerator.generateInfoWindow(marker.getTag());
        }
        return v;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public void requestSearchData(String locInfo, int pageNo,
                                  final CombinationMapFragment.OnPoiSearchListener listener) {
    }

}
