/*
 * Builds the layout records for several photo watermark styles and appends them to the shared
 * WatermarkList singleton. The constructor does the shared work first: it scales sizes from the
 * screen width, picks a text size, and, when tide constants are present, computes three days of
 * tides to find the current tide state in constituentInfo. createWatermarkObj then calls the
 * getNewWatermarkN builders in a fixed order. Each builder returns a Watermark holding
 * WatermarkImage and WatermarkWord entries, which record positions, drawable ids and draw offsets
 * rather than drawing anything. Builder 4 sets the wind text that builder 5 reads, so builder 4
 * must run first.
 */
package com.selralix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.format.Time;
import android.util.Log;

import com.selralix.R;
import com.selralix.arithmetic.ChineseCalendarGB;
import com.selralix.arithmetic.ConstituentTidesGlobalTide;
import com.selralix.arithmetic.SunMoonTime;
import com.selralix.arithmetic.Tides;
import com.selralix.model.ConstituentInfo;
import com.selralix.model.TidesHCAndWeather;
import com.selralix.model.UserSet;
import com.selralix.model.Watermark;
import com.selralix.model.WatermarkImage;
import com.selralix.model.WatermarkList;
import com.selralix.model.WatermarkWord;
import com.selralix.model.WeatherData;
import com.selralix.model.WeatherInfo;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Works out watermark layout from the screen size, the user's saved location and temperature
 * settings, login state and the weather and tide data passed in.
 */
@SuppressLint("SimpleDateFormat")
public class AddWaterMarkUtil {

    /**
     * This is static, so every instance shares it, and each constructor overwrites it with a size
     * scaled to its own screen width; the five-argument getWaterMarkText reads it.
     */
    public static int textSize = 18;
    public static int bold = 5;
    boolean isChina;
    /**
     * wind is only filled in by getNewWatermark4 when today's forecast yields a weather icon.
     * getNewWatermark5 checks it for null or empty before use.
     */
    String wind,language;
    private String tag = "AddWaterMarkUtil";
    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    SimpleDateFormat formatHH = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    SimpleDateFormat formatWeek = new SimpleDateFormat("yyyy-MM-dd E", Locale.ENGLISH);
    SimpleDateFormat formatY = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
    SimpleDateFormat format3 = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
    SimpleDateFormat format4 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    String locString = null;
    WeatherUtil util = new WeatherUtil();
    /**
     * Holds tide results for yesterday, today and tomorrow in that order, filled only by the
     * constructor when tide constants are valid.
     */
    List<Tides.TideResult> result = new ArrayList<>();
    /**
     * barH is the height reserved at the bottom of the screen, and screenWidth and screenHeight
     * are in pixels. portraitBitmap may be null, and thw may be null or carry non-zero return
     * codes, in which case the tide or weather parts are skipped.
     */
    public AddWaterMarkUtil(Context context, int barH, int screenWidth, int screenHeight, Bitmap portraitBitmap, String locString, TidesHCAndWeather thw) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.portraitBitmap = portraitBitmap;
        this.locString = locString;
        // Every bottom-anchored element is placed above this combined height: a fixed 50dp band
        // plus the bar height passed in.
        this.barH = DensityUtils.dip2px(context, 50) + barH;
        this.thw = thw;
        res = context.getResources();
        // The lunar-calendar text is computed once here for today's date and reused by watermarks
        // 2 and 5.
        chineseCalendar = ChineseCalendarGB.getInstance().getChineseCalendar(formatDate.format(new Date()));
        // All sizes are scaled against a 540-pixel-wide reference, so a 1080-pixel screen gives
        // ratioW 2.0 and doubles every margin.
        ratioW = screenWidth / 540f;

