/*
 * Shows tide, sun, moon, weather and fish-activity information for one port passed in the
 * launching intent, for a chosen date. The single TidesViewData object is the shared state:
 * getTideData (or tidesCross in 24-hour mode) fills it with tide results and sun and moon times,
 * and the chart, fish, calendar, peak-table and moon-age views then read it. Weather is fetched on
 * a worker thread and handed back through handler, which re-reads the weather list and redraws the
 * weather parts. Date buttons, the calendar dialog (message 2323) and the popup menu's 24-hour
 * toggle all rebuild tidesData before redrawing. The popup menu also offers map, rename and
 * favourite actions, backed by local tables.
 */
package com.selralix.act.tide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.act.user.licence.LicencePayActivity_;
import com.selralix.adapter.NewTideWeaterAdapter;
import com.selralix.adapter.TidecontentAdapter;
import com.selralix.arithmetic.ChineseCalendarGB;
import com.selralix.arithmetic.FishActive;
import com.selralix.arithmetic.FishActiveness;
import com.selralix.arithmetic.MoonAge;
import com.selralix.arithmetic.SunMoonTime;
import com.selralix.arithmetic.Tides;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.PortInfo;
import com.selralix.model.ServicesAll;
import com.selralix.model.TidesViewData;
import com.selralix.model.UserInfo;
import com.selralix.model.WeatherData;
import com.selralix.model.WeatherInfo;
import com.selralix.service.CounectService;
import com.selralix.util.CollectUtil;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonMaker;
import com.selralix.util.NewTideActivityUtil;
import com.selralix.util.UtilityPort;
import com.selralix.util.WeatherUtil;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.FileUtil;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.util.tool.WidgetController;
import com.selralix.view.CompassImageView;
import com.selralix.view.MyDialog;
import com.selralix.view.NewTidesFishView;
import com.selralix.view.NewTidesView;
import com.selralix.view.ScrollListView;
import com.selralix.view.TideScrollView;
import com.selralix.view.window.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.tide_newtide)
public class NewTideActivity extends Activity implements TextWatcher {

    String tag = NewTideActivity.class.getSimpleName();
    @ViewById
    TextView titleText, titleDate;
    @ViewById
    GridView tidecontentTide;
    @ViewById
    TextView titleTides, titleLunarCalendar;
    @ViewById
    LinearLayout calendarLay;
    @ViewById
    TideScrollView tideScrollView;
    @ViewById
    TextView moonageTide, moonageData;
    @ViewById
    TextView moonageSetTimeLine, moonageSetRiseTimeLine, moonageRiseTimeLine;
    @ViewById
    TextView moonagelightTime, moonageRiseTime, moonageSetRiseTime, moonageSetTime;
    @ViewById
    TextView timeZone;
    @ViewById
    LinearLayout drawline;
    @ViewById
    LinearLayout sunMoonlay;
    @ViewById
    RelativeLayout tideContentLay;
    @ViewById
    TextView sunRise, sunSet;
    @ViewById
    ImageView moonAgeIcon;
    @ViewById
    LinearLayout drawFish;
    @ViewById
    TextView fishTime, fishDetails;
    @ViewById
    LinearLayout weatherLay;
    @ViewById
    LinearLayout weather_title;
    @ViewById
    ScrollListView weaterList;
    @ViewById
    LinearLayout fatherLay;
    @ViewById
    TextView weather_airpressure, weather_menu_speed;
    @ViewById
    ImageView newtideRainIcon;
    @ViewById
    TextView newtideWind, newtideRain, newtideTideHigh;
    @ViewById
    ImageView mastImage;
    @ViewById
    LinearLayout mastLay1, mastLay2, mastLay3, mastLayTitle;
    @ViewById
    RelativeLayout mastLayAll;
    @ViewById
    RelativeLayout weatherLay2;
    @ViewById
    LinearLayout monthsLay, monthslay;
    @ViewById
    TextView lnglat;
    @ViewById
    CompassImageView compassView;
    /**
     * Both icons are looked up in popmenu, so they stay null until the menu has been opened once.
     */
    ImageView tideTitle24h;
    ImageView tideTitleFav;
    /**
     * A new PopupWindow is built on every titleMore click and replaces the previous one.
     */
    PopupWindow mPopupWindow;
    private PortInfo portInfo;
    private Dialog fishdialog;
    private MyDialog dialog;
    private Button dialog_modify, dialog_restore, dialog_cancel;
    private EditText dialogEdit;
    NewTidesView newTidesView;
    SensorManager mSensorManager;
    String tideDate;
    /**
     * Shared model that every drawing method reads. Date changes and the 24-hour toggle overwrite
     * its contents in place rather than replacing the object.
     */
    private TidesViewData tidesData = new TidesViewData();
    /**
     * Upper bound, as measured by StringUtil.getStringLength, for the custom port name typed in
     * the rename dialog (see afterTextChanged).
     */
    private int MAX = 20;
    NewTideActivityUtil actUtil;
    WeatherUtil weatherUtil;
    private final int HANDLER_KEY_ADD_WEATHER = 10;
    /**
     * Stays null until addWeatherListInfo first runs. getWeatherInfo treats null like an empty
     * list.
     */
    List<WeatherInfo> weatherInfoList = null;

    /**
     * Maps an integer wind grade from WeatherUtil.getWaveAndWind to the label shown in the wind
     * row.
     */
    Map<Integer, String> gradeMap;
    /**
     * Empty string when nobody is logged in. Favourite queries and inserts then use "" as the user
     * key.
     */
    String userId;
    private boolean isFromMap;
    long lastEmptyToastTime;
    long modifyTime;
    ConfirmDialog confirmDialog;
    /**
     * Scroll targets for the guide overlay buttons. They are computed in mast and are 0 until mast
     * has shown the overlay.
     */
    private int top2, top3;

