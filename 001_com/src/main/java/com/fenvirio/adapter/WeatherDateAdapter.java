/*
 * Shows a horizontal strip of forecast days, each cell with a fixed width, the day of the month, a
 * weekday or "today" label, and a weather icon chosen from the day's precipitation, cloud, snow
 * and sun and moon times. One position is selected: that cell shows the date and the underline,
 * hides the icon, and uses larger bold weekday text. A tap selects the cell and then passes the
 * model and its position to the callback.
 */
package com.fenvirio.adapter;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.WindWavesModel;
import com.fenvirio.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

public class WeatherDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<WindWavesModel> mDataList = new ArrayList<>();
    /**
     * Width in pixels given to each cell's root on every bind.
     */
    private final int mWidth;
    public interface CallBack {
        void onItemClick(WindWavesModel model, int position);
    }

    /**
     * Index of the highlighted cell. The constructor sets its first value, and setSelectPos
     * changes it.
     */
    private int mSelectPos;

    public WeatherDateAdapter(int width, int mSelectPos) {
        this.mWidth = width;
        this.mSelectPos = mSelectPos;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller's changes alter what the
     * adapter shows.
     */
    public List<WindWavesModel> getData() {
        return mDataList;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<WindWavesModel> list) {
        // Lists with fewer than two entries are ignored and the previous data stays. For example,
        // a one-day list does not replace a seven-day list.
        if (list == null || list.size() <= 1) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectPos(int pos) {
        // Both the old cell and the new cell are redrawn so that only one of them has the selected
        // style.
        int oldPos = mSelectPos;
        mSelectPos = pos;
        notifyItemChanged(oldPos);
        notifyItemChanged(mSelectPos);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_weather_date, parent, false);
        return new WeatherDateViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WindWavesModel item = mDataList.get(position);
        if (holder instanceof WeatherDateViewHolder) {
            WeatherDateViewHolder vh = (WeatherDateViewHolder) holder;
            // The width is set on the layout params before layout, so every cell comes out the
            // same width whatever its content.
            vh.root.getLayoutParams().width = mWidth;

            // ftime is turned into milliseconds by TideUtil and formatted as yyyy-MM-dd. The third
            // dash-separated field is the day of the month.
            String date = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(item.getFtime()), "yyyy-MM-dd");
            String day = date.split("-")[2];
            vh.tvDate.setText(day);
            // Both values use the same pattern, so the "today" label appears only when the
            // calendar days match.
            String today = DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "yyyy-MM-dd");
            if (today.equals(date)) {
                vh.tvWeek.setText(vh.tvDate.getContext().getString(R.string.public_General_Today));
            } else {
                vh.tvWeek.setText(Utility.getWeekOfDate(date));
            }

            // Precipitation is rounded to one decimal place. For example, 2.46 becomes
            // Math.round(24.6) / 10 = 2.5.
            float apcp = Math.round(item.getApcp() * 10.0) / 10.0f;
            // Cloud cover is rounded down. For example, 63.8 becomes 63.
            float cloud = (float) Math.floor(item.getTcdc());
            // When the snow flag is set, snow depth is forced to 1 whatever the stored depth is.
            float snod = item.isCsnow() ? 1 : (float) item.getSnod();
            // The current hour of the device clock is used for every cell, not the cell's own
            // forecast time.
            int currentH = StringUtils.toInt(DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "HH"));
            SunMoonTime sunMoonTime = item.getSunMoonTime();
            if (sunMoonTime != null) {
                String img = "weather_" + WeatherUtils.getWeatherImage(sunMoonTime, currentH, apcp, cloud, 0, snod);
                // The drawable is found by its name, "weather_" plus the WeatherUtils result.
                // getIdentifier returns 0 when no drawable has that name.
                int id = vh.ivWeatherImg.getContext().getResources().getIdentifier(
                        img, "drawable", vh.ivWeatherImg.getContext().getPackageName());
                vh.ivWeatherImg.setImageResource(id);
            } else {
                // Clearing the image stops a recycled cell from keeping the previous day's icon.
                vh.ivWeatherImg.setImageDrawable(null);
            }

            if (mSelectPos == position) {
                vh.tvDate.setVisibility(View.VISIBLE);
                vh.ivLine.setVisibility(View.VISIBLE);
                vh.ivWeatherImg.setVisibility(View.INVISIBLE);
                vh.tvWeek.setTextSize(14);
                vh.tvWeek.setTypeface(null, Typeface.BOLD);
            } else {
                vh.tvDate.setVisibility(View.INVISIBLE);
                vh.ivLine.setVisibility(View.INVISIBLE);
                vh.ivWeatherImg.setVisibility(View.VISIBLE);
                vh.tvWeek.setTextSize(13);
                vh.tvWeek.setTypeface(null, Typeface.NORMAL);
            }
            holder.itemView.setOnClickListener(v -> {
                // The selection changes only when a callback is set, so without one a tap does
                // nothing.
                if (mCallBack != null) {
                    setSelectPos(position);
                    mCallBack.onItemClick(item, position);
                }
            });
        }
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public static class WeatherDateViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout root;
        private final TextView tvDate;
        private final TextView tvWeek;
        private final ImageView ivWeatherImg;
        private final ImageView ivLine;

        public WeatherDateViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvWeek = itemView.findViewById(R.id.tvWeek);
            ivWeatherImg = itemView.findViewById(R.id.ivWeatherImg);
            ivLine = itemView.findViewById(R.id.ivLine);
        }
    }
}
