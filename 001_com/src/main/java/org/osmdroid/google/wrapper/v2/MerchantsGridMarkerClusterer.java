/*
 * Groups merchant markers on a map grid and replaces each non-empty cluster with one centered
 * marker whose icon is the merchant-aggregate image drawn with the cluster count. Unlike the photo
 * clusterer, icons are built synchronously and renderer only delegates to the parent. Tapping a
 * cluster marker collects the Merchants of every item and opens the trade screen with that list.
 */
package org.osmdroid.google.wrapper.v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;

import com.selralix.R;
import com.selralix.TradeActivity;
import com.selralix.model.Merchants;
import com.selralix.util.CameraBitmapUtils;
import com.selralix.util.UtilityImage;

import java.util.ArrayList;

import org.osmdroid.bonuspack.clustering.GridMarkerClusterer;
import org.osmdroid.bonuspack.clustering.StaticCluster;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.views.MapView;

/**
 * Grid-based implementation of MarkerClusterer
 */
public class MerchantsGridMarkerClusterer extends GridMarkerClusterer {
	String tag = MerchantsGridMarkerClusterer.class.getSimpleName();
	Context ctx;
	Drawable clusterIconMy,iconPort;
	Bitmap aBitmap;
	private BitmapDrawable defaultBitmapDrawable;
	int imageR;
	public MerchantsGridMarkerClusterer(Context ctx) {
		super(ctx);
		this.ctx = ctx;
		// Deprecated single-argument getDrawable; the aggregate icon is later cast to
		// BitmapDrawable, so this resource must load as a bitmap.
		clusterIconMy = ctx.getResources().getDrawable(R.drawable.merchants_agg);
		iconPort = ctx.getResources().getDrawable(R.drawable.merchants_icon);
		final DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;

		// Scaled from 35 px at a 540 px reference width, e.g. 70 px on a 1080 px screen; passed on
		// to drawableToBitmap2.
		imageR = (int)((screenW / 540f) * 35);

		defaultBitmapDrawable=new BitmapDrawable(ctx.getResources(), UtilityImage.getRatioBitmap(R.drawable.merchants_agg,screenW/540f,screenW/540f,ctx));

	}

	//这是为标记添加图层的
	@Override
	public Marker buildClusterMarker(final StaticCluster cluster, final MapView mapView) {
		Marker aMarker = null;
		// An empty cluster gets a bare marker with no icon, position or click listener.
		if (cluster.getSize() > 0) {
			aMarker = clusterMarker(cluster,mapView);
		} else {
			aMarker = new Marker(mapView);
		}
		return aMarker;
	}

	@Override
	public void renderer(ArrayList<StaticCluster> clusters, Canvas canvas, final MapView mapView) {
		super.renderer(clusters, canvas, mapView);
	}

	private Marker clusterMarker(final StaticCluster cluster, final MapView mapView) {

		Marker clusterMarker = new Marker(mapView);
		clusterMarker.setPosition(cluster.getPosition());
		// With no info window, a tap only triggers the click listener below.
		clusterMarker.setInfoWindow(null);
		clusterMarker.setAnchor(
				Marker.ANCHOR_CENTER,
				Marker.ANCHOR_CENTER);

		aBitmap = CameraBitmapUtils.getInstance().drawableToBitmap(defaultBitmapDrawable, cluster.getSize(), ctx);
		if(cluster.getSize()==0) {
			clusterMarker.setIcon(iconPort);
		}else {
			// Draws the aggregate icon with the cluster size at the scaled imageR.
			aBitmap = CameraBitmapUtils.getInstance().drawableToBitmap2((BitmapDrawable)clusterIconMy, cluster.getSize(), ctx, imageR);
			clusterMarker.setIcon(new BitmapDrawable(mapView.getContext().getResources(), aBitmap));
		}
		clusterMarker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker arg0, MapView arg1) {
				ArrayList<Merchants> merchantsList=new ArrayList<Merchants>();
				// Every item's related object must be a Merchants, or the cast throws when the
				// marker is tapped.
				for(int i=0;i<cluster.getSize();i++){
					Marker marker = cluster.getItem(i);
					Merchants info=(Merchants) marker.getRelatedObject();
					merchantsList.add(info);
				}
				Log.i(tag, "merchantsList:" + merchantsList.size());
				Intent intent=new Intent(ctx,TradeActivity.class);
				// Needed because ctx may not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The list goes under "tradelist", the same key the merchant info window uses for
				// a single merchant.
				intent.putExtra("tradelist", merchantsList);
				ctx.startActivity(intent);
				return true;
			}
		});

		return clusterMarker;
	}
}
