/*
 * Draws a 24-bar chart of hourly fish levels over a stretched background and lets the user pick an
 * hour by tapping or dragging. The constructor sets the selected hour to the current hour, derives
 * the scale factors and calls initPaint, which fixes the paints, bitmaps and plot bounds. onDraw
 * paints the background and bars. drawFish also records fishStartX and everyW, which onTouchEvent
 * reads to turn finger positions into an hour before it asks for a redraw. Each time the selected
 * bar is drawn, its hour and level are posted to the supplied Handler.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selralix.R;
import com.selralix.model.TidesViewData;
import com.selralix.util.PaintUtils;
import com.selralix.util.UtilityImage;

import java.util.Calendar;

/**
 * Fish view
 */
public class FishView extends View {
	private String tag = FishView.class.getSimpleName();
	private TidesViewData tidesViewData;
	private Context context;
	private int screenH, screenW;
	private Canvas canvas;
	private Paint parallelPaint, curvePaint, xPaint, selPaint;// paint
	private Paint markPaint;
	private float ratioH, ratioW;
	Bitmap imageSunRise, imageSunSet;
	private int xstart, ystart, xend, yend;
	float max;// max height
	private float arrowsLength;
	private int hour;
	/** handler key **/
	private int HANDLER_KEY_LEVEL = 2;
	Bitmap fishBitmap, fishBitmap2, fishBitmap3;
	float fishStartX;
	float everyW;
	float beforeX, afterX;
	Handler handler;
	/**
	 * Set only after a complete draw, so touches are ignored until fishStartX and everyW have been
	 * filled.
	 */
	boolean drawOver;

	public FishView(Context context, TidesViewData tidesViewData, Handler handler) {
		super(context);
		this.context = context;
		this.tidesViewData = tidesViewData;
		this.handler = handler;
		hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenH = dm.heightPixels;
		screenW = dm.widthPixels;
		ratioW = screenW / 540F;
		// ratioH compares 90% of the map height, which initPaint uses as the plot bottom, with a
		// 396.9 px base.
		ratioH = (tidesViewData.getTidesMapHeight() * 0.9f) / 396.9f;
		initPaint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas = canvas;
		drawOver = false;
		drawbg2();
		drawOver = true;
	}

