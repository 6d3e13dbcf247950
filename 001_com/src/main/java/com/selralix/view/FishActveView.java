/*
 * Draws a one-day fish-activity chart on a canvas: a time axis of 288 five-minute steps, a shaded
 * pseudo-3D backdrop, the day's tide curve, a stretched bar with stacked fish icons for each
 * activity period, and sun and moon rise/set icons. Each onDraw first runs initdata, which
 * rebuilds the paints, the fish icon, the plot bounds and the per-minute and per-tide scales from
 * the display size and the TidesViewData. Every later step draws with those shared fields. drawXY
 * must run before drawFishRect because it sets the per-level height.
 */
package com.selralix.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.view.Display;
import android.view.View;

import com.selralix.R;
import com.selralix.arithmetic.Tides;
import com.selralix.model.FishActiveInfo;
import com.selralix.model.TidesViewData;
import com.selralix.util.PaintUtils;
import com.selralix.util.UtilityDate;
import com.selralix.util.UtilityImage;

public class FishActveView extends View {
	private String tag = FishActveView.class.getSimpleName();
	private Paint paint, markpaint;
	private Canvas canvas;
	private Context context;

	private Bitmap minifish;
	private int xstart, xend, ystart, yend;
	private int sunRise, sunSet, moonRise, moonSet;
	/**
	 * everyMinutePx is the width of one five-minute step, everfishH the height of one liveness
	 * level, and everyTidePx the height of one hundredth of a tide-height unit.
	 */
	private float everyMinutePx, everfishH, everyTidePx;

	private int Height, Width;
	/**
	 * Scale factors against a 960-high, 540-wide layout, or 1 for screens between the two size
	 * bands checked in initdata.
	 */
	float ratioH, ratioW;

	private TidesViewData tidesData;
	private Paint linePaint;

	public FishActveView(Context context, TidesViewData tidesData) {
		super(context);
		this.context = context;

		this.tidesData = tidesData;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas = canvas;

		// initdata runs on every draw, so bounds, scales, paints and bitmaps are rebuilt each
		// frame from the current display and data.
		initdata();
		drawXY();
		drawbg();
		addTides();
		drawFishRect();

		drawSunMoon();

	}

	private void drawFishRect() {

		for (FishActiveInfo Info : tidesData.getListFishActive()) {
			// Periods with a negative start time are skipped entirely.
			if (Info.getStartTime() >= 0) {

				// Start and end are whole minutes, so dividing by 5 truncates to a five-minute
				// step: a start of 127 gives 25 steps, i.e. 25 * everyMinutePx.
				float distanceX = Info.getStartTime() / 5 * everyMinutePx;

				int W = (int) ((Info.getEndTime() - Info.getStartTime()) / 5 * everyMinutePx);
				// Bar height grows by one level height per liveness point.
				int H = (int) (Info.getLiveness() * everfishH);

				// the bitmap is drawn wider than the active span
				int sizelevel = Info.getEndTime() - Info.getStartTime();
				int bitmapW;
				// Spans of two hours or more widen the bitmap by 8/38 of W, shorter ones by 18/46:
				// W = 380 gives 460, W = 92 gives 128.
				if (sizelevel >= 120) {
					bitmapW = (int) (W + (W / 38f) * 8f);
				} else {
					bitmapW = (int) (W + (W / 46f) * 18f);
				}

				float x = xstart + Info.getStartTime() / 5 * everyMinutePx;
				float y = yend - H;

				canvas.drawBitmap(getBitmap(bitmapW, H), x, y, linePaint);
				drawTimeMark(xstart + distanceX, UtilityDate.getInstance()
						.minuteToHour(Info.getStartTime()));

				// When the span is wider than one fish, the icon column moves right by half the
				// leftover width, reduced by the same 8/38 widening.
				if (W > minifish.getWidth()) {
					x = x + (W - minifish.getWidth() - (W / 38f) * 8f) / 2f;
				}

				drawFish(minifish, Info.getLiveness(), x, y);

			}
		}

	}

	private Bitmap getBitmap(int W, int H) {

		Bitmap resizeBmp = UtilityImage.getRatioBitmap(R.drawable.fish_rect_2,
				ratioH, context);
		// extractThumbnail scales and center-crops the ratio-scaled resource to exactly W by H.
		return ThumbnailUtils.extractThumbnail(resizeBmp, W, H);

	}

	private void drawFish(Bitmap minifish, int liveness, float X, float Y) {
		// Icons start one step below Y because i begins at 1, and each further icon sits its
		// height plus 5 px lower, giving a column of liveness icons.
		for (int i = 1; i <= liveness; i++) {
			canvas.drawBitmap(minifish, X, Y + (minifish.getHeight() + 5) * i,
					linePaint);
		}
	}

