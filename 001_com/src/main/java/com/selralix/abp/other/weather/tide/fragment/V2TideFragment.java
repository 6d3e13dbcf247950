/*
 * Shows a tide chart and the day's details for the fishing spot held by the owning NewTideActV2,
 * reading and writing that activity's shared TidesViewData. getTideData parses the date and
 * computes sun and moon times from the day before to two days after. When the spot is valid it
 * also loads tide results, wave marks and hourly fish levels; it then calls derawTide, which sizes
 * and rebuilds the NewTidesView chart and fills the date header. The chart and the calendar dialog
 * report back through handler, whose messages lead to weather; weather updates the tide level and
 * fish icons, then showBottom and moonage fill the bottom panel. Views must be bound in
 * onCreateView before any of this runs.
 */
package com.selralix.abp.other.weather.tide.fragment;

import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.abp.other.weather.tide.adapter.V2PeakPointsAdapter;
import com.selralix.arithmetic.ChineseCalendarGB;
import com.selralix.abp.other.weather.tide.arithmetic.ConstituentTides;
import com.selralix.abp.other.weather.tide.arithmetic.FishActive;
import com.selralix.abp.other.weather.tide.arithmetic.FishActiveness;
import com.selralix.abp.other.weather.tide.arithmetic.Tides;
import com.selralix.abp.other.weather.tide.arithmetic.util.MoonAge;
import com.selralix.abp.other.weather.tide.arithmetic.util.SunMoonTime;
import com.selralix.abp.other.weather.tide.arithmetic.util.TidesViewData;
import com.selralix.abp.other.weather.tide.view.NewTidesView;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DateUtils;
import com.selralix.util.DensityUtils;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.UnitsUtil;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.UtilityDateTime;
import com.selralix.util.system.WidgetController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("ValidFragment")
public class V2TideFragment extends Fragment {

    String tag = "V2TideFragment";

    NewTideActV2 act;

    /**
     * One static instance shared by callers of newInstance; it is replaced when a different
     * activity asks for it.
     */
    public static V2TideFragment fragment;

    /**
     * The first call for a given activity creates the fragment. Later calls with that same activity
     * return that same instance.
     */
    public static V2TideFragment newInstance(NewTideActV2 a) {
        // Comparing the activities means a cached fragment is not handed to a new activity while
        // it still points at the old one's data.
        if (null == fragment || fragment.act != a)
            fragment = new V2TideFragment(a);
        return fragment;
    }

    public V2TideFragment(NewTideActV2 a) {
        this.act = a;
    }

    /**
     * The no-argument constructor leaves act null, so onCreateView skips loading and getTideData
     * returns at once.
     */
    public V2TideFragment() {
        super();
    }

    @Bind(R.id.drawLine)
    RelativeLayout drawline;
    @Bind(R.id.tideTime)
    ImageView tideTime;
    @Bind(R.id.tideSync)
    ImageView tideSync;

    @Bind(R.id.tideLevel)
    TextView tideLevel;
    @Bind(R.id.fishLevel0)
    ImageView fishLevel0;
    @Bind(R.id.fishLevel1)
    ImageView fishLevel1;
    @Bind(R.id.fishLevel2)
    ImageView fishLevel2;

    @Bind(R.id.fishLay)
    LinearLayout fishLay;
    @Bind(R.id.tideBtnLay)
    RelativeLayout tideBtnLay;
    @Bind(R.id.tideDateText)
    TextView tideDateText;
    @Bind(R.id.tideWeek)
    TextView tideWeek;
    @Bind(R.id.tideGMT)
    TextView tideGMT;
    @Bind(R.id.tideChineseCalendar)
    TextView tideChineseCalendar;
    @Bind(R.id.tideConstituent)
    TextView tideConstituent;

    @Bind(R.id.tideLay)
    LinearLayout tideLay;
    @Bind(R.id.allLay)
    LinearLayout allLay;
    @Bind(R.id.tideInfoLay)
    LinearLayout tideInfoLay;
    @Bind(R.id.tidesMonth)
    TextView tidesMonth;
    @Bind(R.id.tidesDate)
    TextView tidesDate;
    @Bind(R.id.tidesTime)
    TextView tidesTime;
    @Bind(R.id.tidesHeight)
    TextView tidesHeight;
    @Bind(R.id.tidesMoonImage)
    SimpleDraweeView tidesMoonImage;
    @Bind(R.id.tidesMoonRise)
    TextView tidesMoonRise;
    @Bind(R.id.tidesMoonSet)
    TextView tidesMoonSet;
    @Bind(R.id.tidesInterphase)
    TextView tidesInterphase;
    @Bind(R.id.tidesRV)
    RecyclerView tidesRV;

