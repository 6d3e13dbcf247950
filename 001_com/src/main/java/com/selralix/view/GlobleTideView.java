/*
 * Draws a tide summary for one place and one time of day: the date with its Chinese-calendar form
 * and a place name, the current tide height, current speed and a fish-activity level, a one-day
 * tide curve, and a marker with a label at the chosen minute. The constructor computes everything
 * the drawing needs, and onDraw then runs a fixed chain of steps (title, right-hand figures,
 * curve, marker), each reading layout fields that the step before it set. If the place name is not
 * cached locally, it is fetched on a background thread. The view then redraws through a Handler
 * once the name arrives.
 */
package com.selralix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.selralix.R;
import com.selralix.arithmetic.ChineseCalendarGB;
import com.selralix.arithmetic.ConstituentTidesGlobalTide;
import com.selralix.arithmetic.FishActiveness;
import com.selralix.arithmetic.SunMoonTime;
import com.selralix.arithmetic.Tides;
import com.selralix.arithmetic.Tides.TideResult;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.CacheAddress;
import com.selralix.model.ConstituentInfo;
import com.selralix.model.CoordinatesInfo;
import com.selralix.model.TidesViewData;
import com.selralix.model.TidesViewDataGloble;
import com.selralix.model.UserSet;
import com.selralix.service.CounectService;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.PaintUtils;
import com.selralix.util.UtilityImage;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

@SuppressLint("HandlerLeak")
public class GlobleTideView extends View {
	String tag = "GlobleTideView";
	String date;
	Canvas canvas;
	/**
	 * Scale factor passed to getRatioBitmap for the three icons; at 1.0 they are loaded at that
	 * factor unchanged.
	 */
	float ratioH = 1.0f;
	private Paint datePaint, markPaint, linePaint;
	private Bitmap fishBitmap, speedBitmap, tideBitmap;
	/**
	 * Five evenly spaced height levels filled by initMarkData; only the first and last are read,
	 * to set the vertical scale of the curve and the marker.
	 */
	float[] waveMark = new float[5];
	Context context;
	DisplayMetrics dm;
	/**
	 * Layout values set during drawing: rightStartX and endY by drawTideRight, titleEndY by
	 * drawTitle, and the two pixel scales by addTides; drawPoint reads all of them.
	 */
	int rightStartX;
	int minute;
	CoordinatesInfo coordinatesInfo;
	private String fishStr;
	float titleEndY, endY;
	UtilityDateTime dateUtils;
	Tides.TidePoint nowTide;
	Tides.TideResult tideResult;
	int location;
	float everyMinutePx, everyTidePx;

	TidesViewDataGloble tidesViewDataGloble = new TidesViewDataGloble();
	List<TideResult> result = new ArrayList<>();

	/** 地址. */
	String locString = " ";
	final int HANDLER_KEY_LOC = 1;
	/**
	 * The Handler is bound to the looper of the thread that builds the view, so the geocoding
	 * thread can ask for a redraw through it.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_KEY_LOC:
				view.invalidate();
				break;
			default:
				break;
			}
		}

	};
	View view;

	/**
	 * minute is the minute of the day to show; it picks the hour used for fish activity and the
	 * five-minute tide point. The calls below run in order: addDate must set tideResult before
	 * initMarkData scans it, and initdate creates the paints and icons that every draw step needs.
	 */
	public GlobleTideView(Context context, String date,
                          CoordinatesInfo coordinatesInfo, int minute) {
		super(context);
		view=this;
		this.minute = minute;
		this.context = context;
		this.date = date;
		this.coordinatesInfo = coordinatesInfo;

		dm = context.getResources().getDisplayMetrics();

		addDate();
		tidesViewDataGloble.setResult(tideResult);
		initMarkData(tideResult);
		initdate();

	}