        // Watermark 3 reads the portrait's width and height even when the user is not logged in,
        // so a default drawable is substituted to keep those calls from hitting null.
        if (portraitBitmap == null) {
            this.portraitBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.water_people);
        }

        Log.i(tag, "barH:" + barH);
        userSet = Utility.getMyset();
        lat = userSet.getLatitude();
        lng = userSet.getLongitude();
        // The paint is built twice. The first one, at size 18, only serves to measure sample text
        // and derive a screen-scaled size, and the second one uses that size for all later
        // measuring.
        paint = PaintUtils.getInstance().makeTextPaint(R.color.white, 18);
        float size = PaintUtils.getInstance().textSize(paint, "ad", ratioW, false);
        textSize = (int) size;
        paint = PaintUtils.getInstance().makeTextPaint(R.color.white, textSize);
        Log.i(tag, "textSize:" + textSize);
        // Tide state is only computed when a harmonic-constant array is present and its return
        // code is 0. Otherwise constituentInfo stays null and the tide parts of watermarks 4 and 5
        // are left out.
        if (thw != null && thw.getHc() != null && thw.getHc().getRet() == 0) {
            double hc[] = thw.getHc().getHc();
            Log.i(tag, "hc:" + thw.getHc().getHc().length);
            String date = formatDate.format(new Date());
            UtilityDateTime dateUtils = new UtilityDateTime();
            // Neighbouring days are included, presumably so tide turning points near midnight can
            // be found across the day boundary by somewhatTides.
            String yesterDay = dateUtils.nDaysAfterOneDateString(date, -1);
            String twDate = dateUtils.nDaysAfterOneDateString(date, 1);
            Tides.TideResult tideResult = getTideData(date, hc);
            result.add(getTideData(yesterDay, hc));
            result.add(tideResult);
            result.add(getTideData(twDate, hc));
            ConstituentInfo info = null;
            Time t = new Time();
            t.setToNow();
            int minute = (t.hour * 60) + t.minute;
            // tide points are spaced five minutes apart
            int location = minute / 5;
            // For example, 13:47 is minute 827 and index 165. The latest minute, 23:59, gives
            // index 287, so today's result must hold at least 288 points.
            Tides.TidePoint nowTide = tideResult.tidePoints.get(location);
            info = ConstituentTidesGlobalTide.getInstance().somewhatTides(result, nowTide, 1);
            constituentInfo = info;
            Log.i(tag, "info:" + constituentInfo.toString());
        }

    }

    /**
     * 创建水印的排版标识，相对位置
     */
    public void createWatermarkObj() {
        // Entries are appended without clearing the list first, so each call adds another full set
        // to the singleton.
        WatermarkList.getInstance().getWmList().add(getNewWatermark1());
        WatermarkList.getInstance().getWmList().add(getNewWatermark2());
        WatermarkList.getInstance().getWmList().add(getNewWatermark3());
        WatermarkList.getInstance().getWmList().add(getNewWatermark4());
        // The vertical lunar-calendar style is only added for a Japanese setting or a China
        // setting.
        if(Utility.isJaSetting() || Utility.isChina()){
            WatermarkList.getInstance().getWmList().add(getNewWatermark5());
        }

        // Watermark 6 adds an entry with no key set and no images or text.
        WatermarkList.getInstance().getWmList().add(getWatermark6());

    }

    /**
     * Builds the vertical style near the top-right corner: an eight-bar column, then the lunar
     * date, wind and tide columns stepping leftwards by 1.5 character widths, then a closing
     * four-bar column. The full-width character "都" is measured as the width and height of one
     * character.
     */
    private Watermark getNewWatermark5() {
        Watermark wm = new Watermark();
        wm.setKey(5);
        Rect r = UtilityImage.getRect(paint, "都");
        Rect rectLeng = UtilityImage.getRect(paint, "|");

        // The first column starts 30 scaled pixels in from the right edge and 20 scaled pixels
        // below the stored bar height.
        int x = (int) (screenWidth-30*ratioW);
        int y = (int) (SharedPreferenceUtil.getInstance().getBarHeigh(context) + 20*ratioW);
        wm.getWmTextList().add(getWaterMarkText("||||||||", x, y,textSize, true, (int) (r.width() * 0.25), 0));

        // vertical columns laid out right to left, each centred in a column of eight bars
        int ch = (rectLeng.height()+2)*8;
        int ch1,x1,y1;
        // Each text column is centred vertically inside the eight-bar column height ch. For
        // example, with a bar height of 20, ch is 176. A four-character date with character height
        // 20 gives 4*20+2 = 82, so the column starts (176-82)/2 = 47 pixels lower.
        y1 = y + (ch - (chineseCalendar.length()*r.height()+2)) / 2;
        ch1 = (ch - (chineseCalendar.length()*r.height()+2)) / 2;
        x1 = (int) (x - r.width() * 1.5);
        wm.getWmTextList().add(getWaterMarkText(chineseCalendar, x1, y1, textSize,true, r.width(), ch1));
        // Which columns appear depends on data: without wind only the date column is shown, and
        // the tide column is added only when both wind and tide state exist. The closing bars'
        // width argument grows with the number of columns.
        if (!StringUtil.isStringNull(wind)) {
            y1 = y + (ch - wind.length()*(r.height()+2)) / 2;
            x1 = (int) (x1 - r.width() * 1.5);
            ch1 = (ch - wind.length()*(r.height()+2)) / 2;
            wm.getWmTextList().add(getWaterMarkText(wind, x1, y1, textSize,true, r.width()*2, ch1));
            if (constituentInfo != null) {
                String constituent = constituentInfo.getConstituent();
                // A positive constituent number is replaced by a formatted mark_tide string built
                // from the initSpend lookup. Otherwise the constituent text is used as is.
                if (constituentInfo.getConstituentNumber() > 0) {
                    String aString = util.initSpend(context).get(constituentInfo.getConstituentNumber());
                    constituent = String.format(context.getResources().getString(R.string.mark_tide), aString);
                }

                y1 = y + (ch - constituent.length()*(r.height()+2)) / 2;
                x1 = (int) (x1 - r.width() * 1.5);
                ch1= (ch - constituent.length()*(r.height()+2)) / 2;
                wm.getWmTextList().add(getWaterMarkText(constituent,x1, y1,textSize, true,r.width()*3, ch1));
                // The closing four-bar column sits a quarter of ch lower and half a character
                // further left, so it is centred against the eight-bar column.
                y1 = y + ch/4;
                x1 = (int) (x1 - r.width() * 0.5);
                ch1=  ch/4;
                wm.getWmTextList().add(getWaterMarkText("||||", x1,y1,textSize,true, r.width()*3, ch1));
            }else{
                // Without tide data the closing bars get a width of 2.5 characters, between the
                // one-column and three-column cases.
                y1 = y + ch/4;
                x1 = (int) (x1 - r.width() * 0.5);
                ch1 = ch/4;
                wm.getWmTextList().add(getWaterMarkText("||||", x1, y1,textSize,true, (int) (r.width() *2.5), ch1));
            }

        }else{
            // With only the date column, the closing bars get a width of a single character.
            y1 = y + ch/4;
            x1 = (int) (x1 - r.width() * 0.5);
            ch1 = ch/4;
            wm.getWmTextList().add(getWaterMarkText("||||", x1, y1,textSize,true, r.width()*1, ch1));
        }



        return wm;
    }

    /**
     * Builds the bottom-left style: a person icon sitting on top of the bottom band, with an
     * optional place name and coordinate line starting from the icon's horizontal centre.
     */
    private Watermark getNewWatermark1() {
        Watermark wm = new Watermark();
        wm.setKey(1);
        int y = screenHeight - barH;
        int x = (int) (15 * ratioW);
        Bitmap bmp = UtilityImage.getRatioBitmap(R.drawable.mark_people, ratioW, context);
        wm.getWmImgList().add(getWaterMarkImage(null, x, y - bmp.getHeight(), R.drawable.mark_people, ratioW, 0, bmp.getHeight()));
        // The text lines are only added when a location string was supplied. The coordinate line
        // comes from the saved latitude and longitude even if they are zero.
        if (!StringUtil.isStringNull(locString)) {
            String position = LocationUtil.getLatLngString(lat, lng);
            Rect rect = UtilityImage.getRect(paint, locString);
            Rect rect1 = UtilityImage.getRect(paint, position);
            // The place name's y is moved up by the height of both text lines, and the coordinate
            // line is placed 1.5 line heights below it, so the pair ends near the bottom edge.
            x = x + bmp.getWidth() / 2;
            y = y - rect.height() - rect1.height();
            int ch = rect.height()+rect1.height();
            wm.getWmTextList().add(getWaterMarkText(locString, x, y, 0, (ch)));
            wm.getWmTextList().add(getWaterMarkText(position, x, (int) (y + rect.height() * 1.5f), 0, 0));
        }

        return wm;
    }

    /**
     * Builds the icon-and-date style at the left edge: a location icon with coordinates to its
     * right, and the date plus lunar date on the line below.
     */
    private Watermark getNewWatermark2() {
        Watermark wm = new Watermark();
        wm.setKey(2);

        Bitmap bmp = UtilityImage.getRatioBitmap(R.drawable.mark_icon, ratioW, context);
        String position = LocationUtil.getLatLngString(lat, lng);
        String time = formatY.format(new Date()) + "\t" + chineseCalendar;
        Rect rect1 = UtilityImage.getRect(paint, position);
        Rect r = UtilityImage.getRect(paint, time);
        int w = bmp.getWidth() + rect1.width();
        w = w > r.width() ? w : r.width();
        w = (int) (w + bmp.getWidth() * 0.5);
        int x = 0;

        // The icon is raised by its own height plus two text heights, which leaves room for the
        // date line under it.
        int y = screenHeight - barH - r.height() * 2 - bmp.getHeight();
        int ch = bmp.getHeight()+r.height();
        wm.getWmImgList().add(getWaterMarkImage(null, x, y, R.drawable.mark_icon, ratioW, 0, (ch)));
        // The coordinate text is skipped when either latitude or longitude is exactly 0, not only
        // when both are.
        if (lat != 0 && lng != 0) {
            int x2 = x + bmp.getWidth();
            y = y + bmp.getHeight();
            ch = bmp.getHeight()-r.height();
            wm.getWmTextList().add(getWaterMarkText(position, x2, y, 0, ch));
        }

        // The date line's baseline is half a text height above the bottom band.
        wm.getWmTextList().add(getWaterMarkText(time, x, (int) (screenHeight - barH - r.height() * 0.5f), 0, 0));
        // The image entry keeps only the drawable id and ratio, not this bitmap, so the bitmap is
        // needed just for measuring and is released here.
        recycle(bmp);

        return wm;
    }

    /**
     * Null and already-recycled bitmaps are ignored, so calling this twice on the same bitmap does
     * nothing the second time.
     */
    private void recycle(Bitmap bitmap) {
        if (bitmap != null)
            if (!bitmap.isRecycled())
                bitmap.recycle();
    }
    Context context;
    int screenWidth;
    int screenHeight;
    Bitmap portraitBitmap;
    /**
     * This already includes the 50dp added by the constructor.
     */
    int barH;
    TidesHCAndWeather thw;
    Resources res;
    /**
     * This is today's date in the lunar-calendar text form returned by ChineseCalendarGB.
     */
    String chineseCalendar;
    float ratioW;
    UserSet userSet;
    double lat, lng;
    Paint paint;
    ConstituentInfo constituentInfo;


    /**
     * Builds a vertical stack above the bottom band. For logged-in users it starts with the
     * portrait, then a user icon with the nickname, then a time icon with the date, then a
     * location icon with the place name. mark_v connector images are placed between rows, shown
     * only when logged in except the last one.
     */
    private Watermark getNewWatermark3() {
        Watermark wm = new Watermark();
        wm.setKey(3);

        Bitmap d = UtilityImage.getRatioBitmap(R.drawable.mark_peoper, ratioW, context);
        Bitmap v = UtilityImage.getRatioBitmap(R.drawable.mark_v, ratioW, context);
        String date = formatY.format(new Date());
        int y = screenHeight - barH;
        // The start y is the bottom band minus the whole stack height: the portrait, three icon
        // rows and three connectors.
        y = y - portraitBitmap.getHeight() - d.getHeight() * 3 - v.getHeight() * 3;

        // The stack sits a third of the portrait's width in from the left edge, and later rows are
        // centred under the portrait.
        int x = portraitBitmap.getWidth() / 3;
        int ch,xx;
        // Login is checked again before each optional element, while y still advances for each of
        // them. The date and location rows therefore keep the same position whether or not the
        // user is logged in.
        if (SharedPreferenceUtil.getInstance().isLogin(context, false)) {
            ch= portraitBitmap.getHeight()+v.getHeight() * 3;
            wm.getWmImgList().add(getWaterMarkImage(portraitBitmap, x, y, 0, ratioW, 0, ch+d.getHeight() * 3));
        }
        y = y + portraitBitmap.getHeight();
        ch = v.getHeight() * 3;
        // xx centres the connector image and x centres the row icons under the portrait. For
        // example, a 90-wide portrait and a 30-wide icon give an offset of 30.
        xx = x + (portraitBitmap.getWidth() - v.getWidth()) / 2;
        x = x + (portraitBitmap.getWidth() - d.getWidth()) / 2;
        if (SharedPreferenceUtil.getInstance().isLogin(context, false)) {
            wm.getWmImgList().add(getWaterMarkImage(null, xx, y, R.drawable.mark_v, ratioW, 0, ch+d.getHeight() * 3));
        }
        y = y + v.getHeight();
        if (SharedPreferenceUtil.getInstance().isLogin(context, false)) {
            wm.getWmImgList().add(getWaterMarkImage(null, x, y, R.drawable.mark_peoper, ratioW, 0, d.getHeight() * 3 + v.getHeight() * 2));
        }
        if (SharedPreferenceUtil.getInstance().isLogin(context, false)) {
            String personName = "";
            if (CachData.getInstance().getMyInformation() != null)
                personName = CachData.getInstance().getMyInformation().getNickname();
            Rect r = UtilityImage.getRect(paint, personName);
            ch = (d.getHeight() - r.height()) / 2;
            ch = d.getHeight() * 3 + v.getHeight() * 2- ch;
            // The text starts just right of the icon, and its baseline is pushed down by the text
            // height plus half the spare icon height, which centres it in the row. With no cached
            // profile the nickname is an empty string.
            wm.getWmTextList().add(getWaterMarkText(personName, x + d.getWidth(), y + r.height() + ((d.getHeight() - r.height()) / 2) , 0,ch));
            Log.i(tag, "------------ddd-:"+ch);
        }
        Rect r = UtilityImage.getRect(paint, date);
        int chh = (d.getHeight() - r.height()) / 2;
        // r was measured on the date so that chh, the date's vertical padding inside a row, feeds
        // the drawY values of the rows below.
        y = y + d.getHeight();
        if (SharedPreferenceUtil.getInstance().isLogin(context, false)) {
            wm.getWmImgList().add(getWaterMarkImage(null, xx, y, R.drawable.mark_v, ratioW, 0, d.getHeight() * 2 + v.getHeight()+chh));
        }
        y = y + v.getHeight();

        ch = d.getHeight()+ v.getHeight() * 2 + chh;
        // The time row is added for every user, along with its date text and the connector and
        // location row after it.
        wm.getWmImgList().add(getWaterMarkImage(null, x, y, R.drawable.mark_time, ratioW, 0, ch));
        wm.getWmTextList().add(getWaterMarkText(date, x + d.getWidth(), y + r.height() + ((d.getHeight() - r.height()) / 2), 0,d.getHeight()+ v.getHeight() * 2));
        Log.i(tag, "------------ddd2-:"+(d.getHeight()+ v.getHeight() * 2));

        y = y + d.getHeight();
        wm.getWmImgList().add(getWaterMarkImage(null, xx, y, R.drawable.mark_v, ratioW, 0, d.getHeight() +chh));

        y = y + v.getHeight();
        // The location icon is always added, but its text only appears when a location string was
        // given.
        wm.getWmImgList().add(getWaterMarkImage(null, x, y, R.drawable.mark_loc, ratioW, 0, d.getHeight()-chh));
        if (!StringUtil.isStringNull(locString)) {
            r = UtilityImage.getRect(paint, locString);
            wm.getWmTextList().add(getWaterMarkText(locString, x + d.getWidth(), y + r.height() + ((d.getHeight() - r.height()) / 2) , 0,0));
        }
        recycle(v);
        recycle(d);
        return wm;
    }

    /**
     * Converts a temperature string to a whole number in the user's chosen unit. A temperature
     * setting of 0 keeps the value, which is shown with the Celsius unit, and any other setting
     * passes it through UtilityConversion.CtoF first.
     */
    private String strMtoC(String t) {

        try {
            if (userSet.getTemperature() == 0) {
                double tt = util.strToDouble(t);
                // Math.rint rounds to the nearest integer and sends halves to the even neighbour.
                // For example, "21.6" becomes 22 and "22.5" becomes 22.
                int ttt = (int)Math.rint(tt);
                t = ttt + "";
            } else {
                double tt = util.strToDouble(t);
                tt = UtilityConversion.CtoF(tt);
                int ttt = (int)Math.rint(tt);
                t = ttt + "";
            }
        } catch (Exception e) {}

        // If parsing or converting throws, the exception is swallowed and the original string is
        // returned unchanged.
        return t;
    }
    /**
     * Builds the weather style at the bottom left: a scaled weather icon with the current time
     * under it, a temperature and wind line beside it and, when tide state exists, a rising or
     * falling tide label with an arrow.
     */
    private Watermark getNewWatermark4() {
        Watermark wm = new Watermark();
        wm.setKey(4);
        // Nothing is added unless wind data is present with return code 0. In that case the
        // returned watermark carries only its key.
        if (thw != null && thw.getWind() != null && thw.getWind().getRet() == 0) {
            WeatherInfo _weatherInfo = null;
            String date = formatDate.format(new Date());

            Time t = new Time();
            t.setToNow();
            int year = t.year;
            int month = t.month;
            int day = t.monthDay;
            int hour = t.hour;
            int minute = t.minute;

            SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(lng, lat, year, month, day, Utility.getTimeZoneD());
            Log.i(tag, "dateString:" + date + "hour:" + hour);

            // Only the first forecast day whose tday matches today's yyyy-MM-dd date is used. If
            // none matches, the watermark stays empty.
            for (int i = 0; i < thw.getWind().getData().size(); i++) {
                WeatherInfo weatherInfo = thw.getWind().getData().get(i);
                if (date.equals(weatherInfo.getTday())) {
                    _weatherInfo = weatherInfo;
                    break;
                }
            }
            if (_weatherInfo != null) {
                WeatherData _weatherData = util.initData(_weatherInfo);
                int index = 0, gifIndex;
                // The forecast slot is picked by hour. At or before the first slot, index 0 is
                // used, and at or after the last slot, the last index is used.
                if (hour <= UtilityConversion.stringToInt(_weatherData.getTtime()[0])) {
                    gifIndex = util.getWeatherImage(0, sunMoonTime, _weatherData, false);
                    index = 0;
                    Log.i(tag, "---------最前------" + gifIndex);
                } else {
                    if (hour < UtilityConversion.stringToInt(_weatherData.getTtime()[_weatherData.getTtime().length - 1])) {
                        // pick the forecast slot closest to the current time
                        for (int j = (_weatherData.getTtime().length - 1); j >= 0; j--) {
                            // Scanning from the latest slot backwards, the first slot earlier than
                            // now is compared with the next slot, and the nearer one wins, ties
                            // going to the earlier slot. With slots 2, 5, 8 and 11 at 6:40, hour2
                            // is 6.67. Slot 5 is 1.67 away and slot 8 is 1.33 away, so index 2 is
                            // chosen.
                            int frontTime = UtilityConversion.stringToInt(_weatherData.getTtime()[j]);
                            if (hour > frontTime) {
                                float hour2 = (float) hour + ((float) minute / 60);
                                int rearTime = -10;
                                Log.i(tag, "hour2:" + hour2 + "minute:" + minute);
                                if (j <= (_weatherData.getTtime().length - 1)) {
                                    // j+1 always exists here, because this branch only runs when
                                    // the hour is below the last slot's hour, so the last slot can
                                    // never satisfy hour > frontTime.
                                    rearTime = UtilityConversion.stringToInt(_weatherData.getTtime()[j + 1]);
                                }
                                if (Math.abs(hour2 - (float) frontTime) <= Math.abs(hour2 - (float) rearTime)) {
                                    index = j;
                                } else {
                                    index = j + 1;
                                }
                                break;
                            } else {
                                // An exact hour match takes that slot directly, without looking at
                                // minutes.
                                if (frontTime == hour) {
                                    index = j;
                                    break;
                                }
                            }
                        }

                        Log.i(tag, "pos:" + index);
                        gifIndex = util.getWeatherImage(index, sunMoonTime, _weatherData, false);
                    } else {
                        // After the last slot, the last index is used for both the icon and the
                        // readings.
                        gifIndex = util.getWeatherImage((_weatherData.getTtime().length - 1), sunMoonTime, _weatherData, false);
                        index = (_weatherData.getTtime().length - 1);
                        Log.i(tag, "---------最后------" + gifIndex);
                    }
                }
                // A weather icon id of 0 or less means there is no image for this slot, and then
                // none of the weather or tide elements are added.
                if (gifIndex > 0) {
                    int y = screenHeight - barH;
                    String time = format4.format(new Date());
                    Rect r1 = UtilityImage.getRect(paint, time);
                    Bitmap bmpIcon = UtilityImage.getRatioBitmap(gifIndex, ratioW * 0.6f, context);
                    // The icon is drawn at 0.6 of the normal scale and raised by its height plus
                    // 1.5 text heights, so the time line fits underneath it above the bottom band.
                    y = (int) (y - bmpIcon.getHeight() - r1.height() * 1.5);
                    int ch = bmpIcon.getHeight() + r1.height();
                    int x = bmpIcon.getWidth() / 4;
                    wm.getWmImgList().add(getWaterMarkImage(null, x, y, gifIndex, ratioW * 0.6f, 0, ch));
                    // The time text is centred horizontally under the icon.
                    int right = x + (bmpIcon.getWidth() - r1.width()) / 2;
                    wm.getWmTextList().add(getWaterMarkText(time, right, (bmpIcon.getHeight() + y + r1.height()), 0, 0));
                    int leftMargin = (int) (x + 10 * ratioW);

                    // Despite its name, waveHeight is filled from the windspeed array. The value
                    // is mapped through getWaveAndWind and then looked up in initSpend to get a
                    // scale label.
                    String waveHeight = _weatherData.getWindspeed()[index];
                    String temperature = _weatherData.getAirtemperature()[index];

                    String[] temp = util.getWaveAndWind(waveHeight);
                    waveHeight = util.initSpend(context).get(UtilityConversion.stringToInt(temp[0]));
                    String slideLeft = context.getString(util.getDirection(util.strToDouble(_weatherData.getWinddirection()[index])));
                    // English gets a fixed sentence, and other languages build the text from
                    // resource strings. The result is also stored in the wind field for watermark
                    // 5.
                    if(Utility.getDefaultLanguage().equals("en")){
                        wind = "Wind direction: " + slideLeft +" Wind scale: "+ waveHeight;
                    }else{
                        wind = slideLeft + context.getResources().getString(R.string.weather_wind) + " " + String.format(context.getResources().getString(R.string.wind), waveHeight);
                    }

                    // The unit suffix follows the same temperature setting that strMtoC uses, so
                    // the number and its unit match.
                    String airtemp = strMtoC(temperature) + context.getString(userSet.getTemperature() == 0 ? R.string.unit_temperature_C : R.string.unit_temperature_F);
                    temperature= airtemp + "\t/" + wind;

                    // The temperature line is placed to the right of the icon, with its baseline
                    // at the same height as the time line.
                    wm.getWmTextList().add(getWaterMarkText(temperature, bmpIcon.getWidth() + leftMargin, bmpIcon.getHeight() + y + r1.height()));

                    if (constituentInfo != null) {
                        String yesOrNo="";
                        // This local res holds a drawable id and hides the Resources field of the
                        // same name inside this block.
                        int res = 0;
                        // A higher value before than after is shown as falling. Equal values are
                        // shown as rising.
                        if (constituentInfo.getBefore() > constituentInfo.getRear()) {
                            yesOrNo=context.getResources().getString(R.string.mark_lower);
                            res=R.drawable.mark_lower;
                        }else{
                            yesOrNo=context.getResources().getString(R.string.mark_rise);
                            res=R.drawable.mark_rise;
                        }

                        Bitmap bmp1 = UtilityImage.getRatioBitmap(res, ratioW, context);
                        Rect r3 = UtilityImage.getRect(paint, yesOrNo);
                        String constituent = constituentInfo.getConstituent();
                        if (constituentInfo.getConstituentNumber() > 0) {
                            String aString = util.initSpend(context).get(constituentInfo.getConstituentNumber());
                            constituent = String.format(context.getResources().getString(R.string.mark_tide), aString);
                        }
                        // The constituent label is measured and drawn 1.2 times larger than the
                        // normal text.
                        Paint paints = PaintUtils.getInstance().makeTextPaint(R.color.white, paint.getTextSize()*1.2f);

                        Rect r2 = UtilityImage.getRect(paints, constituent);
                        // The tide block is stacked upwards from the bottom band by its label,
                        // arrow and status text heights, and sits beside the weather icon.
                        y = screenHeight - barH - bmp1.getHeight() - r3.height() - r2.height();
                        x = leftMargin + bmpIcon.getWidth();
                        ch = bmp1.getHeight() + r3.height()+r2.height();
                        Log.i(tag,"x3:"+x+"\ty3:"+y+"\t"+constituent);
                        wm.getWmTextList().add(getWaterMarkText(constituent, x, y, paint.getTextSize()*1.2f, false, 0,ch));
                        // The arrow starts half a status-text height below the label's top y. Each
                        // following drawY value is then reduced by what has already been placed
                        // above it.
                        y = (int) (y + r3.height() * 0.5);
                        ch = (int) (ch - r3.height() * 0.5);
                        wm.getWmImgList().add(getWaterMarkImage(null, x, y, res, ratioW, 0,ch));
                        ch = ch - bmp1.getHeight();
                        wm.getWmTextList().add(getWaterMarkText(yesOrNo, x + bmp1.getWidth(), y + bmp1.getHeight(), 0,ch));
                    }
                }
            }
        }
        return wm;
    }

    /**
     * Returns a watermark with no key and no content, so this slot in the list stays empty.
     */
    private Watermark getWatermark6() {
        Watermark wm = new Watermark();
        return wm;
    }

    /**
     * Used for the vertical lunar style and the larger tide label: it takes an explicit text size
     * and vertical flag. Here w and h are stored as the word's drawX and drawY values rather than
     * as its position.
     */
    private WatermarkWord getWaterMarkText(String content, int x, int y, float size, boolean vertical,  int w,int h) {
        WatermarkWord wmText = new WatermarkWord();
        wmText.setColor(Color.WHITE);
        wmText.setSize(size);
        wmText.setContent(content);
        wmText.setX(x);
        wmText.setY(y);
        wmText.setDrawX(w);
        wmText.setDrawY(h);
        wmText.setVertical(vertical);
        return wmText;
    }

    /**
     * Delegates with drawX and drawY both 0.
     */
    private WatermarkWord getWaterMarkText(String content, int x, int y) {

       return getWaterMarkText( content,  x,  y, 0,0);
    }
    /**
     * Uses the shared static textSize and does not set the vertical flag, so these words keep
     * whatever default WatermarkWord has.
     */
    private WatermarkWord getWaterMarkText(String content, int x, int y, int w,int h) {
        WatermarkWord wmText = new WatermarkWord();
        wmText.setColor(Color.WHITE);
        wmText.setSize(textSize);
        wmText.setContent(content);
        wmText.setX(x);
        wmText.setY(y);
        wmText.setDrawX(w);
        wmText.setDrawY(h);
        return wmText;
    }

    /**
     * An entry refers either to a supplied bitmap (the portrait, with id 0) or to a drawable id
     * (with a null bitmap), and ratioW records the scale at which to load the drawable.
     */
    private WatermarkImage getWaterMarkImage(Bitmap portraitBitmap, int x, int y, int drawableID, float ratioW,int w,int h) {
        WatermarkImage wm = new WatermarkImage();
        wm.setPortrait(portraitBitmap);
        wm.setX(x);
        wm.setY(y);
        wm.setImageID(drawableID);
        wm.setRatio(ratioW);
        wm.setDrawX(w);
        wm.setDrawY(h);
        return wm;
    }
    /**
     * Computes one day of tide results from harmonic constants for a yyyy-MM-dd date in the
     * device's time zone.
     */
    public Tides.TideResult  getTideData(String date,double hc[]) {
        UtilityDateTime dateUtils = new UtilityDateTime();
        // Both a null date and the literal text "null" fall back to today's date from
        // UtilityDateTime.
        if (date == null || date.equals("null"))
            date = dateUtils.getDate();
        // The date must split into at least three numeric parts on '-'. Otherwise parseInt throws
        // NumberFormatException or indexing throws ArrayIndexOutOfBoundsException, and neither is
        // caught here.
        String[] dateArr = date.split("-");
        int year = Integer.parseInt(dateArr[0]);
        int month = Integer.parseInt(dateArr[1]);
        int day = Integer.parseInt(dateArr[2]);
       // Month is passed as written in the date string, for example 3 for March, together with the
       // time-zone offset from Utility.getTimeZoneD.
       return Tides.tideResultFor(year, month, day,
                Utility.getTimeZoneD(), hc);

    }
}
