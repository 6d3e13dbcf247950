/*
 * Builds one card per day of a tide calendar: tide name, weekday, lunar and solar date, a moon
 * image, per-peak heights, sun and moon rise and set times, and two bars sized from the day's
 * extremes. For each bound day it looks up the lunar date, scans the tide peaks for the highest
 * high and the lowest low, and turns them into a range text and bar widths. Nested
 * TideCalendarHeightAdapter and TideCalendarSunAdapter grids show the peak heights and the rise
 * and set times. Three stored preferences decide which sections are visible and are re-read by
 * updateConfigNotify. Days before the date captured at construction get grey bars, and a tap on a
 * card is passed to the CallBack.
 */
package com.fenvirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.DateUtils;
import com.selralix.util.LanguageUtil;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.TideCalendarModel;
import com.fenvirio.model.TideCalendarSunModel;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.Units;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.model.enumm.TidePeakType;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.YQCalendarUtils;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TideCalendarAdapter extends RecyclerView.Adapter<TideCalendarAdapter.TideCalendarViewHolder> {

    private final List<TideCalendarModel> mDataList = new ArrayList<>();

    /**
     * Base level added to every peak height before peaks are compared and shown; it is also passed
     * to each nested height adapter.
     */
    private final float mBenchmark;
    private final Units mUnits;
    private final boolean mIsChina;

    /**
     * Today's year, month and day are read once, when the adapter is built, so the grey past-day
     * styling keeps using that date until a new adapter is created.
     */
    private final int mCurYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private final int mCurMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    private final int mCurDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");

    /**
     * Shortest bar width, 110dp in pixels; a bar with a zero span is exactly this wide.
     */
    private final int mMinWidth;
    /**
     * Extra width a bar can grow by: the screen width minus 24dp on each side minus the minimum
     * width. If dip2px scales by a density of 3, a 1080px screen gives 1080 - 72 - 72 - 330 =
     * 606px.
     */
    private final int mSeekWidth;

    private CallBack mCallBack;

    /**
     * Section switches read from preferences: the first shows the sun and moon row, the second
     * shows the peak height row, and the third picks the time bar over the height bar.
     */
    private boolean tideCalendarConfig1;
    private boolean tideCalendarConfig2;
    private boolean tideCalendarConfig3;

    public TideCalendarAdapter(Context context, float benchmark) {
        mBenchmark = benchmark;
        mUnits = UnitsUtil.getUnitsInstance();
        mIsChina = LanguageUtil.getInstance().isChina();
        mMinWidth = DensityUtils.dip2px(context, 110);
        mSeekWidth = DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 24) - DensityUtils.dip2px(context, 24) - mMinWidth;

        tideCalendarConfig1 = MyPreferences.getTideCalendarConfig1();
        tideCalendarConfig2 = MyPreferences.getTideCalendarConfig2();
        tideCalendarConfig3 = MyPreferences.getTideCalendarConfig3();
    }

    @NonNull
    @Override
    public TideCalendarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TideCalendarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tide_calendar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TideCalendarViewHolder holder, int position) {
        TideCalendarModel model = mDataList.get(position);

        // The lunar date drives the tide name, the moon image and the lunar text below.
        YQNLModel nlModel = YQCalendarUtils.getNLModel(model.getYear(), model.getMonth(), model.getDay());
        //潮名
        String tideName = TideTextImageUtils.getTideName(holder.tvTideFloods.getContext(), nlModel.chineseDay);
        // In China mode, a second label chosen by isAliveWater is appended in brackets.
        if (mIsChina) {
            String deadStr = TideTextImageUtils.isAliveWater(nlModel.chineseDay)
                    ? holder.tvTideFloods.getContext().getString(R.string.public_Tide_DeadTide)
                    : holder.tvTideFloods.getContext().getString(R.string.public_Weather_DeadTide);
            holder.tvTideFloods.setText(tideName + " (" + deadStr + ")");
        } else {
            holder.tvTideFloods.setText(tideName);
        }

        //农历日期
        String lunar = nlModel.chineseDayStr;
        Calendar instance = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1.
        instance.set(model.getYear(), model.getMonth() - 1, model.getDay());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week is 0 for Sunday and 1 to 6
        // for Monday to Saturday, which matches getWeekStr.
        int week = instance.get(Calendar.DAY_OF_WEEK) - 1;
        String weekStr = "";
        if (mIsChina){
            weekStr = getWeekStr(holder.tvWeek.getContext(), week) + "·" + lunar;
        }else {
            weekStr = getWeekStr(holder.tvWeek.getContext(), week);
        }
        holder.tvWeek.setText(weekStr);

        //公历日期
        String date = "";
        // China mode shows the month and day with 月 and 日, other locales show month-day; neither
        // is zero padded.
        if (mIsChina){
            date = model.getMonth() + "月" + model.getDay() + "日";
        }else {
            date = model.getMonth() + "-" + model.getDay();
        }
        holder.tvDate.setText(date);

        //月亮
        int chineseDay = nlModel.chineseDay;
        int moonImg = getMoonImg(holder.ivMoon.getContext(), chineseDay);
        holder.ivMoon.setImageResource(moonImg);

        // Every tide field is reset before the result is checked, so a recycled card never keeps
        // the previous day's values when this day has no peaks. The zero-span bar calls set both
        // widths to mMinWidth and also write the end labels, so the text clears must come after
        // them.
        holder.tvTideSub.setText("");
        holder.recyclerViewHeight.setAdapter(null);
        setSeekTideTime(holder, 0, 0);
        setSeekTideHeight(holder, 0, 0);
        holder.tvTimeLeftNum.setText("");
        holder.tvTimeRightNum.setText("");
        holder.tvHeightLeftNum.setText("");
        holder.tvHeightRightNum.setText("");
        TideResult result = model.getResult();
        // With no result or no peaks, the card keeps the reset values above and shows no range
        // text.
        if (result != null) {
            List<TidePeakPoint> peakPoints = result.getPeakPoints();
            if (peakPoints != null && !peakPoints.isEmpty()) {
                //潮高
                GridLayoutManager height = new GridLayoutManager(holder.recyclerViewHeight.getContext(), peakPoints.size());
                // One grid column per peak, so all of the day's peaks sit on a single row.
                holder.recyclerViewHeight.setLayoutManager(height);
                TideCalendarHeightAdapter heightAdapter = new TideCalendarHeightAdapter(mBenchmark);
                holder.recyclerViewHeight.setAdapter(heightAdapter);
                heightAdapter.setData(result.getPeakPoints());

                //计算最高最低时间
                int maxTimeMinutes = 0;
                // Zero doubles as "not found yet": the first LOW and first HIGH peak are taken as
                // they are, and later ones replace them only when lower or higher. Times are
                // minutes of the day, and they stay 0 when no peak of that type exists.
                int minTimeMinutes = 0;
                //最高最低潮高
                double maxHeight = 0;
                double minHeight = 0;
                if (!peakPoints.isEmpty()) {
                    for (TidePeakPoint p : peakPoints) {
                        // Peaks are compared with the base level added; for example, a base of 1.2
                        // and a peak of 0.8 give 2.0.
                        double realHeight = mBenchmark + p.getHeight();
                        if (TidePeakType.LOW == p.getType()) {
                            //最低
                            if (minHeight == 0) {
                                minHeight = realHeight;
                                minTimeMinutes = p.getMinuts();
                            } else {
                                if (realHeight < minHeight) {
                                    minHeight = realHeight;
                                    minTimeMinutes = p.getMinuts();
                                }
                            }
                        } else if (TidePeakType.HIGH == p.getType()) {
                            //最高
                            if (maxHeight == 0) {
                                maxHeight = realHeight;
                                maxTimeMinutes = p.getMinuts();
                            } else {
                                if (realHeight > maxHeight) {
                                    maxHeight = realHeight;
                                    maxTimeMinutes = p.getMinuts();
                                }
                            }
                        }
                    }
                }

                //涨差
                double tideDifference = Math.round(10.0 * UnitsUtil.getLengthFromUnit(maxHeight - minHeight, mUnits.getLength())) / 10.0;
                // The range above is max minus min, converted to the chosen length unit and
                // rounded to one decimal: a converted 1.26 gives Math.round(12.6) / 10.0 = 1.3.
                // The unit label appended after it comes from the same unit setting.
                String lengthUnits = UnitsUtil.getLengthUnits(mUnits.getLength());

                //设置描述
                holder.tvTideSub.setText(holder.tvTideSub.getContext().getString(R.string.text_weather_tab_15) + ":" + tideDifference + lengthUnits);

                //时间进度条
                setSeekTideTime(holder, minTimeMinutes, maxTimeMinutes);

                //潮高进度条
                setSeekTideHeight(holder, minHeight, maxHeight);
            }
        }

        //日升月落
        List<TideCalendarSunModel> sunList = new ArrayList<>();
        holder.recyclerViewSun.setAdapter(null);
        SunMoonTime sunMoonTime = model.getSunMoonTime();
        if (sunMoonTime != null) {
            // Four entries in fixed order: sunrise, sunset, moonrise and moonset. isSet is 0 for a
            // rise and 1 for a set, type is 0 for the sun and 1 for the moon, and -1 marks a
            // missing time. Only the first sun rise and set values are used, and negative times
            // count as missing.
            TideCalendarSunModel sunModel1 = new TideCalendarSunModel();
            sunModel1.setIsSet(0);
            sunModel1.setType(0);
            sunModel1.setTime(-1);//无数据用-1
            double[] sunRiseTime = sunMoonTime.getSunRise();
            if (sunRiseTime.length > 0) {
                double v = sunRiseTime[0];
                if (v >= 0) {
                    sunModel1.setTime(v);
                }
            }
            sunList.add(sunModel1);
            TideCalendarSunModel sunModel2 = new TideCalendarSunModel();
            sunModel2.setIsSet(1);
            sunModel2.setType(0);
            sunModel2.setTime(-1);
            double[] sunSetTime = sunMoonTime.getSunSet();
            if (sunSetTime.length > 0) {
                double v = sunSetTime[0];
                if (v >= 0) {
                    sunModel2.setTime(v);
                }
            }
            sunList.add(sunModel2);
            TideCalendarSunModel sunModel3 = new TideCalendarSunModel();
            sunModel3.setIsSet(0);
            sunModel3.setType(1);
            double moonRiseTime = sunMoonTime.getMoonRise();
            if (moonRiseTime >= 0) {
                sunModel3.setTime(moonRiseTime);
            } else {
                sunModel3.setTime(-1);
            }
            sunList.add(sunModel3);
            TideCalendarSunModel sunModel4 = new TideCalendarSunModel();
            sunModel4.setIsSet(1);
            sunModel4.setType(1);
            double moonSetTime = sunMoonTime.getMoonSet();
            if (moonSetTime >= 0) {
                sunModel4.setTime(moonSetTime);
            } else {
                sunModel4.setTime(-1);
            }
            sunList.add(sunModel4);

            // The column count equals the four entries, so all rise and set times share one row.
            GridLayoutManager sun = new GridLayoutManager(holder.recyclerViewSun.getContext(), sunList.size());
            holder.recyclerViewSun.setLayoutManager(sun);
            TideCalendarSunAdapter sunAdapter = new TideCalendarSunAdapter();
            holder.recyclerViewSun.setAdapter(sunAdapter);
            sunAdapter.setData(sunList);
        }

        //seek蓝色渐变背景
        holder.clHeightSeekWidth.setBackgroundResource(R.drawable.shape_63d0ff_38a3ff_r999);
        holder.clTimeSeekWidth.setBackgroundResource(R.drawable.shape_63d0ff_38a3ff_r999);

        // The blue gradient set just above is replaced by grey only for a day strictly before the
        // stored current date, compared by year, then month, then day; today and later days stay
        // blue.
        if (model.getYear() < mCurYear) {//年<当前年 灰色
            holder.clHeightSeekWidth.setBackgroundResource(R.drawable.shape_a9bdcb_r999);
            holder.clTimeSeekWidth.setBackgroundResource(R.drawable.shape_a9bdcb_r999);
        } else if (model.getYear() == mCurYear) {//年=当前年
            if (model.getMonth() < mCurMonth) {//月<当前月 灰色
                holder.clHeightSeekWidth.setBackgroundResource(R.drawable.shape_a9bdcb_r999);
                holder.clTimeSeekWidth.setBackgroundResource(R.drawable.shape_a9bdcb_r999);
            } else if (model.getMonth() == mCurMonth) {//月=当前月
                if (model.getDay() < mCurDay) {//天<当前天 灰色
                    holder.clHeightSeekWidth.setBackgroundResource(R.drawable.shape_a9bdcb_r999);
                    holder.clTimeSeekWidth.setBackgroundResource(R.drawable.shape_a9bdcb_r999);
                }
            }
        }

        //配置
        if (tideCalendarConfig1) {
            holder.recyclerViewSun.setVisibility(View.VISIBLE);
        } else {
            holder.recyclerViewSun.setVisibility(View.GONE);
        }
        if (tideCalendarConfig2) {
            holder.recyclerViewHeight.setVisibility(View.VISIBLE);
        } else {
            holder.recyclerViewHeight.setVisibility(View.GONE);
        }
        // The third switch always shows exactly one of the two bars.
        if (tideCalendarConfig3) {
            holder.flTimeTide.setVisibility(View.VISIBLE);
            holder.flTideHeight.setVisibility(View.GONE);
        } else {
            holder.flTimeTide.setVisibility(View.GONE);
            holder.flTideHeight.setVisibility(View.VISIBLE);
        }

        // The listener is rebound on each bind, so a tap reports the model now shown in this row.
        holder.itemView.setOnClickListener(v -> {
            if (mCallBack != null){
                mCallBack.onClickItem(model);
            }
        });
    }

    /**
     * 时间进度条
     */
    private void setSeekTideTime(TideCalendarViewHolder holder, int minTimeMinutes, int maxTimeMinutes) {
        //最低最高时间（hh:mm）
        String min = UtilityDateTime.minuteToHour(minTimeMinutes);
        String max = UtilityDateTime.minuteToHour(maxTimeMinutes);
        holder.tvTimeLeftNum.setText(min);
        holder.tvTimeRightNum.setText(max);
        //进度条长度
        int w = (int) (Math.abs(maxTimeMinutes - minTimeMinutes) / ((float) (24 * 60)) * mSeekWidth);
        // Bar width grows with the span between low and high time as a share of a 1440-minute day.
        // For example, a low at 120 and a high at 840 give 720 / 1440, so half of mSeekWidth is
        // added to mMinWidth; Math.abs keeps the width positive when the high comes before the
        // low.
        ViewGroup.LayoutParams layoutParams = holder.clTimeSeekWidth.getLayoutParams();
        layoutParams.width = mMinWidth + w;
        // The bar fills the height of its container.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.clTimeSeekWidth.setLayoutParams(layoutParams);
    }

    /**
     * 潮高进度条
     */
    private void setSeekTideHeight(TideCalendarViewHolder holder, double minHeight, double maxHeight) {
        double minHeightReal = minHeight;
        double minHeightUnit = Math.round(10.0 * UnitsUtil.getLengthFromUnit(minHeightReal, mUnits.getLength())) / 10.0;
        holder.tvHeightLeftNum.setText(String.valueOf(minHeightUnit));
        double maxHeightReal = maxHeight;
        double maxHeightUnit = Math.round(10.0 * UnitsUtil.getLengthFromUnit(maxHeightReal, mUnits.getLength())) / 10.0;
        holder.tvHeightRightNum.setText(String.valueOf(maxHeightUnit));
        //进度条长度
        int w = (int) ((float) Math.abs(maxHeightReal - minHeightReal) / 10f * mSeekWidth);
        ViewGroup.LayoutParams layoutParams = holder.clHeightSeekWidth.getLayoutParams();
        layoutParams.width = mMinWidth + w;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.clHeightSeekWidth.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * A null or empty list is ignored and leaves the current days on screen.
     */
    public void setData(List<TideCalendarModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Call this after the section preferences change; it re-reads all three switches and rebinds
     * every card.
     */
    public void updateConfigNotify() {
        //update config
        tideCalendarConfig1 = MyPreferences.getTideCalendarConfig1();
        tideCalendarConfig2 = MyPreferences.getTideCalendarConfig2();
        tideCalendarConfig3 = MyPreferences.getTideCalendarConfig3();

        notifyDataSetChanged();
    }

    /**
     * Maps 1 to 6 to Monday through Saturday; 0 and any other value give Sunday.
     */
    private String getWeekStr(Context context, int week) {
        if (week == 1) {
            return context.getString(R.string.Settings_NewShop_Monday);
        } else if (week == 2) {
            return context.getString(R.string.Settings_NewShop_Tuesday);
        } else if (week == 3) {
            return context.getString(R.string.Settings_NewShop_Wednesday);
        } else if (week == 4) {
            return context.getString(R.string.Settings_NewShop_Thursday);
        } else if (week == 5) {
            return context.getString(R.string.Settings_NewShop_Friday);
        } else if (week == 6) {
            return context.getString(R.string.Settings_NewShop_Saturday);
        } else {
            return context.getString(R.string.Settings_NewShop_Sunday);
        }
    }

    /**
     * For example, lunar day 15 resolves the name ic_tide_calendar_moon_15. getIdentifier returns
     * 0 when no drawable has that name.
     */
    private int getMoonImg(Context context, int accDay) {
        // drawable looked up by lunar day
        String moonIco = "ic_tide_calendar_moon_" + accDay;
        return context.getResources().getIdentifier(moonIco, "drawable", context.getPackageName());
    }

    public void setCallBack(CallBack callBack){
        mCallBack = callBack;
    }

    /**
     * Looks up the card's views once per holder; onBindViewHolder writes to each of them on every
     * bind.
     */
    public static class TideCalendarViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvWeek;
        private final TextView tvDate;
        private final ImageView ivMoon;
        private final TextView tvTideFloods;
        private final TextView tvTideSub;
        private final View flTimeTide;
        private final ConstraintLayout clTimeSeekWidth;
        private final TextView tvTimeLeftNum;
        private final TextView tvTimeRightNum;
        private final View flTideHeight;
        private final ConstraintLayout clHeightSeekWidth;
        private final TextView tvHeightLeftNum;
        private final TextView tvHeightRightNum;
        private final RecyclerView recyclerViewHeight;
        private final RecyclerView recyclerViewSun;

        public TideCalendarViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWeek = itemView.findViewById(R.id.tvWeek);
            tvDate = itemView.findViewById(R.id.tvDate);
            ivMoon = itemView.findViewById(R.id.ivMoon);
            tvTideFloods = itemView.findViewById(R.id.tvTideFloods);
            tvTideSub = itemView.findViewById(R.id.tvTideSub);
            flTimeTide = itemView.findViewById(R.id.flTimeTide);
            clTimeSeekWidth = itemView.findViewById(R.id.clTimeSeekWidth);
            tvTimeLeftNum = itemView.findViewById(R.id.tvTimeLeftNum);
            tvTimeRightNum = itemView.findViewById(R.id.tvTimeRightNum);
            flTideHeight = itemView.findViewById(R.id.flTideHeight);
            clHeightSeekWidth = itemView.findViewById(R.id.clHeightSeekWidth);
            tvHeightLeftNum = itemView.findViewById(R.id.tvHeightLeftNum);
            tvHeightRightNum = itemView.findViewById(R.id.tvHeightRightNum);
            recyclerViewHeight = itemView.findViewById(R.id.recyclerViewHeight);
            recyclerViewSun = itemView.findViewById(R.id.recyclerViewSun);
        }
    }

    /**
     * Receives the day model of the tapped card.
     */
    public interface CallBack{
        void onClickItem(TideCalendarModel item);
    }
}
