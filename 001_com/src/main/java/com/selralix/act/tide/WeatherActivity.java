/*
 * Shows a weather list for one port, received as a serializable PortInfo under "tide", together
 * with a compass driven by the orientation sensor. On create it first shows any cached JSON that
 * FileUtil stores under the port's tid, then requests today's data on a background thread. A reply
 * is written to the cache and posted to handler2, which parses it and rebuilds the WeatherAdapter
 * on the main thread. WeatherViewData holds the screen size, port, day labels and weather entries;
 * onDestroy sets it to null, and the worker thread and handler2 both check for that before using
 * it.
 */
package com.selralix.act.tide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.adapter.WeatherAdapter;
import com.selralix.model.PortInfo;
import com.selralix.model.WeatherInfo;
import com.selralix.model.WeatherViewData;
import com.selralix.service.CounectService;
import com.selralix.util.ErrCode;
import com.selralix.util.JsonMaker;
import com.selralix.util.JsonParser;
import com.selralix.util.UtilityPort;
import com.selralix.util.tool.FileUtil;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.view.CompassImageView;
import com.selralix.view.PinnedHeaderListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherActivity extends Activity {
    private String tag = "WeatherActivity";

    private PinnedHeaderListView WeatherList;

    /**
     * Shared view state; set to null in onDestroy so late replies are ignored.
     */
    WeatherViewData data = new WeatherViewData();

    private PortInfo portInfo;
    /**
     * Locale.ENGLISH keeps the yyyy-MM-dd text in ASCII digits on any device locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);


    private LinearLayout loadinglay;
    private TextView error;

    WeatherAdapter sectionedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.weather2);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.weather_title);

        // Read before initTitle and init, which both use it; file is made before init because
        // addCach reads through it.
        portInfo = (PortInfo) getIntent().getSerializableExtra("tide");
        file = new FileUtil();
        initTitle();
        init();
    }

    private CompassImageView compassView;

    /**
     * Stores the screen size for the adapter and hides the loading view. addCach then shows it
     * again only when there is no usable cache, and the network request starts last.
     */
    private void init() {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        data.setScreenWidth(dm.widthPixels);
        data.setScreenHeight(dm.heightPixels);
        data.setPortInfo(portInfo);

        WeatherList = (PinnedHeaderListView) findViewById(R.id.weatherList);
        loadinglay = (LinearLayout) findViewById(R.id.loading_lay);
        error = (TextView) findViewById(R.id.error);
        compassView = (CompassImageView) findViewById(R.id.compassView);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        loadinglay.setVisibility(View.GONE);
        addCach();

        addDate(data.getPortInfo().getTid(), sdf.format(new Date()));
    }

    /**
     * Fills the list from the cached reply for this port's tid. An empty file, or one that parses
     * to no entries, shows the loading view instead.
     */
    private void addCach() {
        String jsonStr = file.readSDFile(data.getPortInfo().getTid());

        if (!TextUtils.isEmpty(jsonStr)) {

            List<WeatherInfo> weatherList = JsonParser
                    .getWeatherInfo(jsonStr);
            data.setWeatherinfos(JsonParser
                    .getWeatherInfo(jsonStr));
            // 1 is the same value set after a successful network reply.
            data.setLoadDate(1);
            if (weatherList != null && weatherList.size() > 0) {
                for (int i = 0; i < weatherList.size(); i++) {
                    Log.i(tag, "缓存天气：" + String.valueOf(weatherList.get(i)));
                }
                addAdapter(weatherList);
                sectionedAdapter = new WeatherAdapter(this, data);
                WeatherList.setAdapter(sectionedAdapter);
            } else {
                loadinglay.setVisibility(View.VISIBLE);
            }
        } else {
            loadinglay.setVisibility(View.VISIBLE);
        }
    }


    /**
     * data is cleared first so a reply reaching handler2 after this point returns early.
     */
    @Override
    protected void onDestroy() {

        data = null;
        if (sectionedAdapter != null)
            sectionedAdapter.recycle();

        WeatherList.setAdapter(sectionedAdapter);
        System.gc();
        super.onDestroy();
    }

    SensorManager mSensorManager;

    @Override
    protected void onResume() {
        super.onResume();
        // Registers only when the device reports an orientation sensor; the same test in onPause
        // keeps register and unregister paired. compassView itself is the listener and gets
        // readings at UI rate.
        if ((mSensorManager.getSensors() & SensorManager.SENSOR_ORIENTATION) != 0) {
            mSensorManager
                    .registerListener(
                            compassView,
                            mSensorManager
                                    .getDefaultSensor(Sensor.TYPE_ORIENTATION),
                            SensorManager.SENSOR_DELAY_UI);
        }
        // Page and session tracking, paired with the calls in onPause.
        MobclickAgent.onPageStart(tag); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        if ((mSensorManager.getSensors() & SensorManager.SENSOR_ORIENTATION) != 0) {
            mSensorManager.unregisterListener(compassView);

        }
        super.onPause();
        MobclickAgent.onPageEnd(tag); //统计页面
        MobclickAgent.onPause(this);
    }

    FileUtil file;

    private void addAdapter(List<WeatherInfo> weatherList) {
        initdays(weatherList);
    }

    /**
     * The request runs off the main thread, and results reach the UI through handler2. A network
     * error shows the error text only when no usable cache is shown, so cached data stays
     * visible. An empty reply without an error posts nothing.
     */
    private void addDate(final String id, final String date) {
        new Thread() {
            @Override
            public void run() {
                String params = JsonMaker.makeWeatherParameter(id, date);
                String jsonStr = CounectService.connectservice("http://api.tide-service.example/monitor/queryTideWind",
                        params, WeatherActivity.this);
                Log.i(tag, "jsonStr:" + jsonStr);
                // Copying the field to a local keeps the null check valid even if onDestroy clears
                // the field while the request runs.
                WeatherViewData viewData = data;
                if (viewData != null) {

                    if (ErrCode.isNetWorkErrorNoToast(jsonStr)) {
                        // The error is raised only when there is no cache file for this port or no
                        // adapter has been built from it.
                        if (TextUtils.isEmpty(file.readSDFile(id)) || sectionedAdapter == null) {
                            viewData.setLoadDate(2);
                            SendMessageUtil.sendMessage("", handler2,
                                    HANDLER_KEY_ERRO);
                        }

                    } else {
                        if (!TextUtils.isEmpty(jsonStr)) {
                            // Saving the reply under the port id before posting lets the next
                            // visit show it through addCach.
                            if(file!=null){
                                file.addFile(jsonStr, id);
                            }
                            viewData.setLoadDate(1);
                            SendMessageUtil.sendMessage(jsonStr, handler2,
                                    HANDLER_KEY_ADD);
                        }
                    }
                }

            }
        }.start();
    }

    /**
     * Builds one weekday label, one date and one selection flag per weather entry. Dates count
     * from today, so entry i is i days ahead, and only entry 0 is selected: three entries give
     * {true, false, false}. Callers pass only non-empty lists, which getOrderWeek needs for
     * week[0].
     */
    private void initdays(List<WeatherInfo> weatherList) {
        Date now = new Date();
        String date = sdf.format(now);
        int count = weatherList.size();
        if (data != null) {
            data.setNumDay(getOrderWeek(weatherList));
        }
        String[] weeks = new String[count];
        String[] dates = new String[count];
        boolean[] isselect = new boolean[count];
        for (int i = 0; i < count; i++) {

            // The map keys are "1" to "7", so each day number from getOrderWeek must lie in that
            // range; this depends on getToday() doing so.
            int w = addweeks().get("" + data.getNumDay()[i]);
            weeks[i] = getString(w);
            isselect[i] = (i > 0) ? false : true;

            String tempDate = UtilityDateTime.getInstance()
                    .nDaysAfterOneDateString(date, i);
            dates[i] = tempDate;
            Log.i(tag, "tempDate:" + tempDate);
        }
        data.setMenuDays(dates);
        data.setNowseltDay(isselect);
        data.setStrDay(weeks);

        data.setWeatherinfos(weatherList);
    }

    /**
     * Numbers the days from today, wrapping after 7 back to 1. With today = 5 and eight entries:
     * 5, then 6 and 7 while nextday climbs, then nextWeekday gives 1, 2, 3, 4, 5.
     */
    private int[] getOrderWeek(List<WeatherInfo> weatherList) {
        int[] week = new int[weatherList.size()];
        int day = UtilityDateTime.getInstance().getToday();
        week[0] = day;
        int nextday = day;
        int nextWeekday = 1;
        for (int i = 1; i < weatherList.size(); i++) {

            if (nextday < 7 && nextday >= day) {
                nextday++;
                week[i] = nextday;
            } else {
                week[i] = nextWeekday;
                nextWeekday++;
                if (nextWeekday > 7)
                    nextWeekday -= 7;
            }
        }
        return week;
    }

    /**
     * Maps day numbers to label resources, 1 = Monday through 7 = Sunday.
     */
    private Map<String, Integer> addweeks() {
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("1", R.string.mon);
        map.put("2", R.string.tue);
        map.put("3", R.string.wed);
        map.put("4", R.string.thu);
        map.put("5", R.string.fri);
        map.put("6", R.string.sat);
        map.put("7", R.string.sun);
        return map;
    }

    /**
     * Message codes for handler2: a reply to show, or a network error.
     */
    private final int HANDLER_KEY_ADD = 1;
    private final int HANDLER_KEY_ERRO = 2;


    /**
     * Created with the activity on the main thread, so its messages run where views may be
     * touched.
     */
    @SuppressLint("HandlerLeak")
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Set to null by onDestroy; messages after that are dropped.
            if (data == null) {
                return;
            }
            switch (msg.what) {
                // A reply that is empty or parses to no entries shows the error text; the loading
                // view is hidden either way.
                case HANDLER_KEY_ADD:
                    String jsonStr = msg.getData().getString("jsonStr");
                    if (!StringUtil.isStringNull(jsonStr)) {
                        List<WeatherInfo> weatherList = JsonParser
                                .getWeatherInfo(jsonStr);
                        if (weatherList != null && weatherList.size() > 0) {
                            for (int i = 0; i < weatherList.size(); i++) {
                                Log.i(tag, "天气：" + String.valueOf(weatherList.get(i)));
                            }
                            addAdapter(weatherList);
                            sectionedAdapter = new WeatherAdapter(WeatherActivity.this,
                                    data);

                            WeatherList.setAdapter(sectionedAdapter);
                        } else {
                            error.setVisibility(View.VISIBLE);
                        }
                    } else {
                        error.setVisibility(View.VISIBLE);
                    }
                    loadinglay.setVisibility(View.GONE);
                    break;
                case HANDLER_KEY_ERRO:
                    error.setVisibility(View.VISIBLE);
                    loadinglay.setVisibility(View.GONE);
                    break;
            }
        }



    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The title shows UtilityPort.getName(portInfo); the back image closes with the same slide
     * animation as the back key.
     */
    private void initTitle() {
        ImageView back = (ImageView) findViewById(R.id.weather_back);
        TextView info = (TextView) findViewById(R.id.info);
        String str = UtilityPort.getName(portInfo);
        info.setText(str);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.animation_enterfromleft,
                        R.anim.animation_fadefromright);
            }
        });
    }

    /**
     * Returning true marks back as handled, so the default back handling does not run too. The
     * transition is set right after finish() so it applies to this exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.animation_enterfromleft,
                    R.anim.animation_fadefromright);
            return true;
        }

        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
