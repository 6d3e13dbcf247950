/*
 * Hosts an AMap TextureMapView and passes almost every map operation (markers, camera, gestures,
 * layers, measuring, search, hot points) on to one AmapMapUtil. Reverse geocoding goes to a
 * GoogleMapUtil instead. onCreate reads the gesture and layer arguments, and onCreateView inflates
 * the layout once and calls initAMap, which creates the map and applies those settings. The
 * lifecycle callbacks forward to the map view, so the map follows the fragment. Geohash strings
 * from callers are decoded to coordinates here before they reach the util, and listeners set
 * through the setters are kept by the util.
 */
package com.selralix.abp.other.weather.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.selralix.R;
import com.selralix.abp.find.merchant.model.OtherShop;
import com.selralix.abp.other.catchesMap.bean.MarkerInfoBean;
import com.selralix.abp.other.weather.bean.HotPointBean;
import com.selralix.abp.other.weather.bean.SearchBeanNew;
import com.selralix.abp.other.weather.util.AmapMapUtil;
import com.selralix.abp.other.weather.util.GoogleMapUtil;
import com.selralix.library.algorithm.Geohash;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.List;

/**
 * Google高德地图
 */
public class CombinationMapFragment extends Fragment {
    /**
     * Log tag for the Loger calls in this fragment.
     */
    private final String tag = "CombinationMapFragment";
    public static final int MAP_GAODE = 0;//高德地图
    public static final int MAP_GOOGLE = 1;//谷歌地图


    /**
     * Layer values are stored in mapLayerType and passed to amapMapUtil.setMapType.
     */
    public static final int MAP_LAYER_2D = 0;//平面地图
    public static final int MAP_LAYER_SATELLITE = 1;//卫星地图
    public static final int MAP_LAYER_NIGHT = 2;//夜间地图

    /**
     * Each gesture flag is its own hex bit, so flags combine with |; for example,
     * MAP_GESTURE_SCROLL | MAP_GESTURE_ROTATE is 0x101.
     */
    public static final int MAP_GESTURE_NONE = 0x00;
    public static final int MAP_GESTURE_SCROLL = 0x01;
    public static final int MAP_GESTURE_ZOOM = 0x10;
    public static final int MAP_GESTURE_ROTATE = 0x100;
    public static final int MAP_GESTURE_TILT = 0x1000;
    /**
     * This is 0x10 | 0x01 = 0x11, which covers zoom and scroll only; rotate and tilt are not part
     * of it.
     */
    public static final int MAP_GESTURE_ALL = MAP_GESTURE_ZOOM | MAP_GESTURE_SCROLL;

    /**
     * Kept across onCreateView calls, so the layout and its map view are inflated only once per
     * fragment instance.
     */
    private View mRootView;
    private TextureMapView mAMapView;
    private FrameLayout mGoogleMapView;
    /**
     * Makes sure mAMapView.onCreate and the first map setup run at most once.
     */
    private boolean isAMapInit;

    private int mapLayerType = MAP_LAYER_2D;

