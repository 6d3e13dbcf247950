/*
 * Builds a RecyclerView list of marine forecast rows, choosing a header, an hourly forecast row, a
 * membership row or a native ad row from each WindWavesModel's type. setData replaces the rows,
 * and onBindViewHolder turns raw model values into text in the user's units (cached by updateUnit)
 * and derives icons, colors and wind bar widths. The flags set by setHasTide decide whether tide
 * and wave sections show and whether rows can be expanded, and setData reads mHasTide, so
 * setHasTide has to run before setData for index 1 to be preselected. needAd creates at most one
 * AdNativePreHelper per weather data set, and binding an ad row attaches a callback to that
 * helper. Tapping a row toggles it or moves the single expanded row, tracked by mBeforePosition.
 */
package com.fenvirio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.act.VipRechargeActivity;
import com.fenvirio.ad.AdNativeCallBack;
import com.fenvirio.ad.AdNativePreHelper;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.Units;
import com.fenvirio.model.WindWavesModel;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.DateUtils;
import com.fenvirio.utils.DensityUtils;
import com.selralix.util.StringUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.WeatherUtils;
import com.fenvirio.utils.YQCalendarUtils;

import java.util.ArrayList;
import java.util.List;

public class WindWavesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "WindWavesAdapter";
    /**
     * Backing list for every row. getData returns this same list object, so edits made through it
     * reach the RecyclerView only after a notify call.
     */
    private final List<WindWavesModel> mDataList = new ArrayList<>();
    /**
     * Read once when the adapter is built, so the header date format does not follow a later
     * language change on an existing adapter.
     */
    private final boolean isChina = LanguageUtil.getInstance().isChina();
    /**
     * Unit keys cached by updateUnit and read on every bind. After the user changes units, call
     * updateUnit and then rebind, or rows keep the old units.
     */
    private String mTemperatureKey;
    private String mAirPressureKey;
    private String mLengthKey;
    private String mWindSpeedKey;

    /**
     * mHasTide shows the tide block on hourly rows and the weather text and wave block on the
     * header, and makes setData preselect index 1. mHasWave shows the wave block on hourly rows
     * and turns on tap-to-expand.
     */
    private boolean mHasTide;
    private boolean mHasWave;
    /**
     * Adapter position of the row expanded last. It starts at 1 to match the row setData
     * preselects, so the first tap elsewhere collapses that row.
     */
    private int mBeforePosition = 1;

    public WindWavesAdapter() {
        updateUnit();
    }

    /**
     * Only stores the flags and does not notify. Rows already bound change only when they are
     * bound again or setData runs.
     */
    public void setHasTide(boolean hasTide, boolean hasWave) {
        mHasTide = hasTide;
        mHasWave = hasWave;
    }

    /**
     * The first helper serves type 3 ad rows and is created when weather data type is 0. The
     * second serves type 4 rows and is created for any other data type. Each is created once and
     * kept for the adapter's life.
     */
    private AdNativePreHelper preLoadHelperFirst;
    private AdNativePreHelper preLoadHelperSecond;

    /**
     * Throttles ad loading. If no load time is stored yet (0), it records the current time and
     * loads nothing. VIP or minor status skips loading. After that, a load needs limitTime seconds
     * since the stored time. Example: limitTime 30 with the last load 20 s ago gives 20000 <
     * 30000, so it returns.
     */
    public void needAd(Context context) {
        //需要加载广告
        long loadTime = MyPreferences.getNativeADLoadTime();
        if (loadTime == 0) {
            MyPreferences.setNativeADLoadTime(System.currentTimeMillis());
            return;
        }

        if (MyPreferences.getVipType() != 0 || MyPreferences.getMinorStatStatus() != 0) return;

        int limitTime = MyPreferences.getNativeADLimitTime();
        if (System.currentTimeMillis() - loadTime < (limitTime * 1000L)) return;
        // The timestamp is written before the helper check, so the wait restarts even when the
        // helper already exists and nothing new is loaded.
        MyPreferences.setNativeADLoadTime(System.currentTimeMillis());

        if (MyPreferences.getWeatherDataType() == 0) {
            //第一套数据
            if (preLoadHelperFirst == null) {
                preLoadHelperFirst = new AdNativePreHelper();
                preLoadHelperFirst.loadAd(context, "YOUR_NATIVE_AD_PLACEMENT_ID");
            }
        } else {
            if (preLoadHelperSecond == null) {
                preLoadHelperSecond = new AdNativePreHelper();
                preLoadHelperSecond.loadAd(context, "YOUR_NATIVE_AD_PLACEMENT_ID");
            }
        }
    }

    /**
     * Pulls the current unit choices into the four cached keys. The constructor calls it once. It
     * does not notify the list itself.
     */
    public void updateUnit() {
        Units units = UnitsUtil.getUnitsInstance();
        mTemperatureKey = units.getTemperature();
        mAirPressureKey = units.getAirPressure();
        mLengthKey = units.getLength();
        mWindSpeedKey = units.getWindSpeed();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is the view type: 1 header, 2 membership row, 3 and 4 ad rows, and any
        // other value an hourly row.
        return mDataList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<WindWavesModel> getData() {
        return mDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 3 and 4 inflate the same ad layout. Binding tells them apart by the model's type
        // and picks the matching helper.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wind_waves_header, parent, false);
            return new WindWavesHeaserViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wind_waves_vip, parent, false);
            return new WindWavesVipViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wind_waves_ad, parent, false);
            return new WindWavesAdViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wind_waves_ad, parent, false);
            return new WindWavesAdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wind_waves, parent, false);
            return new WindWavesViewHolder(view);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Binding dispatches on the holder class, and each branch returns when it is done, so only
        // one branch runs per row.
        WindWavesModel model = mDataList.get(position);
        if (holder instanceof WindWavesHeaserViewHolder) {
            WindWavesHeaserViewHolder holder1 = ((WindWavesHeaserViewHolder) holder);
            // ftime is parsed by TideUtil into a millisecond time, formatted as yyyy-MM-dd and
            // split into integer year, month and day for the calendar lookups.
            long time = TideUtil.getTimesByStrZone0(model.getFtime());
            String _time = DateUtils.formatTimeToDateStr(time, "yyyy-MM-dd");
            String[] split = _time.split("-");
            int year = Integer.parseInt(split[0]);
            int month = Integer.parseInt(split[1]);
            int day = Integer.parseInt(split[2]);

            String date;
            String week;
            // Chinese locales get a year-month-day string with Chinese markers and the lunar month
            // and day appended after the weekday. Other locales use the numeric yyyy-MM-dd string
            // as the date.
            if (isChina) {
                //设置日期 6月11日
                date = year + "年" + month + "月" + day + "日";
                //设置周几
                YQNLModel yqnlModel = YQCalendarUtils.getNLModel(year, month, day);
                week = RelativeDateFormat.getWeekOfDate(holder1.tvWeek.getContext(), time) + "  " +
                        yqnlModel.chineseMonthStr + yqnlModel.chineseDayStr;
            } else {
                //设置周几
                week = RelativeDateFormat.getWeekOfDate(holder1.tvWeek.getContext(), time);
                date = _time;
            }

            // Dropping the first two characters cuts a four-digit year to its last two digits in
            // both formats, so a year like 2031 shows as 31.
            if (date.length() > 2) {
                date = date.substring(2);
            }
            holder1.tvDate.setText(date);
            holder1.tvWeek.setText(week);

            // Min and max temperatures go through getTmpByK1, are converted to the chosen unit and
            // rounded to whole numbers, then joined as "min unit-max unit".
            long minTmp = Math.round(UnitsUtil.getTemperatureFromUnit(UnitsUtil.getTmpByK1((float) model.getMinTmp()), mTemperatureKey));
            long maxTmp = Math.round(UnitsUtil.getTemperatureFromUnit(UnitsUtil.getTmpByK1((float) model.getMaxTmp()), mTemperatureKey));
            String temperatureStr = UnitsUtil.getTemperatureStr(mTemperatureKey);
            String tmp = minTmp + temperatureStr + "-" + maxTmp + temperatureStr;
            holder1.tvTmp.setText(tmp);

            // The header follows mHasTide for both views, not mHasWave.
            if (mHasTide) {
                holder1.tvWeather.setVisibility(View.VISIBLE);
                holder1.llWave.setVisibility(View.VISIBLE);
            } else {
                holder1.tvWeather.setVisibility(View.GONE);
                holder1.llWave.setVisibility(View.GONE);
            }
            return;
        } else if (holder instanceof WindWavesViewHolder) {
            WindWavesViewHolder holder1 = ((WindWavesViewHolder) holder);
            // Uses the model's own position field, not the adapter position. Index 0 shows the top
            // divider, and even and odd values alternate white and gray backgrounds.
            if (model.getPosition() == 0) {
                holder1.viewLine.setVisibility(View.VISIBLE);
            } else {
                holder1.viewLine.setVisibility(View.GONE);
            }

            if (model.getPosition() % 2 == 0) {
                holder1.clItemBg.setBackgroundResource(android.R.color.white);
            } else {
                holder1.clItemBg.setBackgroundResource(R.color.color_F3F3F3);
            }

            // The hour string is shown as the time and is parsed back to an int below to choose
            // the day or night weather icon.
            String _time = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(model.getFtime()), "HH");
            holder1.tvTime.setText(_time);

            String rh = Math.round(model.getRh()) + "%";
            holder1.tvRh.setText(rh);

            // The background band is chosen from the getTmpByK1 value before unit conversion, so
            // the same weather gets the same color whatever unit is shown.
            float tmpByK = UnitsUtil.getTmpByK1((float) model.getTmp());
            long temp = Math.round(UnitsUtil.getTemperatureFromUnit(tmpByK, mTemperatureKey));
            String tmp = temp + UnitsUtil.getTemperatureStr(mTemperatureKey);
            holder1.tvTmp.setText(tmp);

            int tmpBg = getTemperatureBg(Math.round(tmpByK));
            holder1.llTmpBg.setBackgroundResource(tmpBg);

            // Pressure is divided by 100 before unit conversion. For example 101325 becomes
            // 1013.25, which is converted and then rounded.
            double pres = model.getPres() / 100.0;
            long pre = Math.round(UnitsUtil.getAirPressureFromUnit(pres, mAirPressureKey));
            String preStr = pre + UnitsUtil.getAirPressureStr(mAirPressureKey);
            holder1.tvPre.setText(preStr);

            // Precipitation is rounded to one decimal: 0.04 gives round(0.4)=0, so the label is
            // hidden, and 0.06 gives round(0.6)=1, shown as 0.1. Cloud cover is floored, and a
            // csnow flag forces the snow value to 1, otherwise snod is used.
            float apcp = Math.round(model.getApcp() * 10) / 10f;
            float tcdc = (float) Math.floor(model.getTcdc());
            float snow = model.isCsnow() ? 1 : (float) model.getSnod();
            int hour = StringUtils.toInt(_time);
            SunMoonTime sunMoonTime = model.getSunMoonTime();

            if (sunMoonTime != null) {
                // The drawable name is resolved at run time with getIdentifier, which returns 0
                // when no drawable has that name. Without sun and moon times the image is cleared,
                // so a recycled view does not keep an old icon.
                String drawableName = "weather_" + WeatherUtils.getWeatherImage(sunMoonTime, hour, apcp,
                        tcdc, 0, snow);
                Resources resources = holder1.ivWeather.getContext().getResources();
                int resId = resources.getIdentifier(drawableName, "drawable",
                        holder1.ivWeather.getContext().getPackageName());
                holder1.ivWeather.setImageResource(resId);
            } else {
                holder1.ivWeather.setImageDrawable(null);
            }

            // Precipitation shows only when the rounded value is above zero, so dry hours hide the
            // label.
            String apcpStr = "";
            if (apcp > 0) {
                apcpStr = apcp + "mm";
            }
            if (TextUtils.isEmpty(apcpStr)) {
                holder1.tvApCp.setVisibility(View.GONE);
            } else {
                holder1.tvApCp.setVisibility(View.VISIBLE);
                holder1.tvApCp.setText(apcpStr);
            }

            // Dividing by 10d gives one decimal: 8.46 gives round(84.6)=85, shown as 8.5s.
            String perpw = Math.round(model.getPerpw() * 10) / 10d + "s";
            holder1.tvPerpw.setText(perpw);

            String lengthUnits = UnitsUtil.getLengthUnits(mLengthKey);
            // The raw height feeds the descriptive wave text, and the unit-converted height feeds
            // the number, so the description does not depend on the length unit.
            double htsgw = model.getHtsgw();
            double lengthFromUnit = UnitsUtil.getLengthFromUnit(htsgw, mLengthKey);

            String htsgw_ = Math.round(lengthFromUnit * 10) / 10f + lengthUnits;
            holder1.tvHtsgw.setText(htsgw_);

            String waveStr = TideWeatherUtil.getWaveStr(holder1.tvHtsgwName.getContext(), htsgw);
            holder1.tvHtsgwName.setText(waveStr);

            //风向箭头
            double wdir = model.getWdir();
            // Arrows are rotated by the reported direction plus 180 degrees, for example 90
            // becomes 270.
            holder1.ivWindDraw.setRotation((float) (wdir + 180));

            double gust = model.getGust();
            double wind = model.getWind();
            // m/s to knots
            gust = gust / 0.514444;
            wind = wind / 0.514444;
            // Gust is raised to at least the mean wind, so the gust value and bar are never below
            // the wind ones.
            if (gust < wind) {
                gust = wind;
            }
            // Multiplying by 10, rounding and dividing by 10f keeps one decimal: 12.34 gives
            // 123.4, then 123, shown as 12.3.
            double line = UnitsUtil.getWindSpeedFromUnit(gust, mWindSpeedKey) * 10d;
            String valueOf = "max " + (Math.round(line)) / 10f;
            holder1.tvGust.setText(valueOf);

            double wind1 = UnitsUtil.getWindSpeedFromUnit(wind, mWindSpeedKey) * 10d;
            String windStr = Math.round(wind1) / 10f + UnitsUtil.getWindSpeedStr(mWindSpeedKey);
            holder1.tvWind.setText(windStr);

            // The wind level is the ordinal of the knot-based category. It drives the level text,
            // the bar color, the background drawable and the bar widths below.
            int windSpeedLevel = WeatherUtils.getWindSpeed((float) wind).ordinal();
            String s = String.format(holder1.tvWindGust.getContext().getString(R.string.Weather_Details_Level),
                    String.valueOf(windSpeedLevel)
            );
            String windDirectionStr2 = WeatherUtils.getWindDirectionStr2(holder1.tvWindGust.getContext(), wdir);
            String windL = windDirectionStr2 + " " + s;
            holder1.tvWindGust.setText(windL);

            // The screen is split into sevenths (one) and thirds of a seventh (session). The wind
            // bar takes what is left after three sevenths plus session × (12 − level), so a higher
            // level gives a longer bar. Example: width 1080 gives one=154 and session=51, and
            // level 4 gives windW=462+408=870, so the bar is 210 px. Level 12 gives 618 px.
            int screenW = DensityUtils.getScreenW(holder1.viewWind.getContext());

            int one = screenW / 7;
            int session = one / 3;

            int windW = one * 3 + session * (12 - windSpeedLevel);
            int cha = screenW - windW;
            holder1.viewWind.getLayoutParams().width = cha;

            // The gust bar shows only the extra length of the gust level over the wind bar, plus 4
            // dp. Example continuing from above: gust level 6 gives gustW=462+306=768, so
            // cha2=1080−768−210=102, plus 4 dp. When the difference is zero or negative, only 4 dp
            // is used.
            int windSpeedLevel2 = WeatherUtils.getWindSpeed((float) gust).ordinal();
            int gustW = one * 3 + session * (12 - windSpeedLevel2);
            int cha2 = screenW - gustW - cha;
            if (cha2 <= 0) {
                cha2 = DensityUtils.dip2px(holder1.tvWindGust.getContext(), 4);
            } else {
                cha2 = DensityUtils.dip2px(holder1.tvWindGust.getContext(), 4) + cha2;
            }

            holder1.viewGust.getLayoutParams().width = cha2;

            // Both bars share the color for the wind level. The background strip uses the same
            // level and the same width as the wind bar.
            int windColor = getWindColor(holder1.viewGust.getContext(), windSpeedLevel);
            holder1.viewWind.setBackgroundResource(windColor);
            holder1.viewGust.setBackgroundResource(windColor);

            int viewWindBg = getViewWindBg(windSpeedLevel);
            holder1.viewWindBg.setBackgroundResource(viewWindBg);
            holder1.viewWindBg.getLayoutParams().width = cha;

            // Primary wave direction shows as rounded degrees plus a direction label, with its
            // arrow rotated 180 degrees like the wind arrow.
            String windDirectionStr = Math.round(model.getDirpw()) + "°" +
                    WeatherUtils.getWindDirectionStr(holder1.tvDirPwText.getContext(), model.getDirpw());
            holder1.tvDirPwText.setText(windDirectionStr);
            holder1.ivDirPw.setRotation((float) (model.getDirpw() + 180));

            // A zero period or height is shown as "-", so an actual zero reading looks the same as
            // a missing one.
            if (model.getWvper() == 0) {
                holder1.tvWvper.setText("-");
            } else {
                String wvper = Math.round(model.getWvper() * 10) / 10f + "s";
                holder1.tvWvper.setText(wvper);
            }

            if (model.getSwper1() == 0) {
                holder1.tvSwper1.setText("-");
            } else {
                String swper1 = Math.round(model.getSwper1() * 10) / 10f + "s";
                holder1.tvSwper1.setText(swper1);
            }

            if (model.getSwper2() == 0) {
                holder1.tvSwper2.setText("-");
            } else {
                String swper2 = Math.round(model.getSwper2() * 10) / 10f + "s";
                holder1.tvSwper2.setText(swper2);
            }

            double wvhgt = model.getWvhgt();
            if (wvhgt == 0) {
                holder1.tvWvhgt.setText("-");
            } else {
                double _wvhgt = UnitsUtil.getLengthFromUnit(wvhgt, mLengthKey);
                String _wvhgtStr = Math.round(_wvhgt * 10) / 10f + lengthUnits;
                holder1.tvWvhgt.setText(_wvhgtStr);
            }

            double swell1 = model.getSwell1();
            if (swell1 == 0) {
                holder1.tvSwell1.setText("-");
            } else {
                double _swell1 = UnitsUtil.getLengthFromUnit(swell1, mLengthKey);
                String _swell1Str = Math.round(_swell1 * 10) / 10f + lengthUnits;
                holder1.tvSwell1.setText(_swell1Str);
            }

            double swell2 = model.getSwell2();
            if (swell2 == 0) {
                holder1.tvSwell2.setText("-");
            } else {
                double _swell2 = UnitsUtil.getLengthFromUnit(swell2, mLengthKey);
                String _swell2Str = Math.round(_swell2 * 10) / 10f + lengthUnits;
                holder1.tvSwell2.setText(_swell2Str);
            }

            // A null direction hides the arrow and shows "-". Otherwise the arrow is rotated 180
            // degrees and the text shows rounded degrees with TideWeatherUtil's direction label.
            if (model.getWvDir() == null) {
                holder1.ivWvDir.setVisibility(View.GONE);
                holder1.tvWvDir.setText("-");
            } else {
                holder1.ivWvDir.setVisibility(View.VISIBLE);
                float wvDir = model.getWvDir().floatValue();
                holder1.ivWvDir.setRotation(wvDir + 180);

                String wvDirStr = Math.round(wvDir) + "°  " +
                        TideWeatherUtil.getDirectionEN(wvDir);
                holder1.tvWvDir.setText(wvDirStr);
            }

            if (model.getSwdir1() == null) {
                holder1.ivSwdir1.setVisibility(View.GONE);
                holder1.tvSwdir1.setText("-");
            } else {
                holder1.ivSwdir1.setVisibility(View.VISIBLE);
                float swdir1 = model.getSwdir1().floatValue();
                holder1.ivSwdir1.setRotation(swdir1 + 180);

                String swdir1Str = Math.round(swdir1) + "°  " +
                        TideWeatherUtil.getDirectionEN(swdir1);
                holder1.tvSwdir1.setText(swdir1Str);
            }

            if (model.getSwdir2() == null) {
                holder1.ivSwdir2.setVisibility(View.GONE);
                holder1.tvSwdir2.setText("-");
            } else {
                holder1.ivSwdir2.setVisibility(View.VISIBLE);
                float swdir2 = model.getSwdir2().floatValue();
                holder1.ivSwdir2.setRotation(180 + swdir2);

                String wvDirStr = Math.round(swdir2) + "°" +
                        TideWeatherUtil.getDirectionEN(swdir2);
                holder1.tvSwdir2.setText(wvDirStr);
            }

            // The expanded detail area follows the model's selected flag, which the click handler
            // below and cancelSelected change.
            if (model.isSelected()) {
                holder1.llBot.setVisibility(View.VISIBLE);
            } else {
                holder1.llBot.setVisibility(View.GONE);
            }

            if (mHasTide) {
                holder1.llTide.setVisibility(View.VISIBLE);
                // Tide speed is shown to one decimal in m/h. A negative speed turns the arrow 90
                // degrees, and zero or a positive speed leaves it unrotated.
                String speed = Math.round(model.getSpeed() * 10) / 10d + "m/h";
                holder1.tvSpeed.setText(speed);
                if (model.getSpeed() < 0) {
                    holder1.ivSpeed.setRotation(90);
                } else {
                    holder1.ivSpeed.setRotation(0);
                }

                TidePeakPoint peakPoint = model.getPeakPoint();
                // A row with a peak point swaps the plain tide view for the peak view. A type
                // ordinal of 1 picks tide_manchao, and any other ordinal picks tide_ganchao.
                if (peakPoint != null) {
                    holder1.llTide1.setVisibility(View.GONE);
                    holder1.llTide2.setVisibility(View.VISIBLE);

                    if (peakPoint.type.ordinal() == 1) {
                        holder1.ivGanMan.setImageResource(R.drawable.tide_manchao);
                    } else {
                        holder1.ivGanMan.setImageResource(R.drawable.tide_ganchao);
                    }

                    //hh:mm
                    String hhmm = UtilityDateTime.minuteToHour(peakPoint.getMinuts());
                    holder1.tvHhMm.setText(hhmm);

                    //15.5m
                    String height = Math.round(UnitsUtil.getLengthFromUnit(peakPoint.getHeight(), mLengthKey) * 10) / 10f + lengthUnits;
                    holder1.tvHeight.setText(height);
                } else {
                    holder1.llTide1.setVisibility(View.VISIBLE);
                    holder1.llTide2.setVisibility(View.GONE);
                }
            } else {
                holder1.llTide.setVisibility(View.GONE);
            }

            if (mHasWave) {
                holder1.llWave.setVisibility(View.VISIBLE);

                // The listener is set again on every bind and reads the binding position when
                // tapped, so it matches the row's current place. Tapping the expanded row toggles
                // it. Tapping another row selects it, clears the old one through cancelSelected,
                // and records its position.
                holder.itemView.setOnClickListener(v -> {
                    if (mBeforePosition == holder.getBindingAdapterPosition()) {
                        model.setSelected(!model.isSelected());
                        notifyItemChanged(holder.getBindingAdapterPosition());
                    } else {
                        model.setSelected(true);
                        cancelSelected(mBeforePosition);
                        notifyItemChanged(holder.getBindingAdapterPosition());
                        mBeforePosition = holder.getBindingAdapterPosition();
                    }
                });

            } else {
                // The listener is removed when waves are off, so a recycled view does not keep a
                // listener from an earlier row.
                holder.itemView.setOnClickListener(null);
                holder1.llWave.setVisibility(View.GONE);
            }

            return;
        } else if (holder instanceof WindWavesVipViewHolder) {
            ((WindWavesVipViewHolder) holder).ivBuyVip.setOnClickListener(v -> {
                Context context = v.getContext();
                if (context instanceof Activity) {
                    VipRechargeActivity.start(((Activity) context));
                }
            });
            return;
        } else if (holder instanceof WindWavesAdViewHolder) {
            WindWavesAdViewHolder viewHolder = (WindWavesAdViewHolder) holder;
            if (model.getType() == 3) {
                Log.e(TAG, "preLoadHelperFirst Native AD 1");
                // The callback is attached only while the helper has none, so only the first ad
                // holder bound gets the ad, and later binds do nothing. If needAd has not created
                // the helper, the row stays empty.
                if (preLoadHelperFirst != null && preLoadHelperFirst.mCallBack == null) {
                    Log.e(TAG, "preLoadHelperFirst Native AD 2");
                    preLoadHelperFirst.setCallBack(new AdNativeCallBack() {
                        @Override
                        public void onNativeAdLoadFail() {

                        }

                        @Override
                        public void onNativeAdLoaded() {
                            Log.e(TAG, "preLoadHelperFirst Native AD 4");
                            preLoadHelperFirst.showAd(viewHolder.llNativeWrap);
                        }

                        @Override
                        public void onAdCloseButtonClick() {
                            viewHolder.llNativeWrap.setVisibility(View.GONE);
                        }
                    });
                    // An ad that finished loading before the callback was attached is shown at
                    // once. Otherwise onNativeAdLoaded shows it later.
                    if (preLoadHelperFirst.Loaded) {
                        Log.e(TAG, "preLoadHelperFirst Native AD 3");
                        preLoadHelperFirst.showAd(viewHolder.llNativeWrap);
                    }
                }

            } else if (model.getType() == 4) {
                Log.e(TAG, "preLoadHelperSecond Native AD 1");
                // Same flow as the type 3 branch, but with the helper for the second weather data
                // set.
                if (preLoadHelperSecond != null && preLoadHelperSecond.mCallBack == null) {
                    Log.e(TAG, "preLoadHelperSecond Native AD 2");
                    preLoadHelperSecond.setCallBack(new AdNativeCallBack() {
                        @Override
                        public void onNativeAdLoadFail() {

                        }

                        @Override
                        public void onNativeAdLoaded() {
                            Log.e(TAG, "preLoadHelperSecond Native AD 4");
                            preLoadHelperSecond.showAd(viewHolder.llNativeWrap);
                        }

                        @Override
                        public void onAdCloseButtonClick() {
                            viewHolder.llNativeWrap.setVisibility(View.GONE);
                        }
                    });
                    if (preLoadHelperSecond.Loaded) {
                        Log.e(TAG, "preLoadHelperSecond Native AD 3");
                        preLoadHelperSecond.showAd(viewHolder.llNativeWrap);
                    }
                }
            }
        }
    }

    /**
     * Indexes at or past the end are ignored. The row is refreshed even if it was not selected.
     */
    public void cancelSelected(int position) {
        if (position >= mDataList.size()) {
            return;
        }

        WindWavesModel model = mDataList.get(position);
        if (model.isSelected()) {
            model.setSelected(false);
        }
        notifyItemChanged(position);
    }

    public void setData(List<WindWavesModel> list) {
        // Null or lists with one item or fewer are ignored and the current rows stay.
        // mBeforePosition is reset to 1 only when index 1 is preselected.
        if (list == null || list.size() <= 1) return;
        mDataList.clear();
        mDataList.addAll(list);
        // Preselecting index 1 expands that row, and mBeforePosition is aligned with it so the
        // first tap on another row collapses it.
        if (mHasTide) {
            mDataList.get(1).setSelected(true);
            mBeforePosition = 1;
        }
        // The whole list is refreshed because every row may have changed.
        notifyDataSetChanged();
    }

    /**
     * Below zero, the bands use "at most" thresholds: -5 gives new_5 and -4 gives new_0. From zero
     * up they use "greater than" thresholds: 0 to 5 give new5, 6 gives new15, and 46 and above
     * give new60.
     */
    private int getTemperatureBg(int temperature) {
        if (temperature < 0) {
            if (temperature <= -50) {
                return R.drawable.shape_weather_new_50;
            } else if (temperature <= -40) {
                return R.drawable.shape_weather_new_40;
            } else if (temperature <= -30) {
                return R.drawable.shape_weather_new_30;
            } else if (temperature <= -20) {
                return R.drawable.shape_weather_new_20;
            } else if (temperature <= -10) {
                return R.drawable.shape_weather_new_10;
            } else if (temperature <= -5) {
                return R.drawable.shape_weather_new_5;
            } else {
                return R.drawable.shape_weather_new_0;
            }
        } else if (temperature > 45) {
            return R.drawable.shape_weather_new60;
        } else if (temperature > 40) {
            return R.drawable.shape_weather_new45;
        } else if (temperature > 37) {
            return R.drawable.shape_weather_new40;
        } else if (temperature > 35) {
            return R.drawable.shape_weather_new37;
        } else if (temperature > 30) {
            return R.drawable.shape_weather_new35;
        } else if (temperature > 25) {
            return R.drawable.shape_weather_new30;
        } else if (temperature > 15) {
            return R.drawable.shape_weather_new25;
        } else if (temperature > 5) {
            return R.drawable.shape_weather_new15;
        } else {
            return R.drawable.shape_weather_new5;
        }
    }

    /**
     * Levels 0 to 12 find a color resource named new_weather_wind plus the level through Utility.
     * Any other level keeps new_weather_wind0.
     */
    public static int getWindColor(@NonNull Context context, int stateId) {
        int resId = R.color.new_weather_wind0;
        if (stateId >= 0 && stateId <= 12) {
            String drawableName = "new_weather_wind" + stateId;
            resId = Utility.getIdFromString(context, drawableName, "color");
        }
        return resId;
    }

    /**
     * Levels 1 to 12 map to their own drawable. Level 0 and any value outside 1 to 12 fall back to
     * bg_new_weather_wind_0.
     */
    public static int getViewWindBg(int stateId) {
        int resId = R.drawable.bg_new_weather_wind_0;
        switch (stateId) {
            case 1:
                resId = R.drawable.bg_new_weather_wind_1;
                break;
            case 2:
                resId = R.drawable.bg_new_weather_wind_2;
                break;
            case 3:
                resId = R.drawable.bg_new_weather_wind_3;
                break;
            case 4:
                resId = R.drawable.bg_new_weather_wind_4;
                break;
            case 5:
                resId = R.drawable.bg_new_weather_wind_5;
                break;
            case 6:
                resId = R.drawable.bg_new_weather_wind_6;
                break;
            case 7:
                resId = R.drawable.bg_new_weather_wind_7;
                break;
            case 8:
                resId = R.drawable.bg_new_weather_wind_8;
                break;
            case 9:
                resId = R.drawable.bg_new_weather_wind_9;
                break;
            case 10:
                resId = R.drawable.bg_new_weather_wind_10;
                break;
            case 11:
                resId = R.drawable.bg_new_weather_wind_11;
                break;
            case 12:
                resId = R.drawable.bg_new_weather_wind_12;
                break;
        }

        return resId;
    }


    /**
     * Keeps the header views found once when the holder is created, so binding does not search the
     * layout again.
     */
    public static class WindWavesHeaserViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvDate;
        private final TextView tvWeek;
        private final TextView tvTmp;
        private final TextView tvWeather;
        private final View llWave;

        public WindWavesHeaserViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvWeek = itemView.findViewById(R.id.tvWeek);
            tvTmp = itemView.findViewById(R.id.tvTmp);
            tvWeather = itemView.findViewById(R.id.tvWeather);
            llWave = itemView.findViewById(R.id.llWave);
        }
    }

    public static class WindWavesVipViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivBuyVip;

        public WindWavesVipViewHolder(@NonNull View itemView) {
            super(itemView);
            ivBuyVip = itemView.findViewById(R.id.ivBuyVip);
        }
    }

    /**
     * Holds the container that the native ad helpers draw into and that the close callback hides.
     */
    public static class WindWavesAdViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout llNativeWrap;

        public WindWavesAdViewHolder(@NonNull View itemView) {
            super(itemView);
            llNativeWrap = itemView.findViewById(R.id.llNativeWrap);
        }
    }

    /**
     * Keeps every view of an hourly row, found once when the holder is created, so the long bind
     * method does no repeated findViewById calls.
     */
    public static class WindWavesViewHolder extends RecyclerView.ViewHolder {
        private final View clItemBg;
        private final View viewLine;
        private final View viewGust;
        private final View viewWind;
        private final View viewWindBg;
        private final TextView tvTime;
        private final View llTmpBg;
        private final TextView tvRh;
        private final TextView tvTmp;
        private final TextView tvPre;
        private final ImageView ivWeather;
        private final TextView tvApCp;
        private final TextView tvPerpw;
        private final TextView tvHtsgw;
        private final TextView tvHtsgwName;
        private final ImageView ivWindDraw;
        private final TextView tvGust;
        private final TextView tvWind;
        private final TextView tvWindGust;
        private final TextView tvDirPwText;
        private final View llBot;
        private final ImageView ivDirPw;
        private final ImageView ivWvDir;
        private final TextView tvWvDir;
        private final TextView tvWvper;
        private final TextView tvWvhgt;
        private final ImageView ivSwdir1;
        private final TextView tvSwdir1;
        private final TextView tvSwper1;
        private final TextView tvSwell1;
        private final ImageView ivSwdir2;
        private final TextView tvSwdir2;
        private final TextView tvSwper2;
        private final TextView tvSwell2;
        private final View llWave;
        private final View llTide;
        private final View llTide1;
        private final View llTide2;
        private final ImageView ivGanMan;
        private final TextView tvHhMm;
        private final TextView tvHeight;
        private final ImageView ivSpeed;
        private final TextView tvSpeed;

        public WindWavesViewHolder(@NonNull View itemView) {
            super(itemView);
            clItemBg = itemView.findViewById(R.id.clItemBg);
            viewLine = itemView.findViewById(R.id.viewLine);
            viewGust = itemView.findViewById(R.id.viewGust);
            viewWind = itemView.findViewById(R.id.viewWind);
            viewWindBg = itemView.findViewById(R.id.viewWindBg);
            tvTime = itemView.findViewById(R.id.tvTime);
            llTmpBg = itemView.findViewById(R.id.llTmpBg);
            tvRh = itemView.findViewById(R.id.tvRh);
            tvTmp = itemView.findViewById(R.id.tvTmp);
            tvPre = itemView.findViewById(R.id.tvPre);
            ivWeather = itemView.findViewById(R.id.ivWeather);
            tvApCp = itemView.findViewById(R.id.tvApCp);
            tvPerpw = itemView.findViewById(R.id.tvPerpw);
            tvHtsgw = itemView.findViewById(R.id.tvHtsgw);
            tvHtsgwName = itemView.findViewById(R.id.tvHtsgwName);
            ivWindDraw = itemView.findViewById(R.id.ivWindDraw);
            tvGust = itemView.findViewById(R.id.tvGust);
            tvWind = itemView.findViewById(R.id.tvWind);
            tvWindGust = itemView.findViewById(R.id.tvWindGust);
            tvDirPwText = itemView.findViewById(R.id.tvDirPwText);
            llBot = itemView.findViewById(R.id.llBot);
            ivDirPw = itemView.findViewById(R.id.ivDirPw);
            ivWvDir = itemView.findViewById(R.id.ivWvDir);
            tvWvDir = itemView.findViewById(R.id.tvWvDir);
            tvWvper = itemView.findViewById(R.id.tvWvper);
            tvWvhgt = itemView.findViewById(R.id.tvWvhgt);
            ivSwdir1 = itemView.findViewById(R.id.ivSwdir1);
            tvSwdir1 = itemView.findViewById(R.id.tvSwdir1);
            tvSwper1 = itemView.findViewById(R.id.tvSwper1);
            tvSwell1 = itemView.findViewById(R.id.tvSwell1);
            ivSwdir2 = itemView.findViewById(R.id.ivSwdir2);
            tvSwdir2 = itemView.findViewById(R.id.tvSwdir2);
            tvSwper2 = itemView.findViewById(R.id.tvSwper2);
            tvSwell2 = itemView.findViewById(R.id.tvSwell2);
            llWave = itemView.findViewById(R.id.llWave);
            llTide = itemView.findViewById(R.id.llTide);
            llTide1 = itemView.findViewById(R.id.llTide1);
            llTide2 = itemView.findViewById(R.id.llTide2);
            ivGanMan = itemView.findViewById(R.id.ivGanMan);
            tvHhMm = itemView.findViewById(R.id.tvHhMm);
            tvHeight = itemView.findViewById(R.id.tvHeight);
            ivSpeed = itemView.findViewById(R.id.ivSpeed);
            tvSpeed = itemView.findViewById(R.id.tvSpeed);
        }
    }
}
