// Stands in for OSMBonusPack 4.x (org.osmdroid.bonuspack) MarkerClusterer: an overlay holding markers that are
// regrouped into clusters whenever the zoom level changes, each cluster drawn as one marker.
package org.osmdroid.bonuspack.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;

public abstract class MarkerClusterer extends Overlay {

    protected ArrayList<Marker> mItems = new ArrayList<>();
    protected ArrayList<StaticCluster> mClusters = new ArrayList<>();
    protected Bitmap mClusterIcon;
    protected int mLastZoomLevel = -1;

    public MarkerClusterer(Context ctx) {
        super(ctx);
    }

    public abstract ArrayList<StaticCluster> clusterer(MapView mapView);

    public abstract Marker buildClusterMarker(StaticCluster cluster, MapView mapView);

    public abstract void renderer(ArrayList<StaticCluster> clusters, Canvas canvas, MapView mapView);

    public void setIcon(Bitmap icon) {
        mClusterIcon = icon;
    }

    public void add(Marker marker) {
        mItems.add(marker);
    }

    public ArrayList<Marker> getItems() {
        return mItems;
    }

    /** Forces the clusters to be rebuilt at the next draw. */
    public void invalidate() {
        mLastZoomLevel = -1;
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow) {
            return;
        }
        int zoomLevel = mapView.getZoomLevel();
        if (zoomLevel != mLastZoomLevel && !mapView.isAnimating()) {
            mClusters = clusterer(mapView);
            renderer(mClusters, canvas, mapView);
            mLastZoomLevel = zoomLevel;
        }
        for (StaticCluster cluster : mClusters) {
            if (cluster.getMarker() != null) {
                cluster.getMarker().draw(canvas, mapView, false);
            }
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        for (int i = mClusters.size() - 1; i >= 0; i--) {
            Marker marker = mClusters.get(i).getMarker();
            if (marker != null && marker.onSingleTapConfirmed(event, mapView)) {
                return true;
            }
        }
        return false;
    }
}
