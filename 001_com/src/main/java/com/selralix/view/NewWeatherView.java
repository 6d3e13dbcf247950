/*
 * Draws one day's hourly marine weather table as a grid. The constructor takes the day at index
 * pos from the WeatherViewData and splits each comma-separated hourly field into per-hour arrays.
 * It then sizes seven equal columns and one row per hour, and works out that day's sun and moon
 * times from the port's coordinates. onDraw fills the background, and drawCount paints the columns
 * left to right: hour; temperature box with humidity and pressure; weather icon with rainfall;
 * wave icon and height; rotated wind arrow with direction name; and a wind-speed bar with gusts
 * and wind grade that reaches the screen's right edge. Speed and temperature units follow the
 * UserSet settings.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.selralix.R;
import com.selralix.arithmetic.SunMoonTime;
import com.selralix.model.UserSet;
import com.selralix.model.WeatherData;
import com.selralix.model.WeatherInfo;
import com.selralix.model.WeatherViewData;
import com.selralix.util.PaintUtils;
import com.selralix.util.UtilityImage;
import com.selralix.util.WeatherUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class NewWeatherView extends View {
	private Context context;
	private WeatherViewData data;
	private String tag = "NewWeatherView";
	/**
	 * Height and Width are the full display size in pixels, not the view's own size; pos picks
	 * which entry of data.getWeatherinfos() this view draws.
	 */
	private int Height, Width, pos;
	WeatherUtil weatherUtil = new WeatherUtil();
	private Paint tpaint, mPaint, xPaint, ktsPaint;
	/**
	 * everyW is one seventh of the screen width, everyH is canvasH divided by the number of hourly
	 * entries, and ratio scales text and icons against a 540-pixel-wide screen.
	 */
	private float everyW, everyH, canvasH,ratio;
	UserSet userSet;
	Bitmap bitmapWind;
	/**
	 * Maps a wind grade number to its display text; it is built by weatherUtil.initSpend and used
	 * for the gust and wind grade labels.
	 */
	Map<Integer, String> gradeMap;
	/**
	 * Holds the per-hour arrays for the selected day; every column indexes these arrays by the
	 * same row number.
	 */
	WeatherData mweatherData;
	SunMoonTime sunMoonTime;
	private boolean isEn;

	public NewWeatherView(Context context, WeatherViewData data, int pos,
			float canvasH, UserSet userSet,Bitmap bitmapWind) {
		super(context);
		this.context = context;
		this.data = data;
		this.pos = pos;
		this.canvasH = canvasH;
		this.userSet = userSet;
		this.bitmapWind=bitmapWind;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Height = dm.heightPixels;
		Width = dm.widthPixels;
		// ratio must be set before init(), which scales every paint's text size with it.
		ratio=ratio();
		gradeMap = weatherUtil.initSpend(context);
		isEn = !Utility.isChineseCalendar();
		// initData must run before init(), because init() divides canvasH by the length of the
		// pressure array that initData builds.
		mweatherData = initData(pos);
		init();

		int mYear, mMonth, mDay;
		// The day string must be numeric year, month and day joined by hyphens; anything else
		// makes parseInt throw NumberFormatException and the view cannot be built.
		String[] ymd = data.getWeatherinfos().get(pos).getTday().split("-");
		mYear = Integer.parseInt(ymd[0]);
		mMonth = Integer.parseInt(ymd[1]);
		mDay = Integer.parseInt(ymd[2]);
		// sunMoonTime is later passed to weatherUtil.getWeatherImage for every precipitation row.
		sunMoonTime = SunMoonTime.getSunMoonTime(data.getPortInfo()
				.getLongitude(), data.getPortInfo().getLatitude(), mYear,
				mMonth, mDay, Utility.getTimeZoneD());
		Log.i(tag, "pos:" + pos + "\t日出:" + sunMoonTime.getSunRise()[0] + "\t日落:"
				+ sunMoonTime.getSunSet()[0]);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(getResources().getColor(R.color.weather_bg));
		drawCount(canvas);
	}

	private void drawCount(Canvas canvas) {
		// 画横线
		for (int i = 0; i < 8; i++) {
			float y = everyH + everyH * i;
			canvas.drawLine(0, y, Width, y, tpaint);
		}
		for (int j = 0; j < 6; j++) {

			// Each value of j paints one column offset by everyW * j; the j == 5 branch also fills
			// the seventh column.
			if (j == 0) {
				Rect rect = null;
				// The bounds are measured once, from the first entry or "--", and reused for every
				// row, so all hour labels share one centering width.
				if (!StringUtil.isStringNull(mweatherData.getTtime()[0])) {
					rect = UtilityImage.getRect(tpaint,
							mweatherData.getTtime()[0] + "h");
				} else {
					rect = UtilityImage.getRect(tpaint, "--");
				}
				float tX, tY;
				tpaint.setColor(getResources().getColor(R.color.black));
				for (int i = 0; i < mweatherData.getTtime().length; i++) {
					tX = (everyW - rect.width()) / 2;
					tY = (everyH - rect.height()) / 2 + i * everyH
							+ rect.height();
					if (!StringUtil.isStringNull(mweatherData.getTtime()[i])) {
						canvas.drawText(mweatherData.getTtime()[i] + "h", tX,
								tY, tpaint);
					}else{
						canvas.drawText("--", tX,
								tY, tpaint);
					}
				}
			} else if (j == 1) {
				// brect starts as the bounds of "mb" and is then reassigned to each row's pressure
				// text, so from the second row on, the box inset uses the previous row's pressure
				// text height.
				Rect brect = UtilityImage.getRect(mPaint, "mb");
				Paint paint = PaintUtils.getInstance().makeTextPaint(
						getResources().getColor(R.color.weather_rect), 25f);
				mPaint.setColor(getResources().getColor(
						R.color.weather_air_pressure));// 气压
				tpaint.setColor(getResources().getColor(R.color.black));// 气温
				xPaint.setColor(getResources().getColor(R.color.weather_humidity));// 湿度

				// 气温
				for (int i = 0; i < mweatherData.getAirtemperature().length; i++) {
					String air;
					if (!StringUtil.isStringNull(mweatherData
							.getAirtemperature()[i])) {
						air = strMtoC(mweatherData.getAirtemperature()[i]);
					} else {
						air = "--";
					}
					// The colour is chosen from the raw value, not the converted one, so the
					// colour bands stay in Celsius even when Fahrenheit is shown.
					paint.setColor(getResources().getColor(
							getTemperatureColor(dstrToint(mweatherData
									.getAirtemperature()[i]))));
					// The box fills column 1 from 0.2 reference-text heights below the row top to
					// 1.4 heights above the row bottom, leaving room beneath it for the pressure
					// line.
					RectF outerRect = new RectF(everyW, i * everyH
							+ (float) brect.height() * 0.2f, everyW * 2,
							(i + 1) * everyH - (float) brect.height() * 1.4f);
					canvas.drawRoundRect(outerRect, 10, 10, paint);
					String drawsStr = air
							+ context.getString(userSet.getTemperature() == 0 ? R.string.unit_temperature_C
									: R.string.unit_temperature_F);
					Rect trect = UtilityImage.getRect(tpaint, drawsStr);
					String humidity;
					if (!StringUtil
							.isStringNull(mweatherData.getHumidity()[i])) {
						humidity = mweatherData.getHumidity()[i] + "%";
					} else {
						humidity = "--";
					}
					Rect mrect = UtilityImage.getRect(xPaint, humidity);
					// The box's spare height is split into three equal gaps: above the
					// temperature, between the two lines, and below the humidity.
					float between = (outerRect.height() - trect.height() - mrect
							.height()) / 3;
					float tX = (everyW - trect.width()) / 2 + everyW;
					float tY = (float) brect.height() * 0.2f + i * everyH
							+ between + trect.height();
					canvas.drawText(drawsStr, tX, tY, tpaint);
					tX = (everyW - mrect.width()) / 2 + everyW;
					tY = (float) brect.height() * 0.2f + i * everyH + 2
							* between + trect.height() + mrect.height();
					canvas.drawText(humidity, tX, tY, xPaint);

					String airpressure;
					if (!StringUtil.isStringNull(mweatherData
							.getAirpressure()[i])) {
						airpressure = mweatherData.getAirpressure()[i] + "hPa";
					} else {
						airpressure = "--";
					}
					brect = UtilityImage.getRect(mPaint, airpressure);
					tX = (everyW - brect.width()) / 2 + everyW;
					// outerRect.height() plus the top inset gives roughly the box bottom within
					// the row; adding the text height puts the pressure baseline just under the
					// box.
					tY = outerRect.height() + (float) brect.height() * 0.2f
							+ i * everyH + brect.height();
					canvas.drawText(airpressure, tX, tY, mPaint);
				}
			} else if (j == 2) {
				mPaint.setColor(getResources().getColor(R.color.weather_rainfall));
				for (int j2 = 0; j2 < mweatherData.getPrecipitation().length; j2++) {
					int image = weatherUtil.getWeatherImage(j2, sunMoonTime,
							mweatherData, false);
					// A positive id means this hour has a weather icon; it is drawn at 0.6 of
					// ratio above the rainfall text and recycled right after drawing.
					if (image > 0) {
						Bitmap bitmap = UtilityImage.getRatioBitmap(image,
								ratio*0.6f, context);
						String precipitation;
						if (StringUtil.isStringNull(mweatherData
								.getPrecipitation()[j2])) {
							precipitation = "--mm";
						} else {
							precipitation = mweatherData.getPrecipitation()[j2]
									+ "mm";
						}

						Rect rect = UtilityImage
								.getRect(mPaint, precipitation);
						float tX = (everyW - rect.width()) / 2 + everyW * j;
						// In the icon columns, text baselines sit 0.7 text heights above the row
						// bottom, and the icon is centred in the space above 1.2 text heights.
						float tY = everyH - (float) rect.height() * 0.7f
								+ j2 * everyH;
						canvas.drawText(precipitation, tX, tY, mPaint);
						float x = (everyW - bitmap.getWidth()) / 2 + everyW
								* j;
						float y = (everyH - (float) rect.height() * 1.2f - bitmap
								.getHeight()) / 2 + j2 * everyH;
						canvas.drawBitmap(bitmap, x, y, tpaint);
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
					} else {
						String precipitation;
						if (StringUtil.isStringNull(mweatherData
								.getPrecipitation()[j2])) {
							precipitation = "--mm";
						} else {
							precipitation = mweatherData.getPrecipitation()[j2]
									+ "mm";
						}

						Rect rect = UtilityImage
								.getRect(mPaint, precipitation);
						float tX = (everyW - rect.width()) / 2 + everyW * j;
						float tY = everyH - (float) rect.height() * 0.7f
								+ j2 * everyH;
						canvas.drawText(precipitation, tX, tY, mPaint);
					}
				}
			} else if (j == 3) {
				mPaint.setColor(getResources().getColor(R.color.weather_wave_height));
				for (int i = 0; i < mweatherData.getWindspeed().length; i++) {

					// getWaveAndWind turns the hour's wind speed into a pair: element 0 picks the
					// wave icon, and element 1 is shown as the wave height in metres.
					String[] temp = weatherUtil.getWaveAndWind(mweatherData
							.getWindspeed()[i]);
					int image = weatherUtil.getWaveImage(temp[0]);
					Bitmap bitmap = UtilityImage.getRatioBitmap(image,
							ratio, context);
					String wave = temp[1] + "m";
					Rect rect = UtilityImage.getRect(mPaint, wave);
					float tX = (everyW - rect.width()) / 2 + everyW * j;
					float tY = everyH - (float) rect.height() * 0.7f + i
							* everyH;
					canvas.drawText(wave, tX, tY, mPaint);

					float x = (everyW - bitmap.getWidth()) / 2 + everyW * j;
					float y = (everyH - (float) rect.height() * 1.2f - bitmap
							.getHeight()) / 2 + i * everyH;
					canvas.drawBitmap(bitmap, x, y, tpaint);
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}

				}
			} else if (j == 4) {
				mPaint.setColor(getResources().getColor(
						R.color.weather_wind_direction));// 风向
				for (int j2 = 0; j2 < mweatherData.getWinddirection().length; j2++) {

					// The shared arrow bitmapWind is rotated by the hour's direction; the rotated
					// copy is drawn, not bitmapWind itself.
					Bitmap bitmap = getRotateBitmap(
							UtilityConversion
									.stringToInt(mweatherData
											.getWinddirection()[j2]), bitmapWind);
					String precipitation;
					if (StringUtil
							.isStringNull(mweatherData.getWinddirection()[j2])) {
						precipitation = "--";
					} else {
						precipitation = context
								.getString(weatherUtil
										.getDirection(weatherUtil
												.strToDouble(mweatherData
														.getWinddirection()[j2])));
					}

					Rect rect = UtilityImage.getRect(mPaint, precipitation);
					float tX = (everyW - rect.width()) / 2 + everyW * j;
					float tY = everyH - (float) rect.height() * 0.7f + j2
							* everyH;
					canvas.drawText(precipitation, tX, tY, mPaint);

					float x = (everyW - bitmap.getWidth()) / 2 + everyW * j;
					float y = (everyH - (float) rect.height() * 1.2f - bitmap
							.getHeight()) / 2 + j2 * everyH;
					canvas.drawBitmap(bitmap, x, y, tpaint);
				}
			} else if (j == 5) {

				Paint paint = PaintUtils.getInstance().makeTextPaint(
						getResources().getColor(R.color.weather_rect), 25f);
				// One twelfth of 1.5 columns, giving one bar step per wind grade.
				float everyBgW = everyW * 1.5f / 12;
				for (int i = 0; i < mweatherData.getWindspeed().length; i++) {

					String speed = getInt(mweatherData.getWindspeed()[i]);
					String windgusts;
					// With Chinese or Japanese settings, gusts are shown as a grade name from
					// gradeMap; otherwise they are shown as a speed converted by getInt.
					if (Utility.isChina()
							|| Utility.isJaSetting()) {
						if (!StringUtil.isStringNull(mweatherData.getWindgusts()[i])) {
							String[] windtemp1 = weatherUtil
									.getWaveAndWind(mweatherData.getWindgusts()[i]);
						String tempStr = gradeMap.get(UtilityConversion
								.stringToInt(windtemp1[0]));
						String wind = String.format(getResources().getString(
								R.string.wind), tempStr);
                        windgusts = context.getString(R.string.weather_windgusts)
                                + wind;
                        }else{
                            windgusts = "--";
                        }
                    } else {
                        windgusts = context.getString(R.string.weather_windgusts)
                                + getInt(mweatherData.getWindgusts()[i]);
                    }

					String unit = getSpeed(userSet);

					String[] windtemp = weatherUtil
							.getWaveAndWind(mweatherData.getWindspeed()[i]);
					Rect rectS = UtilityImage.getRect(tpaint, speed);
					Rect rectW = UtilityImage.getRect(mPaint, windgusts);
					Rect rectU = UtilityImage.getRect(ktsPaint, unit);
					float subtractBgY = (float) rectW.height() * 0.1f;

					int level = UtilityConversion.stringToInt(windtemp[0]);
					// Higher grades start the bar further left. Grade 12 gives bgX = 5 * everyW,
					// so the bar fills columns 5 and 6, while grade 0 gives 6.5 * everyW and
					// leaves half a column.
					float bgX = (12 - level) * everyBgW + everyW * 5;

					// The gradient runs from the background colour at bgX to the grade's colour at
					// the screen edge, so the bar fades in from the left.
					Shader mShader3 = new LinearGradient(bgX, (i + 1)
							* everyH, Width, (i + 1) * everyH, new int[] {
							getResources().getColor(getWindColorStart(level)),
							getResources().getColor(getWindColor(level)) }, null,
							Shader.TileMode.REPEAT);
					paint.setShader(mShader3);
					RectF sunRec2 = new RectF(bgX, i * everyH, Width,
							(i + 1) * everyH - subtractBgY);
					canvas.drawRoundRect(sunRec2, 0, 0, paint);

					float tX = (everyW - rectW.width()) / 2 + everyW * j;
					float tY = everyH - (float) rectW.height() * 0.7f + i
							* everyH;
					mPaint.setColor(getResources().getColor(R.color.weather_gust));
					canvas.drawText(windgusts, tX, tY, mPaint);

					tX = (everyW - rectS.width()) / 2 + everyW * j;
					// The speed is centred vertically in the space above the gust line.
					tY = (everyH - (float) rectW.height() * 1.2f) / 2
							+ ((float) rectS.height() * 0.5f) + i * everyH;
					tpaint.setColor(getResources().getColor(R.color.black));
					canvas.drawText(speed, tX, tY, tpaint);

					// The unit is placed 5 * ratio to the right of the speed and raised by 0.8 of
					// its own height, like a superscript.
					tX = tX + rectS.width() * 1 + 5 * ratio;
					tY = tY - (float) rectU.height() * 0.8f;
					ktsPaint.setColor(getResources().getColor(R.color.black));
					canvas.drawText(unit, tX, tY, ktsPaint);

					String tempStr = gradeMap.get(UtilityConversion
							.stringToInt(windtemp[0]));
					String wind = String.format(getResources().getString(
							R.string.wind), tempStr);
					Rect rectWind = UtilityImage.getRect(mPaint, wind);
					// everyW * (j + 2) equals Width, so this right-aligns the grade label 0.1
					// label widths inside the screen edge.
					float tX2 = everyW - (float) rectWind.width() * 1.1f
							+ everyW * (j + 1);
					float tY2 = (everyH - rectWind.height()) / 2 + i
							* everyH + rectS.height();
					try {
						// Reading the UTF-8 bytes as ISO-8859-1 gives one char per byte, so count
						// is the UTF-8 byte length; labels of at most two bytes are moved a
						// further 13 * ratio to the left.
						String text = new String(wind.getBytes("UTF-8"),
								"ISO8859_1");
						int count = text.length();
						if (count <= 2) {
							tX2 = tX2 - 13*ratio;
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					mPaint.setColor(getResources().getColor(R.color.weather_wind));

					canvas.drawText(wind, tX2, tY2, mPaint);

				}
			}
		}
	}

	private String getSpeed(UserSet userSet) {
		String ret = context.getString(R.string.set_kt);
		// Settings 1 to 3 pick m/s, km/h and mph; 0 and any other value keep the kt label.
		switch (userSet.getSpeed()) {
		case 0:
			break;
		case 1:
			ret = context.getString(R.string.set_ms);
			break;
		case 2:
			ret = context.getString(R.string.set_kmh);
			break;
		case 3:
			ret = context.getString(R.string.set_mph);
			break;
		}
		return ret;
	}

	private int getWindColor(int wind) {
		int color = R.color.new_weather_wind0;
		// Grades 0 to 12 look up the colour resource named "new_weather_wind" plus the grade; any
		// other grade uses new_weather_wind0.
		if (wind >= 0 && wind <= 12) {
			color = Utility.getIdFromString(context, "new_weather_wind" + wind,
					"color");
		}
		return color;
	}

	private int getWindColorStart(int wind) {
		// The gradient always starts from the background colour, whatever the grade.
		return R.color.weather_bg;
	}

	/**
	 * 按用户设置的速度单位换算并取整
	 * 
	 * @param pricetemp
	 * @return
	 */
	private String getInt(String pricetemp) {
		String price;
		// pricetemp must be non-null, and "-" passes through unchanged. Other values are read as
		// knots and converted: with setting 2, "10" becomes 18.52 and then 19. Math.rint rounds
		// halves to even, so 2.5 gives 2.
		if (!pricetemp.equals("-")) {
			double num = UtilityConversion.stringToDouble(pricetemp);
			switch (userSet.getSpeed()) {
			case 0:
				break;
			case 1:
				num = num * 0.514444;
				break;
			case 2:
				num = num * 1.852;
				break;
			case 3:
				num = num * 1.150779;
				break;
			}
			price = "" + (int) Math.rint(num);
		} else {
			price = "-";
		}
		return price;
	}

	private String strMtoC(String air) {
		try {
			// Rounds the value in Celsius, or converts it with CtoF first; for example "21.5" in
			// Celsius gives "22". Any exception returns the input string unchanged.
			if (userSet.getTemperature() == 0) {
				double air0 = weatherUtil.strToDouble(air);
				air = "" + (int) Math.rint(air0);
			} else {
				double air0 = weatherUtil.strToDouble(air);
				air0 = UtilityConversion.CtoF(air0);
				air = "" + (int) Math.rint(air0);
			}
		} catch (Exception e) {
		}
		return air;
	}

	private int dstrToint(String air) {
		// Used only to choose the temperature box colour.
		double air0 = weatherUtil.strToDouble(air);
		return (int) Math.rint(air0);
	}

	private void init() {
		everyW = Width / 7f;
		// The divisor is at least 1, because split with limit -1 never returns an empty array for
		// a non-null string.
		everyH = canvasH / mweatherData.getAirpressure().length;
		tpaint = PaintUtils.getInstance().makeTextPaint(
				getResources().getColor(R.color.weather_content_text), 22);
		xPaint = PaintUtils.getInstance().makeTextPaint(
				getResources().getColor(R.color.weather_content_text), 20);
		mPaint = PaintUtils.getInstance().makeTextPaint(
				getResources().getColor(R.color.weather_content_text), 18);
		ktsPaint = PaintUtils.getInstance().makeTextPaint(
				getResources().getColor(R.color.weather_content_text), 14);
		// All four paints are resized from the sample "00h" and ratio, replacing the sizes passed
		// to makeTextPaint.
		tpaint.setTextSize(PaintUtils.getInstance().textSize(tpaint, "00h",
				ratio, true));
		xPaint.setTextSize(PaintUtils.getInstance().textSize(xPaint, "00h",
				ratio, true));
		mPaint.setTextSize(PaintUtils.getInstance().textSize(mPaint, "00h",
				ratio, true));
		ktsPaint.setTextSize(PaintUtils.getInstance().textSize(ktsPaint,
				"00h", ratio, true));

	}

	private WeatherData initData(int pos) {
		WeatherInfo weathInfos = data.getWeatherinfos().get(pos);
		WeatherData mweatherData = new WeatherData();
		// A limit of -1 keeps trailing empty entries, so "1,2," gives three entries; each hour
		// keeps its slot and blanks are drawn as "--".
		mweatherData.setTtime(weathInfos.getTtime().split(",", -1));

		mweatherData.setWinddirection(weathInfos.getWinddirection().split(",", -1));
		mweatherData.setWindspeed(weathInfos.getWindspeed().split(",", -1));
		mweatherData.setWindgusts(weathInfos.getWindgusts().split(",", -1));

		mweatherData.setPrecipitation(weathInfos.getPrecipitation().split(",", -1));

		mweatherData.setAirpressure(weathInfos.getAirpressure().split(",", -1));

		mweatherData.setAirtemperature(weathInfos.getAirtemperature()
				.split(",", -1));

		mweatherData.setHumidity(weathInfos.getHumidity().split(",", -1));

		// The cloud cover arrays are not drawn here, but they travel in mweatherData, which
		// getWeatherImage receives.
		mweatherData.setTcloudcover(weathInfos.getTcloudcover().split(",", -1));
		mweatherData.setLcloudcover(weathInfos.getLcloudcover().split(",", -1));
		mweatherData.setMcloudcover(weathInfos.getMcloudcover().split(",", -1));
		mweatherData.setHcloudcover(weathInfos.getHcloudcover().split(",", -1));
		return mweatherData;
	}

	/** 根据气温画框背景色 */
	private int getTemperatureColor(int temperature) {
		// Bands by whole degree: -40 gives c, -7 gives c3, -3 and 0 to 5 give c11, 6 gives c4, 20
		// gives c7, and 35 or more gives c10.
		int color = R.color.weather_blue0;
		if (temperature < 0) {
			if (temperature <= -35) {
				color = R.color.weather_new_c;
			} else if (temperature <= -20) {
				color = R.color.weather_new_c1;
			} else if (temperature <= -10) {
				color = R.color.weather_new_c2;
			} else if (temperature <= -5) {
				color = R.color.weather_new_c3;
			} else {
				color = R.color.weather_new_c11;
			}
		} else {
			if (temperature >= 35) {
				color = R.color.weather_new_c10;
			} else if (temperature >= 28) {
				color = R.color.weather_new_c9;
			} else if (temperature >= 22) {
				color = R.color.weather_new_c8;
			} else if (temperature >= 18) {
				color = R.color.weather_new_c7;
			} else if (temperature >= 14) {
				color = R.color.weather_new_c6;
			} else if (temperature >= 10) {
				color = R.color.weather_new_c5;
			} else if (temperature > 5) {
				color = R.color.weather_new_c4;
			} else if (temperature>=0){
				color = R.color.weather_new_c11;
			}
		}
		return color;
	}

	private Bitmap getRotateBitmap(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// The arrow is turned by the direction plus 180 degrees, so a direction of 90 rotates it
		// by 270.
		matrix.preRotate(angle + 180);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	private float ratio(){

        // A 1080 x 1920 screen gives 1080 / 540 = 2.0; screens at most 480 tall also scale by
        // width, and all others use 1.
        if (Height>960&&Width>540) {
            return Width / 540f;
        } else if(Height<=480){
            return Width / 540f;
        }
        return 1;
    }
}
