/*
 * Shows a photo just taken by the camera in full screen, with an optional swipeable strip of
 * watermark pages, and on confirm stamps a watermark onto the photo and broadcasts the result to
 * the screen named by the caller. The launching intent supplies the photo path, the starting page,
 * whether the watermark pager is shown, earlier selected images and a caller key. init loads the
 * photo and builds one CameraMarkView page per entry of the shared WatermarkList, plus a row of
 * indicator dots. onClick picks the watermark, calls CameraImageTools.watermarkAdd, appends the
 * new file to the selection list and sends that list in a broadcast whose action depends on the
 * caller key.
 */
package com.selralix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selralix.adapter.CameraGuidePageAdapter;
import com.selralix.model.ImageModel;
import com.selralix.model.Watermark;
import com.selralix.model.WatermarkList;
import com.selralix.util.CameraImageTools;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.WidgetController;
import com.selralix.view.CameraGuidePageChangeListener;
import com.selralix.view.CameraMarkView;
import com.selralix.view.CameraViewPager;

import java.util.ArrayList;
import java.util.List;

public class SavePhotoFromCameraActivity extends Activity implements View.OnClickListener {
	private String tag = "SavePhotoActivity";
	private ImageView photoView;
	private String imageUrl;
	private CameraImageTools imageTools = new CameraImageTools(this);
	Bitmap bitmap;
	private int pageNum;
	private ImageLoader  mImageLoader;
	private DisplayImageOptions options;
	private List<ImageModel> allSelectList;
	private String intenter;
	private CameraViewPager viewPager;
	ArrayList<View> pageViews;
	/**
	 * Indicator dots, one per watermark page, filled by addRoundImage and handed to the
	 * page-change listener so dot i follows page i.
	 */
	private ImageView[] imageViews;
	private ViewGroup group;
	private ImageView imageView;
	/**
	 * Height of the bottom menu bar, measured in init and passed to watermarkAdd.
	 */
	int barH;
	boolean isVisibility = false;
	/**
	 * t1 is the time of the current confirm click and t2 the time of the last accepted one;
	 * together they drop repeat confirms within 5 seconds.
	 */
	long t1 = 0;
	long t2 = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.camera_savephoto);
		// Besides showing or hiding the pager, this flag changes which watermark onClick stamps.
		isVisibility = getIntent().getBooleanExtra("isVisibility", false);
		Log.i(tag, "isVisibility:"+isVisibility);
		init();
		intenter = getIntent().getStringExtra("intenter");
		 
	}

	@Override
	protected void onDestroy() {
		if (allSelectList != null)
			allSelectList.clear();
		System.gc();
		super.onDestroy();
	}

	private void init() {
		 // The display options must be built before displayImage uses them below.
		 mImageLoader=ImageLoader.getInstance();
	     initImageLoaderDisplay();
		findViewById(R.id.camera_ok).setOnClickListener(this);
		findViewById(R.id.camera_del).setOnClickListener(this);
		photoView = (ImageView) findViewById(R.id.photoView);
		RelativeLayout cameraMenuLay = (RelativeLayout)findViewById(R.id.save_menu_lin);
		barH = WidgetController.getHeight(cameraMenuLay);
		imageUrl = getIntent().getStringExtra("photo_url");
		pageNum = getIntent().getIntExtra("ViewPageNum", 0);
		 try {
			 String  imgUrl="file://" + imageUrl;
			 Log.i(tag, "__________________________________"+imgUrl);
			 mImageLoader.displayImage(imgUrl, photoView,options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Earlier selections from the caller are kept so the new photo is appended to them;
		// without the extra an empty list is used.
		if(getIntent().getSerializableExtra("allSelectList")!=null)
			allSelectList = (List<ImageModel>) getIntent().getSerializableExtra("allSelectList");
		else
			allSelectList = new ArrayList<ImageModel>();
		// initpagers assigns viewPager and group, so it has to run before their visibility is set.
		initpagers();
		if(isVisibility){
			viewPager.setVisibility(View.VISIBLE);
			group.setVisibility(View.VISIBLE);
		}else{
			viewPager.setVisibility(View.GONE);
			group.setVisibility(View.GONE);
		}
	}

	private void initpagers() {
		viewPager = (CameraViewPager) findViewById(R.id.pages);

		pageViews = new ArrayList<View>();
		WatermarkList wmList = WatermarkList.getInstance(); 
		// Each watermark gets its own page and its index in the list.
		for (int i = 0; i < wmList.getWmList().size(); i++) {
			pageViews.add(new CameraMarkView(this,wmList.getWmList().get(i), i));
		}
		imageViews = new ImageView[wmList.getWmList().size()];
		
		group = (ViewGroup) findViewById(R.id.viewGroup);
		addRoundImage();
		viewPager.setAdapter(new CameraGuidePageAdapter(pageViews));
		viewPager.setOnPageChangeListener(new CameraGuidePageChangeListener(
				imageViews));
		// Opens on the page the caller asked for, 0 by default.
		viewPager.setCurrentItem(pageNum);
	}
	
	private void addRoundImage() {
		for (int i = 0; i < imageViews.length; i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new LayoutParams(18, 18));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			imageViews[i] = imageView;
			// The first dot gets camera_m1 and every other dot camera_m2.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.camera_m1);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.camera_m2);
			}
			group.addView(imageViews[i], layoutParams);
		}
	}

	/**
	 * Scales the decoded image so its width equals the screen width, keeping the aspect ratio;
	 * e.g. screen 1080 and photo 4320x3240 give ratio 0.25 and a 1080x810 bitmap.
	 */
	public Bitmap getRatioBitmap(String path) {
		int screenW = DensityUtils.getScreenW(SavePhotoFromCameraActivity.this);// 屏幕宽度
		 
		Bitmap bmp = BitmapFactory.decodeFile(path, null);

		Log.i(tag, "screenW:" + screenW + "bmp.getWidth():" + bmp.getWidth());
		double ratio = screenW * 1.0 / bmp.getWidth();// 计算比例
		Log.i(tag, "比例：" + ratio);
		Matrix matrix = new Matrix();
		matrix.postScale((float) ratio, (float) ratio);// 设置缩放
		Bitmap scaledBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
				bmp.getHeight(), matrix, true);
		Log.i(tag,
				"图片大小：" + scaledBitmap.getWidth() + ":"
						+ scaledBitmap.getHeight());
		return scaledBitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_ok:
			t1 = System.currentTimeMillis();
			// t2 starts at 0, so the first click always passes; later clicks pass only if more
			// than 5000 ms have elapsed since the last accepted one.
			if(t1-t2> 5*1000){
				t2 = t1;
				ProgressDialog dialog = new ProgressDialog(SavePhotoFromCameraActivity.this, this
						.getResources().getString(R.string.detail_save)
						+ "...");
				dialog.setCancelable(false);
				dialog.show();
				String wmPicPath;
				Watermark mark;
				// Passed to watermarkAdd; it stays 1 when the pager is hidden and becomes the
				// current page index when it is shown.
				int markSize = 1; 
				if (WatermarkList.getInstance().getWmList() != null&&WatermarkList.getInstance().getWmList().size()>0) {
					if(isVisibility){
						// With the pager shown, the watermark on the visible page is used.
						mark = WatermarkList.getInstance().getWmList().get(viewPager.getCurrentItem());
						markSize = viewPager.getCurrentItem();
					}else{
						// With the pager hidden, the last watermark in the list is used.
						mark = WatermarkList.getInstance().getWmList().get(pageViews.size()-1);
					}
 
					wmPicPath=imageTools.watermarkAdd(imageUrl, mark , v.getContext(),barH,markSize);
				}else{
					// With no watermarks, the timers are reset so the next click is accepted at
					// once, and the activity stays open.
					t2 = 0;
					t1 = 0;
					dialog.dismiss();
					break;
				}	
				// A broadcast is sent only when the caller named itself; the activity finishes
				// either way.
				if (!StringUtil.isStringNull(intenter)) {
					Intent mIntent = null;
					// Each caller key maps to the broadcast action its receiving screen listens
					// for.
					if (intenter.equals("topic")) {
						mIntent = new Intent("com.selralix.action.getpublishphoto");
					} else if (intenter.equals("bg")) {
						mIntent = new Intent("com.selralix.action.getbgphoto");
					} else if (intenter.equals("icon")) {
						mIntent = new Intent("com.selralix.action.geticonphoto");
					} else if (intenter.equals("guideicon")) {
						mIntent = new Intent("com.selralix.action.get_guideiconphoto");
					} else if (intenter.equals("fishicon")) {
						mIntent = new Intent("com.selralix.action.postfishphoto");
					} else if (intenter.equals("myalbum")) {
						mIntent = new Intent("com.selralix.action.getalbumphoto");
					} else if (intenter.equals("chat")) {
						mIntent = new Intent("com.selralix.action.chat.getalbumphoto");
					} else if (intenter.equals("fish")) {
						mIntent = new Intent("fish.send.image");
					} else if (intenter.equals("Fishmap")) {
						mIntent = new Intent("intent_fishmap");
					} 
					// The watermarked file is added with key "new" and the whole list is sent,
					// earlier selections included.
					ImageModel model = new ImageModel();
					model.setKey("new");
					model.setPath(wmPicPath);
					allSelectList.add(model);
					// The cast picks the Serializable overload of putExtra, since List itself is
					// not Serializable.
					mIntent.putExtra("allSelectList",
							(ArrayList<ImageModel>) allSelectList);
					
					sendBroadcast(mIntent);

				}
				dialog.dismiss();
				finish();
				
			}
			
			break;
		case R.id.camera_del:
			finish();
			break;
		default:
			break;
		}
	}

	 
	/**
	 * Converts dp to px with the display density, then subtracts 17 px; e.g. 20 dp at density 2.0
	 * gives 40 - 17 = 23.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;

		return (int) (dpValue * scale - 17.0f);

	}
	
	 public  void initImageLoaderDisplay() {
   	  // Images are cached in memory and on disk, and a corner radius of 0 keeps square corners.
   	  options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
   }
	

}