	/**
	 * touch view
	 **/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			int x = 0, y = 0;
			// Before the first complete draw the gesture is not consumed and false is returned.
			if (drawOver) {
				x = (int) event.getRawX();
				y = (int) event.getRawY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					beforeX = event.getX();
					// Picks the bar under the finger and clamps it to 0..23. The cast truncates
					// toward zero, so a point less than one bar width left of fishStartX still
					// gives 0. A down event alone does not trigger a redraw.
					int _hour = (int) ((beforeX - fishStartX) / everyW);
					if (_hour < 0) {
						hour = 0;
					} else if (_hour > 23) {
						hour = 23;
					}else{
						hour = _hour;
					}
					
					Log.i(tag, "ACTION_DOWN:" + beforeX);
					break;
				case MotionEvent.ACTION_MOVE:
					Log.i(tag, "ACTION_MOVE");
					afterX = event.getX();
					float dx = afterX - beforeX;
					// Adds the whole bar widths dragged since the last whole-bar step. The cast
					// truncates toward zero, and the result is clamped to 0..23.
					int retokHour = hour + (int) (dx / everyW);

					if (retokHour < 0) {
						hour = 0;
					} else if (retokHour > 23) {
						hour = 23;
					}else{
						hour = retokHour;
					}
					Log.i(tag, "hour:" + hour);
					// Moves the reference point by only the whole bars already counted, keeping
					// the remainder: with everyW = 20 and dx = 45, hour rises by 2 and beforeX
					// advances 40, leaving 5 px for the next move.
					beforeX += (int) (dx / everyW) * everyW;
					// The redraw lets drawFish highlight and post the new hour.
					invalidate();
					break;
				case MotionEvent.ACTION_UP:
					Log.i(tag, "ACTION_UP");
					invalidate();
					break;
				default:
					break;
				}
				return true;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
		return false;

	}

	private void drawbg2() {
		Bitmap bgbitmap = UtilityImage.readBitMap(R.drawable.fish_bg, context);
		Rect rbg = new Rect();
		rbg.left = 0;
		rbg.top = 0;
		rbg.right = bgbitmap.getWidth();
		rbg.bottom = bgbitmap.getHeight();

		Rect rbg2 = new Rect();
		rbg2.left = xstart;
		rbg2.top = ystart;
		rbg2.right = xend;
		rbg2.bottom = yend;
		// The whole background bitmap is stretched into the plot rectangle.
		canvas.drawBitmap(bgbitmap, rbg, rbg2, xPaint);
		drawFish();
	}

	private void drawFish() {
		Rect hightrect = PaintUtils.getInstance().getRect(markPaint,
				context.getString(R.string.fish_level_hight));
		Rect middlerect = PaintUtils.getInstance().getRect(markPaint,
				context.getString(R.string.fish_level_middle));
		Rect lowrect = PaintUtils.getInstance().getRect(markPaint,
				context.getString(R.string.fish_level_low));
		// The widest of the three level labels sets the width of the label column, and its height
		// sets the vertical margins.
		Rect maxrect = hightrect;
		if (maxrect.width() < middlerect.width()) {
			maxrect = middlerect;
		}
		if (maxrect.width() < lowrect.width()) {
			maxrect = lowrect;
		}
		float fishYstart = ystart + (maxrect.height() * 2.5f);
		float fishEndY = yend - (maxrect.height() * 1.2f);

		float xStart = xstart + (maxrect.width() * 0.5f);
		// The bar area is three bands of three levels each, so everyFishH is one ninth of it and a
		// level of 9 fills the full height.
		float everyPxY = (fishEndY-fishYstart)/3f;
		float everyFishH = everyPxY/3f;
		 // The 24 bars share the width left after the label start and a right margin of 2.5 label
		 // widths.
		 everyW = (xend  - (maxrect.width() * 2.5f) - xStart) / 24F;
		float ytext = maxrect.height() / 2F;
		
		
		markPaint.setColor(getResources().getColor(R.color.fish_l));
		canvas.drawText(context.getString(R.string.fish_level_low), xStart,
				fishYstart + (2.0f * everyPxY) + ytext, markPaint);

		markPaint.setColor(getResources().getColor(R.color.fish_m));
		canvas.drawText(context.getString(R.string.fish_level_middle), xStart,
				fishYstart + everyPxY + ytext, markPaint);

		markPaint.setColor(getResources().getColor(R.color.fish_h));
		canvas.drawText(context.getString(R.string.fish_level_hight), xStart,
				fishYstart + ytext, markPaint);


		// Bars begin 1.5 label widths to the right of where the labels start.
		fishStartX = xStart+  (maxrect.width() * 1.5f);
		Log.i(tag, "xStart："+xStart+"   everyW:"+everyW +"    fishStartX:"+fishStartX);
		markPaint.setColor(getResources().getColor(R.color.fish_text));
	
		for (int i = 0; i < tidesViewData.getFishLevel().length; i++) {
			
			int level =  tidesViewData.getFishLevel()[i] ;
			Bitmap ee = getBitmap(level);
			Rect r = new Rect();
			r.left = (int) (fishStartX+ (everyW * i) );
			r.top =(int) ( fishEndY - (level *everyFishH ));
			// Each bar leaves a 3 px gap on its right and rises level * everyFishH above fishEndY.
			r.right = (int) (fishStartX+ (everyW * (i + 1))) - 3;
			r.bottom = (int) fishEndY;
			Rect rr = new Rect(0, 0, ee.getWidth(), ee.getHeight());
			

			// The selected bar gets a highlight 3 px wider on each side and 5 px taller, plus a
			// marker above it. The message goes out on every redraw, not only when the hour
			// changes.
			if(i == hour){
				
				
				
				Bitmap re2 = UtilityImage.readBitMap(R.drawable.fish_sel_bg,
						context);
				Bitmap retop = UtilityImage.readBitMap(R.drawable.fish_sel_top,
						context);
				Rect retoprect = new Rect(0, 0, retop.getWidth(),
						retop.getHeight());
				
				Rect rr2 = new Rect(0, 0, re2.getWidth(), re2.getHeight());
				Rect r2 = new Rect();
				r2.left = r.left-3;
				r2.top = r.top -5 ;
				r2.right = r.right +3;
				r2.bottom = r.bottom;
				
				
				
				Rect rtop = new Rect();
				rtop.left = r.left;
				rtop.top = r.top - retop.getHeight() - 3;
				rtop.right =r.right;
				rtop.bottom = r2.top;
				canvas.drawBitmap(retop, retoprect, rtop, markPaint);
				canvas.drawBitmap(re2, rr2, r2, selPaint);
				
				sendMessage(hour, level, HANDLER_KEY_LEVEL);
			}
			canvas.drawBitmap(ee, rr, r, markPaint);

			// Hour numbers appear under even-indexed bars, centered in the bar width minus the 3
			// px gap.
			if (i % 2 == 0) {
				Rect timerect = PaintUtils.getInstance().getRect(markPaint,
						i + "");
				float timex = r.left
						+ ((everyW - 3 - timerect.width()) / 2);

				canvas.drawText(i + "", timex, fishEndY
						+ timerect.height(), markPaint);
			}
		}

	}

	private void sendMessage(int hour,int leve, int HANDLER_KEY) {
		
		
		// Carries the hour and level in a Bundle under the keys "hour" and "level", with what set
		// to the given key.
		Message msg = handler.obtainMessage();
		handler.obtainMessage();
		msg.what = HANDLER_KEY;
		Bundle bundle = new Bundle();
		bundle.putInt("hour", hour);
		bundle.putInt("level", leve);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	private  Bitmap getBitmap(int leve){
		
		// fish9 is kept when no drawable field matches the level.
		Bitmap bitmap = UtilityImage.readBitMap(R.drawable.fish9, context);
		
		try {
			// drawable resources are named fish0, fish1, ...
			String name = "fish"+leve;
			// Reads the static int field of R.drawable by reflection, so level 3 looks up fish3. A
			// missing field throws, and the exception is printed.
			int resourceId = Integer.parseInt(R.drawable.class.getDeclaredField(name)
					.get(null).toString());
			bitmap = UtilityImage.readBitMap(resourceId, context);
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		return bitmap;
	}
	/***
	 * initialization paint
	 **/
	private void initPaint() {
		imageSunRise = UtilityImage.getRatioBitmap(R.drawable.sun_rise, ratioH,
				context);
		imageSunSet = UtilityImage.getRatioBitmap(R.drawable.sun_set, ratioH,
				context);
		parallelPaint = PaintUtils.getInstance().makelinePaint(
				getResources().getColor(R.color.tide_parallel_line), 1.5f);
		parallelPaint.setAlpha(120);
		xPaint = PaintUtils.getInstance().makelinePaint(
				getResources().getColor(R.color.tide_x_line), 2f);
		curvePaint = PaintUtils.getInstance().makelinePaint(
				getResources().getColor(R.color.tide_curve_line), 2f);
		selPaint = new Paint();
		selPaint.setColor(getResources().getColor(R.color.red));
		selPaint.setShadowLayer(2.0f, 3.0f, 3.0f, getResources().getColor(R.color.red));

		markPaint = PaintUtils.getInstance().makeTextPaint(
				getResources().getColor(R.color.tide_x_line), 16f);
		// Text is rescaled for any screen height other than exactly 960.
		if (screenH != 960) {
			markPaint.setTextSize(PaintUtils.getInstance().textSize(markPaint,
					"2.5", ratioH, true));
		}
		arrowsLength = 7.0f * ratioH;

		fishBitmap = UtilityImage.getRatioBitmap(R.drawable.fish_bitmap1,
				ratioW, context);
		fishBitmap2 = UtilityImage.getRatioBitmap(R.drawable.fish_bitmap2,
				ratioW, context);
		fishBitmap3 = UtilityImage.getRatioBitmap(R.drawable.fish_bitmap3,
				ratioW, context);
		Rect rect = PaintUtils.getInstance().getRect(markPaint, "24");
		// max
		max = fishBitmap.getHeight() > rect.height() ? fishBitmap.getHeight()
				: rect.height();

		// Half the width of the label "24" is kept as the left, right and top margin.
		xstart = rect.width() / 2;
		xend = screenW - (rect.width() / 2);
		ystart = rect.width() / 2;
		// The plot bottom sits at 90% of the map height, leaving the lower tenth of the map below
		// it.
		yend = (int) (tidesViewData.getTidesMapHeight() * 0.9f);
	}

}
