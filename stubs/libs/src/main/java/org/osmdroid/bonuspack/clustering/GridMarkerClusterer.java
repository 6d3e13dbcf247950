// Stands in for OSMBonusPack 4.x (org.osmdroid.bonuspack) GridMarkerClusterer: groups markers falling in the same
// square of gridSize screen pixels; a group of one shows its own marker, a larger group a marker made from the cluster
// icon with the count written on it (placed by mTextAnchorU/V, the icon anchored at mAnchorU/V).
package org.osmdroid.bonuspack.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;

import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.views.MapView;

import java.util.ArrayList;
import java.util.HashMap;

public class GridMarkerClusterer extends MarkerClusterer {

    protected int mGridSize = 50;
    public Paint mTextPaint;
    public float mAnchorU = Marker.ANCHOR_CENTER;
    public float mAnchorV = Marker.ANCHOR_CENTER;
    public float mTextAnchorU = Marker.ANCHOR_CENTER;
    public float mTextAnchorV = Marker.ANCHOR_CENTER;

    public GridMarkerClusterer(Context ctx) {
        super(ctx);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(15 * ctx.getResources().getDisplayMetrics().density);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setGridSize(int gridSize) {
        mGridSize = gridSize;
    }

    public Paint getTextPaint() {
        return mTextPaint;
    }

    @Override
    public ArrayList<StaticCluster> clusterer(MapView mapView) {
        ArrayList<StaticCluster> clusters = new ArrayList<>();
        HashMap<Long, StaticCluster> sparseArray = new HashMap<>();
        Point p = new Point();
        for (Marker item : mItems) {
            mapView.getProjection().toPixels(item.getPosition(), p);
            long gridX = Math.floorDiv(p.x, mGridSize);
            long gridY = Math.floorDiv(p.y, mGridSize);
            long key = (gridX << 32) ^ (gridY & 0xffffffffL);
            StaticCluster cluster = sparseArray.get(key);
            if (cluster == null) {
                cluster = new StaticCluster(item.getPosition());
                sparseArray.put(key, cluster);
                clusters.add(cluster);
            }
            cluster.add(item);
        }
        return clusters;
    }

    @Override
    public Marker buildClusterMarker(StaticCluster cluster, MapView mapView) {
        Marker m = new Marker(mapView);
        m.setPosition(cluster.getPosition());
        m.setInfoWindow(null);
        m.setAnchor(mAnchorU, mAnchorV);
        if (mClusterIcon != null) {
            Bitmap finalIcon = Bitmap.createBitmap(mClusterIcon.getWidth(), mClusterIcon.getHeight(),
                    mClusterIcon.getConfig() == null ? Bitmap.Config.ARGB_8888 : mClusterIcon.getConfig());
            Canvas iconCanvas = new Canvas(finalIcon);
            iconCanvas.drawBitmap(mClusterIcon, 0, 0, null);
            String text = "" + cluster.getSize();
            int textHeight = (int) (mTextPaint.descent() + mTextPaint.ascent());
            iconCanvas.drawText(text, mTextAnchorU * finalIcon.getWidth(),
                    mTextAnchorV * finalIcon.getHeight() - textHeight / 2f, mTextPaint);
            m.setIcon(new BitmapDrawable(mapView.getContext().getResources(), finalIcon));
        }
        return m;
    }

    @Override
    public void renderer(ArrayList<StaticCluster> clusters, Canvas canvas, MapView mapView) {
        for (StaticCluster cluster : clusters) {
            if (cluster.getSize() == 1) {
                cluster.setMarker(cluster.getItem(0));
            } else {
                cluster.setMarker(buildClusterMarker(cluster, mapView));
            }
        }
    }
}
