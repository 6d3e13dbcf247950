// Stand-in for MapLibre Android (org.maplibre.android), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package org.maplibre.android.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.maplibre.android.annotations.Marker;
import org.maplibre.android.annotations.MarkerOptions;
import org.maplibre.android.annotations.Polyline;
import org.maplibre.android.annotations.PolylineOptions;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.geojson.Feature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Holds the markers, camera and style it is given; nothing is drawn and no gesture or camera event fires. */
public class MapLibreMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 1, 0, 0);
    private Style style;

    MapLibreMap() {
    }

    /** The style is held in memory; its URI is never fetched. */
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        Style loaded = new Style();
        this.style = loaded;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onStyleLoaded(loaded));
        }
    }

    public Style getStyle() {
        return style;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(cameraPosition);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void selectMarker(Marker marker) {
    }

    public void deselectMarkers() {
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options);
    }

    public void removePolyline(Polyline polyline) {
    }

    public void clear() {
        markers.clear();
    }

    /** Nothing is rendered, so no feature is under any point. */
    public List<Feature> queryRenderedFeatures(PointF point, String... layerIds) {
        return Collections.emptyList();
    }

    /** No map is drawn, so no snapshot is made. */
    public void snapshot(SnapshotReadyCallback callback) {
    }

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