	/**
	 * Loads tide results for the previous day, the given day and the next day, works out the
	 * fish-activity text for the chosen hour, and resolves the place name from the local table or
	 * from a geocoding request.
	 */
	private void addDate() {

		// 获取当日数据

		tideResult = getTideData(date, coordinatesInfo.getHc());

		
		// 前后一日数据
		dateUtils = new UtilityDateTime();
		// The neighbouring days are loaded as well, so the fish-activity calculation gets
		// yesterday's and tomorrow's tides alongside today's.
		String yesterDay = dateUtils.nDaysAfterOneDateString(date, -1);
		String twDate = dateUtils.nDaysAfterOneDateString(date, 1);

		// 取得 昨日 明日 数据

		TideResult yestResult = getTideData(yesterDay, coordinatesInfo.getHc());
		TideResult twResult = getTideData(twDate, coordinatesInfo.getHc());

		result.add(yestResult);
		result.add(tideResult);
		result.add(twResult);

		FishActiveness fishActiveness = new FishActiveness();
		TidesViewData tidesViewData = new TidesViewData();
		tidesViewData.setTideDate(date);

		tidesViewData.setTodayResult(tideResult);
		tidesViewData.setYesterdayResult(yestResult);
		tidesViewData.setTomorrowResult(twResult);
		tidesViewData.setResult(tideResult);

		String[] ymd = date.split("-");
		int mYear = Integer.parseInt(ymd[0]);
		int mMonth = Integer.parseInt(ymd[1]);
		int mDay = Integer.parseInt(ymd[2]);

		SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(
				coordinatesInfo.getLng(), coordinatesInfo.getLat(), mYear,
				mMonth, mDay, Utility.getTimeZoneD());
		
		
				
		tidesViewData.setSunMoonTime(sunMoonTime);

		int[] fish = fishActiveness.getFishActiveness(tidesViewData, context);
		// One activity value per hour is read: minute 450 gives hour 7, and a value above 6 is
		// shown as high, 4 to 6 as centre, and 3 or less as low.
		int hour = minute / 60;
		if (fish[hour] > 6) {
			fishStr = context.getResources().getString(R.string.tide_high);
		} else if (fish[hour] > 3) {
			fishStr = context.getResources().getString(R.string.tide_centre);
		} else {
			fishStr = context.getResources().getString(R.string.tide_low);
		}
		
		// 地址

		Cursor cursor = TableHandleQuery.getInstance().queryAddress(coordinatesInfo.getLat(), coordinatesInfo.getLng());
		
		// The cursor is closed on both branches. When no cached row exists, locString stays a
		// single space until the background lookup replaces it.
		if (cursor != null && cursor.getCount() > 0) {
			CacheAddress address = CursorUtilsIM.getInstance().getAddress(
					cursor);
			locString = address.getAddress();
			Log.i(tag, "查表："+locString);
			cursor.close();

		} else {
			if (cursor != null) {
				cursor.close();
			}
			
			postLoction();
		}

	}

	/**
	 * Each draw step calls the next one, so the single call here draws the whole view; the canvas
	 * is kept in a field for those steps.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		this.canvas = canvas;
		drawTitle();

	}

	private void drawTitle() {
		
		// 日期/农历 地址

		float startY = dm.heightPixels * 0.05f * 0.5f;
		

		String ccDate = "( "
				+ ChineseCalendarGB.getInstance().getChineseCalendar(date)
				+ " )";

		Rect dateRect = UtilityImage.getRect(datePaint, date);
		Rect ccDateRect = UtilityImage.getRect(markPaint, ccDate);
		Rect locRect = UtilityImage.getRect(markPaint, locString);

		// The date and the bracketed calendar text are centred together as one line, with a
		// 10-pixel gap between them.
		float x = (dm.widthPixels - dateRect.width() - ccDateRect.width()) / 2 - 10;

		canvas.drawText(date, x, startY, datePaint);

		x = x + dateRect.width() + 10;
		// The smaller calendar text is moved down by half the height difference between the two
		// strings.
		startY = startY + (dateRect.height() - ccDateRect.height()) / 2;
		canvas.drawText(ccDate, x, startY, markPaint);

		x = (dm.widthPixels - locRect.width()) / 2;
		// The place line sits one and a half date-text heights below the first line, and its
		// bottom becomes titleEndY.
		startY = dm.heightPixels * 0.05f * 0.5f + dateRect.height() * 1.5f;
		canvas.drawText(locString, x, startY, markPaint);

		titleEndY = startY + locRect.height();
		
		drawTideRight();

	}
	/**
	 * Formats a height in metres to two decimals with a unit suffix. A distance setting of 0 keeps
	 * metres, and any other value converts to feet, so 1.234 gives "1.23" followed by the metric
	 * sign.
	 */
	private String strMtoFt(double num) {

		DecimalFormat df = new DecimalFormat("#0.00");
		UserSet userSet = Utility.getMyset();

		if (userSet.getDistance() == 0) {
			// 米

			return df.format(num) + context.getString(R.string.sign_metric);

		} else {

			// 英尺
			return df.format(UtilityConversion.MtoFt(num)) + context.getString(R.string.sign_british);

		}

	}
	private void drawTideRight() {

		// 潮汐/流速/鱼活度
		
		location = minute / 5;

		// Points are five minutes apart, so minute 450 selects index 90.
		nowTide = tideResult.tidePoints.get(location);// 当前时间点潮汐点

		String speed = strMtoFt(nowTide.getSpeed()) + "/h";
		String tide = strMtoFt(nowTide.getHeight());

		Rect fishRect = UtilityImage.getRect(datePaint, fishStr);
		Rect speedRect = UtilityImage.getRect(datePaint, speed);
		Rect tideRect = UtilityImage.getRect(datePaint, tide);
		int maxW;
		
		maxW = fishRect.width() > speedRect.width() ? fishRect.width() : speedRect.width();
		
		maxW = maxW > tideRect.width() ? maxW : tideRect.width();

		// The right column is as wide as the widest of the three value strings plus two icon
		// widths, measured in from the right edge of the screen.
		rightStartX = dm.widthPixels - maxW - tideBitmap.getWidth() * 2;
		// The chart bottom is 90% of half the screen height, less 50 dp.
		endY = dm.heightPixels / 2 * 0.9f - DensityUtils.dip2px(context, 50);

		Log.i(tag, "titleEndY:" + titleEndY);
		Log.i(tag, "endY:" + endY);

		// The band between the title and the chart bottom is split into three rows. Each icon ends
		// at the bottom of its row, and the text baseline is aligned with that icon bottom.
		float everY = (endY - titleEndY) / 3;
		Log.i(tag, "everY:" + everY);
		float imgY = titleEndY + (everY - tideBitmap.getHeight());
		float textX = rightStartX + tideBitmap.getWidth() * 1.5f;
		float textY = imgY + tideBitmap.getHeight();
		Log.i(tag, "rightStartX:" + rightStartX + "    imgY:" + imgY);
		// 潮汐

		canvas.drawBitmap(tideBitmap, rightStartX, imgY, datePaint);
		canvas.drawText(tide, textX, textY, datePaint);

		imgY = imgY + everY;
		textY = textY + everY;
		canvas.drawBitmap(speedBitmap, rightStartX, imgY, datePaint);
		canvas.drawText(speed, textX, textY, datePaint);

		imgY = imgY + everY;
		textY = textY + everY;

		canvas.drawBitmap(fishBitmap, rightStartX, imgY, datePaint);
		canvas.drawText(fishStr, textX, textY, datePaint);

		addTides();

	}

