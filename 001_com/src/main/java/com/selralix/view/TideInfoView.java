/*
 * Draws a fixed tide summary for one port straight onto a canvas: a coordinate and timezone
 * header, a row of tide peak cells (time, high/low icon, height), and sun and moon rise/set
 * blocks. Each onDraw rebuilds the paints, reloads text from the TidesViewData, then draws from
 * top to bottom. Later sections take their Y positions from fields set by earlier ones
 * (connectTextHeight, drawConstituentDataBaseLineY, lineY, imageLineEndY), so the drawing order
 * has to be kept. The horizontal extent comes from the static xstart and xend of AtlasOfTidesView.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.selralix.R;
import com.selralix.arithmetic.Tides;
import com.selralix.model.TidesViewData;
import com.selralix.util.UtilityDate;
import com.selralix.util.UtilityImage;

import java.text.DecimalFormat;
import java.util.List;

public class TideInfoView extends View {
	private String tag = "TideInfoView";
	private Context context;
	//经度,纬度
	private String lonAndLatText;

	private int longitudeAndLatitudeHeight;
	private int longitudeAndLatitudeWidth;
	//时区
	private String timezoneText;
	//经度纬度与时区文本
	private String connectText;
	//数据
	private TidesViewData tidesData;
	private int connectTextWidth;
	private int connectTextHeight;
	private Paint linePaint;
	private Paint textPain;
	private Paint numPain;
	private int lineStart;

	private int lineEnd;
	//画线
	private float lineY;
	//日月线结束X坐标
	private float sunLineEndX;
	//太阳出入时间
	private String sunRise;
	private String sunSet;
	private String moonRise;
	private String moonSet;
	private float drawConstituentDataLineY;
	//日落、月落时间的Y坐标
	private float imageEndY;
	//画日月线的Y坐标
	private float imageLineEndY;
	private float drawConstituentDataBaseLineY;

	public TideInfoView(Context context, TidesViewData tidesData) {
		super(context);
		this.context = context;
		this.tidesData = tidesData;
	}

	/**
	 * initPain runs first on every draw, so text sizes return to 26 and 22 before the header
	 * measurement shrinks them again; shrinking therefore never builds up across redraws.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(241, 250, 250));
		//初始化图形
		initPain(canvas);
		//初始化数据
		initData();
		//画经度和纬度
		drawLongitudeAndLatitudeAndTimezoneText(canvas);
		//画调和数据
		drawTidalConstituentData(canvas);
	}

	//画调和数据
	private void drawTidalConstituentData(Canvas canvas) {

		//画调和数据标题
		float drawTidalConstituentDataTextY = connectTextHeight + linePaint.getStrokeWidth() + 10 + connectTextHeight * 2;

		// The title baseline sits two text heights below the header divider, which is at
		// connectTextHeight + stroke + 10; for example, a height of 20 and a stroke of 2 put the
		// divider at 32 and the title at 72.
		canvas.drawText(context.getString(R.string.tide_data), lineStart, drawTidalConstituentDataTextY, textPain);


		//画调和数据总表标题线
		drawConstituentDataLineY = drawTidalConstituentDataTextY + linePaint.getStrokeWidth() * 2;

		canvas.drawLine(lineStart, drawConstituentDataLineY, lineEnd, drawConstituentDataLineY, linePaint);

		//画调和数据内容
		drawTidaltData(canvas);
		//画调和数据总表下线
		canvas.drawLine(lineStart, drawConstituentDataBaseLineY + 10, lineEnd, drawConstituentDataBaseLineY + 10, linePaint);

		//画日月出入
		drawSunAndMoon(canvas);

	}

	/**
	 * Splits the width into two halves with a 50 px gap: e.g. lineStart 40 and lineEnd 640 give
	 * sunLineEndX 315 and a moon half starting at 365; the halving is integer division.
	 */
	private void drawSunAndMoon(Canvas canvas) {
		//文本
		float sunAndMoonY = drawConstituentDataBaseLineY + 10 + (connectTextHeight) * 2;
		lineY = sunAndMoonY + longitudeAndLatitudeHeight + 10;
		sunLineEndX = ((lineEnd - lineStart) / 2) + lineStart - 25;
		canvas.drawText(context.getString(R.string.tide_sunrise_set), lineStart, sunAndMoonY, textPain);
		canvas.drawText(context.getString(R.string.tide_moonrise_set), sunLineEndX + 50, sunAndMoonY, textPain);
		canvas.drawLine(lineStart, lineY, sunLineEndX, lineY, linePaint);
		canvas.drawLine(sunLineEndX + 50, lineY, lineEnd, lineY, linePaint);
		// This call sets imageLineEndY, so it must come before the two closing lines drawn below.
		drawSunAndMoonTime(canvas);
		canvas.drawLine(lineStart, imageLineEndY, sunLineEndX, imageLineEndY, linePaint);
		canvas.drawLine(sunLineEndX + 50, imageLineEndY, lineEnd, imageLineEndY, linePaint);

	}

	//画日月信息
	private void drawSunAndMoonTime(Canvas canvas) {
		getSunAndMoonData();
		Rect rect = new Rect();
		// Only the sunrise text is measured, and that one rect is reused to place all four time
		// labels and both icon groups.
		textPain.getTextBounds(sunRise, 0, sunRise.length(), rect);
		Bitmap bitmap = getBitmap(R.drawable.sun_rise);
		float bitmapHeight = bitmap.getHeight();
		float bitmapWidth = bitmap.getWidth();
		float imageAndTextLeng = bitmapWidth + 10 + rect.width();
		// Centres the icon, the 10 px gap and the text between AtlasOfTidesView.xstart and
		// sunLineEndX; e.g. xstart 50, sunLineEndX 315 and a group width of 100 give 132.5.
		float imageStartX = ((sunLineEndX - AtlasOfTidesView.xstart) / 2) + AtlasOfTidesView.xstart - (imageAndTextLeng / 2);
		imageEndY = lineY + 10 + 5 + bitmapHeight * 2 - rect.height() / 2;
		// The second row starts 5 px below the first icon, and the closing line sits 10 px below
		// the bottom of the second icon.
		imageLineEndY = lineY + 10 + 10 + 5 + bitmapHeight * 2;
		//日出
		//画日出图标
		canvas.drawBitmap(bitmap, imageStartX, lineY + 10, textPain);
		//画日出时间
		canvas.drawText(sunRise, imageStartX + bitmapWidth + 10, lineY + 10 + bitmapHeight - rect.height() / 2, textPain);
		//日落
		//画日落图标
		canvas.drawBitmap(getBitmap(R.drawable.sun_set), imageStartX, lineY + 10 + 5 + bitmapHeight, textPain);
		//画日落时间
		canvas.drawText(sunSet, imageStartX + bitmapWidth + 10, imageEndY, textPain);

		//月升
		imageStartX = (((lineEnd - (sunLineEndX + 50)) / 2) + sunLineEndX + 50) - (imageAndTextLeng / 2);
		//画月升图标
		canvas.drawBitmap(getBitmap(R.drawable.moon_rise), imageStartX, lineY + 10, textPain);
		//画月升时间
		canvas.drawText(moonRise, imageStartX + bitmapWidth + 10, lineY + 10 + bitmapHeight - rect.height() / 2, textPain);
		//月落
		//画月落图标
		canvas.drawBitmap(getBitmap(R.drawable.moon_set), imageStartX, lineY + 10 + 5 + bitmapHeight, textPain);
		//画月落时间


		canvas.drawText(moonSet, imageStartX + bitmapWidth + 10, imageEndY, textPain);

	}

	/**
	 * Loads the bitmap through UtilityImage.readBitMap on every call; nothing is cached here, so
	 * each draw loads the icons again.
	 */
	private Bitmap getBitmap(int src) {
		return UtilityImage.readBitMap(src, context);
	}

	//获取日月出入信息
	private void getSunAndMoonData() {
		// Sun times take the first element of their arrays, while moon times are single values;
		// all four are formatted by doubleToHourNoNegative.
		sunRise = UtilityDate.getInstance().doubleToHourNoNegative(tidesData.getSunMoonTime().getSunRise()[0]);
		sunSet = UtilityDate.getInstance().doubleToHourNoNegative(tidesData.getSunMoonTime().getSunSet()[0]);
		moonRise = UtilityDate.getInstance().doubleToHourNoNegative(tidesData.getSunMoonTime().getMoonRise());
		moonSet = UtilityDate.getInstance().doubleToHourNoNegative(tidesData.getSunMoonTime().getMoonSet());
	}

	//画调和数据内容
	private void drawTidaltData(Canvas canvas) {
		List<Tides.TidePeakPoint> tidePeakPoint = tidesData.getResult().peakPoints;
		// Each peak gets an equal column width by integer division; an empty peak list throws
		// ArithmeticException here.
		int eachlength = (lineEnd - lineStart) / tidePeakPoint.size();
		int i = 1;
		float drawY = drawConstituentDataLineY + 10;
		for (Tides.TidePeakPoint peakPoint : tidePeakPoint) {
			Log.i(tag, "Minuts:" + peakPoint.getMinuts() + "  Height:" + peakPoint.getHeight() + "  Type" + peakPoint.getType());
			// Column centre: with lineStart 40 and eachlength 150, i = 1 gives 115 and i = 2 gives
			// 265.
			float drawX = lineStart + eachlength * i - eachlength / 2;
			Rect rect = new Rect();
			//画时间
			String minuts = UtilityDate.getInstance().minuteToHour(peakPoint.getMinuts());
			numPain.getTextBounds(minuts, 0, minuts.length(), rect);
			canvas.drawText(minuts, drawX - rect.width() / 2, drawY + rect.height(), numPain);
			//画图标
			Bitmap bmp = getBitmap(peakPoint.getType().toString());
			canvas.drawBitmap(bmp, drawX - bmp.getWidth() / 2, drawY + rect.height() + 10, numPain);
			//画潮高
			DecimalFormat df = new DecimalFormat("#0.000");
			String strheight = df.format(peakPoint.getHeight());
			numPain.getTextBounds(strheight, 0, strheight.length(), rect);
			// Overwritten for each peak, so the last cell's value sets the table's bottom line and
			// the Y positions of the sun and moon sections.
			drawConstituentDataBaseLineY = drawY + rect.height() * 2 + 20 + bmp.getHeight();
			canvas.drawText(strheight, drawX - rect.width() / 2, drawConstituentDataBaseLineY, numPain);
			//画分隔线
			if (i < tidePeakPoint.size()) {

				// A vertical divider at the right edge of every cell except the last.
				canvas.drawLine(drawX + eachlength / 2, drawY, drawX + eachlength / 2, drawConstituentDataBaseLineY, linePaint);

			}
			i++;
		}
	}

	//根据类型获取相应标志
	private Bitmap getBitmap(String str) {
		Bitmap bmp = null;
		// Only the exact type name "HIGH" gets the rising icon; every other type gets the falling
		// one.
		if (str.equals("HIGH")) {
			bmp = getBitmap(R.drawable.tide_up);
		} else {
			bmp = getBitmap(R.drawable.tide_down);
		}
		return bmp;
	}

	//初始化数据
	private void initData() {
		// The drawing area extends 10 px left of xstart and 30 px right of xend.
		lineStart = AtlasOfTidesView.xstart - 10;
		lineEnd = AtlasOfTidesView.xend + 30;
		lonAndLatText =
				context.getString(R.string.longitudeandlatitude) + context.getString(R.string.e) + (tidesData.getPortInfo().getLongitude()) + context.getString(R.string.comma) + context.getString(R.string.n) + tidesData.getPortInfo().getLatitude();
		timezoneText = context.getString(R.string.timezone) + tidesData.getPortInfo().getTimezone();
	}

	//画经度纬度与时区文本
	private void drawLongitudeAndLatitudeAndTimezoneText(Canvas canvas) {
		LongitudeAndLatitudeAndTimezoneTextlength();
		canvas.drawText(lonAndLatText, lineStart, connectTextHeight, textPain);
		canvas.drawText(timezoneText, lineStart + longitudeAndLatitudeWidth + 20, connectTextHeight, textPain);
		canvas.drawLine(lineStart, connectTextHeight + linePaint.getStrokeWidth() + 10, lineEnd, connectTextHeight + linePaint.getStrokeWidth() + 10, linePaint);

	}

	/**
	 * 获取字符长度
	 * 计算字符是否可以画一行
	 */
	private void LongitudeAndLatitudeAndTimezoneTextlength() {
		// The two texts are joined without a gap for measuring; drawing puts 20 px between them,
		// which is why the fit test adds 20.
		connectText = lonAndLatText + timezoneText;
		connectTextLength();
		// If the header does not fit, the text size drops 0.5 per step for at most 50 steps; once
		// it fits, numPain shrinks by the same total amount, e.g. text fitting at 24 puts numPain
		// at 22 - 2 = 20. If it never fits, numPain stays at 22.
		if (lineEnd - lineStart < connectTextWidth + 20) {
			float textsize = 26;
			for (float i = textsize; i > 1; i -= 0.5) {
				textPain.setTextSize(textPain.getTextSize() - 0.5f);
				connectTextLength();
				if (lineEnd - lineStart > connectTextWidth + 20) {
					numPain.setTextSize((numPain.getTextSize() - (textsize - textPain.getTextSize())));
					break;
				}
			}
		}
	}

	/**
	 * 设置connectText的宽度和高度
	 *
	 */
	private void connectTextLength() {
		Rect rect = new Rect();
		// The combined string's tight bound height is used as the header baseline and as the
		// vertical spacing unit for later sections.
		textPain.getTextBounds(connectText, 0, connectText.length(), rect);
		connectTextWidth = rect.width();
		connectTextHeight = rect.height();
		textPain.getTextBounds(lonAndLatText, 0, lonAndLatText.length(), rect);
		longitudeAndLatitudeWidth = rect.width();
	}

	/**
	 * 初始化线画笔，文本画笔，数据画笔
	 */
	private void initPain(Canvas canvas) {
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeWidth(2);
		textPain = new Paint();
		textPain.setStyle(Paint.Style.STROKE);
		textPain.setAntiAlias(true);

		textPain.setColor(Color.BLACK);
		textPain.setTextSize(26);
		numPain = new Paint();
		numPain.setStyle(Paint.Style.STROKE);
		numPain.setAntiAlias(true);

		numPain.setColor(Color.BLACK);
		numPain.setTextSize(22);


	}
}