    @AfterViews
    public void init() {
        // gradeMap must be ready before the first weather row is filled by timeWeather.
        weatherUtil = new WeatherUtil();
        gradeMap = weatherUtil.initSpend(getApplication());
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // handler is an instance field initialised at construction, so it already exists when it
        // is handed to actUtil here.
        actUtil = new NewTideActivityUtil(this, handler);
        // portInfo must be set before addTidesView and request, because tide, sun and moon
        // calculations all use its coordinates and id.
        portInfo = (PortInfo) getIntent().getSerializableExtra("tide");
        isFromMap = getIntent().getBooleanExtra("frommap", false);
        tidesData.setPortInfo(portInfo);
        titleText.setText(UtilityPort.getName(portInfo));
        // With an English default language the air pressure and speed headers are hidden.
        if (Utility.getDefaultLanguage().equals("en")) {
            weather_airpressure.setVisibility(View.GONE);
            weather_menu_speed.setVisibility(View.GONE);

        }
        // initdata has to run before any popup or favourite action, since those read userId and
        // userInfo.
        initdata();
        // Passing null makes getTideData fall back to today's date.
        addTidesView(null);
        Log.i(tag, "portInfo.getTid():" + portInfo.getTid());
        // The weather request always asks for today, whatever date is shown later. When it
        // arrives, handler refreshes the weather section for the date on screen.
        request(portInfo.getTid(), UtilityDateTime.getInstance().getDate());
    }


