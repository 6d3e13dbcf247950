/*
 * Shows a list of forecast entries as fresh-water rows in a RecyclerView, one row per
 * YQSeaFishContentModel. The constructor reads the stored fresh-water config and the user's unit
 * keys once. onBindViewHolder converts each entry's values with those keys, writes them into the
 * row, and then initData hides every column whose config key is empty. Selection is kept in two
 * places: an isSelected flag on each model and mSelectedPosition. A row click goes through
 * selectedPosition, which clears every flag, marks one row, asks for a full redraw and then
 * reports the index through CallBack. Nothing shows until setData fills mDataList, because
 * getItemCount reads only that list.
 */
package com.fenvirio.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.abp.other.weather.tide.util.TideWeatherUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.Units;
import com.fenvirio.model.YQFWConfigModel;
import com.fenvirio.model.YQSeaFishContentModel;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.WeatherUtils;
import com.fenvirio.utils.YQUtils;

import java.util.ArrayList;
import java.util.List;

public class YQFreshWaterContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the adapter's own rows. setData replaces its contents, and getData hands out this same
     * list object, so a caller that edits it changes what the adapter shows on the next redraw.
     */
    private final List<YQSeaFishContentModel> mDataList = new ArrayList<>();
    private final YQFWConfigModel mConfigModel;
    /**
     * Index that getSelectedItem reads. It starts at 0, and selectedPosition and
     * setSelectedPosition write it.
     */
    private int mSelectedPosition;

    /**
     * The unit keys are copied once in the constructor, so a unit change made afterwards only
     * shows in an adapter built after that change.
     */
    private final String mTemperatureKey;
    private final String mAirPressureKey;
    private final String mWindSpeedKey;

    private CallBack mCallBack;

    public YQFreshWaterContentAdapter() {
        // If the stored config is null, initData returns early and the columns keep whatever
        // visibility the layout gave them.
        mConfigModel = MyPreferences.getFwConfig();

        Units unitsInstance = UnitsUtil.getUnitsInstance();
        mTemperatureKey = unitsInstance.getTemperature();
        mAirPressureKey = unitsInstance.getAirPressure();
        mWindSpeedKey = unitsInstance.getWindSpeed();
    }

    /**
     * Moves only the index that getSelectedItem reads. It changes no model's isSelected flag and
     * asks for no redraw, so the highlighted row can differ from getSelectedItem until
     * selectedPosition runs.
     */
    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yq_fresh_water_content, parent, false);
        return new YQFreshWaterContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Copied into a final local so the click lambda below reports the index this row had when
        // it was bound.
        final int position = pos;
        YQSeaFishContentModel model = mDataList.get(position);
        if (holder instanceof YQFreshWaterContentViewHolder) {
            YQFreshWaterContentViewHolder contentVH = (YQFreshWaterContentViewHolder) holder;

            // Rounds to one decimal, e.g. 2.46 → 24.6 → 25 → 2.5. The same rounded value picks the
            // icon and fills the rainfall text.
            float rainfall = Math.round(model.getApcp() * 10.0f) / 10.0f;//保留一位小数
            // Cloud cover is floored before the icon is chosen, e.g. 63.8 becomes 63.0.
            float tcdc = (float) Math.floor(model.getTcdc());
            // Snow input for the icon: 1 when the csnow flag is set, otherwise the snod value when
            // present, otherwise 0.
            float snow = 0f;
            if (model.isCsnow()) {
                snow = 1;
            } else {
                if (model.getSnod() != null) snow = (float) (double) model.getSnod();
            }

            // Hour of the forecast time, got by formatting the time built from ftTime as "HH" and
            // turning that text back into an int.
            int hour = StringUtils.toInt(DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(model.getFtTime()), "HH"));
            SunMoonTime sunMoonTime = model.getSunMoonTime();
            // Without sun/moon times the icon is cleared.
            if (sunMoonTime != null) {
                // The drawable is looked up by name at runtime, so an icon is found only when a
                // drawable named "weather_" plus the WeatherUtils key exists in this package.
                String weatherName = "weather_" + WeatherUtils.getWeatherImage(sunMoonTime, hour, rainfall, tcdc, 0, snow);
                int resId = contentVH.ivWeather.getContext().getResources().getIdentifier(weatherName, "drawable", contentVH.ivWeather.getContext().getPackageName());
                contentVH.ivWeather.setImageResource(resId);
            } else {
                contentVH.ivWeather.setImageDrawable(null);
            }
            //温度
            float temp = TideUtil.getTmpByK1((float) model.getTmp().doubleValue());
            // Air temperature is shown as a whole number in the user's temperature unit.
            int targetTemperature = (int) Math.round(UnitsUtil.getTemperatureFromUnit(temp, mTemperatureKey));
            contentVH.tvTmp.setText(String.valueOf(targetTemperature));
            //大气压
            double pres = model.getPres() / 100;
            int targetAirPressure = (int) Math.round(UnitsUtil.getAirPressureFromUnit(pres, mAirPressureKey));
            contentVH.tvPre.setText(String.valueOf(targetAirPressure));
            //风速 (m/s -> knots)
            double wind = model.getWind() / 0.514444;
            float targetWindSpeed = (float) (Math.round(UnitsUtil.getWindSpeedFromUnit(wind, mWindSpeedKey) * 10.0) / 10.0);//保留一位小数
            contentVH.tvWind.setText(String.valueOf(targetWindSpeed));
            //风向
            double wdir = model.getWdir();
            // Adding 180 points the arrow at the opposite bearing, e.g. a wdir of 90 gives a
            // rotation of 270.
            contentVH.ivWindDraw.setRotation((float) (wdir + 180));//箭头反方向拖
            // The direction text is built from the raw wdir, not from the rotated angle.
            String draw = TideWeatherUtil.getDirectionEN(wdir);
            contentVH.tvWindDir.setText(draw);
            //湿度
            int targetHumidity = (int) Math.round(model.getRh());
            contentVH.tvRh.setText(String.valueOf(targetHumidity));
            //降雨量
            contentVH.tvApCp.setText(String.valueOf(rainfall));
            //Result index
            if (model.getResultIndex() == null) {
                // A missing index shows "-" but takes the colors for index 0.
                contentVH.tvIndex.setText("-");
                int bgResultIndexColor = YQUtils.getBgResultIndexColor(contentVH.tvIndex.getContext(), 0);
                contentVH.tvIndex.setBackgroundColor(bgResultIndexColor);
                int resultIndexColor = YQUtils.getResultIndexColor(contentVH.tvIndex.getContext(), 0);
                contentVH.tvIndex.setTextColor(resultIndexColor);
            } else {
                // Math.round gives a long, e.g. 72.5 → 73. The cast to long in the text avoids a
                // trailing ".0", while the double form feeds the two color helpers.
                double index = Math.round(model.getResultIndex());
                contentVH.tvIndex.setText(String.valueOf((long) index));
                int bgResultIndexColor = YQUtils.getBgResultIndexColor(contentVH.tvIndex.getContext(), index);
                contentVH.tvIndex.setBackgroundColor(bgResultIndexColor);
                int resultIndexColor = YQUtils.getResultIndexColor(contentVH.tvIndex.getContext(), index);
                contentVH.tvIndex.setTextColor(resultIndexColor);
            }

            //选中背景
            if (model.isSelected()) {
                // Both branches set a background because holders are reused. Setting resource 0
                // clears it, so a recycled row does not keep another row's highlight.
                contentVH.llContentBg.setBackgroundResource(R.drawable.shape_339da8b0_r8_bot);
            } else {
                contentVH.llContentBg.setBackgroundResource(0);
            }

            // Visibility is applied again on every bind for the same reason: a reused holder
            // carries the last state it was given.
            initData(contentVH, mConfigModel);
            contentVH.llContentBg.setOnClickListener(view -> {
                // Clicking the row that is already selected does nothing, so the callback fires
                // only when the selection changes.
                if (model.isSelected()) return;
                selectedPosition(position);
                // Needs a CallBack set through setCallBack before the first click. It runs after
                // the flags have been updated and the redraw has been requested.
                mCallBack.selectedPosition(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<YQSeaFishContentModel> list) {
        // A null or empty list is ignored and the previous rows stay, so this method cannot be
        // used to clear the adapter.
        if (list == null || list.isEmpty()) return;
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public List<YQSeaFishContentModel> getData() {
        return mDataList;
    }

    public void selectedPosition(int position) {
        // An empty list, or a position past the last index, leaves flags and index unchanged.
        if (mDataList.isEmpty()) return;
        if (position > mDataList.size() - 1) return;
        // Every flag is cleared first so that only one row stays marked. notifyDataSetChanged then
        // rebinds all rows, which removes the old highlight.
        for (YQSeaFishContentModel item : mDataList) {
            item.setSelected(false);
        }
        mSelectedPosition = position;
        mDataList.get(mSelectedPosition).setSelected(true);
        notifyDataSetChanged();
    }

    public YQSeaFishContentModel getSelectedItem() {
        // Returns null when the list is empty or the stored index points past the end, e.g. index
        // 5 after setData supplied 3 rows.
        if (mDataList.isEmpty()) return null;
        if (mSelectedPosition > mDataList.size() - 1) return null;
        return mDataList.get(mSelectedPosition);
    }

    private void initData(YQFreshWaterContentViewHolder holder, YQFWConfigModel config) {
        if (config == null) return;

        // A column is shown only when its config entry has a non-empty key. Its value is still
        // bound above whether it is visible or not.
        if (TextUtils.isEmpty(config.configWeatherModel.key)) {
            holder.llWeather.setVisibility(View.GONE);
        } else {
            holder.llWeather.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(config.configTmpModel.key)) {
            holder.llTmp.setVisibility(View.GONE);
        } else {
            holder.llTmp.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(config.configPreModel.key)) {
            holder.llPre.setVisibility(View.GONE);
        } else {
            holder.llPre.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(config.configWindModel.key)) {
            holder.llSpeed.setVisibility(View.GONE);
        } else {
            holder.llSpeed.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(config.configWDirModel.key)) {
            holder.llWindDir.setVisibility(View.GONE);
        } else {
            holder.llWindDir.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(config.configRhModel.key)) {
            holder.llRh.setVisibility(View.GONE);
        } else {
            holder.llRh.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(config.configApCpModel.key)) {
            holder.llApCp.setVisibility(View.GONE);
        } else {
            holder.llApCp.setVisibility(View.VISIBLE);
        }
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void selectedPosition(int position);
    }

    /**
     * Looks up every child view once, when a row is inflated, so binding makes no findViewById
     * calls.
     */
    public static class YQFreshWaterContentViewHolder extends RecyclerView.ViewHolder {
        private final View llContentBg;
        private final TextView tvIndex;
        private final ImageView ivWeather;
        private final TextView tvTmp;
        private final TextView tvPre;
        private final TextView tvWind;
        private final ImageView ivWindDraw;
        private final TextView tvWindDir;
        private final TextView tvRh;
        private final TextView tvApCp;
        /**
         * Views whose visibility initData sets from the config keys.
         */
        private final View llWeather;
        private final View llTmp;
        private final View llPre;
        private final View llSpeed;
        private final View llWindDir;
        private final View llRh;
        private final View llApCp;

        public YQFreshWaterContentViewHolder(View itemView) {
            super(itemView);

            llContentBg = itemView.findViewById(R.id.llContentBg);
            tvIndex = itemView.findViewById(R.id.tvIndex);
            ivWeather = itemView.findViewById(R.id.ivWeather);
            tvTmp = itemView.findViewById(R.id.tvTmp);
            tvPre = itemView.findViewById(R.id.tvPre);
            tvWind = itemView.findViewById(R.id.tvWind);
            ivWindDraw = itemView.findViewById(R.id.ivWindDraw);
            tvWindDir = itemView.findViewById(R.id.tvWindDir);
            tvRh = itemView.findViewById(R.id.tvRh);
            tvApCp = itemView.findViewById(R.id.tvApCp);

            llWeather = itemView.findViewById(R.id.llWeather);
            llTmp = itemView.findViewById(R.id.llTmp);
            llPre = itemView.findViewById(R.id.llPre);
            llSpeed = itemView.findViewById(R.id.llSpeed);
            llWindDir = itemView.findViewById(R.id.llWindDir);
            llRh = itemView.findViewById(R.id.llRh);
            llApCp = itemView.findViewById(R.id.llApCp);
        }
    }
}
