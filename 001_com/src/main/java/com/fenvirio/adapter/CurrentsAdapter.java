/*
 * Feeds a RecyclerView with CurrentsItemModel entries: an entry whose type is 1 becomes a day
 * header, and any other type becomes an hourly row. Both kinds take their timestamp from the
 * model's ftime through TideUtil.getTimesByStrZone0. Headers show the date, the weekday and a
 * min–max temperature span. Rows show the hour, a temperature and the values so, zos, oa, ol,
 * totala and totall. The temperature unit and the China-locale flag are read when the adapter is
 * built, and only the unit can be refreshed later.
 */
package com.fenvirio.adapter;

import android.graphics.Color;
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
import com.selralix.util.DateUtils;
import com.selralix.util.LanguageUtil;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.fenvirio.model.CurrentsItemModel;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.NumberUtils;
import com.fenvirio.utils.UnitsUtil;
import com.fenvirio.utils.YQCalendarUtils;

import java.util.ArrayList;
import java.util.List;

public class CurrentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list in display order; its entries decide each position's view type, and getData
     * returns this same list rather than a copy.
     */
    private final List<CurrentsItemModel> mDataList = new ArrayList<>();
    /**
     * Unit key for every temperature conversion and suffix; it is read here and again only when
     * updateUnit runs.
     */
    private String mTemperatureKey = UnitsUtil.getUnitsInstance().getTemperature();

    /**
     * Read once at construction, so a later language change does not switch the header format for
     * this adapter instance.
     */
    private final boolean mIsChina = LanguageUtil.getInstance().isChina();

    /**
     * Only swaps the key and notifies nothing, so rows already on screen keep the old unit until
     * they are bound again.
     */
    public void updateUnit() {
        mTemperatureKey = UnitsUtil.getUnitsInstance().getTemperature();
    }

    @Override
    public int getItemViewType(int position) {
        // The model supplies the type directly; onCreateViewHolder treats 1 as a header and every
        // other value as a normal row.
        return mDataList.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_currents_header, parent, false);
            return new CurrentsHeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_currents, parent, false);
        return new CurrentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CurrentsItemModel itemModel = mDataList.get(position);
        // Parsed once for both view kinds; headers use it for date and weekday, rows only for the
        // hour.
        long dateMillis = TideUtil.getTimesByStrZone0(itemModel.getFtime());
        if (holder instanceof CurrentsHeaderViewHolder) {
            CurrentsHeaderViewHolder headerHolder = (CurrentsHeaderViewHolder) holder;

            // The date is formatted as yyyy-MM-dd and split on '-', so times holds year, month and
            // day; parseInt drops leading zeros, turning a month of 03 into 3 for the
            // Chinese-style label.
            String timeStr = DateUtils.formatTimeToDateStr(dateMillis, "yyyy-MM-dd");
            String[] times = timeStr.split("-");
            int y = Integer.parseInt(times[0]);
            int m = Integer.parseInt(times[1]);
            int d = Integer.parseInt(times[2]);

            String week;
            if (mIsChina) {
                timeStr = y + "年" + m + "月" + d + "日";
                // The lunar-calendar model is looked up from the same year, month and day, and its
                // month and day strings follow the weekday after two spaces.
                YQNLModel yqnlModel = YQCalendarUtils.getNLModel(y, m, d);
                week = RelativeDateFormat.getWeekOfDate(headerHolder.tvWeek.getContext(), dateMillis) + "  " + yqnlModel.chineseMonthStr + yqnlModel.chineseDayStr;
            } else {
                week = RelativeDateFormat.getWeekOfDate(headerHolder.tvWeek.getContext(), dateMillis);
            }

            headerHolder.tvDate.setText(timeStr);
            headerHolder.tvWeek.setText(week);

            // Each bound goes through TideUtil.getTmpByK1, then into the selected unit, then is
            // rounded to one decimal: a converted 21.36 becomes 213.6, rounds to 214 and divides
            // back to 21.4.
            float minTmp = Math.round(UnitsUtil.getTemperatureFromUnit(TideUtil.getTmpByK1(itemModel.getMinSst()), mTemperatureKey) * 10.0) / 10.0F;
            float maxTmp = Math.round(UnitsUtil.getTemperatureFromUnit(TideUtil.getTmpByK1(itemModel.getMaxSst()), mTemperatureKey) * 10.0) / 10.0F;
            String unitStr = UnitsUtil.getTemperatureStr(mTemperatureKey);
            headerHolder.tvTmp.setText(minTmp + unitStr + "-" + maxTmp + unitStr);
        } else if (holder instanceof CurrentsViewHolder) {
            CurrentsViewHolder viewHolder = (CurrentsViewHolder) holder;
            String hour = DateUtils.formatTimeToDateStr(dateMillis, "HH");
            viewHolder.tvHour.setText(hour);

            // Each row value is nullable and falls back to a '-' placeholder; the placeholder must
            // be set explicitly because recycled holders would otherwise keep the previous row's
            // text.
            if (itemModel.getSst() == null) {
                viewHolder.tvTmp.setText("-");
            } else {
                // Same conversion and one-decimal rounding as the header bounds, after unboxing
                // with floatValue.
                float tmp = Math.round(UnitsUtil.getTemperatureFromUnit(TideUtil.getTmpByK1(itemModel.getSst().floatValue()), mTemperatureKey) * 10.0) / 10.0F;
                viewHolder.tvTmp.setText(tmp + UnitsUtil.getTemperatureStr(mTemperatureKey));
            }

            if (itemModel.getSo() == null) {
                viewHolder.tvSo.setText("-");
            } else {
                // Scaled to zero decimals and cast to int before the per-mille sign is added.
                int so = (int) NumberUtils.getNumberScale(itemModel.getSo(), 0);
                viewHolder.tvSo.setText(so + "‰");
            }

            if (itemModel.getZos() == null) {
                viewHolder.tvZos.setText("-");
            } else {
                viewHolder.tvZos.setText(NumberUtils.getNumberScale(itemModel.getZos(), 1) + "m");
            }

            if (itemModel.getOa() == null) {
                // Resetting the arrow to 0 stops a recycled holder from keeping the rotation of
                // the row it showed before.
                viewHolder.ivOa.setRotation(0);
                viewHolder.tvOa.setText("-");
            } else {
                // A value of 90 rotates the arrow to 270 while the label still reads 90°.
                int oa = (int) NumberUtils.getNumberScale(itemModel.getOa(), 0);

                viewHolder.ivOa.setRotation(oa + 180);// 0度是向上的，需要旋转180度
                viewHolder.tvOa.setText(oa + "°");
            }
            if (itemModel.getOl() == null) {
                viewHolder.tvOl.setText("-");
            } else {
                // Scaled to two decimals, then turned into text by getNumberFormatScale2Str before
                // the m/s suffix.
                String olStr = NumberUtils.getNumberFormatScale2Str(NumberUtils.getNumberScale(itemModel.getOl(), 2));

                viewHolder.tvOl.setText(olStr + "m/s");
            }
            if (itemModel.getTotala() == null) {
                viewHolder.ivTotalA.setRotation(0);
                viewHolder.tvTotalA.setText("-");
            } else {
                int totalA = (int) NumberUtils.getNumberScale(itemModel.getTotala(), 0);
                viewHolder.ivTotalA.setRotation(totalA + 180);// 0度是向上的，需要旋转180度
                viewHolder.tvTotalA.setText(totalA + "°");
            }
            if (itemModel.getTotall() == null) {
                viewHolder.tvTotalL.setText("-");
            } else {
                String totalLStr = NumberUtils.getNumberFormatScale2Str(NumberUtils.getNumberScale(itemModel.getTotall(), 2));

                viewHolder.tvTotalL.setText(totalLStr + "m/s");
            }

            // Striping follows the model's own position field, not the adapter position: even
            // values get white, odd values the F8F8F8 colour, wherever the headers fall.
            if ((itemModel.getPosition() % 2) == 0) {
                viewHolder.flItem.setBackgroundColor(Color.WHITE);
            } else {
                viewHolder.flItem.setBackgroundColor(viewHolder.flItem.getContext().getColor(R.color.color_F8F8F8));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<CurrentsItemModel> data) {
        // A null list is ignored and the current rows stay; an empty list clears them.
        if (data == null) {
            return;
        }

        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public List<CurrentsItemModel> getData() {
        return mDataList;
    }

    /**
     * Each view is looked up once here, so binding only sets text, rotation and background.
     */
    public static class CurrentsViewHolder extends RecyclerView.ViewHolder {

        private final FrameLayout flItem;
        private final TextView tvHour;
        private final TextView tvTmp;
        private final TextView tvSo;
        private final TextView tvZos;
        private final TextView tvOa;
        private final TextView tvOl;
        private final ImageView ivOa;
        private final TextView tvTotalA;
        private final TextView tvTotalL;
        private final ImageView ivTotalA;

        public CurrentsViewHolder(@NonNull View itemView) {
            super(itemView);
            flItem = itemView.findViewById(R.id.flItem);
            tvHour = itemView.findViewById(R.id.tvHour);
            tvTmp = itemView.findViewById(R.id.tvTmp);
            tvSo = itemView.findViewById(R.id.tvSo);
            tvZos = itemView.findViewById(R.id.tvZos);
            tvOa = itemView.findViewById(R.id.tvOa);
            tvOl = itemView.findViewById(R.id.tvOl);
            ivOa = itemView.findViewById(R.id.ivOa);
            tvTotalA = itemView.findViewById(R.id.tvTotalA);
            tvTotalL = itemView.findViewById(R.id.tvTotalL);
            ivTotalA = itemView.findViewById(R.id.ivTotalA);
        }
    }

    public static class CurrentsHeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvDate;
        private final TextView tvWeek;
        private final TextView tvTmp;

        public CurrentsHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvWeek = itemView.findViewById(R.id.tvWeek);
            tvTmp = itemView.findViewById(R.id.tvTmp);
        }
    }
}