	private void addTides() {

		Path path = new Path();

		boolean first = true;

		TideResult result = this.tideResult;

		// 288 points per day, one every five minutes
		everyMinutePx = (rightStartX - tideBitmap.getWidth() * 2)
				/ 288.0f;
		// Vertical scale in pixels per centimetre, so that waveMark[0] lands on endY and
		// waveMark[4] lands on titleEndY.
		everyTidePx = (endY - titleEndY)
				/ ((waveMark[4] - waveMark[0]) * 100);
		int i = 0;

		for (Tides.TidePoint tidePoint : result.tidePoints) {

			float px = i * everyMinutePx + tideBitmap.getWidth();
			// With marks from -0.1 to 2.7 m, a height of 2.0 m sits 210 of 280 cm up, three
			// quarters of the way from endY to titleEndY.
			float py = (float) (endY - (tidePoint.getHeight() - waveMark[0])
					* 100 * everyTidePx);

			if (first) {
				path.moveTo(px, py);
				first = false;
			} else {
				path.lineTo(px, py);
			}

			i++;
		}

		canvas.drawPath(path, linePaint);

		drawPoint();

	}

	private void drawPoint() {

		float px = (location) * everyMinutePx + tideBitmap.getWidth();
		// The height is rounded to centimetres before it is scaled, and the same scale as the
		// curve is used, so the marker sits on the line.
		float temp = Math.round(nowTide.getHeight() * 100) / 100f;

		float py = (float) (endY - (temp - waveMark[0]) * 100 * everyTidePx);

		Bitmap bmp = UtilityImage.getBitmap(
				R.drawable.office_waitingbar_indicator_sel, context);
		canvas.drawBitmap(bmp, px - bmp.getWidth() / 2, py - bmp.getHeight()
				/ 2, datePaint);

		ConstituentInfo info = ConstituentTidesGlobalTide.getInstance()
				.somewhatTides(result, nowTide, 1);

		String tiemString = dateUtils.minuteToHour(nowTide.getMinuts());
		String tideString = info.getConstituent();

		Rect tideRect = UtilityImage.getRect(datePaint, tideString);
		Rect timeRect = UtilityImage.getRect(markPaint, tiemString);

		int maxW;
		maxW = timeRect.width() > tideRect.width() ? timeRect.width() : tideRect
				.width();

		float rectW = maxW + timeRect.width() * 0.6f;
		float rectH = tideRect.height() + timeRect.height() * 1.6f;
		RectF rectF;

		// The label box goes to the left of the marker when it would not fit between the marker
		// and the right-hand column; otherwise it goes to the right.
		if (bmp.getWidth() + rectW > rightStartX - px) {
			// 靠左

			rectF = new RectF(px - bmp.getWidth() - rectW, py - rectH, px
					- bmp.getWidth(), py + rectH / 2);

		} else {

			// 靠右

			rectF = new RectF(px + bmp.getWidth(), py - rectH, px
					+ bmp.getWidth() + rectW, py + rectH / 2);

		}

		Paint paint = PaintUtils.getInstance().makeTextPaint(
				getResources().getColor(R.color.rect), 32);

		canvas.drawRoundRect(rectF, 8, 8, paint);

		float x = rectF.left + (rectW - timeRect.width()) / 2;
		float y = rectF.top + timeRect.height() * 1.7f;
		
		canvas.drawText(tiemString, x, y, markPaint);
		x = rectF.left + (rectW - tideRect.width()) / 2;
		y = y + timeRect.height() * 1.2f + tideRect.height() / 2f;
		canvas.drawText(tideString, x, y, datePaint);

	}

