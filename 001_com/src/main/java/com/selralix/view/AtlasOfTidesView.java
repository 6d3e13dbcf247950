/*
 * Draws one day's tide curve for a port as a slanted, box-like chart with a daylight band, axes, a
 * draggable crosswire readout, a date bar with previous/next-day arrows and lower panels listing
 * the selected time and the day's highs and lows. The constructor scales bitmaps and paints from
 * the data's text height and fixes the plot bounds. onDraw then runs a fixed chain: drawbgAndSun
 * sets the pixel scales, drawXYAxis sets the row below the axis, and drawCrosswire draws the date
 * bar, info line and panels in turn, each step reading positions the earlier one stored in fields.
 * Touches drag the crosswire, open the dialog or launch TideActivity for the adjacent day.
 */
package com.selralix.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.TideActivity;
import com.selralix.arithmetic.ChineseCalendarGB;
import com.selralix.arithmetic.ConstituentTides;
import com.selralix.arithmetic.Tides;
import com.selralix.model.ClickTides;
import com.selralix.model.TidesViewData;
import com.selralix.model.UserSet;
import com.selralix.util.PaintUtils;
import com.selralix.util.SharedPreferenceUtil;
import com.selralix.util.Utility;
import com.selralix.util.UtilityConversion;
import com.selralix.util.UtilityDate;
import com.selralix.util.UtilityImage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class AtlasOfTidesView extends View {

	private String tag = "AtlasOfTidesView";

	/**
	 * Crosswire position in minutes since local midnight, kept between 0 and 1440 by onTouchEvent;
	 * it starts at the device time when the view is built.
	 */
	private int timeX = nowTime();
	/**
	 * 点击获取数据
	 */
	private ClickTides clickTides = new ClickTides();
	/**
	 * t1/t2 throttle previous/next-day taps to one per 2000 ms; t11/t22 throttle the licence toast
	 * to one per 3000 ms.
	 */
	long t1, t2, t11, t22;
	/**
	 * Plot bounds set by initdata; they are static, so every instance and any other class see the
	 * values from the most recently built view.
	 */
	public static int xstart, ystart, xend, yend;
	/**
	 * The 0 and 1 arrow variants are both loaded up front; setDateImage copies one of each pair
	 * into tidePreday and tideNextday before every draw.
	 */
	private Bitmap bmpSun, tidePreday0, tidePreday, tideNextday0, tideNextday,
			tidePreday1, tideNextday1;
	private List<Tides.TidePeakPoint> tidePeakPoint;
	private TidesViewData tidesData;
	private Context context;
	Canvas canvas;
	private int tHeight, tWidth;
	private int step;
	private int Height, Width;
	float ratioH, ratioW;
	float eachlength;
	private float afterX, beforeX;
	/**
	 * everyMinutePx is pixels per 5-minute sample and everyTidePx is pixels per centimetre of tide
	 * height, both recomputed in drawbgAndSun before anything reads them.
	 */
	private float everyTidePx, everyMinutePx;
	public boolean flag = true;
	/**
	 * Lets getTidePoint move the crosswire to the current offset time once, on the first draw,
	 * without overriding later drags.
	 */
	public boolean timeflag = true;
	/**
	 * Captured once at construction; strMtoFt and drawTidaltData read this copy to choose metres
	 * (distance 0) or feet.
	 */
	UserSet userSet = Utility.getMyset();
	private Paint paint, markpaint, textPain, datePaint, tpaint, strPaint,
			sunTitlePaint, strPaint2, linePaint, crossLinePaint;
	/**
	 * Sunrise and sunset offsets in pixels from the plot's left edge, set in drawbgAndSun and
	 * reused by drawSun.
	 */
	private int sunRisePx, sunSetPx;
	private String sunRise, sunSet;
	private int xstart_add, ystart_cut;
	private float yline2end;
	float xline2end;
	/**
	 * Stays false until the first onDraw, so touches are ignored before the date-bar positions
	 * they test against exist.
	 */
	public boolean onClickFlag = false;
	float infoEndY;
	/**
	 * Bottom of the date bar and right edge of the date text, set in drawDate and used by
	 * onTouchEvent to split taps into previous-day, dialog and next-day zones.
	 */
	float dateEndY, dateEndX;
	float calendarX;
	/**
	 * Screen-space bottom of the date bar (dateEndY plus the view's top offset), static so other
	 * classes can read it.
	 */
	public static float clickEnd;
	private float xstart_leftline;
	private float xend_leftline;
	private float yleftline;
	private float yendnowtime;
	private float xend_rightline;
	private float xstart_rightline;
	private float ystartstr;
	private float drawConstituentDataBaseLineY;
	RectTideImage rectTideImage = new RectTideImage();
	private int xPxStep;
	private int yPxStep;
	private int tideStrWidth;
	private int tideStrHeight;
	private int timeStrWidth;
	private int timeStrHeight;
	MyDialog dialog;
	/**
	 * Value of Message.what sent to the handler after a new day's TideActivity has been started.
	 */
	final int HANDLER_KEY_FINISH = 1;
	Handler handler;
	boolean isFromMap;

	/**
	 * Needs tidesData to carry text height, map size, wave and time marks (at least five of each)
	 * before initdata runs, since the plot bounds are computed from them here.
	 */
	public AtlasOfTidesView(Context context, TidesViewData tidesData,
			MyDialog dialog, Handler handler, boolean isFromMap) {
		super(context);
		this.context = context;
		this.tidesData = tidesData;
		this.dialog = dialog;
		this.handler = handler;
		this.isFromMap = isFromMap;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Height = dm.heightPixels;
		Width = dm.widthPixels;
		ratioH = ratioH();
		// Each arrow bitmap is scaled by ratioH, so ratioH must be computed first.
		tidePreday0 = UtilityImage.getRatioBitmap(R.drawable.tide_preday,
				ratioH, context);
		tidePreday = tidePreday0;
		tideNextday0 = UtilityImage.getRatioBitmap(R.drawable.tide_nextday,
				ratioH, context);
		tideNextday = tideNextday0;
		tidePreday1 = UtilityImage.getRatioBitmap(R.drawable.tide_preday1,
				ratioH, context);
		tideNextday1 = UtilityImage.getRatioBitmap(R.drawable.tide_nextday1,
				ratioH, context);
		initdata();
	}

	/**
	 * Paints are created at fixed base sizes, then tuned to the screen height; the final
	 * tick-label sizes feed the label measurements that decide xstart, xend, ystart and yend.
	 */
	private void initdata() {
		bmpSun = UtilityImage.getRatioBitmap(R.drawable.sun_rise, ratioH,
				context);
		markpaint = PaintUtils.getInstance().makeTextPaint(Color.BLUE, 16);
		tpaint = PaintUtils.getInstance().makeTextPaint(Color.BLACK, 20f);
		sunTitlePaint = PaintUtils.getInstance().makeTextPaint(
				Color.rgb(217, 220, 84), 20f);

		datePaint = PaintUtils.getInstance().makeTextPaint(
				getResources().getColor(R.color.tide_text), 24f);
		strPaint = PaintUtils.getInstance().makeTextPaint(
				getResources().getColor(R.color.tide_text), 20f);
		strPaint2 = PaintUtils.getInstance().makeTextPaint(
				getResources().getColor(R.color.tide_text), 13f);
		textPain = PaintUtils.getInstance()
				.makeTextPaint(Color.BLACK, 26);
		linePaint = PaintUtils.getInstance().makelinePaint(
				getResources().getColor(R.color.tide_line), 2f);

		paint = PaintUtils.getInstance().makelinePaint(Color.BLUE, 2);
		crossLinePaint = PaintUtils.getInstance()
				.makelinePaint(getResources().getColor(R.color.crossLine), 1f);
		crossLinePaint.setColor(getResources().getColor(R.color.crossLine));

		// On tall screens the three panel paints grow one step at a time until the stacked height
		// of "2013" in date, str and three text paints exceeds 96 × ratioTextH, then step back
		// once. Example: ratioTextH 1.5 gives a target of 144 px, so sizes end at the largest that
		// stay at or below 144.
		if (Height > 960) {
			float ratioTextH = tidesData.getTextHeight() / 256f;
			markpaint
					.setTextSize(PaintUtils.getInstance().textSize(markpaint,
							"2.5", ratioTextH, true));
			tpaint.setTextSize(PaintUtils.getInstance().textSize(tpaint, "2.5",
					ratioTextH, true));
			sunTitlePaint.setTextSize(tpaint.getTextSize());
			int strHeight = (int) (96 * ratioTextH);

			// Each pass changes all four sizes together, so they keep their relative spacing.
			boolean flag = true;
			while (flag) {
				datePaint.setTextSize(datePaint.getTextSize() + 1);
				strPaint.setTextSize(strPaint.getTextSize() + 1);
				strPaint2.setTextSize(strPaint2.getTextSize() + 1);
				textPain.setTextSize(textPain.getTextSize() + 1);

				Rect date = UtilityImage.getRect(datePaint, "2013");
				Rect str = UtilityImage.getRect(strPaint, "2013");
				Rect text = UtilityImage.getRect(textPain, "2013");
				int strHeightNow = date.height() + str.height()
						+ text.height() * 3;

				if (strHeightNow > strHeight) {
					datePaint.setTextSize(datePaint.getTextSize() - 1);
					strPaint.setTextSize(strPaint.getTextSize() - 1);
					textPain.setTextSize(textPain.getTextSize() - 1);
					strPaint2.setTextSize(strPaint2.getTextSize() - 1);
					flag = false;
				}
			}

		}

		// On short screens the same search runs downward: sizes shrink until the stacked height
		// drops below the target, then step back up once, leaving it at or just above the target.
		if (Height <= 480) {
			float ratioTextH = tidesData.getTextHeight() / 256f;

			int strHeight = (int) (96 * ratioTextH);
			boolean flag = true;
			while (flag) {
				datePaint.setTextSize(datePaint.getTextSize() - 1);
				strPaint.setTextSize(strPaint.getTextSize() - 1);
				strPaint2.setTextSize(strPaint2.getTextSize() - 1);
				textPain.setTextSize(textPain.getTextSize() - 1);

				Rect date = UtilityImage.getRect(datePaint, "2013");
				Rect str = UtilityImage.getRect(strPaint, "2013");
				Rect text = UtilityImage.getRect(textPain, "2013");
				int strHeightNow = date.height() + str.height()
						+ text.height() * 3;

				if (strHeightNow < strHeight) {
					datePaint.setTextSize(datePaint.getTextSize() + 1);
					strPaint.setTextSize(strPaint.getTextSize() + 1);
					textPain.setTextSize(textPain.getTextSize() + 1);
					strPaint2.setTextSize(strPaint2.getTextSize() + 1);
					flag = false;
					Log.i(tag, "文字大小：" + datePaint.getTextSize() + "\n"
							+ strPaint.getTextSize() + "\n"
							+ textPain.getTextSize());
				}
			}
			// The tick and sun-label paints follow the tuned text paint here, instead of being
			// sized by PaintUtils as in the tall-screen branch.
			markpaint.setTextSize(textPain.getTextSize());
			tpaint.setTextSize(textPain.getTextSize());
			sunTitlePaint.setTextSize(textPain.getTextSize() - 1);
		}
		// The first time mark and the top wave mark plus "-" are measured to leave room for the
		// axis labels on the left and below.
		Rect textStr = UtilityImage.getRect(tpaint,
				tidesData.getTimeMark()[0]);
		timeStrWidth = textStr.width() ;
		timeStrHeight = textStr.height() ;

		Rect tideHeightRect = UtilityImage.getRect(tpaint,
				tidesData.getWaveMark()[4] + "-");
		tideStrWidth = tideHeightRect.width() ;
		tideStrHeight = tideHeightRect.height() ;

		Rect rect = new Rect();
		String sbtempstr = "-0.13m/h";
		tpaint.getTextBounds(sbtempstr, 0, sbtempstr.length(), rect);
		tWidth = rect.width();
		tHeight = rect.height();

		// The left bound clears the widest wave label plus 20 px; the top bound clears the sun
		// icon and the 30 × ratioH upward slant of the back face.
		xstart = tideStrWidth + 20;
		xend = (int) (tidesData.getTidesMapWidth() - (10 + 40 * ratioH));
		ystart = (int) (10 + bmpSun.getHeight() + 30 * ratioH);
		// The bottom bound leaves room for the time labels under the x axis.
		yend = tidesData.getTidesMapHeight() - timeStrHeight - 20;

	}

	/**
	 * Order matters: drawbgAndSun sets the scales used by addTides and drawCrosswire, drawXYAxis
	 * sets yleftline for drawDate, and the chain under drawCrosswire lays out each panel below the
	 * last one drawn.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas = canvas;
		canvas.drawColor(getResources().getColor(R.color.tide_bg));
		Log.i(tag, "onDraw:");
		setDateImage();
		drawbgAndSun();
		drawXYAxis();
		addTides();
		drawCrosswire();
		onClickFlag = true;
	}

	/**
	 * Picks which arrow images to show from the displayed date against the earliest date and an
	 * end date; the end date is today plus the stored valid-day count, or today plus 365 when
	 * logged in.
	 */
	private void setDateImage() {
		// 设置时间轴图片
		boolean startFlag = UtilityDate.getInstance()
				.compareDate("2008-01-01", tidesData.getTideDate());
		tidePreday = startFlag ? tidePreday0 : tidePreday1;
		int week = SharedPreferenceUtil.getInstance().getValid(context);

		String endTime = UtilityDate.getInstance().nDaysAfterOneDateString(
				UtilityDate.getInstance().getDate(), week);
		if (SharedPreferenceUtil.getInstance().isLogin(context, false)) {
			endTime = UtilityDate.getInstance().nDaysAfterOneDateString(
					UtilityDate.getInstance().getDate(), 365);
		}

		boolean isFlag = UtilityDate.getInstance().compareDate(
				tidesData.getTideDate(), endTime);
		tideNextday = isFlag ? tideNextday0 : tideNextday1;
	}

	/**
	 * 画背景和太阳
	 */
	private void drawbgAndSun() {
		int beforeXstart = xstart;
		int ystartbg = ystart - 10;
		int xendbg = xend + 10;
		// The back face of the chart is the plot shifted 30 × ratioH right and up, joined to the
		// front edge by slanted side faces that give the box look.
		xstart_add = (int) (xstart + 30 * ratioH);
		int xend_add = (int) (30 * ratioH + xendbg);
		int yend_cut = (int) (yend - 30 * ratioH - 10);
		ystart_cut = (int) (ystartbg - 30 * ratioH);
		step = (xend_add - beforeXstart) / 4;
		// The day is drawn as 288 samples of 5 minutes, so each sample advances one everyMinutePx.
		everyMinutePx = (xend - xstart) / 288f;
		// Pixels per centimetre across the wave-mark range. Example: marks from 0 to 4 m on a 400
		// px tall plot give 400 / 400 = 1 px per cm.
		everyTidePx = (yend - ystart)
				/ (((float) tidesData.getWaveMark()[4] - (float) tidesData
						.getWaveMark()[0]) * 100);
		double sunrise, sunset;
		if (tidesData.getOffsetHours() > 0) {
			sunrise = tidesData.getTomorrowSunMoonTime().getSunRise()[0];
		} else {
			sunrise = tidesData.getSunMoonTime().getSunRise()[0];
		}

		// A non-positive sunset falls back to hour 24, so the daylight band runs to the right end.
		sunset = tidesData.getSunMoonTime().getSunSet()[0] > 0 ? tidesData
				.getSunMoonTime().getSunSet()[0] : 24;
		// 删除小于0的sunrise
		int riseM = 0;
		int setM = 0;
		// In offset mode the chart starts offsetHours into the day, so sunset moves left by
		// offsetHours and tomorrow's sunrise is moved right by (24 − offsetHours) hours. Example:
		// offset 3 and sunset 18.5 h give 1110 − 180 = 930 minutes.
		if (tidesData.getOffsetHours() > 0) {
			sunrise = tidesData.getTomorrowSunMoonTime().getSunRise()[0] > 0 ? tidesData
					.getTomorrowSunMoonTime().getSunRise()[0] : 0;

			riseM = UtilityDate.getInstance().doubleToMinute(sunrise)
					+ (24 - tidesData.getOffsetHours()) * 60;
			setM = UtilityDate.getInstance().doubleToMinute(sunset)
					- tidesData.getOffsetHours() * 60;

		} else {
			// Without an offset, a non-positive sunrise is clamped to minute 0, the left edge.
			sunrise = tidesData.getSunMoonTime().getSunRise()[0] > 0 ? tidesData
					.getSunMoonTime().getSunRise()[0] : 0;
			riseM = UtilityDate.getInstance().doubleToMinute(sunrise);
			setM = UtilityDate.getInstance().doubleToMinute(sunset);
		}

		// Integer division snaps minutes to whole 5-minute samples before scaling. Example: 437
		// minutes gives 87 samples, then × everyMinutePx.
		sunRisePx = (int) ((riseM / 5) * everyMinutePx);
		sunSetPx = (int) ((setM / 5) * everyMinutePx);
		Paint rightPaint = new Paint();
		rightPaint.setStyle(Paint.Style.FILL);
		rightPaint.setAntiAlias(true);
		rightPaint.setAlpha(100);
		// The two modes swap colours: in offset mode the whole back face carries the gradient and
		// the sunrise–sunset band is flat grey, and without an offset it is the other way round.
		if (tidesData.getOffsetHours() > 0) {
			rightPaint.setColor(Color.rgb(228, 250, 251));
		} else {
			rightPaint.setColor((Color.rgb(249, 249, 249)));
		}
		// Bottom face: a parallelogram from the front bottom edge up to the back bottom edge.
		Path rightPath = new Path();
		rightPath.moveTo(beforeXstart, yend);
		rightPath.lineTo(xstart_add, yend_cut);
		rightPath.lineTo(xend_add, yend_cut);
		rightPath.lineTo(xendbg, yend);
		canvas.drawPath(rightPath, rightPaint);

		Paint bgPaint = new Paint();
		bgPaint.setStyle(Paint.Style.FILL);
		bgPaint.setAntiAlias(true);
		if (tidesData.getOffsetHours() > 0) {
			LinearGradient gradient = new LinearGradient(xstart_add,
					ystart_cut, (xend_add), yend_cut,
					getResources().getColor(R.color.tides_atlas_b),
					getResources().getColor(R.color.tides_atlas_a),
					Shader.TileMode.MIRROR);
			bgPaint.setShader(gradient);
		} else {
			bgPaint.setColor((Color.rgb(240, 240, 240)));
		}
		Path bgPath = new Path();
		bgPath.moveTo(xstart_add, yend_cut);
		bgPath.lineTo(xstart_add, ystart_cut);
		bgPath.lineTo(xend_add, ystart_cut);
		bgPath.lineTo(xend_add, yend_cut);
		canvas.drawPath(bgPath, bgPaint);

		// If sunSetPx is negative, the band's right edge is clamped to the plot's left edge.
		int setnext = xstart + sunSetPx >= xstart ? xstart + sunSetPx : xstart;
		int setxendnext = xstart + sunSetPx >= xstart ? xstart_add + sunSetPx
				: xstart_add;
		if (tidesData.getOffsetHours() > 0) {
			rightPaint.setColor((Color.rgb(249, 249, 249)));
		} else {
			rightPaint.setColor(Color.rgb(228, 250, 251));
		}
		// Daylight slice of the bottom face, from the sunrise column to the sunset column.
		Path rightPath0 = new Path();
		rightPath0.moveTo(beforeXstart + sunRisePx, yend);
		rightPath0.lineTo(xstart_add + sunRisePx, yend_cut);
		rightPath0.lineTo(setnext, yend_cut);
		rightPath0.lineTo(setnext, yend);
		canvas.drawPath(rightPath0, rightPaint);

		Paint bgPaint0 = new Paint();
		bgPaint0.setStyle(Paint.Style.FILL);
		bgPaint0.setAntiAlias(true);
		if (tidesData.getOffsetHours() > 0) {
			bgPaint0.setColor((Color.rgb(240, 240, 240)));
		} else {
			LinearGradient gradient0 = new LinearGradient(xstart_add
					+ sunRisePx, ystart_cut, xstart_add + sunSetPx, yend_cut,
					getResources().getColor(R.color.tides_atlas_b),
					getResources().getColor(R.color.tides_atlas_a),
					Shader.TileMode.MIRROR);
			bgPaint0.setShader(gradient0);
		}
		Path bgPath0 = new Path();
		bgPath0.moveTo(xstart_add + sunRisePx, yend_cut);
		bgPath0.lineTo(xstart_add + sunRisePx, ystart_cut);
		bgPath0.lineTo(setxendnext, ystart_cut);
		bgPath0.lineTo(setxendnext, yend_cut);
		canvas.drawPath(bgPath0, bgPaint0);

		if (tidesData.getOffsetHours() > 0) {
			rightPaint.setColor(getResources().getColor(R.color.tides_atlas_a));
		} else {
			rightPaint.setColor(Color.rgb(222, 222, 222));
		}
		// Left side face joining the front and back left edges.
		Path rightPath1 = new Path();
		rightPath1.moveTo(beforeXstart, yend);
		rightPath1.lineTo(xstart_add, yend_cut);

		rightPath1.lineTo(xstart_add, ystart_cut);
		rightPath1.lineTo(beforeXstart, ystartbg);

		canvas.drawPath(rightPath1, rightPaint);
		rightPaint.setColor(getResources().getColor(R.color.tides_atlas_a));
		// Side face standing at the sunrise column.
		Path rightPath2 = new Path();
		rightPath2.moveTo(beforeXstart + sunRisePx, yend);
		rightPath2.lineTo(xstart_add + sunRisePx, yend_cut);
		rightPath2.lineTo(xstart_add + sunRisePx, ystart_cut);
		rightPath2.lineTo(beforeXstart + sunRisePx, ystartbg);
		canvas.drawPath(rightPath2, rightPaint);
		Log.i(tag, "xstart:" + xstart + "---sunRisePx\t" + sunRisePx);
		rightPaint.setColor(Color.rgb(230, 230, 230));
		// Side face at the sunset column, drawn semi-opaque (alpha 220) over the faces under it.
		Path rightPath3 = new Path();
		rightPaint.setAlpha(220);
		rightPath3.moveTo(setnext, yend);
		rightPath3.lineTo(setxendnext, yend_cut);
		rightPath3.lineTo(setxendnext, ystart_cut);
		rightPath3.lineTo(setnext, ystartbg);
		canvas.drawPath(rightPath3, rightPaint);

		// Only offset mode closes the right end of the box with a side face.
		if (tidesData.getOffsetHours() > 0) {
			rightPaint.setColor(Color.rgb(222, 222, 222));
			Path rightPath4 = new Path();
			rightPath4.moveTo(xend_add, yend_cut);
			rightPath4.lineTo(xendbg, yend);
			rightPath4.lineTo(xendbg, ystartbg);
			rightPath4.lineTo(xend_add, ystart_cut);
			canvas.drawPath(rightPath4, rightPaint);
		}
		drawSun();

	}

	/**
	 * Each icon sits on top of the back face, centred on its column, with its time text to the
	 * left. archor is half the gap between icon and text height, so the text is centred on the
	 * icon.
	 */
	private void drawSun() {
		Bitmap sunrise0 = UtilityImage.getRatioBitmap(R.drawable.sun_rise,
				ratioH, context);
		Bitmap sunset0 = UtilityImage.getRatioBitmap(R.drawable.sun_set,
				ratioH, context);
		double value;
		if (tidesData.getOffsetHours() > 0) {
			value = tidesData.getTomorrowSunMoonTime().getSunRise()[0];
		} else {
			value = tidesData.getSunMoonTime().getSunRise()[0];
		}
		sunRise = UtilityDate.getInstance().doubleToHourNoNegative(
				value);
		sunSet = UtilityDate.getInstance().doubleToHourNoNegative(
				tidesData.getSunMoonTime().getSunSet()[0]);
		Rect rect = UtilityImage.getRect(sunTitlePaint, sunRise);

		int archor = (sunrise0.getHeight() - rect.height()) / 2;
		// Icons and times are drawn only when the raw values are positive, unlike the clamped
		// values used for the band.
		if (value > 0) {
			canvas.drawBitmap(sunrise0, xstart_add + sunRisePx
					- sunrise0.getWidth() / 2, ystart_cut - sunrise0.getHeight(),
					paint);
			canvas.drawText(sunRise, xstart_add + sunRisePx
					- sunrise0.getWidth() / 2 - rect.width() - 5, ystart_cut
					- archor, sunTitlePaint);
		}
		if (tidesData.getSunMoonTime().getSunSet()[0] > 0) {
			canvas.drawBitmap(
					sunset0,
					xstart_add + sunSetPx - sunset0.getWidth() / 2,
					ystart_cut
							- sunset0.getHeight(), paint);
			canvas.drawText(sunSet, xstart_add + sunSetPx - sunset0.getWidth()
					/ 2 - rect.width() - 5,
					ystart_cut - archor, sunTitlePaint);
		}
	}

	/**
	 * Coordinates are raw screen values, so the view's top offset (getTopanddateH) is added to the
	 * local boundaries before comparing. Each event first clears the clickTides selection.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		try {
			if (onClickFlag) {
				result = true;
				flag = true;
				int quitX = (int) event.getRawX();
				int quitY = (int) event.getRawY();

				clickTides.setTimeFlag(false);
				clickTides.setXstart(0);
				clickTides.setXend(0);

				// Bottom of the draggable chart zone: below the x axis, its time labels and two 10
				// px margins.
				float yEnd = yend + 10f + timeStrHeight + 10f + tidesData
						.getTopanddateH();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					beforeX = event.getX();
					// A press above yEnd only starts a drag; the MOVE case does the work.
					if (quitY < yEnd) {
						result = flag = true;
					} else if (quitY > yEnd
							&& quitY < dateEndY + tidesData.getTopanddateH()) {
						// The date bar is split by calendarX and dateEndX: left steps back a day,
						// right steps forward, and the centre opens the dialog. Day changes share
						// one 2-second throttle.
						if (quitX < calendarX) {
							t1 = System.currentTimeMillis();
							if ((t1 - t2) > 2000) {
								t2 = t1;
								subtractDate(0);
							}
						} else if (quitX > dateEndX) {
							t1 = System.currentTimeMillis();
							if ((t1 - t2) > 2000) {
								t2 = t1;
								addDate(0);
							}
						} else {
							dialog.show();
						}
						result = flag = true;
					} else {
						// A press below the date bar returns false, so Android sends no more
						// events of that gesture to this view.
						result = flag = false;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (quitY < yEnd) {
						afterX = event.getX();
						// Converts the drag delta to minutes: pixels are added to the current
						// crosswire x, divided by everyMinutePx and multiplied by 5. Example:
						// everyMinutePx 2 and timeX 600 give 240 px; a +10 px drag gives 250 / 2 ×
						// 5 = 625 minutes.
						float temp = afterX - beforeX;
						int i = (int) ((temp + (timeX / 5 * everyMinutePx))
								/ everyMinutePx * 5);
						if (i < 0)
							i = 0;
						if (i > 1440)
							i = 1440;
						setTimeX(i);
						beforeX = afterX;
						// Each move redraws the whole chart with the new crosswire position.
						invalidate();
					}
					break;
				case MotionEvent.ACTION_UP:
					clickTides.setXstart(0);
					clickTides.setXend(0);
					clickTides.setTimeFlag(false);
					break;
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Only swaps the data; the caller must invalidate for it to show.
	 */
	public void invalidate2(TidesViewData tmpTidesData) {
		this.tidesData = tmpTidesData;
	}

	/**
	 * Opens the next day only while it is within the allowed range: today plus (valid days − 1),
	 * or today plus 365 when logged in. Outside it, users who are not logged in get a licence
	 * toast at most once per 3 s.
	 */
	public void addDate(int selPage) {

		int week = SharedPreferenceUtil.getInstance().getValid(context);
		String date = UtilityDate.getInstance().nDaysAfterOneDateString(
				tidesData.getTideDate(), 1);
		String endTime = UtilityDate.getInstance().nDaysAfterOneDateString(
				UtilityDate.getInstance().getDate(), week - 1);
		if (SharedPreferenceUtil.getInstance().isLogin(context, false)) {
			endTime = UtilityDate.getInstance().nDaysAfterOneDateString(
					UtilityDate.getInstance().getDate(), 365);
		}
		Long day2 = UtilityDate.getInstance().getDaySub(endTime, date);
		if (day2 >= 0) {
			Intent intent = new Intent(context, TideActivity.class);
			intent.putExtra("date", date);
			intent.putExtra("tide", tidesData.getPortInfo());
			intent.putExtra("frommap", isFromMap);
			intent.putExtra("selpage", selPage);
			// NEW_TASK lets startActivity run from a context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			// num 0 marks a forward step; subtractDate sends 1.
			sendMessage(0, HANDLER_KEY_FINISH);

		} else {
			if (!SharedPreferenceUtil.getInstance().isLogin(context, false)) {
				String mess = getResources().getString(R.string.licence_week,
						week + "");
				t11 = System.currentTimeMillis();
				if ((t11 - t22) > 3000) {
					t22 = t11;
					Toast.makeText(getContext(), mess, Toast.LENGTH_LONG)
							.show();
				}
			}
		}

	}

	/**
	 * Wraps num in a Bundle under "num" and posts it with the given what code to the handler
	 * supplied at construction.
	 */
	private void sendMessage(int num, int key) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = key;
		Bundle bundle = new Bundle();
		bundle.putInt("num", num);
		msg.setData(bundle);
		handler.sendMessage(msg);

	}

	/**
	 * Steps back a day only while the result is not before 2008-01-01 by getDaySub; otherwise
	 * nothing happens and no toast is shown.
	 */
	public void subtractDate(int selPage) {

		String date = UtilityDate.getInstance().nDaysAfterOneDateString(
				tidesData.getTideDate(), -1);

		Long day = UtilityDate.getInstance().getDaySub(date, "2008-01-01");
		if (day >= 0) {
			Intent intent = new Intent(context, TideActivity.class);
			intent.putExtra("date", date);
			intent.putExtra("tide", tidesData.getPortInfo());
			intent.putExtra("frommap", isFromMap);
			intent.putExtra("selpage", selPage);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

			sendMessage(1, HANDLER_KEY_FINISH);
		}
	}

	/**
	 * Euclidean distance between the first two pointers; the event must carry at least two.
	 */
	public static float distance(MotionEvent event) {
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Sets the layout width to the screen width less 30 px; context must be an Activity because of
	 * the casts.
	 */
	private void setParams(ViewGroup.LayoutParams lay) {

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		Rect frame = new Rect();
		View decorView = ((Activity) context).getWindow().getDecorView();
		decorView.getWindowVisibleDisplayFrame(frame);
		lay.width = dm.widthPixels - 30;

	}

	/**
	 * Draws the date bar and info line first through drawDate, then the crosswire, then hands the
	 * formatted time, height and speed to drawLeftData. If canvas is null those strings stay null.
	 */
	private void drawCrosswire() {
		drawDate();
		String time = null, speedstr = null, strheight = null;
		if (canvas != null) {
			int nowX = getTimeX();
			// tidePoints must hold the index timeX / 5; at the 1440-minute clamp that is index
			// 288.
			int nowPoint = getTidePoint(nowX);
			Tides.TidePoint tidePoint = tidesData.getResult()
					.tidePoints.get(nowPoint);
			float xwireline = nowPoint * everyMinutePx + xstart;
			// Height is rounded to centimetres before plotting. Example: 1.237 m becomes 124 / 100
			// = 1.24.
			float temp = (float) (Math.round(tidePoint.getHeight() * 100));
			float y = (float) temp / 100;
			float ywireline = yend
					- ((y - (float) tidesData.getWaveMark()[0]) * 100 * everyTidePx);
			canvas.drawLine(xwireline, ystart - 10, xwireline, yend,
					crossLinePaint);
			canvas.drawLine(xstart, ywireline, xend + 10, ywireline,
					crossLinePaint);
			// This local paint shadows the blue field paint, so this.paint below draws the
			// outlines and the local one the fills.
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);
			Bitmap bmp = UtilityImage.getBitmap(R.drawable.ship, context);
			canvas.drawBitmap(bmp, xwireline - bmp.getWidth() / 2, ywireline
					- bmp.getHeight() / 2, this.paint);

			time = UtilityDate.getInstance().minuteToHour(
					tidePoint.getMinuts());
			Rect rectTime = UtilityImage.getRect(tpaint, time);
			// getPoint gives the count of peaks left of the crosswire; ConstituentTides uses it
			// with the current point to name the tide phase.
			String tidestr = ConstituentTides.somewhatTides(tidesData,
					tidePoint, getPoint(xwireline)).getConstituent();
			Rect rectTidestr = UtilityImage.getRect(tpaint, tidestr);
			strheight = strMtoFt(tidePoint.getHeight());
			Rect rectDate = UtilityImage.getRect(tpaint, strheight);
			String speed = strMtoFt(tidePoint.getSpeed()) + "/h";
			Rect rectSpeed = UtilityImage.getRect(tpaint, speed);

			float rectS = rectTime.width();
			RectF mRect = new RectF();
			RectF mRectBg = new RectF();
			// Each label box is an outline rect plus a fill rect inset by 0.5 px, so only a thin
			// blue border shows. The time box sits just above the ship icon.
			mRect.left = xwireline - (rectS / 2 + 10);
			mRectBg.left = xwireline - (rectS / 2 + 10) + 0.5f;
			mRect.right = xwireline + rectS / 2;
			mRectBg.right = xwireline + rectS / 2 - 0.5f;
			mRect.top = ywireline - rectTime.height() - bmp.getHeight() / 2
					- 10;
			mRectBg.top = ywireline - rectTime.height() - bmp.getHeight() / 2
					- 10 + 0.5f;
			mRect.bottom = ywireline - bmp.getHeight() / 2;
			mRectBg.bottom = ywireline - bmp.getHeight() / 2 - 0.5f;
			paint.setColor(context.getResources().getColor(R.color.tide_white));
			canvas.drawRoundRect(mRect, 5, 5, this.paint);
			canvas.drawRoundRect(mRectBg, 4, 4, paint);
			float timey = (mRect.top + 5 + rectTime.height());
			canvas.drawText(
					time,
					mRect.left + 5 + (rectS - rectTime.width()) / 2,
					timey,
					tpaint);

			timey += 5 + rectTime.height();
			float rectT = rectSpeed.width() > rectTidestr.width() ? rectSpeed
					.width() : rectTidestr.width();
			RectF rectMeter = new RectF();
			RectF rectMeterBg = new RectF();
			// Lower box below the ship, three rows tall, as wide as the wider of the phase name
			// and the speed text.
			rectMeter.left = xwireline - (rectT / 2 + 10);
			rectMeter.right = xwireline + rectT / 2;
			rectMeter.top = ywireline + bmp.getHeight() / 2;
			rectMeter.bottom = ywireline + rectSpeed.height() * 3
					+ (bmp.getHeight() / 2 + 10) + 10;

			rectMeterBg.left = xwireline - (rectT / 2 + 10) + 0.5f;
			rectMeterBg.right = xwireline + rectT / 2 - 0.5f;
			rectMeterBg.top = ywireline + bmp.getHeight() / 2 + 0.5f;
			rectMeterBg.bottom = ywireline + rectSpeed.height() * 3
					+ (bmp.getHeight() / 2 + 10) - 0.5f + 10;

			// The fill is red for rising water (positive speed) and green otherwise.
			paint.setColor(tidePoint.getSpeed() > 0 ? context.getResources()
					.getColor(R.color.tide_red) : context.getResources()
					.getColor(R.color.tide_green));
			canvas.drawRoundRect(rectMeter, 5, 5, this.paint);
			canvas.drawRoundRect(rectMeterBg, 4, 4, paint);

			float headerx = rectMeter.left + 5
					+ (rectT - rectTidestr.width()) / 2;
			float heady = (rectMeter.top + 5 + rectSpeed.height());
			canvas.drawText(tidestr, headerx, heady,
					tpaint);
			heady = heady + rectSpeed.height() + 5;
			canvas.drawText(strheight, rectMeter.left + 5
					+ (rectT - rectDate.width()) / 2, heady,
					tpaint);
			heady = heady + rectSpeed.height() + 5;
			canvas.drawText(speed, rectMeter.left + 5
					+ (rectT - rectSpeed.width()) / 2, heady,
					tpaint);
			speedstr = speed;
		}
		drawLeftData(time, strheight, speedstr);
	}

	/**
	 * Only in offset mode: places each peak the same way addTides does and counts peaks in list
	 * order until the first lying right of the crosswire. With no offset it returns 0.
	 */
	private int getPoint(float xwireline) {
		int result = 0;
		if (tidesData.getOffsetHours() > 0) {
			List<Tides.TidePeakPoint> lists = tidesData.getResult()
					.peakPoints;
			for (Tides.TidePeakPoint point : lists) {
				float x = (float) ((point.getMinuts() / 5) * everyMinutePx + xstart);
				float temp = 0;
				int beforeNow = tidesData.getOffsetHours() * 60;
				if (beforeNow <= point.getMinuts()) {
					temp = -(tidesData.getOffsetHours() * 60 / 5 * everyMinutePx);
				} else {
					temp = (((24 - tidesData.getOffsetHours()) * 60 / 5) * everyMinutePx);
				}
				if (x + temp > xwireline) {
					return result;
				}
				result++;
			}
		}
		return result;
	}

	/**
	 * Two decimals plus a unit string; distance 0 means metres, anything else converts to feet.
	 * Example: 1.5 gives "1.50" followed by the metric sign.
	 */
	private String strMtoFt(double str) {
		String result0 = null;

		DecimalFormat df = new DecimalFormat("#0.00");
		if (userSet.getDistance() == 0) {
			result0 = df.format(str) + context.getString(R.string.sign_metric);
		} else {
			double b = UtilityConversion.MtoFt(str);
			result0 = df.format(b) + context.getString(R.string.sign_british);
		}
		return result0;
	}

	/**
	 * The parameter is in minutes. On the first draw in offset mode, the crosswire jumps to the
	 * current time relative to the chart start, wrapping below zero. Example: 01:00 with offset 2
	 * gives 60 − 120 + 1440 = 1380, point 276.
	 */
	private int getTidePoint(int nowHour) {
		Tides.TideResult result = tidesData.getResult();
		int nowPoint = 0;
		if (timeflag && tidesData.getOffsetHours() > 0) {
			timeflag = false;
			int minutes = nowTime() - tidesData.getOffsetHours() * 60;
			if (minutes < 0) {
				minutes += 1440;
			}
			setTimeX(minutes);
			nowPoint = minutes / 5;
		} else {
			nowPoint = nowHour / 5;
		}
		return nowPoint;
	}

	/**
	 * Minutes since midnight in the device's local time, from 0 to 1439.
	 */
	private int nowTime() {
		Time t = new Time();
		t.setToNow();
		int hour = t.hour;
		int min = t.minute;
		return hour * 60 + min;
	}

	/**
	 * Joins every tide point in order, one 5-minute step apart from xstart, then marks the peaks
	 * on the curve.
	 */
	private void addTides() {

		Path path = new Path();
		boolean flag = true;
		Tides.TideResult result = tidesData.getResult();
		int j = 0;

		for (Tides.TidePoint tidePoint : result.tidePoints) {
			float x = j * everyMinutePx + xstart;
			// Heights are measured in centimetres above the lowest wave mark. Example: mark −0.5,
			// height 1.0 and 0.8 px/cm give 150 × 0.8 = 120 px above yend.
			float y = (float) (yend - (((tidePoint.getHeight() - (float) tidesData
					.getWaveMark()[0]) * 100) * everyTidePx));
			if (flag) {
				path.moveTo(x, y);
				flag = false;
			} else {
				path.lineTo(x, y);
			}
			j += 1;

		}
		canvas.drawPath(path, paint);
		Paint rpaint = new Paint();
		rpaint.setStyle(Paint.Style.FILL);
		rpaint.setAntiAlias(true);
		rpaint.setColor(Color.RED);
		// Peaks are placed by their own minutes; in offset mode, peaks at or after the offset
		// shift left by it, and earlier ones are pushed right past the rest of the day.
		for (Tides.TidePeakPoint peakPoint : result.peakPoints) {
			float x = (float) ((peakPoint.getMinuts() / 5) * everyMinutePx + xstart);
			if (tidesData.getOffsetHours() > 0) {
				int beforeNow = tidesData.getOffsetHours() * 60;
				float temp = 0;

				if (beforeNow <= peakPoint.getMinuts()) {
					Log.i(tag, "今天:" + peakPoint.getMinuts() / 60 + ":"
							+ peakPoint.getMinuts() % 60);
					temp = -(tidesData.getOffsetHours() * 60 / 5 * everyMinutePx);
				} else {
					Log.i(tag, "明天:" + peakPoint.getMinuts() / 60 + ":"
							+ peakPoint.getMinuts() % 60);
					temp = (((24 - tidesData.getOffsetHours()) * 60 / 5) * everyMinutePx);
				}
				x += temp;
			}
			float y = (float) (yend - ((peakPoint.getHeight() - tidesData
					.getWaveMark()[0]) * 100) * everyTidePx);
			// Only type LOW gets a green dot; every other type is red.
			if (peakPoint.getType().toString().equals("LOW")) {
				rpaint.setColor(Color.GREEN);
				canvas.drawCircle(x, y, 2.5f, rpaint);
			} else {
				rpaint.setColor(Color.RED);
				canvas.drawCircle(x, y, 2.5f, rpaint);
			}
		}
	}

	/**
	 * Splits both axes into four equal intervals and labels all five ticks from the wave and time
	 * marks, then calls infoData to set the layout below the axis.
	 */
	private void drawXYAxis() {
		if (canvas != null) {
			xPxStep = (xend - xstart) / 4;
			yPxStep = (yend - ystart) / 4;
			canvas.drawLine(xstart, ystart - 10, xstart, yend + 10, paint);
			canvas.drawLine(xstart - 10, yend, xend + 10, yend, paint);

			canvas.drawText(tidesData.getTimeMark()[0], xstart, yend + 10
					+ timeStrHeight, markpaint);
			canvas.drawText(tidesData.getWaveMark()[0] + "",
					xstart - 10 - tideStrWidth, yend, markpaint);
			for (int i = 4; i > 0; i--) {
				canvas.drawLine(xstart - 5, yend - yPxStep * i, xstart, yend
						- yPxStep * i, paint);
				canvas.drawText(tidesData.getWaveMark()[i] + "", xstart - 10
						- tideStrWidth, yend - yPxStep * i + tideStrHeight / 2,
						markpaint);
				canvas.drawLine(xstart + xPxStep * i, yend, xstart + xPxStep
						* i, yend + 5, paint);
				canvas.drawText(tidesData.getTimeMark()[i], xstart + xPxStep
						* i - timeStrWidth / 2, yend + 10 + timeStrHeight,
						markpaint);
			}

		}
		infoData();
	}

	/**
	 * Formats to one decimal with no unit, in metres or converted to feet by the current setting.
	 */
	private String strMtoFt2(double strm) {
		String result = null;

		if (Utility.getMyset().getDistance() == 0) {
			DecimalFormat df = new DecimalFormat("#0.0");
			result = df.format(strm);
		} else {
			double b = UtilityConversion.MtoFt(strm);
			DecimalFormat df = new DecimalFormat("#0.0");
			result = df.format(b);
		}
		return result;
	}

	public int getTimeX() {

		return timeX;
	}

	public void setTimeX(int timeX) {
		this.timeX = timeX;
	}

	/**
	 * yleftline sits just below the time labels, where drawDate starts. Example for the line ends:
	 * xend 700 gives xend_rightline 720, xend_leftline 298 and xstart_rightline 328.
	 */
	private void infoData() {
		yleftline = yend + timeStrHeight + 20 * ratioH;
		xstart_leftline = (float) (xstart - 10);
		xend_rightline = xend + 20;
		xend_leftline = (float) (xend_rightline * 0.4) + 10;
		xstart_rightline = (float) (xend_leftline + 30);
	}

	/**
	 * Draws a full-width band from yleftline down by the calendar icon height plus 30 × ratioH,
	 * holding the date, the lunar date and tide name in a column, and the arrows. It stores
	 * dateEndY, calendarX and dateEndX for touch handling.
	 */
	private void drawDate() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);

		paint.setColor(getResources().getColor(R.color.tide_top_title));
		String s3 = ChineseCalendarGB.getInstance().getChineseCalendar(
				tidesData.getTideDate());
		Rect rect = UtilityImage.getRect(datePaint, tidesData.getTideDate());
		Rect rectC2 = UtilityImage.getRect(strPaint2, s3);
		String springtide = ChineseCalendarGB.getInstance().getTideName(
				tidesData.getTideDate());
		Rect rectS = UtilityImage.getRect(strPaint2, springtide);
		Rect rectC = rectC2.width() > rectS.width() ? rectC2 : rectS;

		Bitmap bmapCalendar = UtilityImage.getRatioBitmap(
				R.drawable.tide_calendar, ratioH, context);
		dateEndY = yleftline + bmapCalendar.getHeight() + 30 * ratioH;
		clickEnd = dateEndY + tidesData.getTopanddateH();
		Log.i(tag, "---------clickEnd:" + clickEnd + "=dateEndY:" + dateEndY
				+ "       TopanddateH():" + tidesData.getTopanddateH());

		// Centres the group of date text, lunar column and calendar icon on the screen width; the
		// icon is then drawn just left of calendarX.
		calendarX = Width / 2
				- (rect.width() + rectC.width() + bmapCalendar.getWidth()) / 2;
		float calendary = (dateEndY - yleftline - bmapCalendar.getHeight())
				/ 2f + yleftline;
		float datex = calendarX + bmapCalendar.getWidth() + 20;
		dateEndX = rect.width() + datex + rectC2.width();
		float datey = (dateEndY - yleftline - rect.height()) / 2f
				+ rect.height() + yleftline;
		float predayy = (dateEndY - yleftline - tidePreday.getHeight()) / 2f
				+ yleftline;
		// The next-day arrow is placed halfway between the right edge and the mirror of calendarX.
		// Example: width 720 and calendarX 200 give x 620.
		float nextdayx = Width - calendarX / 2f;
		float predayx = calendarX - bmapCalendar.getWidth() * 2
				- tidePreday.getWidth() - 20;

		// The lunar date and tide name are each centred within the wider of the two; eachidstance
		// splits the leftover height into quarters.
		float calendarx = (rectC.width() - rectC2.width()) / 2 + datex
				+ rect.width();
		float springx = (rectC.width() - rectS.width()) / 2 + datex
				+ rect.width();
		float eachidstance = (dateEndY - yleftline - rectS.height() * 2) / 4f;
		RectF dateRec = new RectF();
		dateRec.left = 0;
		dateRec.right = Width;
		dateRec.top = yleftline;
		dateRec.bottom = dateEndY;
		canvas.drawRect(dateRec, paint);
		canvas.drawBitmap(bmapCalendar, calendarX - bmapCalendar.getWidth(),
				calendary, paint);
		canvas.drawText(tidesData.getTideDate(), datex - bmapCalendar.getWidth(),
				datey, datePaint);
		canvas.drawText(s3, calendarx, yleftline + rectS.height()
				+ eachidstance, strPaint2);
		canvas.drawText(springtide, springx, yleftline + rectS.height()
				+ eachidstance * 2 + rectS.height(), strPaint2);

		canvas.drawBitmap(tidePreday, predayx, predayy, paint);
		canvas.drawBitmap(tideNextday, nextdayx, predayy, paint);
		drawInfo(dateEndY);
	}

	/**
	 * Writes the device time-zone id at the left and the port's lat/long right-aligned on one line
	 * under the date bar. infoEndY then becomes the top of the lower panels.
	 */
	private void drawInfo(float dateEndY) {
		TimeZone timeZone = TimeZone.getDefault();
		String timezoneStr = context.getResources().getString(
				R.string.tide_timezone)
				+ '\t' + " " + timeZone.getID();
		String lonlatstr = Utility.getLatLngString(tidesData.getPortInfo()
				.getLatitude(), tidesData.getPortInfo().getLongitude());

		Rect timeStr = UtilityImage.getRect(strPaint, timezoneStr);
		Log.i(tag, "日期下面文字高:" + timeStr.height());
		Rect lonlatstrRect = UtilityImage.getRect(strPaint, lonlatstr);
		float ystr = dateEndY + 10 * ratioH + timeStr.height();
		canvas.drawText(timezoneStr, 10, ystr, strPaint);
		canvas.drawText(lonlatstr, Width - 10 - lonlatstrRect.width(), ystr,
				strPaint);
		infoEndY = dateEndY + 20 * ratioH + timeStr.height();
	}

	/**
	 * Replaces yleftline with infoEndY, so the panels start under the info line; the next draw
	 * resets it in infoData. The left panel's width comes from the sample "-0.35m/h ".
	 */
	private void drawLeftData(String ss, String sh, String sv) {
		yleftline = infoEndY;
		textPain.setColor(Color.BLACK);
		Rect rect0 = UtilityImage.getRect(textPain, "-0.35m/h ");
		tHeight = rect0.height();
		Log.i(tag, "潮汐文字高:" + tHeight);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getResources().getColor(R.color.tide_left_bg));
		Bitmap bmapClock = UtilityImage.getRatioBitmap(R.drawable.activity_time,
				ratioH, context);
		Bitmap bmapSpeed = UtilityImage.getRatioBitmap(
				R.drawable.activity_tide, ratioH, context);
		Bitmap bmapThermometer = UtilityImage.getRatioBitmap(
				R.drawable.activity_speed, ratioH, context);
		// Three rows of icon and text for time, height and speed; every row steps by an icon
		// height plus 20 × ratioH, and yline2end closes both panels.
		float timex = 20 * ratioH;
		float timex2 = 10 + timex + bmapClock.getWidth();
		float timey = yleftline + 20;
		float datey = timey + bmapClock.getHeight() + 20 * ratioH;
		float tempy = datey + bmapSpeed.getHeight() + 20 * ratioH;
		float speedy = tempy + bmapSpeed.getHeight() + 20 * ratioH;
		yline2end = speedy + 10;
		xline2end = timex2 + rect0.width() + 20 * ratioH;

		RectF timeRectF = new RectF();
		timeRectF.left = 0;
		timeRectF.right = xline2end;
		timeRectF.top = yleftline;
		timeRectF.bottom = yline2end;
		canvas.drawRect(timeRectF, paint);
		paint.setColor(getResources().getColor(R.color.tide_right_bg));

		timeRectF.left = xline2end;
		timeRectF.right = Width;
		timeRectF.top = yleftline;
		timeRectF.bottom = yline2end;

		canvas.drawRect(timeRectF, paint);

		canvas.drawBitmap(bmapClock, timex, timey, linePaint);
		canvas.drawBitmap(bmapSpeed, timex, datey, linePaint);
		canvas.drawBitmap(bmapThermometer, timex, tempy, linePaint);
		// Text baselines are placed from each row's icon height and the measured text height.
		canvas.drawText(ss, timex2, timey + bmapSpeed.getHeight()
				+ (tHeight - bmapSpeed.getHeight()) / 2, textPain);
		canvas.drawText(sh, timex2, datey + bmapSpeed.getHeight()
				+ (tHeight - bmapSpeed.getHeight()) / 2, textPain);
		canvas.drawText(sv, timex2, tempy + bmapThermometer.getHeight()
				+ (tHeight - bmapThermometer.getHeight()) / 2, textPain);
		drawTidaltData();

	}

	/**
	 * More than four peaks are cut to the first two and last two. Example: six peaks keep indices
	 * 0, 1, 4 and 5. The right panel is split into equal columns, one per peak.
	 */
	private void drawTidaltData() {
		tidePeakPoint = tidesData.getResult().peakPoints;
		if (tidePeakPoint.size() > 4) {
			List<Tides.TidePeakPoint> temp = new ArrayList<Tides.TidePeakPoint>();
			temp.add(tidePeakPoint.get(0));
			temp.add(tidePeakPoint.get(1));
			temp.add(tidePeakPoint.get(tidePeakPoint.size() - 2));
			temp.add(tidePeakPoint.get(tidePeakPoint.size() - 1));
			tidePeakPoint = temp;
		}
		int i = 1;
		eachlength = (Width - xline2end) / tidePeakPoint.size();

		textPain.setColor(getResources().getColor(R.color.tide_text));

		Bitmap mbmp = UtilityImage
				.getRatioBitmap(R.drawable.tide_up, ratioH, context);
		Rect textHeightWidth = UtilityImage.getRect(textPain, "5");

		// Centres the time, icon and height block vertically in the panel.
		float temp = (yline2end - yleftline - (textHeightWidth.height() * 2
				+ mbmp.getHeight() + 40 * ratioH)) / 2;
		float y = yleftline + temp;
		for (Tides.TidePeakPoint tidePeakPoint2 : tidePeakPoint) {
			float x = xline2end + eachlength * i - eachlength / 2;
			String ms = UtilityDate.getInstance().minuteToHour(
					tidePeakPoint2.getMinuts());
			Rect mrect = UtilityImage.getRect(textPain, ms);
			canvas.drawText(ms, x - mrect.width() / 2, y + mrect.height(),
					textPain);
			Bitmap bmp = getBitmap(tidePeakPoint2.getType().toString());
			canvas.drawBitmap(bmp, x - bmp.getWidth() / 2, y + mrect.height()
					+ 20 * ratioH, textPain);

			// 高低潮高度
			DecimalFormat df = new DecimalFormat("#0.00");
			String strheight = df.format(userSet.getDistance() == 0 ? tidePeakPoint2
					.getHeight() : UtilityConversion.MtoFt(tidePeakPoint2.getHeight()));
			// mrect is reused, so the height text is centred by its own measured width.
			textPain.getTextBounds(strheight, 0, strheight.length(), mrect);
			drawConstituentDataBaseLineY = y + mrect.height() * 2 + 40
					* ratioH + bmp.getHeight();
			canvas.drawText(strheight, x - mrect.width() / 2,
					drawConstituentDataBaseLineY, textPain);
			// Separators go between columns, none after the last.
			if (i < tidePeakPoint.size()) {
				canvas.drawLine(eachlength / 2 + x, yline2end, eachlength / 2
						+ x, yleftline, linePaint);
			}
			i++;
		}
	}

	/**
	 * Only "HIGH" gets the up arrow; any other type, LOW included, gets the down arrow.
	 */
	private Bitmap getBitmap(String type) {
		Bitmap bmp;
		if (type.equals("HIGH")) {
			bmp = UtilityImage
					.getRatioBitmap(R.drawable.tide_up, ratioH, context);
		} else {
			bmp = UtilityImage
					.getRatioBitmap(R.drawable.tide_down, ratioH, context);
		}
		return bmp;
	}

	/**
	 * Scale factor for bitmaps and margins. Example: a text height of 384 gives 1.5.
	 */
	private float ratioH() {
		float ratio = (float) tidesData.getTextHeight() / 256f;
		return ratio;
	}

	/**
	 * Holds four bounds and prints them in toString; rectTideImage is its single instance here.
	 */
	class RectTideImage {
		int xstart, ystart, xend, yend;

		@Override
		public String toString() {
			return "RectTideImage [xstart=" + xstart + ", ystart=" + ystart
					+ ", xend=" + xend + ", yend=" + yend + "]";
		}

	}
}