	private void drawTimeMark(float Xstart, String strtime) {

		// A 10 px tick hangs below the axis, and the label is centered on it and placed
		// underneath.
		canvas.drawLine(Xstart, yend, Xstart, yend + 10, paint);

		Rect timeRect = UtilityImage.getRect(markpaint, strtime);
		canvas.drawText(strtime, Xstart - timeRect.width() / 2, yend + 5 + 10
				+ timeRect.height(), markpaint);

	}

	/**
	 * 获取日出日落时间 月出月落时间
	 */
	private void getSunAndMoonData() {
		sunRise = UtilityDate.getInstance().doubleToMinute(
				tidesData.getSunMoonTime().getSunRise()[0]);
		sunSet = UtilityDate.getInstance().doubleToMinute(
				tidesData.getSunMoonTime().getSunSet()[0]);
		moonRise = UtilityDate.getInstance().doubleToMinute(
				tidesData.getSunMoonTime().getMoonRise());
		moonSet = UtilityDate.getInstance().doubleToMinute(
				tidesData.getSunMoonTime().getMoonSet());
	}

	private void drawSunMoon() {
		getSunAndMoonData();

		Bitmap bsunRise = UtilityImage.getRatioBitmap(R.drawable.tide_sunrise,
				ratioH, context);
		Bitmap bsunset = UtilityImage.getRatioBitmap(R.drawable.tide_sunset,
				ratioH, context);
		Bitmap bmoonRise = UtilityImage.getRatioBitmap(R.drawable.moon_rise_fish, ratioH, context);
		Bitmap bmoonset = UtilityImage.getRatioBitmap(R.drawable.moon_set_fish, ratioH, context);

		// Events at minute 0 or below are not drawn. Each icon is centered on its time, with its
		// top two thirds of its height above the axis, using integer division: a 31 px icon is
		// raised 20 px.
		if (sunRise > 0)
			canvas.drawBitmap(bsunRise,
					xstart + sunRise / 5 * everyMinutePx - bsunRise.getWidth()
							/ 2, yend - bsunRise.getHeight() / 3 * 2, linePaint);
		if (sunSet > 0)
			canvas.drawBitmap(bsunset,
					xstart + sunSet / 5 * everyMinutePx - bsunset.getWidth()
							/ 2, yend - bsunset.getHeight() / 3 * 2, linePaint);
		if (moonRise > 0)
			canvas.drawBitmap(
					bmoonRise,
					xstart + moonRise / 5 * everyMinutePx
							- bmoonRise.getWidth() / 2, yend
							- bmoonRise.getHeight() / 3 * 2, linePaint);
		if (moonSet > 0)
			canvas.drawBitmap(
					bmoonset,
					xstart + moonSet / 5 * everyMinutePx - bmoonset.getWidth()
							/ 2, yend - bmoonset.getHeight() / 3 * 2, linePaint);

	}

	private void drawXY() {
		canvas.drawLine(xstart, ystart - 10, xstart, yend, paint);
		canvas.drawLine(xstart, yend, xend + 10, yend, paint);

		// Integer division: a plot height of 203 gives 50 px per level, so the top tick can sit
		// below ystart.
		everfishH = (yend-ystart) / 4;

		for (int i = 0; i < 4; i++) {
			float y = yend - everfishH * (i + 1);
			canvas.drawLine(xstart - 5, y, xstart, y, paint);
			// The legend left of the axis shows one fish at the first tick, two at the second,
			// three at the third and four at the top.
			drawMinifinsh(i, y);

		}

	}

	private void drawMinifinsh(int i, float y) {

		// Legend icons end 10 px left of the y axis, with extra copies stepping further left.
		float x = xstart - 10 - minifish.getWidth();
		switch (i) {
		case 0:

			canvas.drawBitmap(minifish, x, y - minifish.getHeight() / 2,
					linePaint);

			break;
		case 1:

			canvas.drawBitmap(minifish, x, y - minifish.getHeight() / 2,
					linePaint);
			canvas.drawBitmap(minifish, x - minifish.getWidth(), y
					- minifish.getHeight() / 2, linePaint);
			break;
		case 2:
			canvas.drawBitmap(minifish, x - minifish.getWidth() / 2, y
					- minifish.getHeight(), linePaint);
			canvas.drawBitmap(minifish, x, y, linePaint);
			canvas.drawBitmap(minifish, x - minifish.getWidth(), y, linePaint);
			break;
		case 3:
			canvas.drawBitmap(minifish, x, y - minifish.getHeight(), linePaint);
			canvas.drawBitmap(minifish, x - minifish.getWidth(), y
					- minifish.getHeight(), linePaint);
			canvas.drawBitmap(minifish, x, y, linePaint);
			canvas.drawBitmap(minifish, x - minifish.getWidth(), y, linePaint);
			break;
		}

	}