	private void initdate() {

		datePaint = PaintUtils.getInstance().makeTextPaint(
				getResources().getColor(R.color.white), 32);

		markPaint = PaintUtils.getInstance().makeTextPaint(
				getResources().getColor(R.color.white), 24);
		linePaint = PaintUtils.getInstance().makelinePaint(Color.WHITE, 2);

		fishBitmap = UtilityImage.getRatioBitmap(R.drawable.pop_fish, ratioH,context);
		speedBitmap = UtilityImage.getRatioBitmap(R.drawable.pop_speed,
				ratioH,context);
		tideBitmap = UtilityImage.getRatioBitmap(R.drawable.pop_tide, ratioH,context);

	}

	/**
	 * Runs the network request off the calling thread. The new name is written into locString
	 * there, and the redraw is requested through the handler.
	 */
	private void postLoction() {
		final boolean isChina = SystemTool.isChinaSIM(context);
		final String language = Utility.getGoogleLocLanguage();

		new Thread(new Runnable() {

			@Override
			public void run() {

				String urlString = "http://maps.googleapis.com/maps/api/geocode/json";

				// SystemTool.isChinaSIM selects the alternate geocoding endpoint.
				if (isChina)
					urlString = "http://ditu.google.cn/maps/api/geocode/json";

				double[] loc = new double[2];
				loc[0] = coordinatesInfo.getLng();
				loc[1] = coordinatesInfo.getLat();

				// The coordinates are passed as longitude first, then latitude.
				List<NameValuePair> params = UrlMakerParameter.getInstance()
						.creatGoogleParamet(loc, language);
				String jsonStr = CounectService.connectserviceBaiduGet(
						urlString, params, context);

				locString = Utility.getGoogleLoc(jsonStr);
				sendMessage(1, HANDLER_KEY_LOC);

			}

		}).start();

	}

	/**
	 * handleMessage switches only on what; the int placed in the bundle under "jsonStr" is not
	 * read there.
	 */
	private void sendMessage(int message, int HANDLER_KEY) {

		Message message1 = handler.obtainMessage();
		message1 = handler.obtainMessage();
		message1.what = HANDLER_KEY;
		Bundle b = new Bundle();
		b.putInt("jsonStr", message);
		message1.setData(b);
		handler.sendMessage(message1);
	}

	public TideResult getTideData(String date, String hc) {
		UtilityDateTime dateUtils = new UtilityDateTime();

		int mYear, mMonth, mDay;
		// A null date or the text "null" falls back to dateUtils.getDate(). The date must have
		// three dash-separated integer fields: year, month and day.
		if (null == date || date.equals("null")) {

			date = dateUtils.getDate();

		}
		String[] ymd = date.split("-");
		mYear = Integer.parseInt(ymd[0]);
		mMonth = Integer.parseInt(ymd[1]);
		mDay = Integer.parseInt(ymd[2]);

		return Tides.tideResultFor(mYear, mMonth, mDay, Utility.getTimeZoneD(),
				hc);

	}

	/**
	 * Sets five round levels that frame the day's range with a margin of one sixth of that range.
	 * For example, a high of 2.0 and a low of 0.2 give space 0.3, a step of 0.7 and a start of
	 * -0.1, so the marks are -0.1, 0.6, 1.3, 2.0 and 2.7.
	 */
	private void initMarkData(TideResult result) {

		double height = -100;
		double low = 100;

		for (Tides.TidePoint tidePoint : result.tidePoints) {

			if (tidePoint.getHeight() > height) {

				height = tidePoint.getHeight();

			}
			if (tidePoint.getHeight() < low) {

				low = tidePoint.getHeight();

			}

		}
		double space = (height - low) / 6;

		// Adding 0.54 before rounding makes the step round up in most cases: 6.0 tenths becomes 7,
		// so the top mark clears the high plus its margin.
		float ystep = Math.round((((height - low + 2 * space) / 4) * 10) + 0.54f) / 10f;
		float yStartMark = Math.round((low - space) * 10 - 0.5) / 10f;

		for (int i = 0; i < waveMark.length; i++) {

			float value = yStartMark + i * ystep;
			waveMark[i] = Math.round(value * 10) / 10f;

		}

	}
}