    /**
     * 引导页
     */
    private void mast() {
        boolean flag = SharedPreferenceUtil.getInstance().getTideMast(getApplicationContext());
        if (flag) {// 第一次登陆显示引导图
            mastLayTitle.setVisibility(View.VISIBLE);
            mastLayAll.setVisibility(View.VISIBLE);
            Log.i(tag, "------mastLay1.getHeight():" + DensityUtils.getViewHeight(mastLay1));
            DensityUtils.getViewHeight(mastLay1);
            // First hint sits at half the chart height, e.g. a 960 px chart gives a top margin of
            // 480 px.
            int top1 = tidesData.getTidesMapHeight() / 2;
            Log.i(tag, "------top1:" + top1);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mastLay1.getLayoutParams();
            params.setMargins(0, top1, 0, 0);
            mastLay1.setLayoutParams(params);
            // Second scroll target is 100 dp plus the sun/moon row, the chart and the peak table
            // heights, i.e. roughly the top of the weather section.
            top2 = DensityUtils.dip2px(getApplicationContext(), 100) + DensityUtils.getViewHeight(sunMoonlay) + tidesData.getTidesMapHeight()
                    + DensityUtils.getViewHeight(tideContentLay);
            Log.i(tag, "------top2:" + top2);
            // The weather hint only makes sense when the weather block is showing, so mastLay2 is
            // hidden otherwise.
            if (weatherLay.getVisibility() == View.VISIBLE) {
                mastLay2.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mastLay2.getLayoutParams();
                params2.setMargins(0, top2 + DensityUtils.getViewHeight(weatherLay2), 0, 0);
                mastLay2.setLayoutParams(params2);
                mastLay2.setVisibility(View.VISIBLE);
            } else {
                mastLay2.setVisibility(View.GONE);
            }
            // Third target is just below the weather block. It uses weatherLay's measured height
            // even when that block is gone.
            top3 = top2 + DensityUtils.getViewHeight(weatherLay);
            Log.i(tag, "------top3:" + top3);
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) mastLay3.getLayoutParams();
            params3.setMargins(0, top3, 0, 0);
            mastLay3.setLayoutParams(params3);
        }
    }

    private void initdata() {
        if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
            // userInfo is only assigned here, so it stays null for logged-out users. favorite
            // passes it to CollectUtil only after a login check.
            userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
            userId = userInfo.getUid();
        } else {
            userId = "";
        }
    }

    /**
     * 添加各种View
     */
    private void addTidesView(String date) {
        // Any date change leaves 24-hour mode, so the chart shows a whole day again.
        tidesData.setOffset(false);
        // Must run first: every following step reads the tide results and sun and moon times it
        // stores in tidesData.
        getTideData(date);
        //添加统计图
        derawTide();
        //添加日历
        sunmoonCalendar();
        //添加下部表
        addPartialtide();
        // Forces the new chart and its container to repaint after the data and views were
        // replaced.
        newTidesView.postInvalidate();
        drawline.postInvalidate();
        //添加渔获预期天气
        addWeatherListInfo();
        //添加月相
        addMoonAge();
    }


    private void addMoonAge() {
        // Moon rise and set are hours as doubles. Multiplying by 60 below turns them into minutes
        // of the day.
        String moonRiseT = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getSunMoonTime().getMoonRise());
        String moonSetT = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getSunMoonTime().getMoonSet());
        moonageSetTimeLine.setText(moonSetT);
        moonageRiseTimeLine.setText(moonRiseT);
        // 月升月落时间
        SunMoonTime sunMoon = tidesData.getSunMoonTime();
        double moonRiseTime = sunMoon.getMoonRise() * 60;
        double moonSetTime = sunMoon.getMoonSet() * 60;

        double yueguang = 0, jianq = 0;
        SunMoonTime nextSunMoon = tidesData.getTomorrowSunMoonTime();
        double nextMoonRiseTime = nextSunMoon.getMoonRise() * 60;
        double nextMoonSetTime = nextSunMoon.getMoonSet() * 60;
        Log.i(tag, "moonRiseTime:" + moonRiseTime + " moonSetTime:" + moonSetTime);
        Log.i(tag, "nextMoonRiseTime:" + nextMoonRiseTime + " nextMoonSetTime:" + nextMoonSetTime);
        // A value of 0 or below is treated as no rise or set on that day. This branch handles rise
        // and set both today with rise first. Example: rise 6.5 h = 390 min and set 18 h = 1080
        // min give 690 min of moonlight and a midpoint of 735 min (12:15).
        if (moonRiseTime > 0 && moonSetTime > 0 && moonRiseTime < moonSetTime) {//今日构成当日
            yueguang = moonSetTime - moonRiseTime;
            jianq = moonRiseTime + (moonSetTime - moonRiseTime) / 2;

            Log.i(tag, "0yueguang:" + yueguang + "jianq:" + jianq);

        } else if (moonRiseTime > 0 && nextMoonSetTime > 0) {//今日和次日构成次日
            yueguang = 24 * 60 + nextMoonSetTime - moonRiseTime;
            jianq = moonRiseTime + (24 * 60 + nextMoonSetTime - moonRiseTime) / 2;
            if (jianq > 24 * 60)
                jianq -= 24 * 60;
            Log.i(tag, "yueguang:" + yueguang + "jianq:" + jianq);

        }

        // If neither case matched, both values stay 0 and the labels show "--".
        String jianqi = "--", yueguangshijian = "--";
        if (jianq > 0) {
            jianqi = UtilityDateTime.getInstance().doubleToHourNoNegative(jianq / 60d);
        }
        if (yueguang > 0) {
            String goodCount = StringUtil.getString(R.string.hoursMinutes);
            // Duration split into whole hours and leftover minutes, e.g. 690 min becomes "11" and
            // "30" in the hoursMinutes format.
            yueguangshijian = String.format(goodCount, (int) yueguang / 60 + "", (int) yueguang % 60 + "");
        }
        moonagelightTime.setText(StringUtil.getString(R.string.moonageSetRiseTime) + " " + yueguangshijian);
        moonageSetTime.setText(StringUtil.getString(R.string.icon_moonrise) + " " + moonSetT);
        moonageSetRiseTime.setText(StringUtil.getString(R.string.interphase) + " " + jianqi);
        moonageRiseTime.setText(StringUtil.getString(R.string.icon_moonset) + " " + moonRiseT);
        moonageSetRiseTimeLine.setText(jianqi);
    }

    /**
     * 初始化统计图
     */
    private void derawTide() {
        // Chart height is half the screen height, e.g. 960 px on a 1920 px screen. The guide
        // overlay and scroll bounds are later derived from this value.
        int height = DensityUtils.getScreenH(getApplication()) * 1 / 2;
        int screenW = DensityUtils.getScreenW(getApplication());
        tidesData.setTidesMapWidth(screenW);
        tidesData.setTidesMapHeight(height);
        ViewGroup.LayoutParams lp = drawline.getLayoutParams();
        lp.height = height;
        lp.width = tidesData.getTidesMapWidth();
        // The old chart view is removed and a new NewTidesView is built each time, so it always
        // reads the current tidesData and holds this activity's handler.
        drawline.removeAllViews();
        newTidesView = new NewTidesView(getApplicationContext(), tidesData, handler);
        drawline.addView(newTidesView);
        // The fish strip is rebuilt together with the chart. addWeatherListInfo rebuilds it again
        // once weather is known.
        drawFishView();
    }

    /**
     * 统计图下面鱼获
     */
    private void drawFishView() {
        int screenW = DensityUtils.getScreenW(getApplication());
        ViewGroup.LayoutParams lp = drawFish.getLayoutParams();
        // The strip is 80% of the screen width high, e.g. 864 px on a 1080 px wide screen.
        lp.height = (int) (screenW * 0.8);
        lp.width = screenW;
        drawFish.removeAllViews();
        // Uses the device's current hour even when another date is displayed. The hour also
        // indexes getFishLevel, so that array needs at least 24 entries.
        Time time = new Time();
        time.setToNow();
        //根据当前时间，或者定位天气
        NewTidesFishView fishView = new NewTidesFishView(getApplicationContext(), lp.height, tidesData, time.hour, timeWeatherBg(tidesData.getTideDate(), time.hour, time.minute));
        drawFish.addView(fishView);
        setNowFishActivity(time.hour, tidesData.getFishLevel()[time.hour]);
    }

    /**
     * 背景图根据天气变化
     *
     * @param data
     * @param hour
     * @return
     */
    private int timeWeatherBg(String data, int hour, int minute) {
        // Picks a weather-dependent background for the fish strip.
        Log.i(tag, "---data:" + data);
        WeatherInfo weatherInfo = getWeatherInfo(data);
        if (weatherInfo != null) {
            WeatherData weatherData = actUtil.weathInfosToWeatherData(weatherInfo);
            int pos = actUtil.getweatherDataPos(weatherData, hour, minute);
            // Falls back to the default wave background when there is no weather for the date or
            // no slot matches the given time.
            if (pos >= 0) {
                SunMoonTime sunmoontime = tidesData.getSunMoonTime();
                return weatherUtil.getWeatherImageFishBg(pos, sunmoontime, weatherData);
            }
        }
        return R.drawable.newtide_fish_waves;
    }

    /**
     * 设置 当前鱼获时间情况
     */

    public void setNowFishActivity(int hour, int level) {
        //设置当前时间
        String hourString = hour + ":00--" + hour + ":59";
        fishTime.setText(hourString);
        String textString;
        // Levels 7 and up are shown as high, 4–6 as middle, anything lower as low.
        if (level >= 7) {
            textString = getString(R.string.tide_level_hight);
        } else if (level >= 4) {
            textString = getString(R.string.tide_level_middle);
        } else {
            textString = getString(R.string.tide_level_low);
        }
        fishDetails.setText(textString);
    }

    /**
     * 切换24小时趋势：从当前时间起显示24小时，再次调用恢复当天
     */
    public void tideNext24H() {
        // Each call flips between the normal day view and a 24-hour window starting near the
        // current hour. It is only invoked when the displayed date is today.
        tidesData.setOffset(!tidesData.isOffset());
        if (tidesData.isOffset()) {
            // timeflag is set on entering 24-hour mode and is not cleared here on leaving it.
            newTidesView.timeflag = true;
            tidesCross();

        } else {
            // Leaving 24-hour mode recomputes the normal day data for the stored date, overwriting
            // what tidesCross produced.
            getTideData(tidesData.getTideDate());
        }
        // In both modes the chart's time marker moves to the current time before repainting.
        newTidesView.setTimeX(newTidesView.nowTime());
        newTidesView.postInvalidate();
        drawline.postInvalidate();
    }

    /**
     * Linear search for the first entry whose tday string equals the given date. data must not be
     * null, and the result is null when nothing matches or no list is loaded.
     */
    private WeatherInfo getWeatherInfo(String data) {
        if (weatherInfoList != null) {
            for (int i = 0; i < weatherInfoList.size(); i++) {
                if (data.equals(weatherInfoList.get(i).getTday())) {
                    return weatherInfoList.get(i);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    private void addWeatherListInfo() {
        // The list is reloaded through actUtil.addCach on every call, so after request saves a new
        // reply the next call can pick it up.
        weatherInfoList = actUtil.addCach(tidesData);
        if (weatherInfoList != null && weatherInfoList.size() > 0) {
            WeatherInfo weatherInfo = getWeatherInfo(tidesData.getTideDate());
            if (weatherInfo != null) {
                // The adapter gets today's sun and moon times so it can render day or night
                // weather for the displayed date.
                NewTideWeaterAdapter adapter = new NewTideWeaterAdapter(getApplication(), actUtil.weathInfosToWeatherData(weatherInfo), tidesData.getSunMoonTime(), portInfo);
                weaterList.setAdapter(adapter);
                weatherLay.setVisibility(View.VISIBLE);
            } else {
                weatherLay.setVisibility(View.GONE);
            }
            // The guide overlay is only positioned once some weather data exists, because its
            // second hint depends on the weather block.
            mast();
        }
        // Redrawn last so the fish background can use the weather that was just loaded.
        drawFishView();
    }

    private void request(final String id, final String date) {
        // Network work runs on a plain worker thread. Views are only touched later, through
        // handler on the main thread.
        new Thread() {
            public void run() {
                String params = JsonMaker.makeWeatherParameter(id, date);
                String jsonStr = CounectService.connectservice("http://api.tideservice.example/monitor/queryTideWind", params, NewTideActivity.this);
                Log.i(tag, "jsonStr:" + jsonStr);
                // When the reply is an error, nothing is saved and no message is sent, so the
                // screen keeps whatever weather was already loaded.
                if (!ErrCode.isNetWorkErrorNoToast(jsonStr)) {
                    FileUtil fileUtil = new FileUtil();
                    // The raw reply is stored under the port id before the UI is told, so the
                    // addWeatherListInfo triggered by the message can read it.
                    fileUtil.addFile(jsonStr, id);
                    SendMessageUtil.sendMessage(jsonStr, handler, HANDLER_KEY_ADD_WEATHER);
                }
            }
        }.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run on the UI
     * thread. It receives messages from the worker thread and from the objects given this handler
     * (actUtil, NewTidesView, CollectUtil).
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String tempDate = null;
            switch (msg.what) {
                // A weather reply has arrived.
                case HANDLER_KEY_ADD_WEATHER:
                    addWeatherListInfo();
                    break;
                // Carries a date string under "type" and a tapped TidePoint under "object". It
                // refreshes the wind, rain and wave row for that moment.
                case 99:
                    String dataStr = msg.getData().getString("type");
                    Tides.TidePoint tide = (Tides.TidePoint) msg.getData().getSerializable("object");
                    timeWeather(dataStr, tide);
                    break;
                // A date was picked in actUtil's calendar dialog; the whole page is rebuilt for
                // it.
                case 2323:
                    tempDate = actUtil.getSelDate();
                    addTidesView(tempDate);
                    break;
                // Closes the dialog that actUtil owns.
                case 2324:
                    actUtil.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * AndroidAnnotations routes clicks on every listed id to this method.
     */
    @Click({R.id.titleLeft, R.id.calendarImage, R.id.titleDate, R.id.titleDateLay, R.id.titleRight, R.id.back, R.id.what_fish_activity,
            R.id.monthsLay, R.id.mask_button1, R.id.mask_button2, R.id.mask_button3, R.id.titleMore})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeft://减
                subtractDate();
                break;
            case R.id.titleDate:
            case R.id.calendarImage:
            case R.id.titleDateLay:
                actUtil.calendarDialog(tidesData);
                break;
            case R.id.titleRight:// 加
                add();
                break;
            case R.id.back:// 回
                myFinish();
                break;
            case R.id.what_fish_activity:
                initDialog();
                break;
            case R.id.monthsLay:// 月历
                Intent mIntent2 = new Intent(this, AgeMoonActivity_.class);
                Bundle mBundle2 = new Bundle();
                mBundle2.putSerializable("tide", portInfo);
                mIntent2.putExtras(mBundle2);
                startActivity(mIntent2);
                break;
            case R.id.mask_button1:
                // Scrolls the page so the weather area sits 100 dp below the top, then removes the
                // first hint.
                tideScrollView.scrollTo(0, top2 - DensityUtils.dip2px(getApplicationContext(), 100));
                mastLay1.setVisibility(View.GONE);
                break;
            case R.id.mask_button2:
                tideScrollView.scrollTo(0, top3 - DensityUtils.dip2px(getApplicationContext(), 100));
                mastLay2.setVisibility(View.GONE);
                // The second hint's button also opens the weather screen.
                weather();
                break;
            case R.id.mask_button3:
                mastLayAll.setVisibility(View.GONE);
                mastLayTitle.setVisibility(View.GONE);
                // Clearing the preference stops mast from showing the guide again on later
                // resumes.
                SharedPreferenceUtil.getInstance().setTideMast(getApplicationContext(), false);
                Intent mIntent = new Intent(this, AgeMoonActivity_.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("tide", portInfo);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case R.id.titleMore:
                // The menu must be built before it is shown. It is dropped 50 dp upward so it
                // overlaps the title bar.
                popmenu();
                mPopupWindow.showAsDropDown(v, 0, -DensityUtils.dip2px(getApplicationContext(), 50));
                break;
            default:
                break;
        }

    }

    /**
     * 根据登录状态和海钓证期限前进一天
     */
    public void add() {
        // Candidate date is one day after the displayed date.
        String tempDate = UtilityDateTime.getInstance().nDaysAfterOneDateString(tidesData.getTideDate(), 1);
        UtilityDateTime.getInstance().nDaysAfterOneDateString(UtilityDateTime.getInstance().getDate(), 1);
        String limitDate;
        // A logged-in user may look ahead up to the licence expiry, at least one day. A logged-out
        // user is limited to today.
        if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
            ServicesAll services = SharedPreferenceUtil.getInstance().getServices();
            int day = 1;
            if (services != null && services.getTideexpire() > 0) {
                long time = services.getTideexpire() - System.currentTimeMillis();// 毫秒
                // Days left are rounded up, then reduced by one. Example: 3.5 days left gives
                // ceil(3.5) − 1 = 3, so the limit is today + 3. Anything below 2 becomes 1.
                day = (int) Math.ceil(time / (1000 * 3600 * 24f)) - 1;
                if (day <= 1)
                    day = 1;
            }
            limitDate = UtilityDateTime.getInstance().nDaysAfterOneDateString(UtilityDateTime.getInstance().getDate(), day);

        } else {
            limitDate = UtilityDateTime.getInstance().getDate();
        }

        Long sub = UtilityDateTime.getInstance().getDaySub(limitDate, tempDate);
        // A non-negative difference is treated as within the allowed range, and the view moves
        // forward.
        if (sub >= 0) {
            addTidesView(tempDate);
        } else {
            // Outside the range, logged-out users only get a toast, while logged-in users get a
            // dialog leading to the licence purchase screen.
            if (!SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
                String errMessage = getResources().getString(R.string.licence_content);//开通海钓证才能查看更多潮汐预报
                ToastUtli.getInstance().showToast(errMessage);
            } else {
                confirmDialog = new ConfirmDialog(NewTideActivity.this, StringUtil.getString(R.string.more_certificate),
                        StringUtil.getString(R.string.get_licence), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewTideActivity.this, LicencePayActivity_.class);
                        startActivity(intent);
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }
        }

    }

    public void subtractDate() {
        String tempDate = UtilityDateTime.getInstance().nDaysAfterOneDateString(tidesData.getTideDate(), -1);
        // Backward navigation stops at seven days before today. Earlier dates are ignored
        // silently.
        String dateM = UtilityDateTime.getInstance().nDaysAfterOneDateString(UtilityDateTime.getInstance().getDate(), -7);
        Long sub = UtilityDateTime.getInstance().getDaySub(tempDate, dateM);
        if (sub >= 0) {
            addTidesView(tempDate);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press is reported as handled, and only Back triggers any action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myFinish();
        }
        return true;
    }

    private void myFinish() {
        // When opened from the map, the existing MapActivity is brought forward and this activity
        // is not finished.
        if (isFromMap) {
            Intent intent = new Intent(this, MapActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else {
            finish();
        }
    }

    private void weather() {
        Intent mIntent = new Intent(this, WeatherActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("tide", portInfo);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
        // Uses the app's own slide animation for the transition to the weather screen.
        overridePendingTransition(R.anim.animation_enterfromright, R.anim.animation_fadefromleft);
    }


    /**
     * Fills the wind, rain icon, rain and wave fields for one tapped tide point. If no weather
     * matches the date or point, all four are reset below.
     */
    private void timeWeather(String data, Tides.TidePoint tide) {
        WeatherInfo weatherInfo = getWeatherInfo(data);
        if (weatherInfo != null) {
            WeatherData weatherData = actUtil.weathInfosToWeatherData(weatherInfo);

            int pos = actUtil.getweatherDataPos(weatherData, tide);
            if (pos >= 0) {
                //风、雨、浪
                String[] windtemp1 = weatherUtil.getWaveAndWind(weatherData.getWindgusts()[pos]);
                String tempStr = gradeMap.get(UtilityConversion.stringToInt(windtemp1[0]));
                String wind = String.format(getResources().getString(R.string.wind), tempStr);
                newtideWind.setText(wind);
                SunMoonTime sunmoontime = null;
                // A point dated on the displayed day uses that day's sun and moon times. Any other
                // date uses tomorrow's, which covers points past midnight in 24-hour mode.
                if (data.equals(tidesData.getTideDate())) {
                    sunmoontime = tidesData.getSunMoonTime();
                } else {
                    sunmoontime = tidesData.getTomorrowSunMoonTime();
                }
                //设置天气图标
                int image = weatherUtil.getWeatherImage(pos, sunmoontime, weatherData, true);
                // Zero or a negative id means no matching icon, so the cloudy icon is used.
                if (image > 0) {
                    newtideRainIcon.setBackgroundResource(image);
                } else {
                    newtideRainIcon.setBackgroundResource(R.drawable.new_cloudy_days);
                }

                // A blank precipitation value shows "--"; otherwise the value is suffixed with
                // "mm".
                String s = StringUtil.isStringNull(weatherData.getPrecipitation()[pos]) ? "--" : weatherData.getPrecipitation()[pos] + "mm";
                newtideRain.setText(s);

                String wave = windtemp1[1] + "m";
                newtideTideHigh.setText(wave);
                return;

            }
        }
        newtideWind.setText("--");
        newtideRain.setText("--");
        newtideTideHigh.setText("--");
        newtideRainIcon.setBackgroundResource(R.drawable.new_cloudy_days);

    }

    private void addPartialtide() {
        TimeZone tz = TimeZone.getDefault();
        // Shows the device's default time zone id, which is also what the sun, moon and tide times
        // are computed for via Utility.getTimeZoneD.
        String nameAndTz = getResources().getString(R.string.tide_timezone) + "\t " + tz.getID();
        String lonLatS = LocationUtil.getLatLngString(
                tidesData.getPortInfo().getLatitude(),
                tidesData.getPortInfo().getLongitude());
        lnglat.setText(lonLatS);
        timeZone.setText(nameAndTz);
        List<Tides.TidePeakPoint> tidePeakPoint = tidesData.getResult().peakPoints;

        // With more than four peaks only the first two and last two are kept. For six peaks,
        // indices 0, 1, 4 and 5 are shown.
        if (tidePeakPoint.size() > 4) {
            List<Tides.TidePeakPoint> tempList = new ArrayList<Tides.TidePeakPoint>();
            tempList.add(tidePeakPoint.get(0));
            tempList.add(tidePeakPoint.get(1));
            tempList.add(tidePeakPoint.get(tidePeakPoint.size() - 2));
            tempList.add(tidePeakPoint.get(tidePeakPoint.size() - 1));
            tidePeakPoint = tempList;
        }
        // One grid column per peak, so the table is a single row.
        tidecontentTide.setNumColumns(tidePeakPoint.size());
        TidecontentAdapter adapter = new TidecontentAdapter(tidePeakPoint, getApplicationContext());
        tidecontentTide.setAdapter(adapter);
    }

    /**
     * 初始化日历
     */
    private void sunmoonCalendar() {
        double sunRiseD;
        // A positive offsetHours takes sunrise from the next day's times, while sunset stays
        // today's.
        if (tidesData.getOffsetHours() > 0) {
            sunRiseD = tidesData.getTomorrowSunMoonTime().getSunRise()[0];

        } else {
            sunRiseD = tidesData.getSunMoonTime().getSunRise()[0];

        }

        String sunRiseT = UtilityDateTime.getInstance().doubleToHourNoNegative(sunRiseD);
        String sunSetT = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getSunMoonTime().getSunSet()[0]);

        sunSet.setText(sunSetT);
        sunRise.setText(sunRiseT);
        String ccDate = ChineseCalendarGB.getInstance().getChineseCalendar(tidesData.getTideDate());
        // Read right after getChineseCalendar for the same date. In Chinese the tide name gets an
        // alive or dead suffix from it.
        boolean isAlive = ChineseCalendarGB.isAliveWater();
        String spring;
        if (Utility.isZh()) {
            String s = isAlive ? getResources().getString(R.string.alive) : getResources().getString(R.string.dead);
            spring = ChineseCalendarGB.getInstance().getTideName(tidesData.getTideDate()) + "(" + s + ")";
        } else {
            spring = ChineseCalendarGB.getInstance().getTideName(tidesData.getTideDate());
        }
        titleDate.setText(tidesData.getTideDate());
        titleLunarCalendar.setText(ccDate);
        titleTides.setText(spring);
        moonageTide.setText(spring);
        moonageData.setText(ccDate);
        // The date is expected as year-month-day separated by "-". Non-numeric parts make parseInt
        // throw.
        String[] ymd = tidesData.getTideDate().split("-"); // 日期
        int moonImg = MoonAge.getMoonImg(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]),
                Utility.getTimeZoneD());
        // The moon-phase index is turned into a drawable resource name and resolved by name at run
        // time.
        String moonKey = "tidemini_moonage_" + moonImg;
        moonAgeIcon.setImageResource(Utility.getDrawableId(getApplication(), moonKey));
    }

    private void getTideData(String date) {
        // Both null and the literal text "null" fall back to today.
        if (date == null || date.equals("null")) {
            date = UtilityDateTime.getInstance().getDate();
        }
        tideDate = date;
        tidesData.setTideDate(tideDate);
        String[] ymd = date.split("-"); // 日期
        int mYear = Integer.parseInt(ymd[0]);
        int mMonth = Integer.parseInt(ymd[1]);
        int mDay = Integer.parseInt(ymd[2]);
        //当天数据
        Tides.TideResult result = actUtil.getResult(date, portInfo);
        tidesData.setTodayResult(result);
        //月升月落时间
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(portInfo.getLongitude(), portInfo.getLatitude(),
                mYear, mMonth, mDay, Utility.getTimeZoneD());
        Log.i(tag, "moonRiseTime0:" + sunMoonTime.getMoonRise() + "moonSetTime0:" + sunMoonTime.getMoonSet());


        Log.i(tag, "nextMoonRiseTime0:" + sunMoonTime.getMoonRise() + "nextMoonSetTime0:" + sunMoonTime.getMoonSet());
        //其它数据
        String yesterday = UtilityDateTime.getInstance().nDaysAfterOneDateString(tidesData.getTideDate(), -1);
        String tomorrow = UtilityDateTime.getInstance().nDaysAfterOneDateString(tidesData.getTideDate(), 1);
        String[] arrayymd = yesterday.split("-");
        String[] arraytomorrow = tomorrow.split("-");
        SunMoonTime yesterdaySunMoonTime = SunMoonTime.getSunMoonTime(portInfo.getLongitude(), portInfo.getLatitude(),
                Integer.parseInt(arrayymd[0]), Integer.parseInt(arrayymd[1]), Integer.parseInt(arrayymd[2]), Utility.getTimeZoneD());
        SunMoonTime tomorrowSunMoonTime = SunMoonTime.getSunMoonTime(portInfo.getLongitude(), portInfo.getLatitude(),
                Integer.parseInt(arraytomorrow[0]), Integer.parseInt(arraytomorrow[1]), Integer.parseInt(arraytomorrow[2]), Utility.getTimeZoneD());
        tidesData.setYesterdayResult(actUtil.getResult(yesterday, portInfo));
        tidesData.setTomorrowResult(actUtil.getResult(tomorrow, portInfo));
        tidesData.setSunMoonTime(sunMoonTime);
        tidesData.setYesterdaySunMoonTime(yesterdaySunMoonTime);
        tidesData.setTomorrowSunMoonTime(tomorrowSunMoonTime);
        // Must run after all three results and sun/moon times are stored, and before getMarkTime
        // and getStartTime, which are called with 0 here for the whole-day view.
        actUtil.initMarkData(tidesData);
        tidesData.setTimeMark(actUtil.getMarkTime(0));
        // Fish activity combines the three days' sun and moon times with today's tide result.
        tidesData.setListFishActive(FishActive.getFishActive(sunMoonTime, yesterdaySunMoonTime, tomorrowSunMoonTime, result));
        tidesData.setOffsetHours(actUtil.getStartTime(0));
        FishActiveness fish = new FishActiveness();
        // Computed last because FishActiveness reads the fully filled tidesData. drawFishView
        // later indexes this by hour.
        tidesData.setFishLevel(fish.getFishActiveness(tidesData, getApplicationContext()));
    }

    /**
     * 满足24趋势条件情况
     */
    private void tidesCross() {
        // Always starts from the device's today and current hour, not from tideDate. Callers only
        // enter this path when the two dates agree.
        String strdate = UtilityDateTime.getInstance().getDate();
        Calendar ca = Calendar.getInstance();
        int hours = ca.get(Calendar.HOUR_OF_DAY);

        tidesData.setTimeMark(actUtil.getMarkTime(hours));
        Tides.TideResult yesterdayResult = actUtil.getResult(
                UtilityDateTime.getInstance().nDaysAfterOneDateString(strdate, -1),
                portInfo);
        Tides.TideResult todayResult = actUtil.getResult(strdate, portInfo);
        Tides.TideResult tomorrowResult = actUtil.getResult(
                UtilityDateTime.getInstance().nDaysAfterOneDateString(strdate, 1),
                portInfo);
        Tides.TideResult tomorrowResult2 = actUtil.getResult(
                UtilityDateTime.getInstance().nDaysAfterOneDateString(strdate, 2),
                portInfo);

        tidesData.setOffsetHours(actUtil.getStartTime(hours));
        //求出今天的temp值
        int temp = (actUtil.getStartTime(hours) * 60) / 5;
        List<Tides.TidePoint> addlist = new ArrayList<Tides.TidePoint>();
        // Today's points from the start index, excluding today's last point, are joined with
        // tomorrow's points up to and including the same index. With 289 points per day and index
        // 168, that is 120 + 169 = 289 points.
        addlist.addAll(todayResult.tidePoints.subList(temp, todayResult.tidePoints.size() - 1));
        addlist.addAll(tomorrowResult.tidePoints.subList(0, temp + 1));
        List<Tides.TidePeakPoint> peakPointlist = new ArrayList<Tides.TidePeakPoint>();
        List<Tides.TidePeakPoint> yesterdayPointlist = new ArrayList<Tides.TidePeakPoint>();
        List<Tides.TidePeakPoint> tomorrowlist = new ArrayList<Tides.TidePeakPoint>();

        // Peaks are split at the start minute B so that each list spans 24 hours shifted by B. The
        // yesterday list takes yesterday's peaks at or after B plus today's peaks before B.
        for (Tides.TidePeakPoint peakPoint :
                yesterdayResult.peakPoints) {
            if (peakPoint.getMinuts() >= (actUtil.getStartTime(hours) * 60))
                yesterdayPointlist.add(peakPoint);
        }

        for (Tides.TidePeakPoint peakPoint :
                todayResult.peakPoints) {

            if (peakPoint.getMinuts() >= (actUtil.getStartTime(hours) * 60))
                peakPointlist.add(peakPoint);
            else
                yesterdayPointlist.add(peakPoint);
        }

        // Tomorrow's peaks before B finish the main window, and the rest start the shifted
        // tomorrow list. Peaks from two days ahead before B complete that list.
        for (Tides.TidePeakPoint peakPoint :
                tomorrowResult.peakPoints) {
            if (peakPoint.getMinuts() < (actUtil.getStartTime(hours) * 60))
                peakPointlist.add(peakPoint);
            else
                tomorrowlist.add(peakPoint);
        }
        for (Tides.TidePeakPoint peakPoint :
                tomorrowResult2.peakPoints) {

            if (peakPoint.getMinuts() < (actUtil.getStartTime(hours) * 60))
                tomorrowlist.add(peakPoint);
        }

        // The synthetic result keeps the displayed date's year, month and day even though its
        // points span two days.
        String[] days = tidesData.getTideDate().split("-");

        Tides.TideResult result = new Tides.TideResult();
        result.tidePoints = addlist;
        result.peakPoints = peakPointlist;
        result.setDay(UtilityConversion.stringToInt(days[2]));
        result.setMonth(UtilityConversion.stringToInt(days[1]));
        result.setYear(UtilityConversion.stringToInt(days[0]));
        tidesData.setResult(result);
        Tides.TideResult resultY = new Tides.TideResult();
        resultY.peakPoints = yesterdayPointlist;
        Tides.TideResult resultT = new Tides.TideResult();
        resultT.peakPoints = tomorrowlist;
        tidesData.setYesterdayResult(resultY);
        tidesData.setTomorrowResult(resultT);
        // The axis marks are recomputed from the merged 24-hour points, because the height range
        // differs from the single-day data.
        initMarkData(result);
    }


    /**
     * Builds five evenly spaced y-axis labels around the curve's range. The seeds −100 and 100
     * mean heights outside that range would not be picked up as extremes.
     */
    private void initMarkData(Tides.TideResult result) {
        // 求最大值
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
        // Range is padded by one sixth on each side. Example: high 4.0 and low 1.0 give space 0.5
        // and ystep round(100 + 0.54)/100 = 1.01.
        double space = (height - low) / 6;
        float ystep = Math.round((((height - low + 2 * space) / 4) * 100) + 0.54f)
                / 100f;
        // Start label is low − space to two decimals. In the example, round(49.5) gives 0.5, and
        // the marks 0.5, 1.51, 2.52 and so on round to 0.5, 1.5, 2.5, 3.5, 4.5.
        float yStartMark = (float) (Math.round((low - space) * 100 - 0.5f)) / 100f;
        float[] waveMark = new float[5];
        for (int i = 0; i < waveMark.length; i++) {
            float mark = yStartMark + (i * ystep);
            waveMark[i] = Math.round(mark * 10) / 10f;
        }

        tidesData.setWaveMark(waveMark);
        tidesData.setResult(result);
    }

    private void popmenu() {
        View popupView = getLayoutInflater().inflate(R.layout.newtide_pop, null);
        // Full width (−1) and content height (−2), focusable so it receives key events. The
        // transparent background lets outside touches close it.
        mPopupWindow = new PopupWindow(popupView, -1, -2, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置按钮的点击事件
        popupView.findViewById(R.id.newtide_close).setOnClickListener(clickItem);
        popupView.findViewById(R.id.tide_title_map).setOnClickListener(clickItem);
        popupView.findViewById(R.id.tide_title_edit).setOnClickListener(clickItem);
        tideTitleFav = (ImageView) popupView.findViewById(R.id.tide_title_fav);
        tideTitleFav.setOnClickListener(clickItem);
        tideTitle24h = (ImageView) popupView.findViewById(R.id.tide_title_24h);
        tideTitle24h.setOnClickListener(clickItem);
        // Back pressed while the popup has focus closes only the popup.
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mPopupWindow.dismiss();
                    result = true;
                }
                return result;
            }
        });
        // The favourite icon reflects whether a row for this port and userId exists in the local
        // table. The cursor is closed in finally.
        Cursor cursor = TableHandleQuery.getInstance().queryPortsId(portInfo.getTid(), userId);
        try {
            if (cursor.getCount() > 0) {
                tideTitleFav.setImageResource(R.drawable.tide_title_fav_2);
            } else {
                tideTitleFav.setImageResource(R.drawable.tide_title_fav);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        if (tidesData.isOffset()) {
            tideTitle24h.setImageResource(R.drawable.tide_title_left);
        } else {
            tideTitle24h.setImageResource(R.drawable.tide_title_left);
        }
    }

    /**
     * Rename dialog at 80% of screen width. The activity itself watches the text field to enforce
     * the MAX length.
     */
    private void dialog() {
        dialog = new MyDialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.modifyname_dialog);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        dialogEdit = (EditText) dialog.findViewById(R.id.dialog_edit);
        dialog_modify = (Button) dialog.findViewById(R.id.dialog_modify);
        dialog_restore = (Button) dialog.findViewById(R.id.dialog_restore);
        dialog_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        dialog_modify.setOnClickListener(clickItem);
        dialog_restore.setOnClickListener(clickItem);
        dialog_cancel.setOnClickListener(clickItem);
        dialogEdit.addTextChangedListener(this);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (DensityUtils.getScreenW(getApplication()) * 0.8);
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    // 添加、删除收藏港口
    private long nowTime = 0;

    /**
     * Toggles the favourite: an existing row is deleted, otherwise one is inserted. Logged-in
     * users also have CollectUtil called, with "1" for removal and "2" for adding.
     */
    private void favorite() {

        Cursor cursor = TableHandleQuery.getInstance().queryPortsId(
                portInfo.getTid(), userId);
        nowTime = System.currentTimeMillis();
        try {
            if (cursor.getCount() > 0) {
                if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
                    CollectUtil collect = new CollectUtil();
                    collect.existCollect(userInfo, portInfo.getTid(), getApplicationContext(), handler, "1");
                }
                // The local table is changed regardless of login, using userId, which is "" when
                // logged out.
                TableHandle.delCollectPort(userId, portInfo.getTid());
                tideTitleFav.setImageResource(R.drawable.tide_title_fav);
                // Each toast kind is shown at most once per 1.5 seconds, so rapid taps do not
                // stack messages.
                if (nowTime - lastUnfavoriteToastTime > 1500) {
                    Toast.makeText(this, R.string.general_unfavourite, Toast.LENGTH_SHORT).show();
                    lastUnfavoriteToastTime = nowTime;
                }
            } else {
                if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
                    CollectUtil collect = new CollectUtil();
                    collect.existCollect(userInfo, portInfo.getTid(), getApplicationContext(), handler, "2");
                }
                TableHandle.insertCollectPort(userId, portInfo.getTid());
                tideTitleFav.setImageResource(R.drawable.tide_title_fav_2);
                if (nowTime - lastFavoriteToastTime > 1500) {
                    Toast.makeText(this, R.string.general_favourite, Toast.LENGTH_SHORT).show();
                    lastFavoriteToastTime = nowTime;
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    // 复原自定义名称
    private void dialogRestore() {
        // Removes the custom name for this port. Posting the title update lets it run after the
        // current click handling, then the dialog closes.
        TableHandle.delCustom(portInfo.getTid(), "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                titleText.setText(UtilityPort.getName(portInfo));
            }
        });

        dialog.dismiss();
    }

    // 修改自定义名称
    private void dialogModify() {
        String edit = dialogEdit.getText().toString();
        // The name is cleaned with StringUtil.replaceBlank before the empty check.
        edit = StringUtil.replaceBlank(edit);
        modifyTime = System.currentTimeMillis();
        // An empty name keeps the dialog open and shows a toast throttled to once per 1.5 seconds.
        if (edit.equals("")) {
            if (modifyTime - lastEmptyToastTime > 1500) {
                lastEmptyToastTime = modifyTime;
                Toast.makeText(this, R.string.tide_noEmpty, Toast.LENGTH_LONG)
                        .show();
            }
            return;
        }
        // Any old custom name is deleted before the new one is inserted.
        TableHandle.delCustom(portInfo.getTid(), "");
        TableHandle.insertCustom(portInfo.getTid(), "", edit);
        dialog.dismiss();
        handler.post(new Runnable() {
            @Override
            public void run() {
                titleText.setText(UtilityPort.getName(portInfo));
            }
        });
        // Announces the name change with a broadcast. The restore path sends the same action from
        // clickItem.
        Intent intent = new Intent("com.selralix.action.portname");
        sendBroadcast(intent);
    }

    // 转跳地图
    private void gotoMap() {
        // Hands the port to MapActivity through its static method before bringing the map forward,
        // then this screen finishes.
        MapActivity.gotoTide(portInfo);
        Intent intent = new Intent(this, MapActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    /**
     * Shared listener for the popup menu items and the rename dialog buttons created in popmenu
     * and dialog.
     */
    View.OnClickListener clickItem = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_modify:
                    dialogModify();
                    break;
                case R.id.dialog_restore:
                    dialogRestore();
                    Intent intent = new Intent("com.selralix.action.portname");
                    sendBroadcast(intent);
                    break;
                case R.id.dialog_cancel:
                    dialog.dismiss();
                    break;
                case R.id.tide_title_map:
                    gotoMap();
                    mPopupWindow.dismiss();
                    break;
                case R.id.tide_title_edit:
                    dialog();
                    mPopupWindow.dismiss();
                    break;
                case R.id.tide_title_fav:
                    favorite();
                    mPopupWindow.dismiss();
                    break;
                case R.id.tide_title_24h:
                    // The 24-hour toggle only acts when the displayed date is today. Otherwise the
                    // menu just closes.
                    if (tidesData.getTideDate().equals(UtilityDateTime.getInstance().getDate())) {
                        tideNext24H();
                        if (tidesData.isOffset()) {
                            tideTitle24h.setImageResource(R.drawable.tide_title_left);
                        } else {
                            tideTitle24h.setImageResource(R.drawable.tide_title_left);
                        }
                    }
                    mPopupWindow.dismiss();
                    break;

                case R.id.newtide_close:
                    mPopupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    private long lastUnfavoriteToastTime = 0;
    private long lastFavoriteToastTime = 0;


    private void initDialog() {
        // Fish-activity explanation dialog at 97% of screen width. Tapping its fragment_dialog
        // view closes it.
        fishdialog = new MyDialog(NewTideActivity.this, R.style.MyDialog);
        fishdialog.setContentView(R.layout.fish_dialog);
        fishdialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = fishdialog.getWindow().getAttributes();
        params.width = (int) (dm.widthPixels * 0.97);
        fishdialog.findViewById(R.id.fragment_dialog).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                fishdialog.dismiss();
            }
        });

        fishdialog.getWindow().setAttributes(params);
        fishdialog.show();
    }

    private UserInfo userInfo;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Top of the chart on screen: sun/moon row plus 50 dp plus the stored bar height plus the
        // calendar row. The scroll view gets that top and top + chart height as its start and end
        // Y.
        int he = WidgetController.getHeight(sunMoonlay) + DensityUtils.dip2px(getApplicationContext(), 50) + SharedPreferenceUtil.getInstance().getBarHeigh(getApplicationContext())
                + WidgetController.getHeight(calendarLay);
        tidesData.setTopanddateH(he);
        tideScrollView.setStartY(he);
        tideScrollView.setEndY(he + tidesData.getTidesMapHeight());
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The compass is registered only when the device reports an orientation sensor, and it is
        // unregistered in onPause under the same check.
        if ((mSensorManager.getSensors() & SensorManager.SENSOR_ORIENTATION) != 0) {
            mSensorManager.registerListener(compassView,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_UI);
        }
        MobclickAgent.onPageStart(tag); //统计页面
        MobclickAgent.onResume(this);
        // Re-applies the guide overlay on every resume while its preference flag is still set.
        mast();
    }

    @Override
    protected void onPause() {
        if ((mSensorManager.getSensors() & SensorManager.SENSOR_ORIENTATION) != 0) {
            mSensorManager.unregisterListener(compassView);
        }
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enter and tab are stripped before measuring. When the length exceeds MAX, the text is
        // cut to MAX and the cursor moves to the end; setText re-enters this callback with the cut
        // text.
        String temp = StringUtil.replaceEnterAndTab(s.toString());
        int leng = StringUtil.getStringLength(temp);
        int remain = MAX - leng;
        if (remain < 0) {
            dialogEdit.setText(StringUtil.cutString(temp, MAX));
            dialogEdit.setSelection(dialogEdit.getText().toString().length());
        }
    }


}
