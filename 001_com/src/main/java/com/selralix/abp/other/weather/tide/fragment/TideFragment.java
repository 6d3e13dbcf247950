/*
 * Shows tides, sun and moon times, fish activity and hourly weather for one location, in a
 * recycler view whose header holds a drawn tide curve. Setup needs both setTideBean (location,
 * host activity, pager) and onResume. Whichever of them runs with the other already done builds
 * the adapter and asks the helper TideFragmentUtil for tide data; isFlag limits the onResume path
 * to once. The helper answers through MyEmitStoreChange: a tide reply, good or failed, starts a
 * weather request, and a weather reply, good or failed, runs addDataUi. addDataUi recomputes
 * everything for the selected date, redraws the header and then reveals the list. The handler
 * carries calendar picks and tide-curve touches back into the same redraw and readout code.
 */
package com.selralix.abp.other.weather.tide.fragment;

import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.algorithm.SunMoonTime;
import com.selralix.model.FishActiveInfo;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatLocShareAct;
import com.selralix.abp.message.chat.model.EMLocation;
import com.selralix.abp.other.weather.bean.TideMultipleItem;
import com.selralix.abp.other.weather.tide.act.MonthsAgeAct;
import com.selralix.abp.other.weather.tide.act.WeatherDetailsAct;
import com.selralix.abp.other.weather.tide.adapter.TideFragmentAdapter;
import com.selralix.arithmetic.ChineseCalendarGB;
import com.selralix.abp.other.weather.tide.arithmetic.ConstituentTides;
import com.selralix.abp.other.weather.tide.arithmetic.FishActive;
import com.selralix.abp.other.weather.tide.arithmetic.FishActiveness;
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.selralix.abp.other.weather.tide.arithmetic.util.TidesViewData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherData;
import com.selralix.abp.other.weather.tide.arithmetic.util.WeatherInfo;
import com.selralix.abp.other.weather.tide.model.MovementShow;
import com.selralix.abp.other.weather.tide.model.TideBean;
import com.selralix.abp.other.weather.tide.model.WeatherListShow;
import com.selralix.abp.other.weather.tide.model.WeatherShow;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.abp.other.weather.tide.view.NewTidesView;
import com.selralix.abp.other.weather.tide.view.TideRecyclerView;
import com.selralix.abp.other.weather.tide.view.TideViewPage;
import com.selralix.db.publicDB.model.FishingSpots;
import com.selralix.library.algorithm.Geohash;
import com.selralix.util.DensityUtils;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;
import com.selralix.util.system.WidgetController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TideFragment extends Fragment implements TideFragmentUtil.TideFragmentUtilEvent {
    private String tag = "NewTideFragment";
    private String tag2 = "NewTideFragmentUi";
    @Bind(R.id.mRecyclerView)
    TideRecyclerView mRecyclerView;
    /**
     * Location being shown; null until setTideBean runs, and read by init, the event callbacks and
     * the click handlers.
     */
    TideBean tideBean = null;

    View headView = null;
    RelativeLayout drawline, tideBtnLay;
    ImageView tideTime, tideSync;
    TextView tideDateText, tideWeek, tideGMT, tideChineseCalendar, tideConstituent, tideLevel;
    LinearLayout tideLay, fishLay;

    ImageView fishLevel0, fishLevel1, fishLevel2;

    NewTidesView newTidesView;

    /**
     * Toggled by the tideTime button and copied into tidesData, which is what getTideData actually
     * reads.
     */
    boolean is48h;
    @Bind(R.id.load)
    RelativeLayout load;

    /**
     * Selected day as year-month-day; null or empty means today, which getTideData substitutes and
     * writes back here.
     */
    String tideDate = null;

    /**
     * Shared model handed to the tide view, every list item and the calendar dialog; each compute
     * step writes into this one object, so they all see the latest values without being rebuilt.
     */
    private TidesViewData tidesData = new TidesViewData();
    TideResult result;
    /**
     * Starts holding only the geohash from setTideBean and is replaced by the object a successful
     * tide reply delivers; its isTrue() gates every tide-only part of the screen.
     */
    FishingSpots userFishingSpots = new FishingSpots();
    Activity act;
    TideFragmentUtil tideFragmentUtil;
    List<TideMultipleItem> tideMultipleItems = new ArrayList<>();
    List<WeatherInfo> weatherInfoList;
    TideFragmentAdapter tideFragmentAdapter;
    TideViewPage viewPagerTide;
    TideFragmentEvent event;

    /**
     * Stores the location and host references and sets isSet. The current date is captured here as
     * today, and timeWeather later uses it to pick the day's weather. Setup runs at once only when
     * the fragment has already resumed and skipInit is false; otherwise onResume does it later
     * while isFlag is still true. That path calls tideFragmentUtil, which exists only after
     * onCreateView.
     */
    public void setTideBean(TideBean tideBean, Activity act, TideViewPage viewPagerTide, TideFragmentEvent event,boolean skipInit) {
        Loger.i(tag2, "-------setTideBean:" + tideBean.getName());
        this.tideBean = tideBean;
        this.act = act;
        this.viewPagerTide = viewPagerTide;
        this.today = UtilityDateTime.getInstance().getDate();
        // Copied so that getTideData can still decode a position when the tide request fails and
        // no spot object replaces this one.
        userFishingSpots.setGeohash(tideBean.getGeohash());
        this.isSet = true;
        this.event = event;
        if (onResume && !skipInit) {
            Loger.i(tag2, "---初始化----setTideBean:" + tideBean.getName());
            // Must be loaded before init, because getItemList iterates this map and would fail on
            // null.
            weatherShowMap = tideFragmentUtil.getListWeatherShow();
            init();
            tideFragmentUtil.getGlobalTidehc(tideBean.getGeohash(), true);
            isFlag = false;
        }else {
            Loger.i(tag2, "--- 不初始化----setTideBean:" + tideBean.getName());
        }
    }

    /**
     * Becomes true only on a tide reply whose spot isTrue; nothing in this class sets it back to
     * false.
     */
    boolean isShowTide = false;


    //日历
    public void showCalendar() {
        // The handler given here is the one whose 2323 branch reads the helper's selected date and
        // redraws.
        tideFragmentUtil.calendarDialog(tidesData, this.getActivity(), handler);
    }

    View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        time0 = System.currentTimeMillis();
        // The inflated view is kept across view recreation, so binding and helper creation happen
        // only once; onDestroyView detaches it so it can be returned here again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tide_fragment, container, false);
            ButterKnife.bind(this, rootView);
            Loger.i(tag2, "-------onCreateView");
            tideFragmentUtil = new TideFragmentUtil(this);

            // The list stays hidden behind the loading overlay until addDataUi's delayed reveal.
            mRecyclerView.setVisibility(View.GONE);
            load.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    long time0;
    /**
     * Set on the first resume and never cleared, so later setTideBean calls can set up
     * immediately.
     */
    boolean onResume = false;
    boolean isSet = false;

    @Override
    public void onResume() {
        super.onResume();
        onResume = true;
        Loger.i(tag2,"--onResume");
        // Runs setup only once and only after setTideBean has supplied tideBean; otherwise
        // setTideBean's own path does the setup.
        if (isFlag && isSet) {
            Loger.i(tag2,"--onResume 添加数据");
            weatherShowMap = tideFragmentUtil.getListWeatherShow();
            init();
            tideFragmentUtil.getGlobalTidehc(tideBean.getGeohash(), true);
            isFlag = false;
        } else {
            Loger.i(tag2,"--onResume 不添加数据");
        }
    }

    boolean isFlag = true;

    /**
     * Builds a vertical layout manager, a fresh header and a new adapter from the current item
     * list. It returns early when the fragment is detached or the activity is finishing. Child
     * clicks open the weather-details or moon-age screen with tideBean as the "object" extra, or
     * the location-share screen with an EMLocation built from the name and geohash.
     */
    private void init() {
        Activity activity = this.getActivity();
        if (activity == null) return;
        if (activity.isFinishing()) return;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        initHeadView();
        // isShowTide is usually still false here; a later tide reply updates the adapter through
        // updataIsShowTide instead of rebuilding it.
        tideFragmentAdapter = new TideFragmentAdapter(getItemList(), isShowTide, act, userFishingSpots.getGeohash(), tideBean.getName());
        tideFragmentAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(tideFragmentAdapter);
        Loger.i(tag2, "--init" + (System.currentTimeMillis() - time0));
        tideFragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Loger.i(tag, "----weatherDetailsLay-----");
                Intent intent;
                switch (view.getId()) {
                    // Both ids fall through to the same weather-details screen.
                    case R.id.weatherDetailsLay:
                    case R.id.viewDetail:
                        Loger.i(tag, "----weatherDetailsLay-----");
                        intent = new Intent(TideFragment.this.getActivity(), WeatherDetailsAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("object", tideBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.moonImage:
                        intent = new Intent(TideFragment.this.getActivity(), MonthsAgeAct.class);
                        Bundle bundle0 = new Bundle();
                        bundle0.putSerializable("object",tideBean);
                        intent.putExtras(bundle0);
                        startActivity(intent);
                        break;
                    case R.id.toMap:
                        EMLocation emLocation = new EMLocation();
                        emLocation.setAddr(tideBean.getName());
                        emLocation.setGeo(tideBean.getGeohash());
                        emLocation.setType("GROUP");
                        emLocation.setFishPoint(false);
                        Intent intentMap = new Intent(TideFragment.this.getActivity(), ChatLocShareAct.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("object", emLocation);
                        intentMap.putExtras(bundle1);
                        startActivity(intentMap);

                        break;
                }
            }
        });
    }


    Map<TideFragmentUtil.WeatherShowEnum, WeatherShow> weatherShowMap;

    /**
     * Refills the shared tideMultipleItems list in place, so the adapter built from it sees later
     * refills without a new adapter. Weather-summary entries are taken from weatherShowMap;
     * without tide data, the waves and tides entries are dropped. Then one item is made for each
     * TideItemView value, and all items share weatherInfoList and tidesData.
     */
    private List<TideMultipleItem> getItemList() {
        tideMultipleItems.clear();
        List<WeatherShow> weatherShowList = new ArrayList<>();
        weatherShowList.clear();
        Iterator it = weatherShowMap.keySet().iterator();  //获得迭代器
        while (it.hasNext()) {
            TideFragmentUtil.WeatherShowEnum s = (TideFragmentUtil.WeatherShowEnum) it.next();
            WeatherShow w = weatherShowMap.get(s);

            if (isShowTide) {
                weatherShowList.add(w);
            } else {
                // without tide data, waves and tides are not shown
                if (!(s == TideFragmentUtil.WeatherShowEnum.waves || s == TideFragmentUtil.WeatherShowEnum.tides)) {
                    Loger.i(tag, isShowTide + "-----s.name():----:" + s.name());
                    weatherShowList.add(weatherShowMap.get(s));
                }
            }

        }
        tidesData.setWeatherShowlist(weatherShowList);
        // The list objects are stored by reference. timeWeather clears and refills
        // listWeatherwShow in place after this call in addDataUi, so the stored reference ends up
        // holding the new rows.
        tidesData.setListWeatherwShow(listWeatherwShow);
        tidesData.setMoveMentlist(moveMentlist);

        for (TideMultipleItem.TideItemView t : TideMultipleItem.TideItemView.values()) {
            TideMultipleItem tideMultipleItem = new TideMultipleItem(weatherInfoList, tidesData);
            tideMultipleItem.setItemView(t);
            tideMultipleItems.add(tideMultipleItem);
        }
        return tideMultipleItems;
    }


    @Override
    public void MyEmitStoreChange(String key, Object object) {
        Loger.i(tag2, "-------key:" + key);
        switch (TideFragmentUtil.Event.valueOf(key)) {
            case SEND_TIDEHC:
                userFishingSpots = (FishingSpots) object;
                Loger.i(tag, "userFishingSpots:" + userFishingSpots.toString());
                tidesData.setFishingSpots(userFishingSpots);
                // Tide views are enabled only for a spot that reports isTrue; a failed or invalid
                // spot leaves isShowTide unchanged.
                if (userFishingSpots != null && userFishingSpots.isTrue()) {
                    isShowTide = true;
                    if (tideFragmentAdapter != null)
                        tideFragmentAdapter.updataIsShowTide(isShowTide);
                }
                tideFragmentUtil.getWeather(tideBean.getGeohash(), false);
                break;
            case SEND_TIDEHC_FAIL:
                tideFragmentUtil.getWeather(tideBean.getGeohash(), false);
                break;
            case SEND_WEATHER:
                // This list feeds getWeatherInfo and every list item made by the next getItemList.
                weatherInfoList = tideFragmentUtil.addCach(tideBean.getGeohash());

                addDataUi();
                Loger.i(tag2, "--SEND_WEATHER：" + tideBean.getGeohash());
                break;
            case SEND_WEATHER_FAIL:
                Loger.i(tag2, "--SEND_WEATHER_FAIL：" + tideBean.getGeohash());
                weatherInfoList = tideFragmentUtil.addCach(tideBean.getGeohash());
                addDataUi();

                break;
        }
    }


    // receives calendar selections and tide view touches
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2323:
                    if (tideFragmentUtil != null) {
                        String sel_date = tideFragmentUtil.getSelDate();
                        tideDate = sel_date;
                        addDataUi();
                    }
                    break;
                case 99:
                    TidePoint tid = (TidePoint) msg.getData().getSerializable("object");
                    // The -10 is not used for the time here, because weather reads the minute from
                    // the point whenever one is given.
                    weather(tid, -10, msg.arg1);
                    break;
                case 100:
                    int num = msg.getData().getInt("num");
                    Loger.i(tag, "------------time---:" + num);
                    weather(null, num, msg.arg1);
                    break;
            }
        }
    };

    /**
     * Order matters. getItemList refills the items before getTideData writes the day's results
     * into the tidesData they share. derawTide must come before timeWeather, because timeWeather
     * reads nowTime from the NewTidesView that derawTide creates. showDate reads the date
     * getTideData just settled. The overlay is hidden at once, but the list is revealed only after
     * a half-second wait.
     */
    private void addDataUi() {
        Activity activity = this.getActivity();
        if (activity == null) return;
        if (activity.isFinishing()) return;
        long time = System.currentTimeMillis();
        getItemList();
        getTideData(tideDate);//算法
        Loger.i(tag2, "--算法" + (System.currentTimeMillis() - time));
        long time1 = System.currentTimeMillis();
        derawTide();

        showDate();
        timeWeather();
        // showDate has just hidden tideConstituent, so this block shows it again only for a valid
        // spot; nothing here hides these rows for an invalid one.
        if (userFishingSpots != null && userFishingSpots.isTrue()) {
            tideLevel.setVisibility(View.VISIBLE);
            fishLay.setVisibility(View.VISIBLE);
            tideConstituent.setVisibility(View.VISIBLE);
        }
        load.setVisibility(View.GONE);
        // After sleeping 500 ms off the main thread, the code checks the activity again, because
        // the fragment may have been detached meanwhile. It then shows the list and scrolls it to
        // the top on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Activity activity = TideFragment.this.getActivity();
                if (activity == null) return;
                if (activity.isFinishing()) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        load.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mRecyclerView.scrollToPosition(0);
                        mRecyclerView.scrollTo(0, 0);
                    }
                });

            }
        }).start();
        Loger.i(tag2, "--绘制" + (System.currentTimeMillis() - time1));
        // showUiComplete fires right away, before the delayed reveal has run.
        if (event != null)
            event.showUiComplete();
    }

    /**
     * Reads the spot's isTrue directly, so it can differ from the field of the same name, which
     * never resets.
     */
    public boolean isShowTide() {
        return userFishingSpots.isTrue();
    }


    /**
     * Splits the date on '-' and parses three numeric parts; any other shape throws. The four day
     * results, today plus yesterday, tomorrow and the day after, are computed only for a valid
     * spot. Fish activity and the 48-hour curve also need neighbouring days. Sun and moon times
     * for all four days are computed in every case.
     */
    private void getTideData(String date) {
        if (StringUtils.isStringNull(date)) {
            date = UtilityDateTime.getInstance().getDate();
        }
        tideDate = date;
        tidesData.setTideDate(tideDate);
        String currentDate[] = date.split("-");
        int year_date = Integer.parseInt(currentDate[0]);
        int month_date = Integer.parseInt(currentDate[1]);
        int day_date = Integer.parseInt(currentDate[2]);
        double latlng[] = Geohash.decode(userFishingSpots.getGeohash());
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(latlng[1], latlng[0], year_date, month_date, day_date, Utility.getTimeZoneD());

        Log.i(tag, "moonRiseTime0:" + sunMoonTime.getMoonRise() + "moonSetTime0:" + sunMoonTime.getMoonSet());
        Log.i(tag, "nextMoonRiseTime0:" + sunMoonTime.getMoonRise() + "nextMoonSetTime0:" + sunMoonTime.getMoonSet());
        // Neighbouring dates are derived from the date just stored in tidesData, so they follow
        // the calendar selection.
        String tideDateYeterday = UtilityDateTime.getInstance().nDaysAfterOneDateString(tidesData.getTideDate(), -1);
        String tideDateTomorrow = UtilityDateTime.getInstance().nDaysAfterOneDateString(tidesData.getTideDate(), 1);
        String tideDateAfterTomorrow = UtilityDateTime.getInstance().nDaysAfterOneDateString(tidesData.getTideDate(), 2);
        tidesData.setTomorrowDate(tideDateAfterTomorrow);

        String tideYeterday[] = tideDateYeterday.split("-");
        String tideTomorrow[] = tideDateTomorrow.split("-");
        String tideAfterTomorrow[] = tideDateAfterTomorrow.split("-");

        SunMoonTime sunMoonTimeYeterday = SunMoonTime.getSunMoonTime(latlng[1], latlng[0], Integer.parseInt(tideYeterday[0]), Integer.parseInt(tideYeterday[1]), Integer.parseInt(tideYeterday[2]), Utility.getTimeZoneD());
        SunMoonTime sunMoonTimeTomorrow = SunMoonTime.getSunMoonTime(latlng[1], latlng[0], Integer.parseInt(tideTomorrow[0]), Integer.parseInt(tideTomorrow[1]), Integer.parseInt(tideTomorrow[2]), Utility.getTimeZoneD());
        SunMoonTime sunMoonTimeAfterTomorrow = SunMoonTime.getSunMoonTime(latlng[1], latlng[0], Integer.parseInt(tideAfterTomorrow[0]), Integer.parseInt(tideAfterTomorrow[1]), Integer.parseInt(tideAfterTomorrow[2]), Utility.getTimeZoneD());

        tidesData.setSunMoonTime(sunMoonTime);
        tidesData.setYesterdaySunMoonTime(sunMoonTimeYeterday);
        tidesData.setTomorrowSunMoonTime(sunMoonTimeTomorrow);
        tidesData.setAfterTomorrowSunMoonTime(sunMoonTimeAfterTomorrow);
        if (userFishingSpots.isTrue()) {
            // result comes from its own getResult call, separate from the one stored as
            // todayResult. In 48-hour mode its points are replaced by today's points followed by
            // tomorrow's; for example, 100 and 100 points give 200. FishActiveness below still
            // reads todayResult's points.
            result = tideFragmentUtil.getResult(date, userFishingSpots);
            tidesData.setTodayResult(tideFragmentUtil.getResult(date, userFishingSpots));
            tidesData.setYesterdayResult(tideFragmentUtil.getResult(tideDateYeterday, userFishingSpots));
            tidesData.setTomorrowResult(tideFragmentUtil.getResult(tideDateTomorrow, userFishingSpots));
            tidesData.setAfterTomorrowResult(tideFragmentUtil.getResult(tideDateAfterTomorrow, userFishingSpots));
            if (tidesData.is48h()) {
                List<TidePoint> listTidePoint = new ArrayList<>();
                listTidePoint.addAll(result.getTidePoints());
                listTidePoint.addAll(tidesData.getTomorrowResult().getTidePoints());
                result.setTidePoints(listTidePoint);
                Loger.i(tag, "########--点数--listTid-:" + listTidePoint.size());
            }
            tidesData.setResult(result);
            tidesData.setResultAll(result);
            Loger.i(tag, "#######--点数---esult:" + tidesData.getResult().getTidePoints().size());
        }
        //时间标注
        tidesData.setTimeMark(tidesData.is48h() ? tideFragmentUtil.timeMark48 : tideFragmentUtil.timeMark24);
        //波浪标注

        if (!(userFishingSpots != null && result != null && tideFragmentUtil != null)) {
            // Fixed wave marks from 1 to 4.0 are used when there is no tide result; otherwise the
            // helper derives them from tidesData.
            float[] wave = new float[]{1, 1.8f, 2.6f, 3.4f, 4.0f};
            tidesData.setWaveMark(wave);
        } else {
            tideFragmentUtil.initMarkData(tidesData);
        }

        if (userFishingSpots != null && result != null && userFishingSpots.isTrue()) {
            // The fish-level array is indexed by hour in weather(), so entry 2 covers minutes 120
            // to 179 of the day.
            List<FishActiveInfo> list = FishActive.getFishActive(tidesData.getSunMoonTime(), tidesData.getYesterdaySunMoonTime(), tidesData.getTomorrowSunMoonTime(), tidesData.getResult());
            tidesData.setListFishActive(list);
            TideResult today = tidesData.getTodayResult();
            int[] mon = FishActiveness.getFishActiveness(getActivity(), tidesData.getTideDate(), today.getTidePoints(), today.getPeakPoints(),
                    tidesData.getYesterdayResult().getPeakPoints(), tidesData.getTomorrowResult().getPeakPoints(), tidesData.getSunMoonTime());
            tidesData.setFishLevel(mon);
        }

    }

    /**
     * Takes the minute of the touched point, or leftTime when no point is given. It shows the
     * point's constituent text in tideLevel, or hides tideLevel when only the no-data string is
     * left. The matching hour's fish level is then shown as icons. Hours at or beyond the
     * fish-level array's length are skipped.
     */
    public void weather(TidePoint tid, int leftTime, int barHeight) {
        UtilityDateTime.getInstance().minuteToHour(tid != null ? tid.getMinute() : leftTime);
        String s = StringUtils.getString(R.string.noData);
        if (tid != null) {
            s = ConstituentTides.somewhatTides(tidesData, tid, 0).getConstituent();
        }


        if (s != null) {
            tideLevel.setText(s);
            if (s.equals(StringUtils.getString(R.string.noData))) {
                tideLevel.setVisibility(View.GONE);
            } else {
                tideLevel.setVisibility(View.VISIBLE);
            }
        }
        // Integer division truncates before floor runs; for example, 150 minutes gives 150 / 60 =
        // 2, so fish level entry 2 is shown.
        int hour1 = (int) Math.floor((tid != null ? tid.getMinute() : leftTime) / 60);
        Loger.i(tag, leftTime + "___________hour:" + hour1);
        if (tidesData != null && tidesData.getFishLevel() != null && hour1 < tidesData.getFishLevel().length) {
            int new_fish = tidesData.getFishLevel()[hour1];
            setNowFishActivity(new_fish);
        }

    }

    List<WeatherListShow> listWeatherwShow = new ArrayList<>();
    List<MovementShow> moveMentlist = new ArrayList<>();

    String today;

    /**
     * Weather is chosen by the day captured in setTideBean, not by tideDate, so the hourly list
     * describes the current day whatever date the calendar shows. With no matching day, tidesData
     * gets a null weatherInfo and the rows from the previous call remain. A negative index from
     * getweatherDataPos leaves the row list empty and the summaries unchanged.
     */
    private void timeWeather() {
        int nowH = newTidesView.nowTime();
        WeatherInfo weatherInfo = getWeatherInfo(today);
        tidesData.setWeatherInfo(weatherInfo);
        if (weatherInfo == null || tideFragmentUtil == null) return;
        int data = tideFragmentUtil.getAllHours(weatherInfoList);

        Loger.i(tag, listWeatherwShow.size() + "listWeatherwShow^^^^^^^^^^^^^^^^^weatherInfo:" + weatherInfo.toString());
        WeatherData weatherData = tideFragmentUtil.weathInfosToWeatherData(weatherInfo);
        int index = tideFragmentUtil.getweatherDataPos(weatherData, nowH);
        Loger.i(tag, index + "#########################");
        if (listWeatherwShow != null) {
            listWeatherwShow.clear();
        }
        if (index >= 0) {
            tidesData.setNowHourPos(index);
            tidesData.setTodayWeather(weatherData);
            // One row per hour slot from the current one onward; for example, index 3 with 24 time
            // entries gives 21 rows, and only the first is labelled as now.
            for (int i = index; i < weatherData.getTtime().length; i++) {
                float precipitation = StringUtils.toFloat(weatherData.getPrecipitation()[i]);//雨
                float tcloudcover = StringUtils.toFloat(weatherData.getTcloudcover()[i]);//低云
                float hcloudcover = StringUtils.toFloat(weatherData.getHcloudcover()[i]);//中高云
                float snow = StringUtils.toFloat(weatherData.getSnow()[i]);//雪

                float windspeed = StringUtils.toFloat(weatherData.getWindspeed()[i]);
                float wave = StringUtils.toFloat(weatherData.getWave()[i]);
                float airtemperature = StringUtils.toFloat(weatherData.getAirtemperature()[i]);
                int time = StringUtils.toInt(weatherData.getTtime()[i]);

                String weatherImage = TideWeatherUtil.getWeatherImageDaily(precipitation, tcloudcover, hcloudcover, snow);
                String windspeedStr = TideWeatherUtil.getWindSpeedStr(windspeed);
                String waveStr = TideWeatherUtil.getWaveStr(wave);
                String timeStr = String.format(StringUtils.getString(R.string.public_General_NumHour), time);
                if (i == index) {//当前
                    timeStr = StringUtils.getString(R.string.Home_TideWeather_AtNow);
                }
                WeatherListShow weatherListShow = new WeatherListShow(userFishingSpots.isTrue(), timeStr, weatherImage, airtemperature, windspeedStr, waveStr, data);
                listWeatherwShow.add(weatherListShow);
            }

            // Both helpers get the same index and data, so the summary cards and movement list
            // start at the current hour like the rows above.
            tideFragmentUtil.getWeatherShowInfo(weatherShowMap, isShowTide, index, weatherInfo, weatherData,tidesData);
            tideFragmentUtil.getMovementShow(moveMentlist, isShowTide, index, weatherInfo, weatherData,tidesData);
        }
    }


    /**
     * Returns the first entry whose day string equals date. It returns null for a null list, an
     * empty date or no match.
     */
    private WeatherInfo getWeatherInfo(String date) {
        if (weatherInfoList == null) return null;
        for (int i = 0; i < weatherInfoList.size(); i++) {
            Log.i(tag, "********weatherInfoList.get(i).getTday():" + weatherInfoList.get(i).getTday());
            if (weatherInfoList != null && weatherInfoList.get(i) != null && !StringUtils.isStringNull(weatherInfoList.get(i).getTday()) && !StringUtils.isStringNull(date) && date.equals(weatherInfoList.get(i).getTday())) {
                return weatherInfoList.get(i);
            }
        }
        return null;
    }

    /**
     * The curve height is the screen height minus 75dp, minus tideLay's current height, minus
     * 170dp. For example, if the dp values convert to 150 and 340 px and tideLay is 100 px tall, a
     * 1920 px screen leaves 1330 px. Each call replaces the tide view with a new one built from
     * the current tidesData and handler.
     */
    private void derawTide() {
        int topanddateH = DensityUtils.dip2px(act, 75) + WidgetController.getHeight(tideLay) + DensityUtils.dip2px(act, 170);
        int dirH = DensityUtils.getScreenH(act) - topanddateH;
        int dirW = DensityUtils.getScreenW(act);
        tidesData.setTidesMapWidth(dirW);
        tidesData.setTidesMapHeight(dirH);
        drawline.setVisibility(View.VISIBLE);
        tideBtnLay.setVisibility(View.VISIBLE);
        if (drawline != null) {
            drawline.removeAllViews();
            ViewGroup.LayoutParams layoutParams = drawline.getLayoutParams();
            layoutParams.height = dirH;
            layoutParams.width = tidesData.getTidesMapWidth();
            newTidesView = new NewTidesView(this.act, tidesData, handler);
            drawline.addView(newTidesView);
            newTidesView.invalidate();
        }
        // The curve's vertical band starts below 50dp plus the status bar, and is passed to the
        // pager and the list. It is set to zero height when there is no tide data.
        int topandDate = DensityUtils.dip2px(act, 50) + DensityUtils.getStatusHeight(act);
        tidesData.setTopanddateH(topandDate);
        if (userFishingSpots.isTrue()) {
            if (mRecyclerView != null) {

                mRecyclerView.setStartY(topandDate);
                mRecyclerView.setEndY(topandDate + dirH);
            }
            viewPagerTide.setStartY(topandDate);
            viewPagerTide.setEndY(topandDate + dirH);
        } else {
            viewPagerTide.setStartY(0);
            viewPagerTide.setEndY(0);
            if (mRecyclerView != null) {
                mRecyclerView.setStartY(0);
                mRecyclerView.setEndY(0);
            }
            drawline.setVisibility(View.GONE);
            tideBtnLay.setVisibility(View.GONE);

        }
        Log.i(tag, "---------潮汐高度------height:" + dirH);
    }


    /**
     * All three icons are reset to black first, so a lower level after a higher one clears the
     * extra white icons. A level of 7 or more lights three, 4 to 6 lights two, 1 to 3 lights one,
     * and 0 or below lights none.
     */
    public void setNowFishActivity(int fishActivity) {
        fishLevel0.setBackgroundResource(R.drawable.tide_fish_black);
        fishLevel1.setBackgroundResource(R.drawable.tide_fish_black);
        fishLevel2.setBackgroundResource(R.drawable.tide_fish_black);
        if (fishActivity >= 7) {//高
            fishLevel0.setBackgroundResource(R.drawable.tide_fish_white);
            fishLevel1.setBackgroundResource(R.drawable.tide_fish_white);
            fishLevel2.setBackgroundResource(R.drawable.tide_fish_white);
        } else if (fishActivity >= 4) {//中
            fishLevel0.setBackgroundResource(R.drawable.tide_fish_white);
            fishLevel1.setBackgroundResource(R.drawable.tide_fish_white);
        } else if (fishActivity > 0) {
            fishLevel0.setBackgroundResource(R.drawable.tide_fish_white);
        }
    }

    /**
     * Fills the date, weekday, time-zone and lunar-date labels. Outside a China locale the lunar
     * date gets a prefix and the tide-phase text is left empty. The local isFlag here is separate
     * from the field of the same name.
     */
    public void showDate() {
        tideDateText.setText(Utility.formDate(tidesData.getTideDate()));//日期
        tideWeek.setText(StringUtils.getString(Utility.getWeekOfDate(tidesData.getTideDate())));//周几
        tideGMT.setText("GMT " + Utility.getTimeZoneString());//当前时区
        String chineseCal = ChineseCalendarGB.getInstance().getChineseCalendar(tidesData.getTideDate());
        if (LanguageUtil.getInstance().isChina()) {
            tideChineseCalendar.setText(chineseCal);//农历日期
        } else {
            tideChineseCalendar.setText(StringUtils.getString(R.string.month_lunar) + " " + chineseCal);
        }
        boolean isFlag = ChineseCalendarGB.isAliveWater();
        String deadWater = "";
        if (LanguageUtil.getInstance().isChina()) {
            deadWater = isFlag ? StringUtils.getString(R.string.public_Tide_DeadTide) : StringUtils.getString(R.string.public_Weather_DeadTide);
        }
        tideConstituent.setText(deadWater);
        // Always hidden here; addDataUi shows it again afterwards for a valid spot.
        tideConstituent.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        Loger.i(tag2, "onDestroyView");
        super.onDestroyView();
        // The kept view is detached from its old container so onCreateView can return it and
        // attach it again.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * A new header is inflated on each init. tideTime switches between the 24- and 48-hour curves
     * and reruns the whole addDataUi. tideSync calls the tide view's nowTimeSync and spins its
     * icon once, over 800 ms, around its centre.
     */
    private void initHeadView() {
        headView = View.inflate(this.getContext(), R.layout.tide_fragment_head, null);
        drawline = (RelativeLayout) headView.findViewById(R.id.drawLine);
        tideBtnLay = (RelativeLayout) headView.findViewById(R.id.tideBtnLay);
        tideDateText = (TextView) headView.findViewById(R.id.tideDateText);
        tideWeek = (TextView) headView.findViewById(R.id.tideWeek);
        tideGMT = (TextView) headView.findViewById(R.id.tideGMT);
        tideChineseCalendar = (TextView) headView.findViewById(R.id.tideChineseCalendar);
        tideConstituent = (TextView) headView.findViewById(R.id.tideConstituent);
        tideLevel = (TextView) headView.findViewById(R.id.tideLevel);
        tideLay = (LinearLayout) headView.findViewById(R.id.tideLay);
        fishLay = (LinearLayout) headView.findViewById(R.id.fishLay);

        fishLevel0 = (ImageView) headView.findViewById(R.id.fishLevel0);
        fishLevel1 = (ImageView) headView.findViewById(R.id.fishLevel1);
        fishLevel2 = (ImageView) headView.findViewById(R.id.fishLevel2);

        tideTime = (ImageView) headView.findViewById(R.id.tideTime);
        tideSync = (ImageView) headView.findViewById(R.id.tideSync);

        tideTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is48h = !is48h;
                tideTime.setImageResource(is48h ? R.drawable.tide_48 : R.drawable.tide_24);
                tidesData.setIs48h(is48h);
                addDataUi();
            }
        });
        tideSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newTidesView != null)
                    newTidesView.nowTimeSync();
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(800);
                tideSync.startAnimation(rotateAnimation);
            }
        });
    }

    /**
     * Called by addDataUi at the end of each redraw.
     */
    public interface TideFragmentEvent {
        void showUiComplete();
    }
}