    private final AmapMapUtil amapMapUtil = new AmapMapUtil();
    /** Reverse geocoding goes through the geocode API (GoogleMapUtil.getAddress), whatever the map. */
    private final GoogleMapUtil googleMapUtil = new GoogleMapUtil();
    /**
     * Starts as MAP_GESTURE_ALL and is replaced only by the MAP_GESTURE argument; setMapGestures
     * does not update it.
     */
    private int mMapGestures = MAP_GESTURE_ALL;
    /**
     * Stored here and also handed to amapMapUtil, which makes the map callbacks.
     */
    private MapCombinationEvent event;
    public static final int SEARCH_PAGE_SIZE = 25;
    /**
     * Stays null until initAMap gets the map, and also if getMap returns null; the methods that
     * use it directly check for null first.
     */
    private AMap aMap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; a missing bundle or key leaves the defaults, all gestures and a
        // 2D layer.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // For example, MAP_GESTURE = MAP_GESTURE_SCROLL (0x01) gives a map that scrolls but
            // does not zoom.
            mMapGestures = bundle.getInt("MAP_GESTURE", MAP_GESTURE_ALL);
            mapLayerType = bundle.getInt("MAP_TYPE", MAP_LAYER_2D);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Loger.i(tag, "-------onCreateView-----------");
        // On later calls the same root view is returned, so the map view and its state survive
        // re-creation of the fragment's view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_combination_map, null);
            mAMapView = mRootView.findViewById(R.id.mAMapView);
            mGoogleMapView = mRootView.findViewById(R.id.mGoogleMapView);
            // savedInstanceState goes to mAMapView.onCreate, which restores what
            // onSaveInstanceState saved.
            initAMap(savedInstanceState);
        }
        return mRootView;
    }

    private void initAMap(Bundle savedInstanceState) {
        // The AMap view is always shown and the Google container is always hidden.
        mAMapView.setVisibility(View.VISIBLE);
        mGoogleMapView.setVisibility(View.GONE);
        if (!isAMapInit) {
            isAMapInit = true;
            mAMapView.onCreate(savedInstanceState);
            aMap = mAMapView.getMap();
            // If getMap returns null the util is not initialized, but the gesture and layer values
            // below are still passed to it.
            if (aMap != null){
                amapMapUtil.initMap(aMap, getActivity());
            }
            // Applied after initMap so that the settings from the arguments are the ones in
            // effect.
            setMapGestures(mMapGestures);
            setMapLayerType(mapLayerType);
        } else {
            event.onMapLoaded();
        }
    }

    @Override
    public void onResume() {
        // The TextureMapView has to receive the fragment's resume and pause calls so that its
        // rendering starts and stops with the fragment.
        mAMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the util's resources when the view is torn down; the map view itself is
        // destroyed in onDestroy.
        amapMapUtil.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the map view that was created once in initAMap.
        mAMapView.onDestroy();
        amapMapUtil.onDestroy();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Loger.i(tag, "--------onSaveInstanceState-----------");
        // Saves the map view state into the same bundle that onCreateView later passes to
        // initAMap.
        mAMapView.onSaveInstanceState(outState);
    }

    /**
     * 一些回调
     *
     * @param event
     */
    public void setEvent(MapCombinationEvent event) {
            // Set this before the map can fire callbacks, because the fragment and the util both
            // call it.
            this.event = event;
        amapMapUtil.setEvent(event);
    }

    /**
     * marker 点击的回调
     */
    public void setMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
            amapMapUtil.setMarkerClickListener(onMarkerClickListener);
    }

    /**
     * 地图点击事件回调
     */
    public void setMapClickListener(OnMapClickListener onMapClickListener){
            amapMapUtil.setMapClickListener(onMapClickListener);
    }

    public void setMapLongClickListener(OnMapLongClickListener onMapLongClickListener){
            amapMapUtil.setMapLongClickListener(onMapLongClickListener);
    }

    /**
     * 设置infoWindow生成回调
     *
     * @param infoWindowGenerator
     */
    public void setInfoWindowGenerator(InfoWindowGenerator infoWindowGenerator) {
            amapMapUtil.setInfoWindowGenerator(infoWindowGenerator);
    }

    /**
     * 逆地址编码结果的回调，getAddress 的结果
     */
    public void setGeocodeSearchListener(OnGeocodeSearchListener geocodeSearchListener) {
        // The listener belongs to googleMapUtil, the object that carries out getAddress.
        googleMapUtil.setGeocodeSearchListener(geocodeSearchListener);
    }

    /**
     * 根据坐标获取地址，结果交给 setGeocodeSearchListener 的回调
     */
    public void getAddress(double lat, double lng) {
        // The address comes back asynchronously through the OnGeocodeSearchListener, not as a
        // return value.
        googleMapUtil.getAddress(lat, lng);
    }

    /**
     * 测距回调
     *
     * @param onMeasuringDistanceListener
     */
    public void setOnMeasuringDistanceListener(OnMeasuringDistanceListener onMeasuringDistanceListener) {
            amapMapUtil.setOnMeasuringDistanceListener(onMeasuringDistanceListener);
    }

    /**
     * 显示infoWindow
     */
    public void showInfoWindow() {
        amapMapUtil.showInfoWindow();
    }

    /**
     * 隐藏infoWindow
     */
    public void dismissInfoWindow() {
        amapMapUtil.dismissInfoWindow();
    }

    /**
     * 设置地图手势
     *
     * @param gestures
     */
    public void setMapGestures(int gestures) {
            // Takes an OR of the MAP_GESTURE_* flags.
            amapMapUtil.setMapGestures(gestures);
    }


    public void addChatLoc(String id, Bitmap bitmap) {
            amapMapUtil.addChatLoc(id, bitmap);
    }

    public int getMapLayerType() {
        return mapLayerType;
    }

    public void setMapLayerType(int mapLayerType) {
        // The value is stored before it is forwarded, so getMapLayerType and getMapType return the
        // last layer set.
        this.mapLayerType = mapLayerType;
            amapMapUtil.setMapType(mapLayerType);
    }

    /** The map layer type (MAP_LAYER_2D, MAP_LAYER_SATELLITE, ...), as getMapLayerType. */
    public int getMapType() {
        return getMapLayerType();
    }

    /** Sets the map layer type, as setMapLayerType. */
    public void setMapType(int mapType) {
        setMapLayerType(mapType);
    }

    public float getZoom() {
        return  amapMapUtil.getZoom();
    }

    public void moveToPointCenter(String geohash) {
        // Geohash.decode returns a pair; index 0 and index 1 go to the util in the same lat, lng
        // order that moveToPointCenterWithAnim uses.
        double[] loc = Geohash.decode(geohash);
            // Always uses zoom level 13; moveToPointCenter2 lets the caller choose the zoom.
            amapMapUtil.moveToPointCenter(loc[0], loc[1], 13.0F);
    }

    public void moveToPointCenter2(String geohash, float zoom) {
        double[] loc = Geohash.decode(geohash);
        amapMapUtil.moveToPointCenter(loc[0], loc[1], zoom);
    }

    /**
     * 移动到中心点
     *
     * @param lat
     * @param lng
     */
    public void moveToPointCenterWithAnim(double lat, double lng) {
        // Passes a null zoom and a null callback, so the util keeps its own zoom and nothing is
        // told when the move ends.
        amapMapUtil.moveToPointCenterWithAnim(lat, lng, null, null);
    }

    /**
     * 移动到中心点
     *
     * @param lat
     * @param lng
     */
    public void moveToPointCenterWithAnim(double lat, double lng, Float zoom, CancelableCallback cancelableCallback) {
                amapMapUtil.moveToPointCenterWithAnim(lat, lng, zoom, cancelableCallback);
    }

    public void addMyLocationMark(String loc, boolean isCurrentPosition) {
        // Passes a null zoom and a null bearing to the full overload.
        addMyLocationMark(loc, isCurrentPosition, null, null);
    }

    public void addMyLocationMark(String loc, boolean isCurrentPosition, Float zoom, Float bearing) {
        Loger.i(tag, "-------MyMap addMyLocationMark-----------");
        // The location must be a geohash string; it is decoded to a coordinate pair before it goes
        // to the util.
        double[] loc1 = Geohash.decode(loc);
                amapMapUtil.addMyLocationMark(loc1[0], loc1[1], isCurrentPosition, zoom);

    }

    public void removeCollectedMarker(String id) {
                amapMapUtil.removeCollectedMarker(id);
    }

    public void removeAllCollectedMarker() {
                amapMapUtil.removeAllCollectedMarker();
    }

    public void updateCollectedMarkerName(String id, String name) {
        amapMapUtil.updateCollectedMarkerName(id, name);
    }
    /**
     * 返回到我的位置
     */
    public void moveToMyPosition() {
        amapMapUtil.moveToMyPosition();
    }


    /**
     * 添加marker
     *
     * @param loc
     * @param type
     */
    public void addMarker(String loc, int type, MarkerInfoBean markerInfoBean) {
        amapMapUtil.addMarker(loc, type, markerInfoBean);

    }

    /** addMarker at a latitude/longitude. */
    public void addMarker(double lat, double lng, int type, MarkerInfoBean markerInfoBean) {
        // Encodes the coordinates to a geohash and reuses the string overload, so the marker lands
        // at the point the geohash decodes to.
        addMarker(Geohash.encode(lat, lng), type, markerInfoBean);
    }

    /** Shows every {lat, lng} of positions on the map. */
    public void scaleByPositions(double[][] positions) {
        amapMapUtil.scaleByPositions(positions);
    }

    /** All gestures (zoom and scroll) on or off, as setMapGestures. */
    public void setAllGesturesEnable(boolean enable) {
        // true gives 0x11 (zoom and scroll); false gives 0x00, which turns off every gesture.
        setMapGestures(enable ? MAP_GESTURE_ALL : MAP_GESTURE_NONE);
    }

    public void addMarkerAndClick(String loc, int type, MarkerInfoBean markerInfoBean) {
        amapMapUtil.addMarkerAndClick(loc, type, markerInfoBean);
    }

    public void addShopsMarker(OtherShop shop, Context mContext) {
        // The util returns the marker as an Object, which is stored on the shop so that
        // onMarkerClick can find it later.
        Object marker = amapMapUtil.addShopsMarker(shop);
        shop.setMarker(marker);
    }

    public void onMarkerClick(OtherShop shop){
        // A shop with no stored marker, for example one never passed to addShopsMarker, is
        // ignored.
        if (shop.getMarker() != null) {
            amapMapUtil.onMarkerClick2(shop.getMarker());
        }
    }

    /**
     * 清除商店
     */
    public void clearShops() {
        amapMapUtil.clearShops();
    }

    public void cancelClickMarker() {
        amapMapUtil.cancelClickMarker();
    }

    public double[] fromScreenLocation(Point point) {

        // Converts a screen pixel point to map coordinates through the util.
        return  amapMapUtil.fromScreenLocation(point);
    }

    public void requestSearchData(String query, int pageIndex, String city,
                                  OnPoiSearchListener onPoiSearchListener){
        // Results are delivered to onPoiSearchListener, not returned from this method.
        amapMapUtil.requestSearchData(query, pageIndex, city, onPoiSearchListener);

    }

    /**
     * Points with heat level 3 are collected as red and level 2 as yellow, and each of these
     * groups goes to the util as one list. Any other level is added right away, one point at a
     * time, with the hot_point_week color. For levels [3, 1, 2], the level-1 point is added first,
     * then the yellow list [2], then the red list [3].
     */
    public void addHotPoint(List<HotPointBean.DataBean> pointBeans){
        List<HotPointBean.DataBean> redPoints = new ArrayList<>();
        List<HotPointBean.DataBean> yellowPoints = new ArrayList<>();
        // A null list adds no single points, but the two empty lists are still passed to the util.
        if(pointBeans != null){
            for (HotPointBean.DataBean item : pointBeans) {
                if(item.getHeatLevel() == 3){
                    redPoints.add(item);
                }else if(item.getHeatLevel() == 2){
                    yellowPoints.add(item);
                }else{
                    // requireContext needs the fragment to be attached; it throws otherwise.
                    amapMapUtil.addHotPoint(item, ContextCompat.getColor(requireContext(), R.color.hot_point_week));
                }
            }
        }
        amapMapUtil.addHotPoint(yellowPoints);
        amapMapUtil.addHotPoint(redPoints);
    }

    public void addMeasuringPoint() {
        amapMapUtil.addMeasuringPoint();
    }

    public void clearMeasuringLineAndPoint() {
        amapMapUtil.clearMeasuringLineAndPoint();
    }

    public void backMeasuringLineAndPoint() {
        amapMapUtil.backMeasuringLineAndPoint();
    }

    public void clearMarks() {
        amapMapUtil.clearMarker();
    }

    public void clear(){
        amapMapUtil.clear();
    }


    /**
     * 高德地图审图号
     */
    public String getMapContentApprovalNumber(){
        // Returns an empty string when the map is not available yet.
        if(aMap != null){
            return aMap.getMapContentApprovalNumber();
        }
        return "";
    }

    /**
     * 设置高德地图logo位置
     */
    public void setGaoDeLogoPosition(int bottomMargin){
        // Does nothing when the map is not available yet.
        if(aMap != null){
            aMap.getUiSettings().setLogoBottomMargin(bottomMargin);
        }
    }

    /**
     * 移动到指定收藏点
     * @param collectionId 收藏点id
     */
    public void showAndMoveToCollectedMarker(String collectionId) {
        amapMapUtil.showAndMoveToCollectedMarker(collectionId);
    }

    /**
     * Receives the results of requestSearchData.
     */
    public interface OnPoiSearchListener {
        void onPoiSearched(List<SearchBeanNew> results);
    }

    /**
     * 地图加载及相机移动回调
     */
    public interface MapCombinationEvent {
        /** Called by a Google map when it is ready; the AMap map calls onMapLoaded only. */
        default void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        }

        /**
         * The only method an implementation must provide; all the other callbacks have no-op
         * defaults.
         */
        void onMapLoaded();

        /**
         * Default does nothing.
         */
        default void onCameraMoveStart() {
        }

        /** The camera stopped at position {lat, lng} and zoom; by default as onCameraChangeFinish(position). */
        default void onCameraChangeFinish(double[] position, float zoom) {
            onCameraChangeFinish(position);
        }

        /** For screens that read the zoom themselves (getZoom). */
        default void onCameraChangeFinish(double[] position) {
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Object marker);
    }

    public interface OnMapClickListener {
        void onMapClick(double x, double y);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(double x, double y);
    }

    public interface InfoWindowGenerator {
        View generateInfoWindow(Object marker);
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(String formatAddress);
    }

    public interface OnInfoWindowClickListener {
        void OnInfoWindowClick(MarkerInfoBean bean);
    }

    public interface OnMeasuringDistanceListener {
        void onMeasuringDistance(double distance,int index);
    }

    /**
     * Passed through to amapMapUtil with an animated camera move; the two-argument
     * moveToPointCenterWithAnim passes null instead.
     */
    public interface CancelableCallback{
        void onCancel();
        void onFinish();
    }
}