    /**
     * Set when the fragment is created, then replaced by each getTideData call and by the calendar
     * message; weather uses it when it is given no date.
     */
    String tideDate = UtilityDateTime.getInstance().getDate();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.v2_tide_fragment,container,false);
        ButterKnife.bind(this,view);
        Loger.i(tag, "---onCreateView---");
        // Tide data is loaded only after ButterKnife.bind, because getTideData and derawTide write
        // to the bound views.
        if (null != act) {
            getTideData(tideDate);
        }
        return view;
    }

    View view;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Loger.i(tag, "---onDestroy---");
    }

    /**
     * This local 24/48-hour flag is flipped by tideTime and copied into tidesData before
     * reloading; getTideData itself reads the copy in tidesData.
     */
    boolean is48h = false;

    NewTidesView newTidesView;

    @OnClick({R.id.tideTime, R.id.tideSync, R.id.tideCalendar,R.id.tideInfoLay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tideTime:
                // Each tap flips the range, swaps the icon, and reloads the stored date so the
                // chart is rebuilt with one day or two days of points.
                is48h = !is48h;
                tideTime.setImageResource(is48h ? R.drawable.tide_48 : R.drawable.tide_24);
                if (null != act && null != act.tidesData) {
                    act.tidesData.setIs48h(is48h);
                    getTideData(act.tidesData.getTideDate());
                }
                break;
            case R.id.tideSync:
                if (null != newTidesView)
                    newTidesView.nowTimeSync();

                // Rotates the sync icon once about its own centre, 0 to 360 degrees over 800 ms,
                // after the chart has been moved back to the current time.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(800);
                tideSync.startAnimation(rotateAnimation);
                break;
            case R.id.tideCalendar:
                showCalendar();
                break;
            case R.id.tideInfoLay:
                // The page change is left to whatever the activity put in v2TideFragmentEvent; if
                // it is null, the tap does nothing.
                if(null!=act&&null!=act.v2TideFragmentEvent)
                    act.v2TideFragmentEvent.ToNextPage();

                break;
        }
    }

    /**
     * Callback the activity provides so this fragment can ask it to move to the next page without
     * knowing how paging works.
     */
    public interface V2TideFragmentEvent{
        void ToNextPage();
    }

    /**
     * Today's tide result, with tomorrow's points appended in 48-hour mode; it is only reassigned
     * when the spot's isTrue() holds, so otherwise it keeps its previous value.
     */
    TideResult result;

    public void getTideData(String tidedate) {
        getTideData(tidedate, true);
    }

    /**
     * With show48 false, only the dates and the sun/moon times are refreshed; no results are
     * loaded and nothing is drawn.
     */
    public void getTideData(String tidedate, boolean show48) {

        if (null == act)
            return;

        if (null == act.tidesData)
            act.tidesData = new TidesViewData();

        Loger.i(tag, "---初始化潮汐---");

        // An empty date falls back to today, so the split below always has a date to work on.
        if (StringUtils.isStringNull(tidedate)) {
            tidedate = UtilityDateTime.getInstance().getDate();
        }
        tideDate = tidedate;
        act.tidesData.setTideDate(tidedate);

        // Expects year-month-day separated by '-'; a part that is not a number throws
        // NumberFormatException, and fewer than three parts throws ArrayIndexOutOfBoundsException.
        String[] times = tidedate.split("-");

        int iyear = Integer.parseInt(times[0]);
        int imonth = Integer.parseInt(times[1]);
        int iday = Integer.parseInt(times[2]);

        // The spot's geohash is decoded to two coordinates; decoded element [1] is passed first
        // and element [0] second, in the order used by every SunMoonTime call here.
        double[] latand = Geohash.decode(act.userFishingSpots.getGeohash());

        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(latand[1], latand[0], iyear, imonth, iday, Utility.getTimeZoneD());

        Log.i(tag, "moonRiseTime0:" + sunMoonTime.getMoonRise() + "moonSetTime0:" + sunMoonTime.getMoonSet());

        Log.i(tag, "nextMoonRiseTime0:" + sunMoonTime.getMoonRise() + "nextMoonSetTime0:" + sunMoonTime.getMoonSet());

        // The day before, the next day and the day after next are all derived from the stored
        // date, so moonage can pair the chart's first day with the next one and its second day
        // with the one after that.
        String tidedateBefore = UtilityDateTime.getInstance().nDaysAfterOneDateString(act.tidesData.getTideDate(), -1);
        String tideDateNext = UtilityDateTime.getInstance().nDaysAfterOneDateString(act.tidesData.getTideDate(), 1);
        Log.i(tag, "-----------tomorrow:" + tideDateNext);
        String tideDateAfterNext = UtilityDateTime.getInstance().nDaysAfterOneDateString(act.tidesData.getTideDate(), 2);
        String[] timesBefore = tidedateBefore.split("-");
        String[] timesNext = tideDateNext.split("-");
        String[] timesAferNext = tideDateAfterNext.split("-");
        SunMoonTime sunMoonTimeBefore = SunMoonTime.getSunMoonTime(latand[1], latand[0], Integer.parseInt(timesBefore[0]), Integer.parseInt(timesBefore[1]), Integer.parseInt(timesBefore[2]), Utility.getTimeZoneD());
        SunMoonTime sunMoonTimeNext = SunMoonTime.getSunMoonTime(latand[1], latand[0], Integer.parseInt(timesNext[0]), Integer.parseInt(timesNext[1]), Integer.parseInt(timesNext[2]), Utility.getTimeZoneD());
        SunMoonTime sunMoonTimeAfterNext = SunMoonTime.getSunMoonTime(latand[1], latand[0], Integer.parseInt(timesAferNext[0]), Integer.parseInt(timesAferNext[1]), Integer.parseInt(timesAferNext[2]), Utility.getTimeZoneD());
        act.tidesData.setSunMoonTime(sunMoonTime);
        act.tidesData.setYesterdaySunMoonTime(sunMoonTimeBefore);
        act.tidesData.setTomorrowSunMoonTime(sunMoonTimeNext);
        act.tidesData.setAfterTomorrowSunMoonTime(sunMoonTimeAfterNext);
        act.tidesData.setTomorrowDate(tideDateNext);


        if (!show48)
            return;

        if (act.userFishingSpots.isTrue()) {
            result = act.tideFragmentUtil.getResult(tidedate, act.userFishingSpots);
            act.tidesData.setTodayResult(act.tideFragmentUtil.getResult(tidedate, act.userFishingSpots));
            act.tidesData.setYesterdayResult(act.tideFragmentUtil.getResult(tidedateBefore, act.userFishingSpots));
            act.tidesData.setTomorrowResult(act.tideFragmentUtil.getResult(tideDateNext, act.userFishingSpots));
            act.tidesData.setAfterTomorrowResult(act.tideFragmentUtil.getResult(tideDateAfterNext, act.userFishingSpots));
            // In 48-hour mode, the next day's points are appended after today's in one list, so
            // the chart's index runs across both days.
            if (act.tidesData.is48h()) {
                List<TidePoint> listTid = new ArrayList<TidePoint>();
                listTid.addAll(result.getTidePoints());
                listTid.addAll(act.tidesData.getTomorrowResult().getTidePoints());
                result.setTidePoints(listTid);
                Loger.i(tag, "########--点数--listTid-:" + listTid.size());
            }

            act.tidesData.setResult(result);
            act.tidesData.setResultAll(result);
            Loger.i(tag, "#######--点数---esult:" + act.tidesData.getResult().getTidePoints().size());

        }

        // Chooses between the util's 48-hour and 24-hour time marks, following the flag set from
        // the tideTime button.
        act.tidesData.setTimeMark(act.tidesData.is48h() ? act.tideFragmentUtil.timeMark48 : act.tideFragmentUtil.timeMark24);

        // Without a result the wave marks fall back to fixed levels 1, 1.8, 2.6, 3.4 and 4 instead
        // of levels worked out from the data.
        if (null != act.userFishingSpots && act.userFishingSpots != null && null != result && act.tideFragmentUtil != null)
            act.tideFragmentUtil.initMarkData(act.tidesData);
        else
            act.tidesData.setWaveMark(new float[]{1f, 1.8f, 2.6f, 3.4f, 4f});

        // Fish activity comes from today's, yesterday's and tomorrow's sun/moon times together
        // with the result; FishActiveness then turns it into the per-hour level array that weather
        // indexes by hour.
        if (act.userFishingSpots.isTrue() && null != result) {
            act.tidesData.setListFishActive(FishActive.getFishActive(sunMoonTime, sunMoonTimeBefore, sunMoonTimeNext, result));

            FishActiveness fishActiveness = new FishActiveness();
            int[] fishLevel = fishActiveness.getFishActiveness(act.tidesData, getActivity());
            act.tidesData.setFishLevel(fishLevel);
        }


        derawTide();

        // The tide level text and fish icons are shown only for a valid spot; otherwise they keep
        // whatever visibility they had.
        if (null != act.userFishingSpots)
            if (act.userFishingSpots.isTrue()) {
                tideLevel.setVisibility(View.VISIBLE);
                fishLay.setVisibility(View.VISIBLE);
            }
    }

    private void derawTide() {
        Loger.i(tag, "---绘制潮汐图---");
        int usedHeight;
        int screenHeight;
        int h = 90;

        int marginPx = DensityUtils.dip2px(act, h);

        // The chart height is the screen height minus a 90 dp margin and the heights of tideLay
        // and tideInfoLay; for example, a 1920 px screen at density 3, with 300 and 400 px
        // layouts, gives 1920 − 270 − 700 = 950 px.
        usedHeight = marginPx + WidgetController.getHeight(tideLay) + WidgetController.getHeight(tideInfoLay);
        screenHeight = DensityUtils.getScreenH(act);
        int height = screenHeight - usedHeight;

        int width = DensityUtils.getScreenW(act);

        act.tidesData.setTidesMapWidth(width);
        act.tidesData.setTidesMapHeight(height);


        drawline.setVisibility(View.VISIBLE);
        tideBtnLay.setVisibility(View.VISIBLE);

        if (null != drawline) {

            // Each call removes the old chart and adds a new NewTidesView that shares handler, so
            // newTidesView always points at the chart currently on screen.
            drawline.removeAllViews();

            ViewGroup.LayoutParams layoutParams = drawline.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = act.tidesData.getTidesMapWidth();

            newTidesView = new NewTidesView(act, act.tidesData, handler);

            drawline.addView(newTidesView);

            newTidesView.invalidate();
        }

        // chartTop is 50 dp plus the status bar height: the chart's top offset on screen. With the
        // chart height added, it gives the pager its vertical band.
        int chartTop = DensityUtils.dip2px(act, 50);
        chartTop += DensityUtils.getStatusHeight(act);

        act.tidesData.setTopanddateH(chartTop);

        // The pager is given the chart's vertical band, from chartTop to chartTop + height; with
        // no valid spot the band becomes 0 to 0 and the chart and its buttons are hidden.
        if (null != act.viewPagerTide) {
            if (act.userFishingSpots.isTrue()) {
                act.viewPagerTide.setStartY(chartTop);
                act.viewPagerTide.setEndY(chartTop + height);
            }else{

                act.viewPagerTide.setStartY(0);
                act.viewPagerTide.setEndY(0);

                drawline.setVisibility(View.GONE);//无钓点时隐藏
                tideBtnLay.setVisibility(View.GONE);
            }

        }

        Log.i(tag, "---------潮汐高度------height:" + height);

        showDate(act.tidesData.getTideDate());
    }


    public void showDate(String tidedate) {

        tideDateText.setText(Utility.formDate(tidedate));
        tideWeek.setText(StringUtils.getString(Utility.getWeekOfDate(tidedate)));

        tideGMT.setText("GMT " + Utility.getTimeZoneString2());

        String s = ChineseCalendarGB.getInstance().getChineseCalendar(tidedate);

        // Chinese locales show the lunar date alone; other locales put the localized lunar-month
        // label in front of it.
        tideChineseCalendar.setText(LanguageUtil.getInstance().isChina() ? s : StringUtils.getString(R.string.month_lunar) + " " + s);

        boolean w = ChineseCalendarGB.isAliveWater();

        // Chinese locales also add a bracketed label picked by ChineseCalendarGB.isAliveWater();
        // other locales show only the tide name for the stored date.
        String tname = LanguageUtil.getInstance().isChina() ? ChineseCalendarGB.getInstance().getTideName(act.tidesData.getTideDate()) + " " + "(" + StringUtils.getString(w ? R.string.public_Tide_DeadTide : R.string.public_Weather_DeadTide) + ")"
                : ChineseCalendarGB.getInstance().getTideName(act.tidesData.getTideDate());
        tideConstituent.setText(tname);
    }


    /**
     * The dialog gets handler, and its message 2323 leads back to getTideData with the date picked
     * in the dialog.
     */
    public void showCalendar() {
        if (null != act && act.tideFragmentUtil != null)
            act.tideFragmentUtil.calendarDialog(act.tidesData, act, handler);
    }

    /**
     * Runs on the thread that created the fragment and handles three message codes sent by the
     * chart and the calendar dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 99 carries a serialized TidePoint under "object" and its date under "type";
                // the header is updated to that date, and -10 is passed as the unused time because
                // a point is given.
                case 99:
                    TidePoint tidePoint = (TidePoint) msg.getData().getSerializable("object");
                    String TideDate = msg.getData().getString("type");
                    showDate(TideDate);
                    Loger.i(tag, "-----CHANGE_TIME-------time---:");

                    weather(tidePoint, -10, TideDate);

                    break;
                // Code 100 carries a minute count under "num" and uses the stored tide date.
                case 100:
                    int time = msg.getData().getInt("num");
                    Loger.i(tag, "-----CHANGE_TIME2-------time---:" + time);

                    weather(null, time, act.tidesData.getTideDate());

                    break;

                // Code 2323 reloads everything for the date chosen in the calendar dialog.
                case 2323:

                    if (null != act.tideFragmentUtil) {
                        String date = act.tideFragmentUtil.getSelDate();
                        tideDate = date;
                        getTideData(tideDate);
                    }
                    break;

            }
        }
    };


    public void weather(TidePoint tidePoint, int time, String tidedate) {

        if (StringUtils.isStringNull(tidedate))
            tidedate = tideDate;

        int position = 0;
        // With no point given, the point closest to the chart's current time is taken from
        // resultAll; since a missing point is replaced here, the time fallbacks below only apply
        // if the list holds null at that index.
        if (null == tidePoint) {
            position = newTidesView.getTidePoint(newTidesView.nowTime());
            tidePoint = act.tidesData.getResultAll().tidePoints.get(position);
        }

        UtilityDateTime.getInstance().minuteToHour(null != tidePoint ? tidePoint.getMinute() : time);

        String s = StringUtils.getString(R.string.noData);
        if (null != tidePoint)
            s = ConstituentTides.somewhatTides(act.tidesData, tidePoint, 0).getConstituent();

        if (null != s) {
            tideLevel.setText(s);
            // When the level text equals the no-data string it is hidden instead of showing a
            // placeholder.
            if (s.equals(StringUtils.getString(R.string.noData))) {
                tideLevel.setVisibility(View.GONE);
            } else {
                tideLevel.setVisibility(View.VISIBLE);
            }
        }

        int m = null != tidePoint ? tidePoint.getMinute() : time;
        // Integer division turns minutes into an hour index, so 754 minutes gives hour 12.
        int h = (int) Math.floor(m / 60);

        Loger.i(tag, time + "___________hour:" + h);

        // The hour index selects this hour's fish level; an index past the end of the array leaves
        // the fish icons unchanged.
        if (null != act.tidesData && null != act.tidesData.getFishLevel() && h < act.tidesData.getFishLevel().length) {
            int star = act.tidesData.getFishLevel()[h];
            setNowFishActivity(star);
        }


        showBottom(tidePoint, tidedate);
    }

    public void showBottom(TidePoint tidePoint, String TideDate) {

        // Calendar.MONTH counts from 0, so the month shown is month + 1.
        Date date = DateUtils.StringToDate(TideDate);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        tidesMonth.setText(StringUtils.getMonthStr(month + 1));
        tidesDate.setText("" + day);
        String t = UtilityDateTime.getInstance().minuteToHour(tidePoint.getMinute());
        // The point's stored height goes through the chart's getWaveH before the height unit
        // string is added.
        float height = newTidesView.getWaveH(tidePoint.getHeight());

        String h = height + UnitsUtil.getInstance().getHeightUnitsResStr();

        tidesTime.setText(t);
        tidesHeight.setText(h);

        // The date is split again to pick the moon-phase image key for that day; "@2x" is added to
        // the name before the image is shown.
        String[] times = TideDate.split("-");

        //潮龄
        String moonkey = MoonAge.getMoonImg(Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2]),
                Utility.getTimeZoneD()) + "@2x";
        Loger.i(tag, TideDate + "--moonKey:" + moonkey);
        if (!StringUtils.isStringNull(moonkey)) {
            DisplayImage.getInstance().showMoonAge(tidesMoonImage, moonkey);
        }

        moonage(TideDate);
    }

    private void moonage(String TideDate) {
        // A date other than the stored one means the chart's second day in 48-hour mode, so the
        // sun/moon times and peak points all move forward one day.
        boolean today = TideDate.equals(act.tidesData.getTideDate());

        SunMoonTime sunMoonTime = act.tidesData.getSunMoonTime();
        SunMoonTime sunMoonTimeB = act.tidesData.getTomorrowSunMoonTime();

        List<TidePeakPoint> tidePeakPoints = act.tidesData.getTodayResult().getPeakPoints();

        if (!today) {
            sunMoonTime = act.tidesData.getTomorrowSunMoonTime();
            sunMoonTimeB = act.tidesData.getAfterTomorrowSunMoonTime();

            tidePeakPoints = act.tidesData.getTomorrowResult().getPeakPoints();
        }

        String moonRiseH;
        String moonSetH;

        moonRiseH = UtilityDateTime.getInstance().doubleToHourNoNegative(sunMoonTime.getMoonRise());
        moonSetH = UtilityDateTime.getInstance().doubleToHourNoNegative(sunMoonTime.getMoonSet());

        // Moonrise and moonset come in hours and are multiplied by 60 to work in minutes.
        double moonRiseTime = sunMoonTime.getMoonRise() * 60;
        double moonSetTime = sunMoonTime.getMoonSet() * 60;

        double nextMoonRiseTime = sunMoonTimeB.getMoonRise() * 60;
        double nextMoonSetTime = sunMoonTimeB.getMoonSet() * 60;

        Log.i(tag, "moonRiseTime:" + moonRiseTime + " moonSetTime:" + moonSetTime);
        Log.i(tag, "nextMoonRiseTime:" + nextMoonRiseTime + " nextMoonSetTime:" + nextMoonSetTime);
        //moonInterphase

        double interphase = 0;
        // When the moon rises and sets on the same day, the midpoint is used; for example, rise
        // 360 and set 1080 give 720 minutes, which is 12.0 hours.
        if (moonRiseTime > 0 && moonSetTime > 0 && moonRiseTime < moonSetTime) {
            interphase = moonRiseTime + (moonSetTime - moonRiseTime) / 2;
        } else if (moonRiseTime > 0 && nextMoonSetTime > 0) {
            // When the moon sets after midnight, the next day's set is taken: rise 1230 and next
            // set 240 give 1230 + (1440 + 240 − 1230) / 2 = 1455, wrapped to 15 minutes.
            int dayM = 24 * 60;
            interphase = moonRiseTime + (dayM + nextMoonSetTime - moonRiseTime) / 2;
            if (interphase > dayM)
                interphase = interphase - dayM;
        }

        String interphaseS = StringUtils.getString(R.string.noData);

        // If neither case applies, interphase stays 0 and the no-data text is shown.
        if (interphase > 0) {
            interphaseS = UtilityDateTime.getInstance().doubleToHourNoNegative(interphase / 60);
        }

        tidesMoonRise.setText(StringUtils.getString(R.string.public_Tide_Moonrise) + " " + moonRiseH);
        tidesMoonSet.setText(StringUtils.getString(R.string.public_Tide_Moonset) + " " + moonSetH);
        tidesInterphase.setText(StringUtils.getString(R.string.public_Tide_Period) + " " + interphaseS);

        // The peak list is rebuilt with a new adapter and layout manager on every call, showing
        // the peaks of whichever day was chosen above.
        V2PeakPointsAdapter v2PeakPointsAdapter = new V2PeakPointsAdapter(tidePeakPoints);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        tidesRV.setLayoutManager(layoutManager);
        tidesRV.setAdapter(v2PeakPointsAdapter);
    }

    public void setNowFishActivity(int star) {

        fishLevel0.setBackgroundResource(R.drawable.tide_fish_black);
        fishLevel1.setBackgroundResource(R.drawable.tide_fish_black);
        fishLevel2.setBackgroundResource(R.drawable.tide_fish_black);

        // All three icons are reset to black first, then levels 1–3 light one icon, 4–6 light two
        // and 7 or more light three; zero or negative lights none.
        if (star >= 7) {
            fishLevel0.setBackgroundResource(R.drawable.tide_fish_white);
            fishLevel1.setBackgroundResource(R.drawable.tide_fish_white);
            fishLevel2.setBackgroundResource(R.drawable.tide_fish_white);
        } else if (star >= 4) {
            fishLevel0.setBackgroundResource(R.drawable.tide_fish_white);
            fishLevel1.setBackgroundResource(R.drawable.tide_fish_white);
        } else if (star > 0) {
            fishLevel0.setBackgroundResource(R.drawable.tide_fish_white);
        }
    }
}
