/*
 * Draws typhoon tracks on a MapLibre map: solid and dashed track lines, per-point markers, single
 * image markers, and an info window for one chosen point. The constructor only puts a MapView into
 * the container. setOnMapLoadedListener must run before any drawing call, because it assigns
 * mapLibreMap, loads the style, and then initMap registers the centre icon. Every track stores its
 * GeoJSON source and layers under ids built from a prefix plus typhoon id and track id. Marker
 * data is also kept in mTyphoonTrackMap, so map clicks and showMarkersInfoWindow can turn a
 * rendered feature back into its model. Lifecycle calls are forwarded to the MapView, and the
 * destroyed flag stops async callbacks that arrive after onDestroy.
 */
package com.fenvirio.map;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.selralix.R;
import com.fenvirio.model.TFTyphoonTrackDataModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.maplibre.android.MapLibre;
import org.maplibre.android.annotations.IconFactory;
import org.maplibre.android.annotations.Marker;
import org.maplibre.android.annotations.MarkerOptions;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.UiSettings;
import org.maplibre.android.style.expressions.Expression;
import org.maplibre.android.style.layers.CircleLayer;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.Property;
import org.maplibre.android.style.layers.PropertyFactory;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.Point;

/**
 * Serves as the map click listener for marker hit tests and as the info-window adapter, which
 * builds the window from infoMark.
 */
public class TFMapLibreManage implements TFMapInterface, MapLibreMap.OnMapClickListener, MapLibreMap.InfoWindowAdapter {

    private final MapView mapView;

    /**
     * Null until the getMapAsync callback in setOnMapLoadedListener runs, so every method that
     * dereferences it needs that callback to have fired first.
     */
    private MapLibreMap mapLibreMap;

    private final Activity mContext;

    private final static String POLY_SOURCE_ID = "poly_source";
    private final static String POLY_DOTTED_SOURCE_ID = "poly_dotted_source";

    private final static String MARKER_LAYER_ID = "marker_layer";
    private final static String MARKER_SOURCE_ID = "marker_source";

    /**
     * Never registered as a style image; it only tags point features so the circle layer's filter
     * draws them as coloured dots.
     */
    private final static String IMAGE_TYPHOON_DOT = "image_typhoon_DOT";
    private final static String IMAGE_TYPHOON_CENTER = "image_typhoon_center";

    /**
     * Property keys written on each marker feature; KEY_SOURCE and KEY_HASH_CODE let onMapClick
     * find the owning track and model again.
     */
    private final static String KEY_HASH_CODE = "marker_hash_code";
    private final static String KEY_SOURCE = "marker_source";
    private final static String KEY_ICON = "marker_icon";
    private final static String KEY_ICON_COLOR = "marker_icon_color";
    private final static String KEY_TITLE = "marker_title";

    private boolean destroyed;

    private static final Float POLY_WIDTH = 2F;

    /**
     * Maps a marker source id to its models and their features, built in the same order so index i
     * of one list matches index i of the other.
     */
    private final HashMap<String, Pair<List<TFTyphoonTrackDataModel>, List<Feature>>> mTyphoonTrackMap = new HashMap<>();

    public TFMapLibreManage(Activity context, FrameLayout mapContainer) {
        this.mContext = context;
        // MapLibre.getInstance runs before the MapView is constructed, because the view depends on
        // the library being initialised with a context.
        MapLibre.getInstance(context);
        mapView = new MapView(mContext);
        mapContainer.addView(mapView);
    }

