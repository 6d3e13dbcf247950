/*
 * Lays a full-screen guide image over an activity's content the first time that activity is shown,
 * and records per class name once the user has dismissed it. A subclass calls `setGuideResId`
 * first, which sets the image, the owning activity and the width scale. `onStart` then adds the
 * overlay unless the class has already been guided. For the map and collect screens, `mapHelp`
 * draws white help text onto a copy of the image and wraps it when it would run past the screen
 * edge. The overlay goes away on a tap or on a `HANDLER_KEY_TIMER` message while `flag` is still
 * set.
 */
package com.selralix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selralix.model.BitmapStr;
import com.selralix.util.PaintUtils;
import com.selralix.util.UtilityImage;
import com.selralix.view.GuidePreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity {
	private String tag = "GuideActivity";
	/**
	 * 0 means no guide image, so `addGuideImage` adds nothing.
	 */
	private int guideResourceId = 0;
	Activity activity;
	ImageView guideImage;
	private int pwidth;
	/**
	 * Ratio of screen width to a 540-pixel design width; 1 until `setGuideResId` sets it.
	 */
	private float ratioW = 1;
	FrameLayout frameLayout;
	private Paint photoPaint;
	private Paint textPaint;
	/**
	 * Set in `setGuideResId` and cleared when the user taps the guide, so the timer message
	 * removes the guide only if it is still up.
	 */
	boolean flag;
	private final int HANDLER_KEY_TIMER = 1;

	@Override
	protected void onStart() {
		// Passes true, so classes already recorded as guided see no overlay.
		addGuideImage(true);
		super.onStart();
	}

	/**
	 * 显示指定的引导图片
	 */
	public void addGuideImage(int resId) {
		// Skips the "already guided" check and shows the raw image without help text.
		this.guideResourceId = resId;
		addGuideImage(false);
	}
	
	/**
	 * Activity是否是第一次访问
	 */
	public boolean isFirstTime(){
		// True only when the content view exists and this class name has not been recorded as
		// guided.
		boolean flag=false;
		View view = this.getWindow().getDecorView()
				.findViewById(R.id.my_content_view);
		if (view == null) {
			Log.i(tag, "view == null");
		} else {
			if (GuidePreferences.activityIsGuided(this,
					getClass().getName())) {
				Log.i(tag, "引导过了");
			} else {
				flag=true;
			}
		}
		return flag;
	}

	/**
	 * 显示引导图片
	 * 
	 * @param isShow
	 *            true时若本Activity已被引导过则不显示，否则显示带帮助文字的引导图片；false时不检查，直接显示指定的引导图片
	 */
	public void addGuideImage(boolean isShow) {
		View view = this.getWindow().getDecorView()
				.findViewById(R.id.my_content_view);
		// Needs a view with id `my_content_view` whose parent is a `FrameLayout`; otherwise
		// nothing is shown.
		if (view != null) {
			if (isShow
					&& GuidePreferences.activityIsGuided(this,
							getClass().getName())) {
				Log.i(tag, "引导过了");
			} else {
				ViewParent viewParent = view.getParent();
				if (viewParent instanceof FrameLayout) {
					frameLayout = (FrameLayout) viewParent;
					if (guideResourceId != 0) {
						// Removes any earlier overlay so only one guide image sits in the frame.
						if (guideImage != null) {
							frameLayout.removeView(guideImage);
						}
						guideImage = new ImageView(this);
						guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
						if (isShow) {
							guideImage.setImageBitmap(addBitmap());
						} else {
							Bitmap helBitmap = readBitMap(guideResourceId);
							guideImage.setImageBitmap(helBitmap);
						}

						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT);

						guideImage.setLayoutParams(params);
						// A tap removes the overlay and records this class as guided, so `onStart`
						// will not show it again.
						guideImage.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								flag=false;
								frameLayout.removeView(guideImage);
								GuidePreferences.setIsGuided(activity,
										GuideActivity.this.getClass().getName());
								if (activity.getLocalClassName().equals("WebMapActivity")||activity.getLocalClassName().equals("BaseSlideMenuActivity")) {
									showToast();
								}
							}
						});
						frameLayout.addView(guideImage);

					}
				}
			}
		}
	}
	
	private void showToast() {
		LinearLayout layout = new LinearLayout(activity);
		getLayoutInflater().inflate(R.layout.my_toast, layout);
		Toast toast = new Toast(activity);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * 设置引导图片资源，并记录屏幕尺寸比例
	 */
	protected void setGuideResId(int resId, Activity activity) {
		this.guideResourceId = resId;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		/**
		 * 手机屏幕分辨率
		 */
		this.pwidth = dm.widthPixels;
		this.ratioW = (float) dm.widthPixels / 540;
		this.activity = activity;
		flag=true;
	}

	/**
	 * 添加水印
	 */
	private Bitmap addBitmap() {
		// Picks help text by the activity's local class name. `TideActivity` and any other name
		// get the plain image.
		String activityName;
		Bitmap helBitmap = readBitMap(guideResourceId);
		initPaint();
		activityName = activity.getLocalClassName();
		if (activityName.equalsIgnoreCase("WebMapActivity")||activityName.equalsIgnoreCase("BaseSlideMenuActivity")) {
			helBitmap = mapHelp(helBitmap, getMapStr());
		} else if (activityName.equalsIgnoreCase("TideActivity")) {
			
		} else if (activityName.equalsIgnoreCase("CollectActivity")) {
			helBitmap = mapHelp(helBitmap, getCollectStr());
		}
		return helBitmap;

	}

	public Bitmap readBitMap(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// `RGB_565` uses 2 bytes per pixel instead of 4, halving the memory of the decoded image.
		// The stream is closed in `finally`, and any close error is ignored.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException ignored) {
			}
		}

	}

	/**
	 * 地图帮助文件生成
	 */
	private Bitmap mapHelp(Bitmap bitmap, List<BitmapStr> strList) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = bitmap.getWidth();
		int hight = bitmap.getHeight();
		// Draws onto a new mutable `ARGB_8888` copy, because a bitmap decoded by `BitmapFactory`
		// is immutable by default.
		Bitmap testBitmap = Bitmap.createBitmap(width, hight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(testBitmap);
		Rect src = new Rect(0, 0, width, hight);// 创建一个指定的新矩形的坐标
		Rect dst = new Rect(0, 0, width, hight);// 创建一个指定的新矩形的坐标
		canvas.drawBitmap(bitmap, src, dst, photoPaint);// 画图片
		for (int i = 0; i < strList.size(); i++) {
			BitmapStr bitmapStr = strList.get(i);
			Rect strRect = UtilityImage.getRect(textPaint,
					bitmapStr.getStr());
			// Compares the scaled text width with the space left on screen. For example, `pwidth`
			// 1080, x 402 and `ratioW` 2 leave 1080 - 804 = 276, so a text measuring 150 (300
			// scaled) is wrapped.
			float testW = strRect.width() * ratioW;
			float residueW = pwidth - bitmapStr.getX() * ratioW;
			if (residueW > testW) {
				canvas.drawText(bitmapStr.getStr(), bitmapStr.getX(),
						bitmapStr.getY() + strRect.height(), textPaint);
			} else {
				// Wraps to `540 - x` design pixels, e.g. 138 for x 402, and draws line j at `y + j
				// * line height`.
				ArrayList<String> char_list = PaintUtils.getInstance()
						.staticLayout(textPaint,
								540 - bitmapStr.getX(), bitmapStr.getStr());
				int y = bitmapStr.getY() + strRect.height();
				for (int j = 0; j < char_list.size(); j++) {
					canvas.drawText(char_list.get(j), bitmapStr.getX(),
							strRect.height() * j + y, textPaint);
				}
			}
		}

		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
		canvas.restore();// 存储
		return testBitmap;
	}

	/**
	 * 采集帮助字符串列表
	 */
	private List<BitmapStr> getCollectStr() {
		List<BitmapStr> listArry = new ArrayList<BitmapStr>();
		BitmapStr item = new BitmapStr();
		item.setStr(getString(R.string.help_left));
		// Coordinates are in image pixels and are used unscaled when drawing.
		item.setX(242);
		item.setY(352);
		listArry.add(item);
		return listArry;
	}

	/**
	 * 地图帮助字符串列表
	 */
	private List<BitmapStr> getMapStr() {
		List<BitmapStr> listArry = new ArrayList<BitmapStr>();
		BitmapStr item = new BitmapStr();
		item.setStr(getString(R.string.help_longPress));
		item.setX(204);
		item.setY(534);
		listArry.add(item);
		BitmapStr item2 = new BitmapStr();
		item2.setStr(getString(R.string.help_quickLocation));
		item2.setX(402);
		item2.setY(257);
		listArry.add(item2);
		return listArry;
	}

	/**
	 * Paint初始化
	 */
	private void initPaint() {
		photoPaint = new Paint();// 建立画笔
		photoPaint.setDither(true);// 获取跟清晰的图像采样
		photoPaint.setFilterBitmap(true);// 过滤一些
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		// The size is fixed at 20 and is not scaled by `ratioW`.
		textPaint.setTextSize(20);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setColor(Color.WHITE);
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_TIMER:
				if (flag) {
					frameLayout.removeView(guideImage);
					GuidePreferences.setIsGuided(activity,
							GuideActivity.this.getClass().getName());
					if (activity.getLocalClassName()
							.equals("WebMapActivity")
							||activity.getLocalClassName().equals("BaseSlideMenuActivity")) {
						showToast();
					}
				}
				break;

			default:
				break;

			}
		};
	};
}
