/*
 * Wraps one AMap map for a map screen: initMap sets the gestures and sends the map's load, camera,
 * click, long-click, marker-click and info-window callbacks to listeners given through the
 * setters, so it must run with a non-null map before the other methods touch mAMap or mUiSettings.
 * Point markers are built from geohash strings and kept in two maps, so they can later be removed,
 * renamed or clicked by code. Shop markers switch between a small and a large icon, and lastMarker
 * tracks the large one. A distance-measuring mode keeps fixed points, with a line and a distance
 * label for each segment, plus one live segment from the last point to the camera centre that is
 * redrawn on every camera change; totals go to the measuring listener. It also runs paged POI
 * keyword searches, draws heat circles and converts coordinates.
 */
package com.selralix.abp.other.weather.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.amap.api.services.poisearch.VisualSearchResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selralix.R;
import com.selralix.abp.find.merchant.model.OtherShop;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.other.catchesMap.bean.MarkerInfoBean;
import com.selralix.abp.other.weather.bean.HotPointBean;
import com.selralix.abp.other.weather.bean.SearchBeanNew;
import com.selralix.abp.other.weather.fragment.CombinationMapFragment;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.bitmap.UtilityImage;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.fenvirio.utils.CatchesUnitsUtil;
import com.fenvirio.utils.NumberUtils;
import com.fenvirio.utils.UnitsUtil;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AmapMapUtil {
    private static final String TAG = "AmapMapUtil";
    private AMap mAMap;
    private Context mContext;

    private UiSettings mUiSettings;

    /**
     * Holds only the type-201 markers from addMarker, keyed by the bean's own geohash rather than
     * the geohash argument. Adding a second marker with the same key replaces the entry, but the
     * earlier marker stays on the map.
     */
    private final Map<String, Marker> mCollectedMarkerMap = new HashMap<>();
    /**
     * Holds every other marker from addMarker, keyed "type_title_geohash"; for example type 100,
     * title "A" and geohash "abc" give "100_A_abc". A null title becomes the text "null" in the
     * key.
     */
    private final HashMap<String, Marker> amapmarks = new HashMap<>();
    /**
     * Base vertical info-window offset: addMarker uses 60 - 15 = 45 for types 202 and 203, and 60
     * + 15 = 75 for all other types.
     */
    private final static int POP_WINDOW_HEIGHT = 60;

    /**
     * clickMarker is the marker that showInfoWindow and dismissInfoWindow act on; it is set only
     * when a marker-click listener exists. myMarker and mHeaderMarker are the two current-location
     * markers at the same position, built together in addMyLocationMark.
     */
    private Marker clickMarker, myMarker, mHeaderMarker;
    private CombinationMapFragment.MapCombinationEvent event;
    private CombinationMapFragment.OnMarkerClickListener markerClickListener;
    private CombinationMapFragment.OnMapClickListener mapClickListener;
    private CombinationMapFragment.OnMapLongClickListener mapLongClickListener;
    private CombinationMapFragment.InfoWindowGenerator infoWindowGenerator;
    private CombinationMapFragment.OnMeasuringDistanceListener onMeasuringDistanceListener;
    /**
     * Set on every addMyLocationMark call; moveToMyPosition does nothing while it is still null.
     */
    private LatLng myPosition; //我的当前位置
    /**
     * True from the first onCameraChange of a move until onCameraChangeFinish, so
     * onCameraMoveStart fires once per move and not on every frame.
     */
    private boolean isMoving = false;
    /**
     * Width in pixels of the measuring lines: 2dp converted in initMap.
     */
    private int mLineWidth;

    /**
     * The shop marker currently drawn with the large icon. Each new shop selection puts its icon
     * back to the small one first.
     */
    public Marker lastMarker; // 上一次选中的markerr

    /**
     * The measuring state. There is one marker per fixed point, and one polyline and one distance
     * label per segment, so the two segment lists each hold one fewer entry than the point list.
     */
    private final List<Marker> mMeasuringMarkerList = new ArrayList<>();
    private final List<Polyline> mMeasuringPolylineList = new ArrayList<>();
    private final List<Marker> mDistanceMarkerList = new ArrayList<>();

    /**
     * The live segment and its label, from the last fixed point to the camera centre;
     * drawMeasuringDottedLine replaces or moves them on each camera change.
     */
    private Marker mLastDistanceMarker;
    private Polyline mLastPolyline;

    /**
     * mLineDistance is the sum of the fixed segments from calLineDistance, and mLastLineDistance
     * is the live segment's length. callbackDistance reports their sum.
     */
    private double mLineDistance;
    private double mLastLineDistance;

    /**
     * The map and context are stored before the null check, so with a null map nothing is
     * configured and no listeners are installed.
     */
    public void initMap(AMap aMap, Context context) {
        mLineWidth = DensityUtils.dip2px(context, 2f);
        this.mAMap = aMap;
        this.mContext = context;
        if (aMap != null) {
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setScaleControlsEnabled(true);
            mUiSettings.setZoomControlsEnabled(false);
            // Scroll gestures start off here; setMapGestures can turn them back on.
            mUiSettings.setScrollGesturesEnabled(false); //禁用手势
            mUiSettings.setZoomGesturesEnabled(true);
            mUiSettings.setZoomInByScreenCenter(true);
            mUiSettings.setGestureScaleByMapCenter(true);

            mUiSettings.setTiltGesturesEnabled(false);
            mUiSettings.setRotateGesturesEnabled(false); //禁用旋转手势

            // Tilt and rotate are turned off a second time once the map has loaded, before the
            // optional load event is forwarded.
            mAMap.setOnMapLoadedListener(() -> {
                mUiSettings.setTiltGesturesEnabled(false);
                mUiSettings.setRotateGesturesEnabled(false); //禁用旋转手势
                if (event != null) {
                    event.onMapLoaded();
                }
            });
            // Each camera change redraws the live measuring segment to the new centre. When there
            // are no measuring points, that call only clears the live segment.
            mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    drawMeasuringDottedLine(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    if (!isMoving) {
                        event.onCameraMoveStart();
                        isMoving = true;
                    }
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Reset here so the next move fires onCameraMoveStart again. The target is
                    // passed on as {lat, lng} together with the final zoom.
                    isMoving = false;
                    if (event != null) {
                        double[] position = new double[]{cameraPosition.target.latitude, cameraPosition.target.longitude};
                        event.onCameraChangeFinish(position, cameraPosition.zoom);
                    }
                }
            });
            // After forwarding the tapped coordinates, any info window shown for clickMarker is
            // hidden, so tapping the map closes an open window.
            mAMap.setOnMapClickListener(latLng -> {
                if (mapClickListener != null) {
                    mapClickListener.onMapClick(latLng.latitude, latLng.longitude);
                }
                dismissInfoWindow();
            });
            mAMap.setOnMapLongClickListener(latLng -> {
                if (mapLongClickListener != null) {
                    mapLongClickListener.onMapLongClick(latLng.latitude, latLng.longitude);
                }
            });
            // Clicking a shop puts the previous shop's icon back to small and enlarges the clicked
            // one. The listener's return value decides whether the click is consumed; with no
            // listener, false lets AMap run its default marker handling.
            mAMap.setOnMarkerClickListener(marker -> {

                if (marker.getObject() instanceof OtherShop) {  //店铺点击改变状态
                // 设置上一个点击的图标为隐藏状态
                    if (lastMarker != null && lastMarker.getObject() instanceof OtherShop) {
                        lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_marker_min));
                    }
                // 设置当前点击的图标为显示状态
                    lastMarker = marker;
                    lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_marker_max));
                }

                if (markerClickListener != null) {
                    clickMarker = marker;
                    return markerClickListener.onMarkerClick(marker.getObject());
                }
                return false;
            });
            // The info-window view is built by infoWindowGenerator from the object attached to the
            // marker (a MarkerInfoBean for addMarker markers). Without a generator both methods
            // return null.
            mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    if (infoWindowGenerator != null) {
                        return infoWindowGenerator.generateInfoWindow(marker.getObject());
                    }
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
        }
    }


    public void setEvent(CombinationMapFragment.MapCombinationEvent event) {
        this.event = event;
    }

    public void setMarkerClickListener(CombinationMapFragment.OnMarkerClickListener markerClickListener) {
        this.markerClickListener = markerClickListener;
    }

    public void setMapClickListener(CombinationMapFragment.OnMapClickListener mapClickListener) {
        this.mapClickListener = mapClickListener;
    }

    public void setMapLongClickListener(CombinationMapFragment.OnMapLongClickListener mapLongClickListener) {
        this.mapLongClickListener = mapLongClickListener;
    }

    public void setInfoWindowGenerator(CombinationMapFragment.InfoWindowGenerator infoWindowGenerator) {
        this.infoWindowGenerator = infoWindowGenerator;
    }

    public void setOnMeasuringDistanceListener(CombinationMapFragment.OnMeasuringDistanceListener onMeasuringDistanceListener) {
        this.onMeasuringDistanceListener = onMeasuringDistanceListener;
    }

    /**
     * Each gesture has its own hex digit: 0x1 scroll, 0x10 zoom, 0x100 rotate and 0x1000 tilt. For
     * example 0x11 turns on scroll and zoom and turns off rotate and tilt. This needs mUiSettings
     * from initMap.
     */
    public void setMapGestures(int flags) {
        mUiSettings.setScrollGesturesEnabled((flags & 0x1) != 0);
        mUiSettings.setZoomGesturesEnabled((flags & 0x10) != 0);
        mUiSettings.setRotateGesturesEnabled((flags & 0x100) != 0);
        mUiSettings.setTiltGesturesEnabled((flags & 0x1000) != 0);
    }

    /**
     * Jumps the camera without animation to the decoded point at zoom 13, then adds a centred
     * marker drawn from the bitmap with its info window off. The marker is not tracked, so only
     * clear() removes it.
     */
    public void addChatLoc(String geohash, Bitmap bitmap) {
        double[] location = Geohash.decode(geohash);
        LatLng latLng = new LatLng(location[0], location[1]);
        moveToPointCenter(location[0], location[1], 13f);

        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f)
                .title("")
                .snippet("")
                .position(latLng)
                .infoWindowEnable(false)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .draggable(false);
        mAMap.addMarker(markerOptions);
    }

    /**
     * Maps 0, 1 and 2 to AMap types 1, 2 and 3. Any other value leaves the current type as it is.
     */
    public void setMapType(int type) {
        if (type == 0)
            mAMap.setMapType(1); // 矢量地图模式
        else if (type == 1)
            mAMap.setMapType(2);  // 卫星地图模式
        else if (type == 2)
            mAMap.setMapType(3);
    }

    public float getZoom() {
        return mAMap.getCameraPosition().zoom;
    }

    /**
     * A null zoom keeps the current zoom; moveCamera jumps without animation.
     */
    public void moveToPointCenter(double latitude, double longitude, Float zoom) {
        if (zoom == null) {
            zoom = mAMap.getCameraPosition().zoom;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
        mAMap.moveCamera(cameraUpdate);
    }

    /**
     * Animates over 250 ms and forwards finish or cancel to the optional callback; a null zoom
     * keeps the current one.
     */
    public void moveToPointCenterWithAnim(double latitude, double longitude, Float zoom, final CombinationMapFragment.CancelableCallback callback) {
        if (zoom == null) {
            zoom = mAMap.getCameraPosition().zoom;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
        mAMap.animateCamera(cameraUpdate, 250L, new AMap.CancelableCallback() {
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

    /** Moves the camera so that every {lat, lng} of positions is in view. */
    public void scaleByPositions(double[][] positions) {
        if (mAMap == null || positions == null || positions.length == 0) return;
        // The bounds start inverted, so the first point sets all four edges. For example {10, 20}
        // and {12, 25} give south 10, north 12, west 20 and east 25, which are then framed with
        // 100 px padding.
        double south = 90, west = 180, north = -90, east = -180;
        for (double[] p : positions) {
            south = Math.min(south, p[0]);
            north = Math.max(north, p[0]);
            west = Math.min(west, p[1]);
            east = Math.max(east, p[1]);
        }
        LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    /**
     * Removes only the markers tracked by addMarker. Shop, location, chat and measuring markers
     * and the heat circles stay on the map.
     */
    public void clearMarker() {
        for (String s : amapmarks.keySet()) {
            Marker marker = amapmarks.get(s);
            if (marker != null) marker.remove();
        }
        amapmarks.clear();
        for (String s : mCollectedMarkerMap.keySet()) {
            Marker marker = mCollectedMarkerMap.get(s);
            if (marker != null) marker.remove();
        }
        mCollectedMarkerMap.clear();
    }


    /**
     * Decodes the geohash to {lat, lng}, attaches the bean as the marker's object (read later by
     * the click and info-window callbacks) and files the marker in one of the two maps by type.
     */
    public Marker addMarker(String geohash, int markRes, MarkerInfoBean markerInfoBean) {
        double[] location = Geohash.decode(geohash);
        LatLng latLng = new LatLng(location[0], location[1]);
        int popWindowHeight;
        // Types 202 and 203 get the smaller info-window offset (45), and every other type gets 75.
        if(markerInfoBean.getType() == 202 ||
                markerInfoBean.getType() == 203 ){
            popWindowHeight = POP_WINDOW_HEIGHT-15;
        }else{
            popWindowHeight = POP_WINDOW_HEIGHT + 15;
        }

        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(markRes))
                .setInfoWindowOffset(0, popWindowHeight)
                .draggable(false);
        Marker addedMarker = mAMap.addMarker(markerOptions);
        addedMarker.setObject(markerInfoBean);

        String title = markerInfoBean.getTitle();
        // An empty or null title leaves the marker without a title.
        if (!TextUtils.isEmpty(title)) {
            addedMarker.setTitle(title);
        }

        // Type 201 returns early, so these markers never appear in amapmarks.
        if (markerInfoBean.getType() == 201) {  //用户自定义渔点
            mCollectedMarkerMap.put(markerInfoBean.getGeohash(), addedMarker);
            return addedMarker;
        }

        String key = markerInfoBean.getType() + "_" + markerInfoBean.getTitle() + "_" + geohash;
        amapmarks.put(key, addedMarker);

        return addedMarker;
    }

    /**
     * Adds the marker, then calls the click listener directly. This skips AMap's click handler, so
     * the shop icon switch does not run, and the listener's return value is ignored.
     */
    public void addMarkerAndClick(String geohash, int markRes, MarkerInfoBean markerInfoBean) {
        Marker marker = addMarker(geohash, markRes, markerInfoBean);
        if (markerClickListener != null) {
            clickMarker = marker;
            markerClickListener.onMarkerClick(marker.getObject());
        }
    }


    /**
     * Shop markers start with the small icon and the info window off, and they are not tracked.
     * They are enlarged through the marker-click handler or onMarkerClick2.
     */
    public Marker  addShopsMarker(OtherShop otherShop) {
        double[] location = Geohash.decode(otherShop.getLocation());
        LatLng latLng = new LatLng(location[0], location[1]);
        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(latLng)
                .infoWindowEnable(false)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.shop_marker_min))
                .draggable(false);
       Marker addedMarker = mAMap.addMarker(markerOptions);
       addedMarker.setObject(otherShop);
       return addedMarker;
    }


    /**
     * On the first call the avatar is loaded with Glide and both markers are created only once the
     * bitmap is ready, so this call returns null. Without stored user information no marker is
     * created at all. Later calls move both markers and update the bean. myPosition is set in
     * every case, and centring animates at zoom 13 unless a zoom is given.
     */
    public Marker addMyLocationMark(double lat, double lng, boolean needToCenter, Float zoom) {
        LatLng latLng = new LatLng(lat, lng);
        if (myMarker == null) {
            MyInformation.DataBean myInformation = MyPreferences.getMyInformationData();
            if (myInformation != null) {
                LatLng finalLatLng = latLng;
                Glide.with(mContext).asBitmap()
                        .load(myInformation.getAvatar())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Stops a second avatar load from adding duplicate markers if
                                // markers were already created while it was running.
                                if (myMarker != null) return;
                                // 设置我的位置头部标记
                                View view = LayoutInflater.from(mContext).inflate(R.layout.view_my_location, null, true);
                                BitmapDescriptor bitmapDescriptorFactory = BitmapDescriptorFactory.fromView(view);
                                MarkerOptions myOption = new MarkerOptions().anchor(0.5f, 0.5f)
                                        .position(finalLatLng)
                                        .icon(bitmapDescriptorFactory)
                                        .draggable(false);
                                myMarker = mAMap.addMarker(myOption);
                                MarkerInfoBean markerInfoBean = new MarkerInfoBean();
                                // Type 199 marks the location marker. Its data is a FishPointBean
                                // carrying lat and lng, which the update branch below edits in
                                // place.
                                markerInfoBean.setType(199);
                                markerInfoBean.setTitle(StringUtils.getString(R.string.Home_LocationList_CurrentLocation));
                                markerInfoBean.setGeohash(Geohash.encode(lat, lng));
                                FishPointBean fishPointBean = new FishPointBean();
                                fishPointBean.setLat(lat);
                                fishPointBean.setLng(lng);
                                markerInfoBean.setData(fishPointBean);
                                myMarker.setObject(markerInfoBean);

                                //设置头部的用户头像
                                View header = LayoutInflater.from(mContext).inflate(R.layout.view_my_location, null, true);
                                ImageView bg = header.findViewById(R.id.ivBgMyLocation);
                                bg.setVisibility(View.INVISIBLE);
                                ImageView ivIcon = header.findViewById(R.id.ivIcon);
                                ivIcon.setImageBitmap(UtilityImage.toRoundBitmap(resource));
                                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(header);
                                MarkerOptions headerMakerOptions = new MarkerOptions().anchor(0.5f, 0.5f)
                                        .position(finalLatLng)
                                        .icon(descriptor)
                                        .draggable(false);
                                mHeaderMarker = mAMap.addMarker(headerMakerOptions);
                            }
                        });
            }
        } else {
            // Both markers move together, and the geohash and FishPointBean attached to myMarker
            // are rewritten to the new point.
            myMarker.setPosition(latLng);
            mHeaderMarker.setPosition(latLng);
            MarkerInfoBean myLocInfo = (MarkerInfoBean) myMarker.getObject();
            if (myLocInfo != null) {
                myLocInfo.setGeohash(Geohash.encode(lat, lng));
                FishPointBean fishPointBean = (FishPointBean) myLocInfo.getData();
                fishPointBean.setLat(lat);
                fishPointBean.setLng(lng);
            }
        }
        myPosition = latLng;
        if (needToCenter) {
            if (zoom == null) {
                zoom = 13f;
            }
            moveToPointCenterWithAnim(lat, lng, zoom, null);
        }
        return myMarker;
        }

    /**
     * An unknown geohash is a no-op; otherwise the marker is removed from the map and from the map
     * of collected markers.
     */
    public void removeCollectedMarker(String geohash) {
        Marker marker = mCollectedMarkerMap.get(geohash);
        if (marker != null) {
            marker.remove();
            mCollectedMarkerMap.remove(geohash);
        }
    }

    /**
     * Removes every marker from the map of collected markers; markers in amapmarks are left alone.
     */
    public void removeAllCollectedMarker() {  //删除所有用户自定义渔点
        Set<Map.Entry<String, Marker>> entrySet = mCollectedMarkerMap.entrySet();
        for (Map.Entry<String, Marker> stringMarkerEntry : entrySet) {
            Marker value = stringMarkerEntry.getValue();
            if (value != null) {
                value.remove();
            }
        }
        mCollectedMarkerMap.clear();
    }

    /**
     * Renames both the bean title and, when present, the FishPointBean name. An info window that
     * is already open is shown again, so it is rebuilt with the new name.
     */
    public void updateCollectedMarkerName(String geohash, String name) {
        Marker marker = mCollectedMarkerMap.get(geohash);
        if (marker != null) {
            MarkerInfoBean markinfo = (MarkerInfoBean) marker.getObject();
            if (markinfo != null) {
                markinfo.setTitle(name);
                Object data = markinfo.getData();
                if (data instanceof FishPointBean) {
                    ((FishPointBean) data).setName(name);
                    if (marker.isInfoWindowShown()) {
                        marker.showInfoWindow();
                    }
                }
            }
        }
    }

    /**
     * Animates back to the last position given to addMyLocationMark at zoom 13; it does nothing
     * before the first call.
     */
    public void moveToMyPosition() {
            if (myPosition != null) {
                moveToPointCenterWithAnim(myPosition.latitude, myPosition.longitude, 13f, null);
            }
    }

    /**
     * Converts a screen pixel point to {lat, lng} through the map's current projection.
     */
    public double[] fromScreenLocation(Point point){
        LatLng latLng = mAMap.getProjection().fromScreenLocation(point);
        double[] position = new double[]{latLng.latitude, latLng.longitude};
        return position;
    }


    //搜索数据
    public void requestSearchData(String keyWord, int pageNo, String city, final CombinationMapFragment.OnPoiSearchListener listener) {
        // The query has an empty type string and returns 25 results per page at pageNo. If
        // building the search throws, the error is only printed and the listener is never called.
        PoiSearchV2.Query query = new PoiSearchV2.Query(keyWord, "", city);
        query.setPageSize(25);
        query.setPageNum(pageNo);
        PoiSearchV2 poiSearchV2;
        try {
            poiSearchV2 = new PoiSearchV2(mContext, query);
            poiSearchV2.setOnPoiSearchListener(new PoiSearchV2.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResultV2 poiResultV2, int rCode) {
                    // A non-success code, or a result without a query, reports null to the
                    // listener.
                    if (rCode == 1000) { // 返回成功
                        if (poiResultV2 != null && poiResultV2.getQuery() != null) {
                            List<PoiItemV2> list = poiResultV2.getPois();
                            // A null or empty list of results calls the listener with nothing at
                            // all, neither null nor an empty list.
                            if (list != null && !list.isEmpty()) {
                                List<SearchBeanNew> lists = new ArrayList<>();
                                for (PoiItemV2 poiItemV2 : list) {
                                    lists.add(getSearchBeanNew(poiItemV2));
                                }
                                if (listener != null) {
                                    listener.onPoiSearched(lists);
                                }
                            }
                        } else {
                            listener.onPoiSearched(null);

                        }
                    } else {

                        listener.onPoiSearched(null);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItemV2 poiItem, int rCode) {

                }

                @Override
                public void onVisualSearched(VisualSearchResult visualSearchResult, int rCode) {

                }

                // The detail text joins province, city, ad name and snippet with no separator; for
                // example "A", "B", "C" and "D" give "ABCD". The type comes from the type
                // description.
                private SearchBeanNew getSearchBeanNew(PoiItemV2 poiItemV2) {
                    String title = poiItemV2.getTitle();
                    String snippet = poiItemV2.getProvinceName();
                    String cityName = poiItemV2.getCityName();
                    String adName = poiItemV2.getAdName();
                    String snippet1 = poiItemV2.getSnippet();
                    String adDes = poiItemV2.getTypeDes();
                    LatLonPoint latLonPoint = poiItemV2.getLatLonPoint();

                    SearchBeanNew searchBeanNew = new SearchBeanNew();
                    searchBeanNew.setName(title);
                    searchBeanNew.setType(adDes);
                    searchBeanNew.setDetail(snippet + cityName + adName + snippet1);
                    searchBeanNew.setLatitude(latLonPoint.getLatitude());
                    searchBeanNew.setLongitude(latLonPoint.getLongitude());
                    return searchBeanNew;
                }
            });
            poiSearchV2.searchPOIAsyn();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    // 添加热点区域
    public void addHotPoint(List<HotPointBean.DataBean> data) {
        // Adds one filled, strokeless circle per entry. The colour follows the heat level: 3 and 2
        // get their own colours, and any other level gets the weak colour. The circles are not
        // tracked, so only clear() removes them.
        for (int i = 0; i < data.size(); i++) {
            HotPointBean.DataBean dataBean = data.get(i);
            double[] position = Geohash.decode(dataBean.getCentroid());
            //设置半径
            int r = Global.CONTEXT.getResources().getDimensionPixelSize(R.dimen.dp_7);
            // The radius is the entry's radius × 1000, at least 10, times the dp_7 pixel size,
            // capped at 100000. For example, with a pixel size of 14, a radius of 0.5 gives 500 ×
            // 14 = 7000, and a radius of 0 gives 10 × 14 = 140.
            double p = Math.min(Math.max(10,dataBean.getRadius() * 1000) * r ,100000);
            //热点区域的热度等级
            int fillColor ;
            if (dataBean.getHeatLevel() == 3){
                fillColor =   mContext.getResources().getColor(R.color.hot_point_strong);
            }else if (dataBean.getHeatLevel() == 2){
                fillColor =   mContext.getResources().getColor(R.color.hot_point_medium);
            }else {
                fillColor =   mContext.getResources().getColor(R.color.hot_point_week);
            }

            mAMap.addCircle(new CircleOptions()
                    .center(new LatLng(position[0], position[1])) //设置圆形的中心点,位置,经纬度
                    .radius(p)//设置半径
                    .fillColor(fillColor)
                    .strokeWidth(0));
        }
    }

    /**
     * @param fillColor 颜色
     */
    public void addHotPoint(HotPointBean.DataBean data, int fillColor) {
            // Uses the same radius formula as the list version, but the colour comes from the
            // caller instead of the heat level.
            double[] position = Geohash.decode(data.getCentroid());
        //设置半径
        int r = Global.CONTEXT.getResources().getDimensionPixelSize(R.dimen.dp_7);
            double p = Math.min(Math.max(10,data.getRadius() * 1000) * r ,100000);


            mAMap.addCircle(new CircleOptions()
                    .center(new LatLng(position[0], position[1])) //设置圆形的中心点,位置,经纬度
                    .radius(p)//设置半径
                    .fillColor(fillColor)
                    .strokeWidth(0));
    }

    /**
     * Removes every overlay from the map, including circles and measuring objects, and empties
     * both marker maps. myMarker is reset so the next addMyLocationMark builds the location
     * markers again.
     */
    public void clear() {
        if (mAMap != null) {
            mAMap.clear();
            mCollectedMarkerMap.clear();
            amapmarks.clear(); // 记录mark
            myMarker = null;
        }
    }

    /**
     * Shows the info window of the last clicked or programmatically clicked marker if it is not
     * already open.
     */
    public void showInfoWindow() {
        if (clickMarker != null && !clickMarker.isInfoWindowShown()) {
            clickMarker.showInfoWindow();
        }
    }

    /**
     * Removes every marker that AMap reports on the current screen, of any kind, not only shops.
     */
    public void clearShops() {
        List<Marker> shopsMarker = mAMap.getMapScreenMarkers();
        for (int i = 0; i<shopsMarker.size();i++){
     shopsMarker.get(i).remove();
        }
    }

    /**
     * Highlights the on-screen shop marker whose object equals the given marker's object, so the
     * match is by OtherShop.equals and not by marker identity. If no visible marker matches, the
     * old shop is shrunk but lastMarker still points to it.
     */
    public void onMarkerClick2(Marker marker) {
        if (marker.getObject() instanceof OtherShop) {
            if (lastMarker != null && lastMarker.getObject() instanceof OtherShop) {
                lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_marker_min));
            }
            List<Marker> shopsMarker = mAMap.getMapScreenMarkers();
            for (int i = 0; i < shopsMarker.size(); i++) {
                Marker marker1 = shopsMarker.get(i);
                if (marker1.getObject() instanceof OtherShop) {
                  Object otherShop  = marker1.getObject();
                  if (otherShop.equals(marker.getObject())){
                      lastMarker = marker1;
                      shopsMarker.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_marker_max)); // 更新高亮显示的 Marker 标识
                  }
                }
            }
        }
    }
    /**
     * Shrinks the selected shop's icon but keeps lastMarker pointing to it.
     */
    public void  cancelClickMarker(){
        if (lastMarker != null && lastMarker.getObject() instanceof OtherShop) {
            lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.shop_marker_min));
        }
    }

    /**
     * Hides the info window of clickMarker when it is open; a map tap calls this too.
     */
    public void dismissInfoWindow() {
        if (clickMarker != null && clickMarker.isInfoWindowShown()) {
            clickMarker.hideInfoWindow();
        }
    }

    /**
     * Jumps to the point at the current zoom. If a collected marker is tracked there, its bean is
     * passed to the click listener as if it had been tapped.
     */
    public void showAndMoveToCollectedMarker(String geohash) {
        double[] position = Geohash.decode(geohash);
        moveToPointCenter(position[0], position[1], null);

        Marker marker = mCollectedMarkerMap.get(geohash);
        if (marker != null) {
            MarkerInfoBean markerInfo = (MarkerInfoBean) marker.getObject();
            if (markerInfo != null) {
                if (markerClickListener != null) {
                    clickMarker = marker;
                    markerClickListener.onMarkerClick(markerInfo);
                }
            }
        }
    }

    /**
     * 添加测距点
     */
    public void addMeasuringPoint() {
        // The new point is the camera centre. A point equal to the last one is ignored, so
        // repeated taps without moving add nothing.
        CameraPosition cameraPosition = mAMap.getCameraPosition();
        LatLng target = cameraPosition.target;

        if (!mMeasuringMarkerList.isEmpty()) {
            Marker lastMarker = mMeasuringMarkerList.get(mMeasuringMarkerList.size() - 1);
            LatLng latLng = lastMarker.getPosition();
            if (latLng.latitude == target.latitude && latLng.longitude == target.longitude) {
                return;
            }
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.view_measuring_point, null, true);
        BitmapDescriptor bitmapDescriptorFactory = BitmapDescriptorFactory.fromView(view);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.anchor(0.5f, 0.5f)
                .position(target)
                .icon(bitmapDescriptorFactory)
                .draggable(false);
        Marker addedMarker = mAMap.addMarker(markerOption);
        mMeasuringMarkerList.add(addedMarker);

        // The order matters: the segment is drawn, the fixed total is recomputed, and the live
        // length is zeroed because the camera centre now is the last point. The live line itself
        // is redrawn only on the next camera change.
        drawMeasuringLine();
        calLineDistance();
        mLastLineDistance = 0;
        callbackDistance();
    }

    /**
     * Draws a line and a distance label for the segment between the last two points; with a single
     * point it does nothing.
     */
    private void drawMeasuringLine() {
        if (mMeasuringMarkerList.size() > 1) {
            int size = mMeasuringMarkerList.size();
            LatLng lastLatLng = mMeasuringMarkerList.get(size - 1).getPosition();
            LatLng secondLatLng = mMeasuringMarkerList.get(size - 2).getPosition();

            List<LatLng> list = new ArrayList<LatLng>();
            list.add(lastLatLng);
            list.add(secondLatLng);
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.width(mLineWidth)
                    .addAll(list)
                    .setDottedLine(false)
                    .setDottedLineType(0)
                    .color(mContext.getColor(R.color.color_00B7FF));
            Polyline polyline = mAMap.addPolyline(polylineOptions);
            mMeasuringPolylineList.add(polyline);

            // 获取红色坐标点中间位置
            double latitude = (lastLatLng.latitude - secondLatLng.latitude) / 2 + secondLatLng.latitude;
            double longitude = (lastLatLng.longitude - secondLatLng.longitude) / 2 + secondLatLng.longitude;
            LatLng midPoint = new LatLng(latitude, longitude);

            // 获取红色坐标点的间距
            double distance = LocationUtils.getDistance2(lastLatLng.latitude, lastLatLng.longitude, secondLatLng.latitude, secondLatLng.longitude);
            double sameRadioLoc = LocationUtils.getDistance2(
                    lastLatLng.latitude, lastLatLng.longitude, lastLatLng.latitude, secondLatLng.longitude) / distance;
            double rotation = Math.acos(sameRadioLoc);
            if (lastLatLng.latitude > secondLatLng.latitude) {
                if (lastLatLng.longitude > secondLatLng.longitude) {
                } else {
                }
            } else {
                if (lastLatLng.longitude > secondLatLng.longitude) {

                } else {
                }
            }

            // The segment label uses view_measuring_distance_1, while the live label uses
            // view_measuring_distance_2.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_measuring_distance_1, null, true);
            TextView tvDistance = view.findViewById(R.id.tvDistance);
            tvDistance.setText(getDistanceFormat(distance));

            BitmapDescriptor bitmapDescriptorFactory = BitmapDescriptorFactory.fromView(view);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.anchor(0.5f, 0.5f)
                    .position(midPoint)
                    .icon(bitmapDescriptorFactory)
                    .draggable(false);
            Marker distanceMarker = mAMap.addMarker(markerOption);
            mDistanceMarkerList.add(distanceMarker);
        }
    }

    /**
     * 数据清除
     */
    public void clearMeasuringLineAndPoint() {
        // Removes all measuring overlays, including the live segment, and zeroes both distances.
        // The listener is not notified.
        for (Marker marker : mMeasuringMarkerList) {
            marker.remove();
        }
        mMeasuringMarkerList.clear();

        for (Polyline polyline : mMeasuringPolylineList) {
            polyline.remove();
        }
        mMeasuringPolylineList.clear();

        for (Marker marker : mDistanceMarkerList) {
            marker.remove();
        }
        mDistanceMarkerList.clear();

        if (mLastPolyline != null) {
            mLastPolyline.remove();
            mLastPolyline = null;
        }
        if (mLastDistanceMarker != null) {
            mLastDistanceMarker.remove();
            mLastDistanceMarker = null;
        }

        mLineDistance = 0;
        mLastLineDistance = 0;
    }

    /**
     * 删除最后的点
     */
    public void backMeasuringLineAndPoint() {
        // Undoes the last point: removes the last segment's line and label, then the point, and
        // recomputes the fixed total. With one point left there is no segment, so only the point
        // is removed.
        if (!mMeasuringPolylineList.isEmpty()) {
            int polylineIndex = mMeasuringPolylineList.size() - 1;
            Polyline polyline = mMeasuringPolylineList.get(polylineIndex);
            polyline.remove();
            mMeasuringPolylineList.remove(polyline);
        }

        if (!mDistanceMarkerList.isEmpty()) {
            int distanceIndex = mDistanceMarkerList.size() - 1;
            Marker marker = mDistanceMarkerList.get(distanceIndex);
            marker.remove();
            mDistanceMarkerList.remove(marker);
        }

        if (!mMeasuringMarkerList.isEmpty()) {
            int markerIndex = mMeasuringMarkerList.size() - 1;
            Marker marker = mMeasuringMarkerList.get(markerIndex);
            marker.remove();
            mMeasuringMarkerList.remove(marker);
            calLineDistance();
        }

        // Redraws the live segment from the new last point to the camera centre, which also
        // reports the new distance. If no point remains, the live segment is cleared and the
        // listener is not called.
        CameraPosition cameraPosition = mAMap.getCameraPosition();
        double latitude = cameraPosition.target.latitude;
        double longitude = cameraPosition.target.longitude;
        drawMeasuringDottedLine(latitude, longitude);
    }

    /**
     * 绘制移动距离
     */
    private void drawMeasuringDottedLine(double latitude, double longitude) {
        // 间距离距离
        if (mLastPolyline != null) {
            // The previous live line is always removed, and a new one is added below when points
            // exist.
            mLastPolyline.remove();
        }
        // With no points, the live label is removed and the live length is zeroed; no callback
        // follows.
        if (mMeasuringMarkerList.isEmpty()) {
            if (mLastDistanceMarker != null) {
                mLastDistanceMarker.remove();
                mLastDistanceMarker = null;
            }
            mLastLineDistance = 0;
        }


        if (!mMeasuringMarkerList.isEmpty()) {
            LatLng currentPointLatLng = new LatLng(latitude, longitude);
            int index = mMeasuringMarkerList.size() - 1;
            Marker lastMarker = mMeasuringMarkerList.get(index);
            LatLng lastMarketLatLng = lastMarker.getPosition();

            List<LatLng> list = new ArrayList<LatLng>();
            list.add(currentPointLatLng);
            list.add(lastMarketLatLng);
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(list)
                    .width(mLineWidth)
                    .setDottedLine(false)
                    .setDottedLineType(0).color(mContext.getColor(R.color.color_00B7FF));
            mLastPolyline = mAMap.addPolyline(polylineOptions);

            // 获取红色坐标点中间位置
            double latX = (currentPointLatLng.latitude - lastMarketLatLng.latitude) / 2 + lastMarketLatLng.latitude;
            double lonX = (currentPointLatLng.longitude - lastMarketLatLng.longitude) / 2 + lastMarketLatLng.longitude;
            LatLng midPoint = new LatLng(latX, lonX);

            // 获取红色坐标点的间距
            double distance = LocationUtils.getDistance2(
                    currentPointLatLng.latitude, currentPointLatLng.longitude, lastMarketLatLng.latitude, lastMarketLatLng.longitude);
            double sameRadioLoc = LocationUtils.getDistance2(
                    currentPointLatLng.latitude, currentPointLatLng.longitude, currentPointLatLng.latitude, lastMarketLatLng.longitude) / distance;
            double rotation = Math.acos(sameRadioLoc);
            if (currentPointLatLng.latitude > lastMarketLatLng.latitude) {
                if (currentPointLatLng.longitude > lastMarketLatLng.longitude) {
                } else {
                }
            } else {
                if (currentPointLatLng.longitude > lastMarketLatLng.longitude) {

                } else {
                }
            }

            View view = LayoutInflater.from(mContext).inflate(R.layout.view_measuring_distance_2, null, true);
            TextView tvDistance = view.findViewById(R.id.tvDistance);
            tvDistance.setText(getDistanceFormat(distance));

            BitmapDescriptor bitmapDescriptorFactory = BitmapDescriptorFactory.fromView(view);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.anchor(0.5f, 0.5f)
                    .position(midPoint)
                    .icon(bitmapDescriptorFactory)
                    .draggable(false);
            // The live label is reused by updating its options instead of being removed and added
            // again on each camera frame.
            if (mLastDistanceMarker != null) {
                mLastDistanceMarker.setMarkerOptions(markerOption);
            } else {
                mLastDistanceMarker = mAMap.addMarker(markerOption);
            }

            // The live length from the last point to the centre is added to the fixed total in the
            // callback, so the listener sees the running total while the camera moves.
            mLastLineDistance = LocationUtils.getDistance2(
                    lastMarketLatLng.latitude, lastMarketLatLng.longitude, latitude, longitude);
            callbackDistance();
        }
    }

    /**
     * 计算测距距离
     */
    private void calLineDistance() {
        // Sums consecutive point-to-point distances. With fewer than two points the loop is
        // skipped and mLineDistance is 0.
        mLineDistance = 0;
        if (mMeasuringMarkerList.size() > 1) {
            double distance = 0;
            // The loop runs to size - 2 so that i + 1 stays valid. For points A, B and C with AB =
            // 100 and BC = 50, the total is 150.
            for (int i = 0; i < mMeasuringMarkerList.size() - 1; i++) {
                Marker firstMarker = mMeasuringMarkerList.get(i);
                Marker secondMarker = mMeasuringMarkerList.get(i + 1);
                LatLng firstLatLng = firstMarker.getPosition();
                LatLng secondLatLng = secondMarker.getPosition();
                distance = distance + LocationUtils.getDistance2(firstLatLng.latitude, firstLatLng.longitude, secondLatLng.latitude, secondLatLng.longitude);
            }
            mLineDistance = distance;
        }
    }

    /**
     * 回调距离
     */
    private void callbackDistance() {
        // Reports the fixed plus live distance and the number of fixed points, and only when a
        // listener is set.
        if (onMeasuringDistanceListener != null) {
            onMeasuringDistanceListener.onMeasuringDistance(mLastLineDistance + mLineDistance, mMeasuringMarkerList.size());
        }
    }


    /**
     * Converts the distance into the user's distance unit and appends that unit's label. Values
     * under 1 keep three decimal places, and others keep one; for example 12.34 becomes "12.3"
     * followed by the unit.
     */
    private String getDistanceFormat(double distance) {
        String distanceValue;
        String key = UnitsUtil.getUnitsInstance().getDistance();
        Log.e(TAG, "distance: " + distance +  " key: " + key);
        String unitValue = CatchesUnitsUtil.getDistanceUnit(mContext, key);
        double value = CatchesUnitsUtil.getDistanceFromUnit(distance, key);
        if (value < 1) {  //小于1,取3位(科学计算)
            distanceValue = NumberUtils.getNumberFormatScale3Str(NumberUtils.getNumberScale(value, 3));
        } else {  //取一位小数
            distanceValue = NumberUtils.getNumberScale(value, 1) + "";
        }
        return distanceValue + unitValue;
    }

    /** The point {lat, lng} in the given coordinate system, converted to AMap's (GCJ-02). */
    public static double[] convertLatLng(Context context, CoordinateConverter.CoordType type, double[] latLng) {
        // A new converter is made on each call; the source type and the point must be set before
        // convert().
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(type);
        converter.coord(new LatLng(latLng[0], latLng[1]));
        LatLng converted = converter.convert();
        return new double[]{converted.latitude, converted.longitude};
    }

    public void onDestroy() {

    }
}
