/*
 * Shows wind conditions as a current summary plus a horizontally scrolled hourly table of speed,
 * gust and direction rows. setData fills the summary from one record. setListData stores the
 * hourly list, resets the height tab to "10m" and rebuilds the table through bindListData; the tab
 * dialog also calls bindListData when another height is picked. Model speeds are divided by
 * 0.514444 to give knots and then converted to the user's chosen unit. The per-row colour lists
 * feed the two background strips, and after a rebuild the scroll view moves to the current hour.
 */
package com.fenvirio.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.fenvirio.adapter.CurrentWindTypeAdapter;
import com.fenvirio.cusview.CusHScrollView2;
import com.fenvirio.cusview.WindColorsLinearLayout;
import com.fenvirio.dialog.CurrentWindTypeDialog;
import com.fenvirio.model.CurrentWindTypeModel;
import com.fenvirio.model.WindWavesModel;
import com.fenvirio.utils.DateUtils;
import com.selralix.util.StringUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 风况视图
 */
public class CurrentWindView2 extends LinearLayout {
    private static final String TAG = "CurrentWindView2";
    private LinearLayout llTime, llWindSpeed, llGustSpeed, llDir, llTabType;
    private WindColorsLinearLayout llWindBg, llGust;
    private TextView windd, windspeed, windlevel, gust, tvDirNum, tvUnit1, tvUnit2, tvTabType;
    private ImageView ivRotation;
    private CusHScrollView2 scrollView;
    private CallBack callBack;
    private ArrayList<WindWavesModel> todayList;
    /**
     * Set by bindListData and read later in the posted scroll task.
     */
    private float curPosition = 0;

    /**
     * vipType and weatherDataType come from setListData and are only handed to the tab dialog.
     */
    private int vipType;
    private int weatherDataType = 0;
    /**
     * The selected height tab. "10m" and any label not matched by the switch statements read the
     * 10 m fields.
     */
    private String windTabType = "10m";

    public CurrentWindView2(Context context) {
        // This constructor also calls initListener, so the tab selector works when the
        // view is built from code.
        super(context);
        initView(context);
        initListener();
    }

