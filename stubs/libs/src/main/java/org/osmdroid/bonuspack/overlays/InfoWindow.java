// Stands in for OSMBonusPack 4.x (org.osmdroid.bonuspack) InfoWindow: a bubble view (inflated from the caller's
// layout) placed on the MapView at a geo point; the view's tag points back to its InfoWindow.
package org.osmdroid.bonuspack.overlays;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

import java.util.ArrayList;

public abstract class InfoWindow {

    protected View mView;
    protected boolean mIsVisible;
    protected MapView mMapView;

    public InfoWindow(int layoutResId, MapView mapView) {
        mMapView = mapView;
        mIsVisible = false;
        ViewGroup parent = (ViewGroup) mapView.getParent();
        mView = LayoutInflater.from(mapView.getContext()).inflate(layoutResId, parent, false);
        mView.setTag(this);
    }

    public InfoWindow(View v, MapView mapView) {
        mMapView = mapView;
        mIsVisible = false;
        mView = v;
        mView.setTag(this);
    }

    public View getView() {
        return mView;
    }

    public MapView getMapView() {
        return mMapView;
    }

    /** Shows the bubble above position, offset by offsetX/offsetY pixels. */
    public void open(Object object, GeoPoint position, int offsetX, int offsetY) {
        close();
        onOpen(object);
        MapView.LayoutParams lp = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
                MapView.LayoutParams.WRAP_CONTENT, position, MapView.LayoutParams.BOTTOM_CENTER, offsetX, offsetY);
        mMapView.addView(mView, lp);
        mIsVisible = true;
    }

    public void close() {
        if (mIsVisible) {
            mIsVisible = false;
            ((ViewGroup) mView.getParent()).removeView(mView);
            onClose();
        }
    }

    public boolean isOpen() {
        return mIsVisible;
    }

    public static void closeAllInfoWindowsOn(MapView mapView) {
        for (InfoWindow infoWindow : getOpenedInfoWindowsOn(mapView)) {
            infoWindow.close();
        }
    }

    public static ArrayList<InfoWindow> getOpenedInfoWindowsOn(MapView mapView) {
        ArrayList<InfoWindow> opened = new ArrayList<>();
        for (int i = 0; i < mapView.getChildCount(); i++) {
            Object tag = mapView.getChildAt(i).getTag();
            if (tag instanceof InfoWindow && ((InfoWindow) tag).isOpen()) {
                opened.add((InfoWindow) tag);
            }
        }
        return opened;
    }

    public abstract void onOpen(Object item);

    public abstract void onClose();
}