	private void addTides() {
		Path path = new Path();
		boolean firstPoint = true;

		Tides.TideResult result = tidesData.getTodayResult();

		for (Tides.TidePoint tidePoint : result.tidePoints) {

			float px = (tidePoint.getMinuts() / 5 * everyMinutePx) + xstart;
			// Height is measured from waveMark[0] in hundredths: with waveMark[0] = 0.5, a point
			// at 1.5 is 100 hundredths, times everyTidePx, above yend. Points are joined in list
			// order, and an empty list gives an empty path.
			float py = (float) (yend - ((tidePoint.getHeight() - tidesData
					.getWaveMark()[0]) * 100) * everyTidePx);

			if (firstPoint) {
				path.moveTo(px, py);
				firstPoint = false;
			} else {
				path.lineTo(px, py);

			}

		}
		canvas.drawPath(path, paint);
	}

	private void drawbg() {
		// The backdrop is a box seen from the lower left: a floor trapezoid receding 30 * ratioW
		// from the axes, a back wall rectangle, and a left wall joining the y axis to that back
		// wall.
		int xendbg = (int) (xend + 10 * ratioW);
		int ystartbg = (int) (ystart - 10 * ratioW);
		int xstart_add = (int) (xstart + 30 * ratioW);
		int yend_cut = (int) (yend - 30 * ratioW - 10);
		int xend_add = (int) (xendbg + 30 * ratioW);
		int ystart_cut = (int) (ystartbg - 30 * ratioW);

		Paint bpaint = new Paint();
		bpaint.setStyle(Paint.Style.FILL);
		bpaint.setAntiAlias(true);
		bpaint.setAlpha(100);
		bpaint.setColor(Color.rgb(249, 249, 249));

		Path path = new Path();
		path.moveTo(xstart, yend);
		path.lineTo(xstart_add, yend_cut);
		path.lineTo(xend_add, yend_cut);
		path.lineTo(xendbg, yend);

		canvas.drawPath(path, bpaint);

		bpaint.setColor(Color.rgb(240, 240, 240));

		Path path3 = new Path();
		path3.moveTo(xstart_add, yend_cut);
		path3.lineTo(xstart_add, ystart_cut);
		path3.lineTo(xend_add, ystart_cut);
		path3.lineTo(xend_add, yend_cut);

		canvas.drawPath(path3, bpaint);

		bpaint.setColor(Color.rgb(222, 222, 222));
		Path path2 = new Path();
		path2.moveTo(xstart, yend);
		path2.lineTo(xstart_add, yend_cut);
		path2.lineTo(xstart_add, ystart_cut);
		path2.lineTo(xstart, ystartbg);

		canvas.drawPath(path2, bpaint);

	}

	private void initdata() {
		// The context must be an Activity, or the cast throws ClassCastException.
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay();

		Height = d.getHeight();
		Width = d.getWidth();

		// Screens taller than 960 and wider than 640, or no taller than 480, scale against a 960
		// by 540 base: 1280 by 720 gives ratioH and ratioW of about 1.33. All other screens keep a
		// ratio of 1.
		if (Height > 960 && Width > 640) {
			ratioH = ((float) Height) / 960f;
			ratioW = ((float) Width) / 540f;

		} else if (Height <= 480) {

			ratioH = ((float) Height) / 960f;
			ratioW = ((float) Width) / 540f;

		} else {
			ratioH = 1f;
			ratioW = 1f;

		}

		markpaint = PaintUtils.getInstance().makeTextPaint(Color.BLUE, 16);

		// Text size is recomputed from the width ratio for the same tall or short screens.
		if (Height > 960 || Height <= 480) {
			markpaint
					.setTextSize(PaintUtils.getInstance().textSize(markpaint,
							"2.5", ((float) Width) / 540f, false));

		}

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeWidth(2);

		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLUE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(2);

		minifish = UtilityImage.getRatioBitmap(R.drawable.moon_fish_mini,
				ratioH, context);

		Rect markRect = UtilityImage.getRect(markpaint,
				tidesData.getTimeMark()[0]);
		// The left margin holds two legend fish side by side plus 25 px.
		xstart = minifish.getWidth() * 2 + 25;
		xend = (int) (tidesData.getTidesMapWidth() - 60 * ratioW);
		ystart = (int) (30 + 30 * ratioW);
		// The bottom leaves room for the time-label height plus 20 px.
		yend = tidesData.getTidesMapHeight() - markRect.height() - 20;

		// 288 five-minute steps per day
		everyMinutePx = ((float) (xend - xstart) / 288f);
		// Maps the waveMark[0]..waveMark[4] range onto the plot height: with 0.5..2.5 and 400 px,
		// one hundredth is 2 px, so a height of waveMark[4] lands on ystart.
		everyTidePx = (float) (yend - ystart)
				/ ((Float.parseFloat(tidesData.getWaveMark()[4] + "") - Float
						.parseFloat(tidesData.getWaveMark()[0] + "")) * 100);

	}

}