    public CurrentWindView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListener();
    }

    private void initView(Context context) {
        // Inflated with attachToRoot true, so the layout's children sit inside this LinearLayout
        // and every lookup below goes through it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_current_wind, this, true);
        llTime = view.findViewById(R.id.llTime);
        llTabType = view.findViewById(R.id.llTabType);
        tvTabType = view.findViewById(R.id.tvTabType);
        llWindBg = view.findViewById(R.id.llWindBg);
        llWindSpeed = view.findViewById(R.id.llWindSpeed);
        tvUnit1 = view.findViewById(R.id.tvUnit1);
        llGustSpeed = view.findViewById(R.id.llGustSpeed);
        llGust = view.findViewById(R.id.llGust);
        tvUnit2 = view.findViewById(R.id.tvUnit2);
        llDir = view.findViewById(R.id.llDir);

        windd = view.findViewById(R.id.windd);
        windspeed = view.findViewById(R.id.windspeed);
        windlevel = view.findViewById(R.id.windlevel);
        gust = view.findViewById(R.id.gust);
        ivRotation = view.findViewById(R.id.ivRotation);
        tvDirNum = view.findViewById(R.id.tvDirNum);
        scrollView = view.findViewById(R.id.scrollView);
    }

    private void initListener() {
        // The tab's on-screen y is measured at click time and given to dialog.setDialogParams
        // before the dialog is shown.
        llTabType.setOnClickListener(v -> {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int y = location[1];

            CurrentWindTypeDialog dialog = new CurrentWindTypeDialog(v.getContext(), vipType, weatherDataType, windTabType);
            dialog.setCallBack(new CurrentWindTypeAdapter.CallBack() {
                @Override
                public void clickItem(CurrentWindTypeModel model) {
                    dialog.dismiss();
                    // Picking the tab that is already selected only closes the dialog; a different
                    // tab updates the label and rebuilds every row.
                    if (model.getTabType().equals(windTabType)) {
                        return;
                    }
                    windTabType = model.getTabType();
                    tvTabType.setText(model.getTabText());
                    bindListData();
                }

                @Override
                public void clickBuyVip() {
                    dialog.dismiss();
                    // The buy request is forwarded only if a listener was set through setCallBack.
                    if (callBack != null) {
                        callBack.callBuyVip();
                    }
                }
            });
            dialog.setDialogParams(y);
            dialog.show();
        });
    }

    public void setData(WindWavesModel data) {
        // Unlike the table, the summary always uses the 10 m fields, whatever tab is selected.
        double windDir = data.getWdir();
        String windDirectionStr2 = WeatherUtils.getWindDirectionStr2(getContext(), windDir);
        windd.setText(windDirectionStr2);
        // The arrow image is turned by the direction plus 180°, so 90° becomes 270°.
        ivRotation.setRotation((float) (windDir + 180));

        String dir = Math.round(windDir) + "°";
        tvDirNum.setText(dir);

        // Dividing by 0.514444 turns metres per second into knots. The level is the ordinal of the
        // category WeatherUtils returns for that knot value, so it follows that enum's declaration
        // order.
        double speedKt = data.getWind() / 0.514444;
        int level = WeatherUtils.getWindSpeed((float) speedKt).ordinal();
        String windSpeedStr2 = WeatherUtils.getWindSpeedStr2(getContext(), level);
        windlevel.setText(windSpeedStr2);

        String windUnit = UnitsUtil.getUnitsInstance().getWindSpeed();
        double windSpeed = UnitsUtil.getWindSpeedFromUnit(speedKt, windUnit);
        // Rounds to one decimal through a float (12.345 → round(123.45) = 123 → 12.3), then
        // appends the unit text.
        String speed = Math.round(windSpeed * 10) / 10.0F + UnitsUtil.getWindSpeedStr(windUnit);
        windspeed.setText(speed);

        double gustSpeed = UnitsUtil.getWindSpeedFromUnit(data.getGust() / 0.514444, windUnit);
        String mGustSpeed = Math.round(gustSpeed * 10) / 10.0F + UnitsUtil.getWindSpeedStr(windUnit);
        gust.setText(mGustSpeed);
    }

    /**
     * Each call resets the tab to "10m" before the rebuild, discarding any earlier choice.
     */
    public void setListData(int vipType, ArrayList<WindWavesModel> list, int weatherDataType) {
        this.vipType = vipType;
        this.weatherDataType = weatherDataType;
        windTabType = "10m";
        this.todayList = list;
        tvTabType.setText("10m");
        bindListData();
    }

    private void bindListData() {
        // The containers are cleared first, so an empty or null list leaves no rows from the
        // previous data visible.
        llTime.removeAllViews();
        llWindSpeed.removeAllViews();
        llGustSpeed.removeAllViews();
        llDir.removeAllViews();
        if (todayList == null || todayList.isEmpty()) {
            scrollView.scrollTo(0, 0);
            return;
        }

        // 设置风的单位
        String windUnit = UnitsUtil.getUnitsInstance().getWindSpeed();
        String unitStr = "(" + UnitsUtil.getWindSpeedStr(windUnit) + ")";
        tvUnit1.setText(unitStr);
        tvUnit2.setText(unitStr);

        // Starts at -1, so after counting each row whose hour is at or before now it holds that
        // last row's index, provided the rows are in ascending hour order: hours 00 to 23 at 14
        // o'clock give 15 matches and curPosition 14.
        curPosition = -1;
        int CURRENT_HOUR = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // colors gets one entry per row. halfColors gets entries only on the 10m tab, so on other
        // tabs the gust strip receives an empty list.
        ArrayList<Integer> colors = new ArrayList<>();//颜色组
        ArrayList<Integer> halfColors = new ArrayList<>();//阵风颜色组

        for (WindWavesModel mData : todayList) {

            //时间
            TextView tvTime = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_current_wind_time, llTime, false);
            String time = DateUtils.formatTimeToDateStr(DateUtils.getTimesByStrZone0(mData.getFtime()), "HH");
            if (StringUtils.toInt(time) <= CURRENT_HOUR) {
                curPosition++;
            }
            tvTime.setText(time);
            llTime.addView(tvTime);

            //风速
            View llItem = LayoutInflater.from(getContext()).inflate(R.layout.item_current_wind_speed, llWindSpeed, false);
            TextView tvSpeed = llItem.findViewById(R.id.tvSpeed);
            TextView tvLevel = llItem.findViewById(R.id.tvLevel);
            // A null speed means the selected height has no value: the row shows dashes and its
            // colour uses level 0.
            Double speedDouble = getWindKts(mData);
            int level = 0;
            if (speedDouble == null) {
                tvSpeed.setText("-");
                tvLevel.setText("-");
                llWindSpeed.addView(llItem);
            } else {
                double speed = speedDouble;
                double windSpeed = UnitsUtil.getWindSpeedFromUnit(speed, windUnit);
                String speedStr = String.valueOf(Math.round(windSpeed * 10) / 10.0F);
                tvSpeed.setText(speedStr);
                level = WeatherUtils.getWindSpeed((float) speed).ordinal();
                tvLevel.setText(String.format(getContext().getString(R.string.Weather_Details_Level), level + ""));
                llWindSpeed.addView(llItem);
            }

            //阵风
            View llGustSpeedItem = LayoutInflater.from(getContext()).inflate(R.layout.item_current_wind_gust, llGustSpeed, false);
            TextView tvGust = llGustSpeedItem.findViewById(R.id.tvGust);
            TextView tvGustLevel = llGustSpeedItem.findViewById(R.id.tvLevelGust);
            // Gust values are shown only for the 10 m tab; other heights show dashes and add no
            // gust colour.
            if ("10m".equals(windTabType)) {
                double gustKts = mData.getGust() / 0.514444;
                double gustSpeed = UnitsUtil.getWindSpeedFromUnit(gustKts, windUnit);
                String gustSpeedStr = String.valueOf(Math.round(gustSpeed * 10) / 10.0F);
                tvGust.setText(gustSpeedStr);
                int gustLevel = WeatherUtils.getWindSpeed((float) gustKts).ordinal();
                tvGustLevel.setText(String.format(getContext().getString(R.string.Weather_Details_Level), gustLevel + ""));
                llGustSpeed.addView(llGustSpeedItem);
                int color = WeatherUtils.getWindColorHalf(getContext(), gustLevel);
                halfColors.add(getContext().getColor(color));
            } else {
                tvGust.setText("-");
                tvGustLevel.setText("-");
                llGustSpeed.addView(llGustSpeedItem);
            }

            //风向
            View llDirItem = LayoutInflater.from(getContext()).inflate(R.layout.item_current_wind_dir, llDir, false);
            ImageView ivWindDir = llDirItem.findViewById(R.id.ivWindDir);
            TextView tvWindDir = llDirItem.findViewById(R.id.tvWindDir);
            TextView tvWindDirStr = llDirItem.findViewById(R.id.tvWindDirStr);

            // This switch mirrors getWindKts, so speed and direction come from the same height.
            Double windDir = null;
            switch (windTabType) {
                case "20m":
                    windDir = mData.getWdir_grd20();
                    break;
                case "30m":
                    windDir = mData.getWdir_grd30();
                    break;
                case "40m":
                    windDir = mData.getWdir_grd40();
                    break;
                case "50m":
                    windDir = mData.getWdir_grd50();
                    break;
                case "80m":
                    windDir = mData.getWdir_grd80();
                    break;
                case "100m":
                    windDir = mData.getWdir_grd100();
                    break;
                case "200m":
                    windDir = mData.getWdir_grd200();
                    break;
                default:
                    windDir = mData.getWdir();
                    break;
            }
            // A missing direction shows dashes and leaves the arrow unrotated.
            if (windDir == null) {
                ivWindDir.setRotation(0);
                tvWindDir.setText("-");
                tvWindDirStr.setText("-");
                llDir.addView(llDirItem);
            } else {
                ivWindDir.setRotation((float) (windDir + 180));
                tvWindDir.setText(Math.round(windDir) + "°");
                tvWindDirStr.setText(WeatherUtils.getWindDirectionStr2(getContext(), windDir));
                llDir.addView(llDirItem);
            }

            // The row colour comes from the speed level, which stays 0 when the speed is missing.
            int color = WeatherUtils.getWindColorHalf(getContext(), level);
            colors.add(getContext().getColor(color));
        }

        // Colours are passed in row order, matching the row views added above.
        llWindBg.calcParams(colors);
        llGust.calcParams(halfColors);

        // 滚动到当前小时所在位置
        scrollView.post(() -> {
            // Runs in a task posted to the view queue, after the rows just added have been laid
            // out, so llTime.getWidth() includes them. The row fraction times the total width
            // gives the offset: row 14 of 24 over 2400 px scrolls 1400 px.
            float _curPosition = curPosition / todayList.size();
            int totalWidth = llTime.getWidth();
            int moveLength = (int) (_curPosition * totalWidth);
            Log.e(TAG, "totalWidth: " + totalWidth + " scrollX: " + moveLength);
            scrollView.smoothScrollTo(moveLength, 0);
        });
    }

    /**
     * Returns knots for the selected height, or null when that height's value is missing. The
     * default branch covers "10m" and any other label, and every branch divides m/s by 0.514444.
     */
    private Double getWindKts(WindWavesModel mData) {
        Double windKts = null;
        switch (windTabType) {
            case "20m":
                if (mData.getWind_grd20() != null) {
                    double speedKts = mData.getWind_grd20() / 0.514444;
                    return speedKts;
                }
                break;
            case "30m":
                if (mData.getWind_grd30() != null) {
                    double speedKts = mData.getWind_grd30() / 0.514444;
                    return speedKts;
                }
                break;
            case "40m":
                if (mData.getWind_grd40() != null) {
                    double speedKts = mData.getWind_grd40() / 0.514444;
                    return speedKts;
                }
                break;
            case "50m":
                if (mData.getWind_grd50() != null) {
                    double speedKts = mData.getWind_grd50() / 0.514444;
                    return speedKts;
                }
                break;
            case "80m":
                if (mData.getWind_grd80() != null) {
                    double speedKts = mData.getWind_grd80() / 0.514444;
                    return speedKts;
                }
                break;
            case "100m":
                if (mData.getWind_grd100() != null) {
                    double speedKts = mData.getWind_grd100() / 0.514444;
                    return speedKts;
                }
                break;
            case "200m":
                if (mData.getWind_grd200() != null) {
                    double speedKts = mData.getWind_grd200() / 0.514444;
                    return speedKts;
                }
                break;
            default:
                // The default tab gives the 10 m speed.
                windKts = mData.getWind() / 0.514444;
                break;
        }
        return windKts;
    }

    /**
     * Lets the host react when the user asks to buy VIP from the tab dialog.
     */
    public interface CallBack {
        void callBuyVip();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns the tab selector container, whose click opens the height dialog.
     */
    public View getTabTypeView() {
        return llTabType;
    }
}