    /**
     * Runs only from the style-loaded callback, so getStyle() is non-null here; the centre image
     * must be added before any centre symbol layer references it.
     */
    private void initMap() {
        UiSettings uiSettings = mapLibreMap.getUiSettings();
        uiSettings.setAttributionEnabled(false);
        uiSettings.setAllGesturesEnabled(false);//Disable all gestures, then allow double tap only
        uiSettings.setDoubleTapGesturesEnabled(true);
        mapLibreMap.getStyle().addImage(IMAGE_TYPHOON_CENTER, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tf_ic_typhoon_center));
    }

    @Override
    public void setScrollGesturesEnabled(boolean isAllow) {
        mapLibreMap.getUiSettings().setScrollGesturesEnabled(isAllow);
    }

    @Override
    public void setZoomGesturesEnabled(boolean isAllow) {
        mapLibreMap.getUiSettings().setZoomGesturesEnabled(isAllow);
    }


    /**
     * map center
     *
     * @param latitude  center latitude
     * @param longitude center longitude
     * @param zoom      zoom level
     */
    @Override
    public void moveCamera(double latitude, double longitude, int zoom) {
        // The int zoom widens to a double; for example moveCamera(22.5, 114.1, 5) centres on that
        // point at zoom 5.0.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
        mapLibreMap.moveCamera(cameraUpdate);
    }

    @Override
    public void moveCamera(double w1, double x1, double w2, double x2) {
        // Each pair is read as latitude then longitude of one corner; the builder includes both
        // points, so swapping the corners gives the same bounds, framed with 150 px padding.
        LatLng sw = new LatLng(w1, x1);
        LatLng ne = new LatLng(w2, x2);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().includes(Arrays.asList(sw, ne)).build(), 150);
        mapLibreMap.moveCamera(cameraUpdate);
    }

    /**
     * add 24 h point
     */
    @Override
    public void add24Marker(double[] latLng, @RawRes int markerIcon) {
        // The tag "24" yields the ids image_marker_layer_24, image_marker_image_24 and
        // image_marker_source_24, so each call replaces the previous 24 h marker.
        addImageMarkerLayerSource(latLng, markerIcon, "24");
    }

    /**
     * add 48 h point
     */
    @Override
    public void add48Marker(double[] latLng, @RawRes int markerIcon) {
        addImageMarkerLayerSource(latLng, markerIcon, "48");
    }

    /**
     * Keeps one point per tag: the source is created on first use and its data replaced
     * afterwards; the image and layer are re-registered on every call.
     */
    private void addImageMarkerLayerSource(double[] latLng, @RawRes int markerIcon, String tag) {
        Style style = mapLibreMap.getStyle();
        String layerId = "image_marker_layer_" + tag;
        String imageId = "image_marker_image_" + tag;
        String sourceId = "image_marker_source_" + tag;
        LatLng pos = new LatLng(latLng[0], latLng[1]);
        // latLng[0] is latitude and latLng[1] longitude, while GeoJSON Point takes longitude
        // first, hence the swap.
        Feature feature = Feature.fromGeometry(Point.fromLngLat(pos.getLongitude(), pos.getLatitude()));
        GeoJsonSource source = style.getSourceAs(sourceId);
        if (source == null) {
            source = new GeoJsonSource(sourceId, feature);
            style.addSource(source);
        } else {
            source.setGeoJson(feature);
        }
        style.addImage(imageId, BitmapFactory.decodeResource(mContext.getResources(), markerIcon));
        // The old layer is removed first so the new one can reuse the same id and pick up the
        // newly added image.
        style.removeLayer(layerId);
        SymbolLayer symbolLayer = new SymbolLayer(layerId, sourceId)
                .withProperties(
                        PropertyFactory.iconImage(imageId),
                        PropertyFactory.iconAnchor(Property.ICON_ANCHOR_CENTER),
                        PropertyFactory.iconSize(1F),
                        PropertyFactory.iconAllowOverlap(false),
                        PropertyFactory.iconIgnorePlacement(true)
                );
        // Below zoom 2.5 the marker is hidden.
        symbolLayer.setMinZoom(2.5F);
        style.addLayer(symbolLayer);
    }


    /**
     * How to draw lines
     */
    private LineLayer addPolyline(String sourceId, String layerId, List<LatLng> listPointF, int colorId) {
        Style style = mapLibreMap.getStyle();
        // Fewer than two points cannot form a line, so any earlier line with these ids is removed
        // and null is returned; callers then skip dash styling.
        if (listPointF.size() < 2) {
            style.removeLayer(layerId);
            style.removeSource(sourceId);
            return null;
        }
        // Converts to GeoJSON points with longitude first; the list order sets the drawing order
        // of the line.
        List<Point> points = CollectionsKt.map(listPointF, input -> Point.fromLngLat(input.getLongitude(), input.getLatitude()));
        GeoJsonSource source = style.getSourceAs(sourceId);
        if (source == null) {
            style.addSource(new GeoJsonSource(sourceId, LineString.fromLngLats(points)));
        } else {
            source.setGeoJson(LineString.fromLngLats(points));
        }
        // Recreating the layer applies the new colour; the source above is only updated, so its id
        // stays stable.
        style.removeLayer(layerId);

        LineLayer lineLayer = new LineLayer(layerId, sourceId).withProperties(
                PropertyFactory.lineColor(colorId),
                PropertyFactory.lineWidth(POLY_WIDTH),
                PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND)
        );
        style.addLayer(lineLayer);
        return lineLayer;
    }

    @Override
    public void addPolyline(List<double[]> coordinates, int colorId) {
        List<LatLng> list = CollectionsKt.map(coordinates, input -> new LatLng(input[0], input[1]));
        // Uses fixed global ids, so each call replaces the previous untyped solid line.
        addPolyline(POLY_SOURCE_ID, "poly_layer", list, colorId);
    }


    @Override
    public void addPolyDottedLine(List<double[]> coordinates, int colorId) {
        List<LatLng> list = CollectionsKt.map(coordinates, input -> new LatLng(input[0], input[1]));
        // Dash styling is applied only when a layer was actually drawn, that is, when at least two
        // coordinates were given.
        LineLayer layer = addPolyline(POLY_DOTTED_SOURCE_ID, "poly_dotted_layer", list, colorId);
        if (layer != null) {
            // The pattern is 1.5 on and 1.5 off, in units of line width; the values are copied
            // into a boxed Float[] because lineDasharray takes boxed floats.
            float[] radius = {1.5F, 1.5F};
            Float[] mRadius = new Float[radius.length];
            for (int i = 0; i < radius.length; i++) {
                mRadius[i] = radius[i];
            }
            layer.setProperties(PropertyFactory.lineDasharray(mRadius));
        }
    }

    /**
     * For example, flagString("poly_source", "T1", "A") returns "poly_source_T1_A"; the shared
     * prefix is what lets clearMap find track ids with startsWith.
     */
    private String flagString(String key, String typhoonId, String trackId) {
        return key + "_" + typhoonId + "_" + trackId;
    }

    @Override
    public void addTyPolyline(String typhoonId, String trackId, int colorId, ArrayList<TFTyphoonTrackDataModel> dataList) {
        String sourceId = flagString(POLY_SOURCE_ID, typhoonId, trackId);
        String layerId = flagString("poly_layer", typhoonId, trackId);
        List<LatLng> list = CollectionsKt.map(dataList, input -> new LatLng(input.getLat(), input.getLng()));
        addPolyline(sourceId, layerId, list, colorId);
    }

    @Override
    public void addTyPolyDottedLine(String typhoonId, String trackId, int colorId, ArrayList<TFTyphoonTrackDataModel> dataList) {
        String sourceId = flagString(POLY_DOTTED_SOURCE_ID, typhoonId, trackId);
        String layerId = flagString("poly_dotted_layer", typhoonId, trackId);
        List<LatLng> list = CollectionsKt.map(dataList, input -> new LatLng(input.getLat(), input.getLng()));
        LineLayer layer = addPolyline(sourceId, layerId, list, colorId);
        if (layer != null) {
            float[] radius = {1.5F, 1.5F};
            Float[] mRadius = new Float[radius.length];
            for (int i = 0; i < radius.length; i++) {
                mRadius[i] = radius[i];
            }
            layer.setProperties(PropertyFactory.lineDasharray(mRadius));
        }
    }

    @Override
    public void addTyphoonMarkers(String typhoonId, String trackId, boolean showCurrentTime, String markerTitle, String status, List<TFTyphoonTrackDataModel> dataList) {
        Style style = mapLibreMap.getStyle();
        String sourceId = flagString(MARKER_SOURCE_ID, typhoonId, trackId);
        String layerId = flagString(MARKER_LAYER_ID, typhoonId, trackId);
        // The title is computed once and attached to every feature, so all points of one track
        // show the same title.
        String title = TFMapManage.markerTitle(markerTitle, status);

        List<Feature> features = CollectionsKt.map(dataList, input -> {
            LatLng latLng = new LatLng(input.getLat(), input.getLng());
            Feature feature = Feature.fromGeometry(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
            feature.addStringProperty(KEY_SOURCE, sourceId);
            // The model's hashCode, as a string, is the link back from a clicked feature; models
            // with equal hash codes resolve to the first match in onMapClick.
            feature.addStringProperty(KEY_HASH_CODE, String.valueOf(input.hashCode()));
            if (!TextUtils.isEmpty(title)) {
                feature.addStringProperty(KEY_TITLE, title);
            }
            // The current point gets the centre icon only when showCurrentTime is true; every
            // other point becomes a dot whose colour is stored on the feature.
            if (input.isCurPosition() && showCurrentTime) {
                feature.addStringProperty(KEY_ICON, IMAGE_TYPHOON_CENTER);
            } else {
                feature.addStringProperty(KEY_ICON, IMAGE_TYPHOON_DOT);
                int mColor = TFMapManage.getDotBgColor(mContext, input);
                // Masking drops the alpha byte so the colour parses as a six-digit hex string; for
                // example 0xFFFF0000 becomes "#FF0000".
                String hexColor = String.format("#%06X", (0xFFFFFF & mColor));
                feature.addStringProperty(KEY_ICON_COLOR, hexColor);
            }
            return feature;
        });


        GeoJsonSource source = style.getSourceAs(sourceId);
        if (source == null) {
            style.addSource(new GeoJsonSource(sourceId, FeatureCollection.fromFeatures(features)));
        } else {
            source.setGeoJson(FeatureCollection.fromFeatures(features));
        }

        //Create a custom ring pointSymbol layer
        String circleLayerId = layerId + "_dot";
        // Layers are created only when missing; later calls for the same track only replace the
        // source data, and the filters pick dots or centre icons per feature.
        if (style.getLayer(circleLayerId) == null) {
            CircleLayer circleLayer = new CircleLayer(circleLayerId, sourceId)
                    .withFilter(Expression.eq(Expression.get(KEY_ICON), IMAGE_TYPHOON_DOT))
                    .withProperties(
                            PropertyFactory.circleRadius(4F),  //    Ring radius
                            PropertyFactory.circleColor(Expression.toColor(Expression.get(KEY_ICON_COLOR))),  //   Ring color
                            PropertyFactory.circleStrokeWidth(4F),  //   Ring outline width
                            PropertyFactory.circleStrokeColor(Color.TRANSPARENT)  // Ring outline color
                    );
            style.addLayer(circleLayer);
        }

        String centerLayerId = layerId + "_center";
        if (style.getLayer(centerLayerId) == null) {
            //Create a custom symbol layer
            SymbolLayer centerSymbolLayer = new SymbolLayer(centerLayerId, sourceId)
                    .withFilter(Expression.eq(Expression.get(KEY_ICON), IMAGE_TYPHOON_CENTER))
                    .withProperties(
                            PropertyFactory.iconImage(Expression.get(KEY_ICON)),
                            PropertyFactory.iconAnchor(Property.ICON_ANCHOR_CENTER),
                            PropertyFactory.iconAllowOverlap(false),
                            PropertyFactory.iconIgnorePlacement(true)
                    );
            style.addLayer(centerSymbolLayer);
        }


        // Stored after drawing and replaces any earlier entry, so lookups always use the latest
        // lists for this track.
        mTyphoonTrackMap.put(sourceId, new Pair<>(dataList, features));
    }

    @Override
    public void showMarkersInfoWindow(String typhoonId, String trackId) {
        String sourceId = flagString(MARKER_SOURCE_ID, typhoonId, trackId);
        Pair<List<TFTyphoonTrackDataModel>, List<Feature>> data = mTyphoonTrackMap.get(sourceId);
        if (data != null) {
            List<TFTyphoonTrackDataModel> trackModels = data.first;
            List<Feature> features = data.second;
            // The index is valid for features too, because features was mapped from dataList in
            // the same order; if no point is current, nothing is shown.
            int index = CollectionsKt.indexOfFirst(trackModels, TFTyphoonTrackDataModel::isCurPosition);
            if (index > -1) {
                showInfoMarker(trackModels.get(index), features.get(index));
            }
        }
    }

    /**
     * The model shown in the open info window; getInfoWindow reads it, so it must be set before
     * the marker is selected.
     */
    private TFTyphoonTrackDataModel infoMark = null;

    private void showInfoMarker(TFTyphoonTrackDataModel input, Feature feature) {
        MapLibreMap mapLibreMap = this.mapLibreMap;
        // Removing every annotation marker first keeps at most one info marker on the map.
        for (Marker marker : mapLibreMap.getMarkers()) {
            mapLibreMap.removeMarker(marker);
        }
        mapLibreMap.deselectMarkers();
        LatLng position = new LatLng(input.getLat(), input.getLng());
        String title = feature.getStringProperty(KEY_TITLE);
        infoMark = input;
        MarkerOptions markerOptions = new MarkerOptions()
                .position(position)
                .icon(IconFactory.getInstance(mContext).fromResource(R.drawable.marker_transparent));
        Marker marker = mapLibreMap.addMarker(markerOptions);
        marker.setTitle(title);
        marker.setPosition(position);
        // Selecting the marker opens its window; the library then calls getInfoWindow, which uses
        // infoMark and the title set above.
        mapLibreMap.selectMarker(marker);
    }

    @Override
    public void removeMarkers(String typhoonId, String trackId) {
        Style style = mapLibreMap.getStyle();
        String sourceId = flagString(MARKER_SOURCE_ID, typhoonId, trackId);
        String layerId = flagString(MARKER_LAYER_ID, typhoonId, trackId);
        //Clean up the typhoon track markers
        style.removeLayer(layerId + "_dot");
        style.removeLayer(layerId + "_center");
        style.removeSource(sourceId);
        // Dropping the entry stops clicks and showMarkersInfoWindow from resolving this track.
        mTyphoonTrackMap.remove(sourceId);
    }

    @Override
    public void removePolyline(String typhoonId, String trackId) {
        Style style = mapLibreMap.getStyle();
        String layerId = flagString("poly_layer", typhoonId, trackId);
        // Removes the solid and dashed lines of one track together, each layer ahead of its
        // source.
        style.removeLayer(layerId);
        String sourceId = flagString(POLY_SOURCE_ID, typhoonId, trackId);
        style.removeSource(sourceId);
        //Clean up dashed lines
        String dottedLayerId = flagString("poly_dotted_layer", typhoonId, trackId);
        style.removeLayer(dottedLayerId);
        String dottedSourceId = flagString(POLY_DOTTED_SOURCE_ID, typhoonId, trackId);
        style.removeSource(dottedSourceId);
    }

    @Override
    public void clearMap() {
        // Before the map has loaded there is nothing to clear.
        if (mapLibreMap == null) {
            return;
        }

        // clear() removes annotations such as the info marker; style layers and sources need the
        // prefix pass below.
        mapLibreMap.clear();

        //Clean up the typhoon lines and markers added by this class
        Style style = mapLibreMap.getStyle();
        if (style != null) {
            // The layer and source lists are copied because removing entries while iterating the
            // style's own lists would change them mid-loop.
            List<Layer> layers = new ArrayList<>(style.getLayers());
            for (Layer layer : layers) {
                String id = layer.getId();
                // Prefix matching covers both the fixed global ids and the per-track ids built by
                // flagString.
                if (id.startsWith("poly_layer") || id.startsWith("poly_dotted_layer") || id.startsWith(MARKER_LAYER_ID) || id.startsWith("image_marker_layer_")) {
                    mapLibreMap.getStyle().removeLayer(id);
                }
            }

            List<Source> sources = new ArrayList<>(style.getSources());
            for (Source source : sources) {
                String id = source.getId();
                if (id.startsWith(POLY_SOURCE_ID) || id.startsWith(POLY_DOTTED_SOURCE_ID) || id.startsWith(MARKER_SOURCE_ID) || id.startsWith("image_marker_source_")) {
                    mapLibreMap.getStyle().removeSource(id);
                }
            }
        }

        mTyphoonTrackMap.clear();
        infoMark = null;
    }

    @Override
    public void setOnMarkerClickListener() {
        mapLibreMap.addOnMapClickListener(this);
    }

    @Override
    public boolean onMapClick(@NonNull LatLng point) {
        Style style = mapLibreMap.getStyle();
        // Collects every marker dot and centre layer, since both ids begin with MARKER_LAYER_ID;
        // with no tracks drawn the click is ignored.
        List<String> layers = CollectionsKt.map(CollectionsKt.filter(style.getLayers(), input -> input.getId().startsWith(MARKER_LAYER_ID)), Layer::getId);
        if (layers.isEmpty()) {
            return false;
        }
        PointF pos = mapLibreMap.getProjection().toScreenLocation(point);
        // Hit-tests only the marker layers at the tapped screen point; when features overlap, the
        // first result is used.
        List<Feature> features = mapLibreMap.queryRenderedFeatures(pos, layers.toArray(new String[0]));
        if (!features.isEmpty()) {
            Feature feature = features.get(0);
            String sourceId = feature.getStringProperty(KEY_SOURCE);
            String hashCode = feature.getStringProperty(KEY_HASH_CODE);
            Pair<List<TFTyphoonTrackDataModel>, List<Feature>> pair = mTyphoonTrackMap.get(sourceId);
            if (pair != null) {
                TFTyphoonTrackDataModel data = CollectionsKt.firstOrNull(pair.first, input -> String.valueOf(input.hashCode()).equals(hashCode));
                if (data != null) {
                    showInfoMarker(data, feature);
                }
            }
        }
        // Always returns false, so the click is not consumed and other map click listeners still
        // receive it.
        return false;
    }


    @Override
    public void setInfoWindowAdapter() {
        mapLibreMap.setInfoWindowAdapter(this);
    }

    @Override
    public void setOnCameraChangeListener() {
    }

    @Override
    public View getInfoWindow(@NonNull Marker marker) {
        // Clicking the returned view hides the window; the view is built from infoMark, so it
        // reflects the last shown point.
        return TFMapManage.getInfoWindowView(mContext, infoMark, marker.getTitle(), view -> marker.hideInfoWindow());
    }


    @Override
    public void setOnMapLoadedListener(final TFMapManage.OnMapLoadedCallBack onMapLoadedCallBack) {
        // Both async callbacks check destroyed, so nothing touches the map or calls back after
        // onDestroy.
        mapView.getMapAsync(mapLibreMap -> {
            if (destroyed) {
                return;
            }
            TFMapLibreManage.this.mapLibreMap = mapLibreMap;
            // A remote style URI; drawing calls only work once this style finishes loading and
            // initMap has run.
            String styleUrl = "https://tiles.openfreemap.org/styles/liberty";
            mapLibreMap.setStyle(new Style.Builder().fromUri(styleUrl), style -> {
                if (destroyed) {
                    return;
                }
                initMap();
                // The caller is notified only after initMap, so its drawing code can rely on the
                // style and the centre image.
                onMapLoadedCallBack.onMapLoaded();
            });
        });
    }

    @Override
    public void getMapShot(TFMapManage.MapShotCallBack mapShotCallBack) {
        // The snapshot arrives asynchronously on the callback, not as a return value.
        mapLibreMap.snapshot(bitmap -> mapShotCallBack.mapShot(bitmap));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        mapView.onStart();
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The flag is set first so that a getMapAsync or style callback still pending returns
        // early.
        destroyed = true;

        mTyphoonTrackMap.clear();

        infoMark = null;

        // Cached data is cleared before the view is destroyed, so no model references outlive the
        // map.
        mapView.onDestroy();
    }
}
