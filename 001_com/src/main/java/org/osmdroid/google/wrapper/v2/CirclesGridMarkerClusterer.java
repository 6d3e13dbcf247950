/*
 * Groups map markers into grid cells and draws each non-empty group as one round icon sized for
 * the screen, with the member count drawn on by CameraBitmapUtils. Icon size and a default bitmap
 * are fixed once in the constructor from the screen width against a 540-pixel base. Tapping a
 * cluster gathers the FishingSpotInfo attached to each member marker and opens a list screen with
 * them.
 */
package org.osmdroid.google.wrapper.v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.selralix.FishSpotListActivity;
import com.selralix.R;
import com.selralix.model.FishingSpotInfo;
import com.selralix.util.CameraBitmapUtils;
import com.selralix.util.UtilityImage;

import java.util.ArrayList;

import org.osmdroid.bonuspack.clustering.GridMarkerClusterer;
import org.osmdroid.bonuspack.clustering.StaticCluster;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.views.MapView;

public class CirclesGridMarkerClusterer extends GridMarkerClusterer {

    Drawable clusterIconMy;
    Drawable iconPort;
    int imageR;
    Context ctx;
    private BitmapDrawable defaultBitmapDrawable;
    Bitmap aBitmap;

    public CirclesGridMarkerClusterer(Context ctx) {
        super(ctx);
        this.ctx = ctx;
        clusterIconMy = ctx.getResources().getDrawable(R.drawable.fishspot_clustermarker);

        iconPort = ctx.getResources().getDrawable(R.drawable.fish_add);

        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;
        // Scale factor relative to a 540-pixel-wide screen: at 1080 pixels ss is 2.0 and imageR
        // becomes 70; at 720 pixels ss is about 1.33 and imageR truncates to 46.
        float ss = (float) screenW / (float) 540;
        imageR = (int) (ss * 35);

        // The same factor is used for both axes, so the default image keeps its aspect ratio.
        defaultBitmapDrawable = new BitmapDrawable(ctx.getResources(),
                UtilityImage.getRatioBitmap(R.drawable.fish_max, (float)screenW / 540, (float)screenW / 540, ctx));
    }

    @Override public Marker buildClusterMarker(StaticCluster cluster, MapView mapView) {
        // Empty clusters get a plain marker with no icon or click handler; only non-empty ones go
        // through clusterMarker.
        if (cluster.getSize() > 0)
            return clusterMarker(cluster, mapView);
        else
            return new Marker(mapView);
    }

    @Override
    public void renderer(ArrayList<StaticCluster> clusters, Canvas canvas, MapView mapView) {

        super.renderer(clusters, canvas, mapView);
    }
    private Marker clusterMarker(final StaticCluster cluster, MapView mapView) {
        Marker m = new Marker(mapView);
        m.setPosition(cluster.getPosition());
        // With no info window, a tap goes only to the click listener below; the 0.5, 0.5 anchor
        // centres the round icon on the cluster position.
        m.setInfoWindow(null);
        m.setAnchor(0.5f, 0.5f);

        aBitmap = CameraBitmapUtils.getInstance().drawableToBitmap(defaultBitmapDrawable,cluster.getSize(),ctx);

        if(cluster.getSize()==0){
            m.setIcon(iconPort);
        }else{
            // The bitmap carrying the count is drawn from clusterIconMy at radius imageR; the cast
            // requires that drawable resource to be a bitmap.
            aBitmap = CameraBitmapUtils.getInstance().drawableToBitmap2((BitmapDrawable) clusterIconMy,cluster.getSize(),ctx,imageR);

            m.setIcon(new BitmapDrawable(mapView.getContext().getResources(), aBitmap));
        }
        m.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker, MapView mapView) {

                // Each member's related object is cast to FishingSpotInfo, so a marker carrying
                // another type throws ClassCastException; the list keeps cluster order.
                ArrayList<FishingSpotInfo> infos = new ArrayList<FishingSpotInfo>();
                for (int i = 0; i < cluster.getSize(); i++) {
                    Marker markeritem = cluster.getItem(i);
                    FishingSpotInfo info= (FishingSpotInfo) markeritem.getRelatedObject();
                    infos.add(info);
                }
                Intent intent=new Intent(ctx,FishSpotListActivity.class);
                intent.putExtra("FishSpots",infos);
                // ctx may be any Context rather than an Activity, and starting an activity from a
                // non-Activity context requires the new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("frommap",true);
                ctx.startActivity(intent);

                // Returning true consumes the tap, so the marker's default click handling does not
                // run.
                return true;
            }
        });
        return m;
    }
}
