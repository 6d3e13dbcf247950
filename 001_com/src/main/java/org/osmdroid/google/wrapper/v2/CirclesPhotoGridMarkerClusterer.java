/*
 * Groups photo markers on a map grid and gives each cluster or lone photo an icon that starts as a
 * scaled default image and is later replaced by the downloaded photo. buildClusterMarker makes a
 * new marker for each non-empty cluster. renderer restyles the existing marker of each single-item
 * cluster, then hands all clusters to the parent for drawing. Both paths call loadAddCluster,
 * which waits 4000 ms on a background timer, loads the image synchronously, redraws the icon with
 * the cluster size and posts message 555 to the supplied handler. Tapping a marker opens a gallery
 * screen for one photo or an aggregation screen for a whole cluster.
 */
package org.osmdroid.google.wrapper.v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.AggregationActivity;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.model.ImageModel;
import com.selralix.model.ImgInfoBean;
import com.selralix.model.PhotoDetail;
import com.selralix.util.CameraBitmapUtils;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.UtilityImage;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.osmdroid.bonuspack.clustering.GridMarkerClusterer;
import org.osmdroid.bonuspack.clustering.StaticCluster;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.views.MapView;

/**
 * Grid-based implementation of MarkerClusterer
 * 圆形渲染图片的实现
 */
public class CirclesPhotoGridMarkerClusterer extends GridMarkerClusterer {
	String tag = CirclesPhotoGridMarkerClusterer.class.getSimpleName();
	Context ctx;
	Bitmap aBitmap;
	BitmapDrawable defaultBitmapDrawable;
	/**
	 * Shared by every single-photo click listener: each click clears this list and re-adds the
	 * same model instance, so the gallery always receives exactly one entry.
	 */
	ArrayList<ImageModel> data=new ArrayList<ImageModel>();//跳转页面的集合
	ImageModel model=new ImageModel();//跳转页面的模型
	double[] loc=new double[2];
	/**
	 * Pixel sizes scaled from a 540 px reference width; only imageW is read in the code below, as
	 * the requested image size.
	 */
	int imageW,imageW2,mapWidth;
	MapView mapView;
	/**
	 * May be null, in which case sendMessage posts nothing.
	 */
	Handler handler;
	/**
	 * Value placed in Message.what after a downloaded photo has replaced a marker icon.
	 */
	private final int HANDLER_KEY_UPUI = 555;

	public CirclesPhotoGridMarkerClusterer(MapView mapView, Context ctx, Handler handler) {
		super(ctx);
		this.ctx = ctx;
		this.mapView = mapView;
		this.handler = handler;
		final DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;
		//80/540   150/540
		imageW = (int)((screenW / 540f) * 80);
		imageW2 = (int)((screenW / 540f) * 150);
        mapWidth=(int)(screenW*0.7);

		// Both axes use the factor screenW / 540, so a 540 px wide screen keeps the drawable's
		// original size.
		defaultBitmapDrawable=new BitmapDrawable(ctx.getResources(), UtilityImage.getRatioBitmap(R.drawable.map_defaultbitmap,screenW/540f,screenW/540f,ctx));
	}

	//这是为标记添加图层的
	@Override
	public Marker buildClusterMarker(final StaticCluster cluster, final MapView mapView) {
		Marker aMarker = null;
		// An empty cluster gets a bare marker with no icon, position or click listener set here.
		if (cluster.getSize() > 0) {
			aMarker = clusterMarker(cluster,mapView);
		} else {
			aMarker = new Marker(mapView);
		}
		return aMarker;
	}

