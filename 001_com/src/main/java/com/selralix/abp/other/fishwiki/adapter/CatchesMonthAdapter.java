/*
 * Draws a 12-bar chart in a RecyclerView, one bar per month, with heights taken from a map of
 * counts keyed by month strings. The constructor works out the bar width from the screen width and
 * a scale factor from the largest count. onBindViewHolder then reads each month's count under a
 * plain or zero-padded key, sizes that item's bar and sets a formatted month label.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.Map;

public class CatchesMonthAdapter extends RecyclerView.Adapter {
    String tag = "CatchesMonthAdapter";
    Context context;
    Map<String, Integer> monthMap;
    private LayoutInflater mLayoutInflater;
    int maxH;
    int viewW;
    int viewEvH;//一个单位高度
    int startH;
    float ratio = 1;

    public CatchesMonthAdapter(Context context, Map<String, Integer> map) {
        this.context = context;
        monthMap = map;
        mLayoutInflater = LayoutInflater.from(context);
        // Screen width minus 50dp, split into 12 slots, minus 4dp for each bar.
        viewW = (int) ((DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 50)) / 12f - DensityUtils.dip2px(context, 4));
        viewEvH = (int) (DensityUtils.dip2px(context, 150) / 10f);
        startH = DensityUtils.dip2px(context, 5);
        // maxH starts at 0, so an empty map keeps ratio at 1 and every bar at its base height.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            Loger.i(tag, "KEY:" + entry.getKey() + " value:" + entry.getValue());
            if (entry.getValue() > maxH) {
                maxH = entry.getValue();
            }
        }
        // As in the hour chart, a largest count above 10 scales every bar so that it reaches 10
        // units, e.g. maxH 20 gives ratio 0.5.
        if (maxH > 10) {
            ratio = 10f / maxH;
        }

        Loger.i(tag, "viewEvH:" + viewEvH + "  ratio:" + ratio);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatchesMonthViewHolder(mLayoutInflater.inflate(R.layout.catches_month_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int h = 0;
        // Month n is looked up as "n" and then as "0n"; when both keys exist the zero-padded value
        // wins because it is read second.
        if (monthMap.containsKey((position + 1) + "")) {
            h = monthMap.get((position + 1) + "");
            Loger.i(tag, "position:" + position + "  h:" + h);
        }
        if (monthMap.containsKey("0" + (position + 1))) {
            h = monthMap.get("0" + (position + 1));
            Loger.i(tag, "position:" + position + "  h:" + h);
        }
        CatchesMonthViewHolder viewHolder = (CatchesMonthViewHolder) holder;
        ViewGroup.LayoutParams layoutParams = viewHolder.viewRect.getLayoutParams();
        // The cast needs viewRect's parent in catches_month_item to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        params.width = viewW;
        int w = viewHolder.rootLin.getWidth();
        // E.g. startH 15, viewEvH 45, h 4 and ratio 0.5 give 15 + 90 = 105px.
        params.height = (int) (startH + (viewEvH * h * ratio));
        viewHolder.viewRect.setLayoutParams(params);
        // The label uses the 1-based month number formatted into the localized month string.
        String mounth = String.format(StringUtils.getString(R.string.Android_New_NumMonth), position + 1);
        viewHolder.text.setText(mounth);
    }

    @Override
    public int getItemCount() {
        // Always 12 items, however many keys the map holds.
        return 12;
    }

    public class CatchesMonthViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.viewRect)
        public
        View viewRect;
        @Bind(R.id.text)
        public
        TextView text;

        @Bind(R.id.rootLin)
        LinearLayout rootLin;

        public CatchesMonthViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
