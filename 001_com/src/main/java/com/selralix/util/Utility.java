/*
 * Static helpers for screens: they open the right detail screen for a content item by its numeric
 * type, format times, dates and time zones, choose a localized name from a JSON name record, check
 * VIP strings, fit text size to a box and validate input fields. Most methods are stateless and
 * independent. The navigation overloads share one routing table, and the name, date and time-zone
 * helpers call one another in small chains. The block near the end only forwards to the string,
 * system, location and date utility classes.
 */
package com.selralix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.news.interlocution.act.QuestionDetailsAct;
import com.selralix.abp.news.magazine.act.MagazineDetailAct;
import com.selralix.abp.news.main.act.ShortVideoDetailAct;
import com.selralix.abp.news.main.act.StoriesNewImageAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.secondhand.act.SecondHandDetailAct;
import com.selralix.db.publicDB.model.Name;
import com.selralix.db.publicDB.model.NewResourcesBean;
import com.selralix.network.HttpUtil;
import com.fenvirio.act.YQFishCatchDetailActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utility extends com.selralix.util.tool.Utility {

    private static final String tag = "Utility";

    public static final String EN = "en";
    public static final String JA = "ja";
    /**
     * Routes by the numeric type: 1 and 4 both open the short-video screen, 2 and 3 open their own
     * detail screens, 5 goes through goToSecondHandAct, and 6 opens the question screen with the
     * id under "id". 0 and 10 share the magazine screen, which gets the id, the type as a string
     * and the flag. Any other type starts nothing.
     */
    public static void goToStories(Activity activity, String storiesid, int type,
            boolean flag) {

        switch (type) {
            case 4:
                ShortVideoDetailAct.goToShortVideoAct(activity, storiesid, flag);
                break;
            case 1:
                ShortVideoDetailAct.goToShortVideoAct(activity, storiesid, flag);
                break;
            case 2:
                StoriesNewImageAct.start(activity, storiesid, 0, false);
                break;
            case 3:
                YQFishCatchDetailActivity.start(activity, storiesid, 0);
                break;
            case 0:
            case 10:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(activity, MagazineDetailAct.class);
                bundle.putString("storiesid", storiesid);
                bundle.putString("type", String.valueOf(type));
                bundle.putBoolean("flag", flag);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case 5:
                goToSecondHandAct(activity, storiesid);
                break;
            case 6:
                Intent helpIntent = new Intent(activity, QuestionDetailsAct.class);
                Bundle helpBundle = new Bundle();
                helpBundle.putString("id", storiesid);
                helpIntent.putExtras(helpBundle);
                activity.startActivity(helpIntent);
                break;
        }

    }

    /**
     * Passing a null list makes the short-video screen get only this one item.
     */
    public static void goToStories(Activity activity, StoriesBean storiesBean, boolean flag) {
        goToStories(activity, storiesBean, null, flag);
    }

    /**
     * Uses the same type table as the id-based overload, reading id and type from the bean. Only
     * types 1 and 4 use the list, handing the bean and its neighbours to the short-video screen;
     * the other branches use just the id. A null storiesBean throws before the switch.
     */
    public static void goToStories(Activity activity, StoriesBean storiesBean, List<StoriesBean> list, boolean flag) {
        switch (storiesBean.getType()) {
            case 4:
                ShortVideoDetailAct.goToShortVideoAct(activity, storiesBean, list, flag);
                break;
            case 1:
                ShortVideoDetailAct.goToShortVideoAct(activity, storiesBean, list, flag);
                break;
            case 2:
                StoriesNewImageAct.start(activity, storiesBean.getStoriesid(), 0, false);
                break;
            case 3:
                YQFishCatchDetailActivity.start(activity, storiesBean.getStoriesid(), 0);
                break;
            case 0:
            case 10:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(activity, MagazineDetailAct.class);
                bundle.putString("storiesid", storiesBean.getStoriesid());
                bundle.putString("type", String.valueOf(storiesBean.getType()));
                bundle.putBoolean("flag", flag);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case 5:
                goToSecondHandAct(activity, storiesBean.getStoriesid());
                break;
            case 6:
                Intent helpIntent = new Intent(activity, QuestionDetailsAct.class);
                Bundle helpBundle = new Bundle();
                helpBundle.putString("id", storiesBean.getStoriesid());
                helpIntent.putExtras(helpBundle);
                activity.startActivity(helpIntent);
                break;

        }
    }


    /**
     * 二手详情页
     */
    public static void goToSecondHandAct(Activity activity, String key) {
        Intent intent = new Intent(activity, SecondHandDetailAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * Sends the read request with the subscription id and the all flag, without waiting for the
     * result.
     */
    public static void readNews(String subscibe_id, int all) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "readNews");
        map.put("all", all);
        map.put("subscrilbe_id", subscibe_id);
        HttpUtil.getInstance().apiNews().subscribeReadNews(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit calls onResponse for any HTTP reply, error codes included, so the home
                // update broadcast goes out whenever the server answers. Only transport failures
                // skip it.
                LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("updata_comment_num_home"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.i(tag, "------onFailure:" + t.getMessage());
            }
        });
    }

    /**
     * Empty input counts as usable; any one of the four listed symbols anywhere in the name makes
     * it unusable.
     */
    public static boolean isUserNameUsable(String nameStr) {
        if (StringUtils.isStringNull(nameStr))
            return true;
        String[] symbolStrS = {"!", "#", "@", "\""};
        for (int i = 0; i < symbolStrS.length; i++) {
            if (nameStr.contains(symbolStrS[i]))
                return false;
        }
        return true;
    }

    /**
     * Same rules as isUserNameUsable: null or empty returns true, and a name holding any listed
     * symbol returns false.
     */
    public static boolean isUserNameUsableNull(String nameStr) {
        if (StringUtils.isStringNull(nameStr))
            return true;
        String[] symbolStrS = {"!", "#", "@", "\""};
        for (int i = 0; i < symbolStrS.length; i++) {
            if (nameStr.contains(symbolStrS[i]))
                return false;
        }
        return true;
    }

    /**
     * Reads the duration from the file name in the last path segment: the text between the first
     * "_" and the first ".". For example, "a/b/clip_95.jpg" gives "95", which formats as "01:35".
     * A path with no "/" keeps 0 and returns "00:00".
     */
    public static String getVideoTime(String path) {
        String[] pathtemp = path.split("/");
        int second = 0;
        if (pathtemp.length > 1) {
            String imagname = pathtemp[pathtemp.length - 1];
            int start = imagname.indexOf("_");
            int end = imagname.indexOf(".");
            second = StringUtils.toInt(imagname.substring(start + 1,
                    end));
        }
        String time = getTimeeStr(second);
        return time;
    }

    /**
     * Returns {max, min}. An empty array leaves the starting values, so it gives {-10000000,
     * 10000000}.
     */
    public static float[] getMaxMiN(String[] strings) {
        float min = 10000000;
        float max = -10000000;
        for (String s : strings) {
            float tvalue = StringUtils.toFloat(s);
            if (tvalue > max)
                max = tvalue;
            if (tvalue < min)
                min = tvalue;
        }
        return new float[]{max, min};
    }

    /**
     * Treats the text as a JSON name record. If it parses and yields a non-empty localized name,
     * that name replaces it; otherwise the input comes back unchanged, and null or empty input is
     * returned as is.
     */
    public static String getInfoName(String name) {
        if (!StringUtils.isStringNull(name)) {

            Loger.i(tag, "nameStr:--" + name);
            Name names = JsonParserHelper.getInstance().gsonName(name);
            if (names != null && !TextUtils.isEmpty(getInfoName(names))) {
                Loger.i(tag, "name zh_hans:--" + names.getZh_Hans());
                name = getInfoName(names);
            }
        }
        return name;
    }

    /**
     * Starts from the English value. If the configured language is zh_Hans, zh_Hant, en or ja (any
     * case) and that field is non-empty, its value is used instead. Any other language stays on
     * English. If the result is still empty, simplified Chinese is the final fallback. A null
     * record gives "".
     */
    public static String getInfoName(Name names) {
        if (names == null)
            return "";
        String locale = LanguageUtil.getInstance().getConfigLanguage();
        String naemr = names.getEn();
        if (locale.equalsIgnoreCase("zh_Hans")) {
            if (StringUtils.isStringNull(names.getZh_Hans())) {
            } else {
                naemr = names.getZh_Hans();
            }
        } else if (locale.equalsIgnoreCase("zh_Hant")) {
            if (StringUtils.isStringNull(names.getZh_Hant())) {
            } else {
                naemr = names.getZh_Hant();
            }

        } else if (locale.equalsIgnoreCase(EN)) {
            if (StringUtils.isStringNull(names.getEn())) {
            } else {
                naemr = names.getEn();
            }
        } else if (locale.equalsIgnoreCase(JA)) {
            if (StringUtils.isStringNull(names.getJa())) {
            } else {
                naemr = names.getJa();
            }
        }

        if(TextUtils.isEmpty(naemr) && !StringUtils.isStringNull(names.getZh_Hans())){
            naemr=names.getZh_Hans();
        }
        return naemr;
    }

    /**
     * Minutes are not capped at 60. For example, 125 gives "02:05" and 3700 gives "61:40".
     */
    private static String getTimeeStr(int second) {

        int time_minute = second / 60;// 分
        int surplus_time_second = second % 60;// 剩余的秒

        String time_minute_str;
        String surplus_time_second_str;
        if (time_minute < 10) {
            time_minute_str = "0" + time_minute;
        } else {
            time_minute_str = "" + time_minute;
        }
        if (surplus_time_second < 10) {
            surplus_time_second_str = "0" + surplus_time_second;
        } else {
            surplus_time_second_str = "" + surplus_time_second;
        }

        return time_minute_str + ":" + surplus_time_second_str;

    }

    /**
     * INVISIBLE rather than GONE keeps the badge's space in the layout whether or not it shows.
     */
    public static void showVip(ImageView imageView, String vip_level) {
        Loger.i(tag, "显示隐藏VIP标志---:" + vip_level);
        if (imageView == null)
            return;
        if (isVip(vip_level)) {
            imageView.setVisibility(View.VISIBLE);
        } else
            imageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the text after the last "?" is used, split on "_". It needs at least three parts, a
     * second part other than "0", and a third part that parses as a long greater than the current
     * time. For example, "x?a_2_<future millis>" is true, and "x?a_0_<future millis>" is false.
     * Parse errors are caught and give false.
     */
    public static boolean isVip(String vip_level) {
        try {
            if (!StringUtils.isStringNull(vip_level) && vip_level.contains("?")) {
                vip_level = vip_level.substring(vip_level.lastIndexOf("?") + 1);

                if (vip_level.contains("_")) {
                    // third part is the expiry time in milliseconds
                    String[] temps = vip_level.split("_");
                    Loger.i(tag, "params : " + Arrays.toString(temps));
                    if (temps.length >= 3 && !temps[1].equals("0")) {
                        if (Long.parseLong(temps[2]) > System.currentTimeMillis())
                            return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps each resource name in the "stories_tag_1" resource list to the value that
     * Name.getLangKey derives from its resource. With no resources the map is empty. A repeated
     * name keeps the last entry.
     */
    public static HashMap<String, String> putFishFly() {

        List<NewResourcesBean> fishflys = StringUtils.getFishResArray("stories_tag_1");
        HashMap<String, String> fishPath = new HashMap<>();
        if (fishflys != null && !fishflys.isEmpty()) {
            for (NewResourcesBean res : fishflys) {
                fishPath.put(res.getName(), Name.getLangKey(res.getResource()));
            }
        }

        return fishPath;
    }

    /**
     * Rounds half up to keep decimal places. new BigDecimal(float) uses the float's exact binary
     * value, so keep(3.14159f, 2) gives 3.14.
     */
    public static float keep(float newData, int keep) {
        BigDecimal bd = new BigDecimal(newData);
        bd = bd.setScale(keep, RoundingMode.HALF_UP);
        return bd.floatValue();
    }

    public static int getColor(Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * A null theme means theme attributes in the drawable are not resolved.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ResourcesCompat.getDrawable(context.getResources(), id, null);
    }

    /**
     * Returns the tight pixel bounds of the whole string as drawn by this paint, not the advance
     * width.
     */
    public static Rect getRect(Paint paint, String text) {
        Rect mRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), mRect);
        return mRect;
    }

    /**
     * Accepts only text that parses as yyyy-MM-dd. For a China locale it prints the date in the
     * device's default date style; otherwise it prints it back as yyyy-MM-dd. Unparseable text
     * gives "".
     */
    public static String formDate(String date) {
        Date dateTem=ymdParseDate(date, "yyyy-MM-dd");
        if(dateTem!=null){
            if(LanguageUtil.getInstance().isChina()){
                return DateFormat.getDateInstance().format(dateTem);
            }else{
                return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(dateTem);
            }
        }
        return "";
    }


    /**
     * Returns null instead of throwing when parsing fails. Callers such as formDate check for that
     * null.
     */
    public static Date ymdParseDate(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.ENGLISH);
        try {
            return sdf.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Paint makeTextPaint(@ColorInt int textColor, float textSize) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        return paint;
    }

    /**
     * Unlike ymdParseDate, an unparseable string falls back to the current date, so callers always
     * get a Date.
     */
    public static Date toDate(String date) {
        Date d;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            d = format.parse(date);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            d = new Date();
        }
        return d;
    }

    /**
     * week of date
     */
    public static int getWeekOfDate(String date) {
        Date dt = toDate(date);
        int[] fishShowWeek = {R.string.Settings_NewShop_Sunday, R.string.Settings_NewShop_Monday, R.string.Settings_NewShop_Tuesday,
                R.string.Settings_NewShop_Wednesday, R.string.Settings_NewShop_Thursday, R.string.Settings_NewShop_Friday, R.string.Settings_NewShop_Saturday,};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return fishShowWeek[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The offset is taken at the current moment, so daylight saving is included. For example, an
     * offset of +5:30 gives 5.5.
     */
    public static float getTimeZoneD() {
        float hour;
        TimeZone tz = TimeZone.getDefault();
        hour = tz.getOffset((new Date().getTime())) / 1000f / 60 / 60;
        return hour;
    }

    /**
     * Splits the float's text at the dot and turns the fraction into minutes. For example, 5.5
     * gives "5" and "5", 30 minutes, so "+5:30"; -3.5 gives "-3:30". A whole hour such as 8.0
     * prints as "8.0", rounds to 0 minutes and adds no suffix, so it gives "+8". Zero gives "0",
     * because only positive values get "+".
     */
    public static String getTimeZoneString2() {
        float hour = getTimeZoneD();
        String timeZoneStr = "";
        String[] timeStr = (hour + "").split("\\.");
        String m = "";
        if (timeStr.length > 1) {
            int minute = Math.round(Math.abs(hour - (int) hour) * 60);
            if (minute != 0) {
                if (m.length() + minute <= 1) {
                    m += ":0" + minute;
                } else
                    m += ":" + minute;
            }
        } else {
            m = ":00";
        }
        if (hour > 0) {
            timeZoneStr = "+" + timeStr[0] + m;
        } else
            timeZoneStr = timeStr[0] + m;
        return timeZoneStr;
    }


    public static String[] singString(List<String> list) {
        return list.toArray(new String[0]);
    }

    /**
     * Changes the list passed in and returns that same list. The first copy of each value stays
     * and later equal entries go. Scanning j downward means a removal never shifts an index still
     * to be checked. Null elements would throw on equals.
     */
    public static List<String> removeDuplicate(List<String> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * 自动设置文字大小
     *
     * @param paint
     * @param text
     * @param radius
     * @param isRadius //true 为高度或者半径,false 为宽度(反比)
     */

    public static float textSize(Paint paint, String text, float radius, boolean isRadius) {
        Rect rect = getRect(paint, text);
        int height=(int) ((isRadius ? rect.height() : rect.width()) * radius);
        if (radius >= 1) {
            do {
                paint.setTextSize(paint.getTextSize() + 1);
                rect = getRect(paint, text);
            } while ((isRadius?rect.height():rect.width()) <= height);
            return paint.getTextSize() - 1;
        } else {
            do {
                paint.setTextSize(paint.getTextSize() - 1);
                rect = getRect(paint, text);
            } while ((isRadius?rect.height():rect.width()) >= height);
            return paint.getTextSize() + 1;
        }
    }


    /**
     * getIdentifier returns 0 when no resource of that name and type exists in this package.
     */
    public static int getIdFromString(Context context, String name, String type) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, type, packageName);
        return id;
    }

    public static int getDrawableId(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "drawable", context.getPackageName());
        return id;
    }

    /**
     * 判断edittext是否为空
     */
    public static boolean isNull(EditText editText) {
        // Text that is empty after trimming counts as empty, and the field takes focus so the user
        // lands on it.
        if (editText.getText().toString().trim().length() > 0)
            return false;
        editText.requestFocus();
        return true;
    }

    /**
     * 超过max的不允许输入
     */
    public static int setEditLimitMax(TextView textView, int max, EditText editText) {
        // Counts length with blanks removed and then carriage returns and tabs removed. If that
        // exceeds max, the cut text goes into editText and the cursor moves to its end. The return
        // value is max minus the length of textView's text as it is now, so it is negative while
        // over the limit.
        String temp = StringUtils.replaceBlank(textView.getText().toString());
        Loger.i(tag, "temp:" + temp);
        temp = StringUtils.replaceEnterAndTab(temp);
        //超过max的不允许输入
        if (max - StringUtils.getStringLength(temp) < 0) {
            editText.setText(StringUtils.cutString(temp, max));
            CharSequence charSequence = editText.getText();
            editText.setSelection(charSequence.toString().length());
        }
        return max - StringUtils.getStringLength(textView.getText().toString());
    }

    /**
     * get google location language
     */
    public static String getGoogleLocLanguage(){
        // Only the language and country are read. Chinese with country CN gives "zh-cn" and any
        // other Chinese gives "zh-tw", Japanese gives "ja", and every other language gives "en".
        Locale locale=Locale.getDefault();
        String language = locale.getLanguage();
        String cn=locale.getCountry().toLowerCase();
        if ("zh".equals(language)) {
            if("cn".equals(cn)) return "zh-cn";
            return "zh-tw";
        } else if ("ja".equals(language)) {
            return "ja";
        } else {
            return "en";
        }
    }

    //获取resource data

    public static int[] getDrawable(Context context, String[] arrayName) {
        // Null or empty input returns null, not an empty array. A missing name puts 0 in its slot.
        if (arrayName != null && arrayName.length > 0) {
            int[] array = new int[arrayName.length];
            for (int i = 0; i < arrayName.length; i++) {
                array[i] = getDrawableId(context, arrayName[i]);
            }
            return array;
        }
        return null;
    }

    public static String[] getArrayStr(Context context, int str) {
        return context.getResources().getStringArray(str);
    }

    // The helpers below are called on Utility by the older screens; they are those of
    // StringUtils / StringUtil, SystemTool and LocationUtil.

    public static boolean isStringNull(String str) {
        return StringUtils.isStringNull(str);
    }

    public static String replaceBlank(String str) {
        return StringUtils.replaceBlank(str);
    }

    /** Drops carriage returns and tabs and trims. */
    public static String replaceBlank2(String str) {
        return StringUtils.replaceEnterAndTab(str);
    }

    public static String replaceBlank3(String str) {
        return com.selralix.util.tool.StringUtil.replaceBlank3(str);
    }

    public static String topicRelaceBlank(String str) {
        return com.selralix.util.tool.StringUtil.topicRelaceBlank(str);
    }

    public static String getTextString(String str) {
        return com.selralix.util.tool.StringUtil.getTextString(str);
    }

    public static int getStringLength(String str) {
        return StringUtils.getStringLength(str);
    }

    public static String cutString(String str, int maxLen) {
        return StringUtils.cutString(str, maxLen);
    }

    public static boolean isNetworkOpen(Context context) {
        return SystemTool.isNetworkOpen(context);
    }

    public static boolean isChinaSIM(Context context) {
        return SystemTool.isChinaSIM(context);
    }

    public static String getVersion(Context context) {
        return SystemTool.getVersion(context);
    }

    public static int getVersions(String version) {
        return SystemTool.getVersions(version);
    }

    public static double GetDistance(double lat1, double lng1, double lat2, double lng2) {
        return com.selralix.util.tool.LocationUtil.GetDistance(lat1, lng1, lat2, lng2);
    }

    public static String formatDatetoString(String mseconds) {
        return com.selralix.util.tool.UtilityDateTime.formatDatetoString(mseconds);
    }

    public static String getLatLngString(double lat, double lng) {
        return com.selralix.util.tool.LocationUtil.getLatLngString(lat, lng);
    }

    public static String getTimeZoneString() {
        return getTimeZoneString2();
    }

    /** Customer-service accounts are 10000 to 10003 (see UtilityData). */
    public static boolean isCustomerServiceID(long userId) {
        // Both bounds are inclusive, so exactly four ids match.
        return userId >= 10000 && userId <= 10003;
    }

    /** Height the view wants when measured without limits, in px. */
    public static int getHeight(View view) {
        return com.selralix.util.tool.DensityUtils.getViewHeight(view);
    }

    /** Whether the text is a latitude (-90 to 90). */
    public static boolean isRangelat(String lat) {
        return isInRange(lat, 90);
    }

    /** Whether the text is a longitude (-180 to 180). */
    public static boolean isRangelng(String lng) {
        return isInRange(lng, 180);
    }

    /**
     * Bounds are inclusive after trimming. Null or non-numeric text throws inside the try and
     * returns false, so callers never see an exception.
     */
    private static boolean isInRange(String value, double max) {
        try {
            double d = Double.parseDouble(value.trim());
            return d >= -max && d <= max;
        } catch (Exception e) {
            return false;
        }
    }
}