	@Override
	public void renderer(ArrayList<StaticCluster> clusters, Canvas canvas, final MapView mapView) {
		for (int i = 0; i < clusters.size(); i++) {
			// Only single-item clusters are handled here, and their original item marker is
			// restyled instead of a new marker being built.
			if (clusters.get(i).getSize() == 1) {
				Marker marker = clusters.get(i).getItem(0);
				final PhotoDetail photoDetail = (PhotoDetail) marker.getRelatedObject();
				try {
					// Size 0 is passed here, whereas clusterMarker passes the cluster size when
					// drawing the default icon.
					aBitmap = CameraBitmapUtils.getInstance().drawableToBitmap(defaultBitmapDrawable, 0, ctx);
					if (aBitmap != null && !aBitmap.isRecycled()) {
						clusters.get(i).getItem(0).setIcon(new BitmapDrawable(mapView.getContext().getResources(), aBitmap));
					}
					// The remote load starts only when an image id exists; otherwise the marker
					// keeps the default icon.
					if (photoDetail != null && !StringUtil.isStringNull(photoDetail.getImageId())) {
						String imageUrl = DisPlayImageOption.getInstance().getImageWH(photoDetail.getImageId(), imageW, imageW, false);
						loadAddCluster(0,imageUrl,  clusters.get(i).getItem(0));
						Log.i(tag, "rendererImage:" + photoDetail.getImageId());
						Log.i(tag, "imageUrl:" + imageUrl);
					}

					// The listener reads the tapped marker's own PhotoDetail and not the one
					// captured above, so it follows whatever object the marker holds at click
					// time.
					clusters.get(i).getItem(0).setOnMarkerClickListener(new Marker.OnMarkerClickListener() {

						@Override
						public boolean onMarkerClick(Marker marker, MapView arg1) {
							PhotoDetail markPhotDetail = (PhotoDetail) marker.getRelatedObject();
							data.clear();
							model.setKey("old");
							model.setPath(markPhotDetail.getImageId());
							ImgInfoBean imgBean = new ImgInfoBean();
							double[] position = markPhotDetail.getPosition();
							if (position != null && position.length > 0) {
								// PhotoDetail positions store longitude at index 0 and latitude at
								// index 1.
								imgBean.setLatitude(position[1]);
								imgBean.setLongitude(position[0]);
							}
							imgBean.setDateTime(markPhotDetail.getDate());
							model.setImgInfoBean(imgBean);
							data.add(model);//点击地图照片进入相册详情
							//跳转
							Intent intent = new Intent(ctx, PictureGalleryActivity.class);
							intent.putExtra("data", data);
							// Tells the gallery which size suffix to load, e.g. imageW 160 gives
							// "_160x160.jpg".
							intent.putExtra("loadsize", "_" + imageW + "x" + imageW + ".jpg");
							intent.putExtra("frommap", true);
							// Needed because ctx may not be an Activity, and starting an activity
							// from a non-Activity context requires a new task flag.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							ctx.startActivity(intent);
							return true;
						}
					});

					// Redraws the map so the default icon shows at once, before the delayed photo
					// load finishes.
					mapView.invalidate();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		// Runs after the icons and listeners are set, so the parent draws the updated markers.
		super.renderer(clusters, canvas, mapView);
	}

	private Marker clusterMarker(final StaticCluster cluster, final MapView mapView) {
		// The first item's photo stands for the whole cluster; its related object must be a
		// PhotoDetail or the cast throws.
		final Marker marker = cluster.getItem(0);
		final PhotoDetail photoDetail = (PhotoDetail) marker.getRelatedObject();

		Marker clusterMarker = new Marker(mapView);
		clusterMarker.setPosition(cluster.getPosition());
		// With no info window, a tap only triggers the click listener below.
		clusterMarker.setInfoWindow(null);
		clusterMarker.setAnchor(
				Marker.ANCHOR_CENTER,
				Marker.ANCHOR_CENTER);
        // The default image is drawn with the cluster size until loadAddCluster swaps in the real
        // photo.
        aBitmap = CameraBitmapUtils.getInstance().drawableToBitmap(defaultBitmapDrawable, cluster.getSize(), ctx);
        clusterMarker.setIcon(new BitmapDrawable(mapView.getContext().getResources(), aBitmap));

		if(photoDetail!=null && !StringUtil.isStringNull(photoDetail.getImageId())){
			String  imageUrl= DisPlayImageOption.getInstance().getImageWH(photoDetail.getImageId(), imageW, imageW,false);
			loadAddCluster(cluster.getSize(), imageUrl,clusterMarker);
		}

		clusterMarker.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker arg0, MapView arg1) {
                // A fresh list and fresh models are built on each click, unlike the shared fields
                // used for single photos; each entry also carries the photo name.
                ArrayList<ImageModel> data=new ArrayList<ImageModel>();
                for(int i=0;i<cluster.getSize();i++) {
                    Marker marker = cluster.getItem(i);
                    PhotoDetail markPhotDetail = (PhotoDetail) marker.getRelatedObject();
                    ImageModel model=new ImageModel();
                    model.setKey("old");
                    ImgInfoBean imgBean = new ImgInfoBean();
                    double[] position = markPhotDetail.getPosition();
                    if (position != null && position.length > 0) {
                        imgBean.setLatitude(position[1]);
                        imgBean.setLongitude(position[0]);
                    }
                    imgBean.setDateTime(markPhotDetail.getDate());
                    model.setImgInfoBean(imgBean);
                    model.setPath(markPhotDetail.getImageId());
                    model.setName(markPhotDetail.getName());
                    Log.i(tag, "点击聚合------"+model.toString());
                    data.add(model);//点击地图照片进入相册详情
                }

                //跳转
                Intent intent = new Intent(ctx, AggregationActivity.class);
                intent.putExtra("combinePhoto", data);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("frommap",true);
                ctx.startActivity(intent);

                return true;
			}
		});
		return clusterMarker;
	}

	/**
	 * Each call starts a thread that schedules a 4000 ms delayed load on a new Timer, which ends
	 * once the load has run.
	 */
	private void loadAddCluster(final int size, final String url, final Marker clusterMarker) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A daemon timer, so its thread does not keep the process alive.
				final Timer timer = new Timer(true);
				timer.schedule(new TimerTask() { //延时调用
					@Override
					public void run() {
						// Cancelled first so the timer thread ends after this single run.
						timer.cancel();
						// Blocks the timer thread until the download or cache read finishes; null
						// means the load failed and the default icon stays.
						Bitmap portraitBitmap = ImageLoader.getInstance().loadImageSync(url);
						if (portraitBitmap != null) {
							BitmapDrawable poiIcon = new BitmapDrawable(mapView.getContext().getResources(), portraitBitmap);
							Bitmap aBitmap = CameraBitmapUtils.getInstance().drawableToBitmap(poiIcon,size, ctx);
							clusterMarker.setIcon(new BitmapDrawable(mapView.getContext().getResources(), aBitmap));
							// The handler owner is expected to redraw the map when it receives
							// this message.
							sendMessage("" , HANDLER_KEY_UPUI);
							Log.i(tag, "----portraitBitmap:!=null");
						} else
							Log.i(tag, "----portraitBitmap:=null");
					}
				}, 4000);//ms
			}
		}).start();
	}

	private void sendMessage(String str, int handlerKey) {
		if(handler!=null){
			handler.obtainMessage();

			Message msg = handler.obtainMessage();
			msg.what = handlerKey;
			Bundle bundle = new Bundle();
			// The payload string sits under the key "jsonStr"; this class always sends an empty
			// string.
			bundle.putString("jsonStr", str);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}


	}

}
