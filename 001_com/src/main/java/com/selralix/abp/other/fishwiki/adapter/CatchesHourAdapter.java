/*
 * Draws a 24-bar chart in a RecyclerView, one bar per hour, with heights taken from a map of
 * counts keyed by strings. The constructor works out the bar width from the screen width and a
 * scale factor from the largest count. onBindViewHolder then looks up each hour's count and sizes
 * that item's bar, labelling the hours 0 to 23.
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

import java.util.Map;

public class CatchesHourAdapter extends RecyclerView.Adapter {
    String tag = "CatchesMonthAdapter";
    Context context;
    Map<String, Integer> monthMap;
    private LayoutInflater mLayoutInflater;
    int maxH;
    int viewW;
    int viewEvH;//一个单位高度
    int startH;
    float ratio = 1;

    public CatchesHourAdapter(Context context, Map<String, Integer> map) {
        this.context = context;
        monthMap = map;
        mLayoutInflater = LayoutInflater.from(context);
        // Screen width minus 65dp, split into 24 slots, minus 1dp: with a 1080px screen and dip2px
        // giving 195 and 3, (1080 - 195) / 24 - 3 = 33.875, truncated to 33.
        viewW = (int) ((DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 65)) / 24f - DensityUtils.dip2px(context, 1));
        // One count unit is a tenth of 150dp, so ten units fill 150dp above the startH base.
        viewEvH = (int) (DensityUtils.dip2px(context, 150) / 10f);
        startH = DensityUtils.dip2px(context, 5);
        // maxH starts at 0, so an empty map or one with no positive values leaves ratio at 1.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            Loger.i(tag, "KEY:" + entry.getKey() + " value:" + entry.getValue());
            if (entry.getValue() > maxH) {
                maxH = entry.getValue();
            }
        }
        // Counts up to 10 are drawn unscaled; above that all bars shrink so the largest is 10
        // units, e.g. maxH 25 gives ratio 0.4.
        if (maxH > 10) {
            ratio = 10f / maxH;
        }
        Loger.i(tag, "viewEvH:" + viewEvH + "  ratio:" + ratio);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CatchesMonthViewHolder(mLayoutInflater.inflate(R.layout.catches_hour_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int h = 0;
        // The key is position + 1 as a string, so item 0 reads "1", while the label below shows 0;
        // a missing key leaves only the startH base.
        if (monthMap.containsKey((position + 1) + "")) {
            h = monthMap.get((position + 1) + "");
            Loger.i(tag, "position:" + position + "  h:" + h);
        }
        CatchesMonthViewHolder viewHolder = (CatchesMonthViewHolder) holder;
        ViewGroup.LayoutParams layoutParams = viewHolder.viewRect.getLayoutParams();
        // The cast needs viewRect's parent in catches_hour_item to be a LinearLayout, otherwise it
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        params.width = viewW;
        // E.g. startH 15, viewEvH 45, h 5 and ratio 1 give 15 + 225 = 240px.
        params.height = (int) (startH + viewEvH * h * ratio);
        viewHolder.viewRect.setLayoutParams(params);
        viewHolder.text.setText(position+"");
        viewHolder.text.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Always 24 items, however many keys the map holds.
        return 24;
    }

    public class CatchesMonthViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.viewRect)
        public
        View viewRect;
        @Bind(R.id.text)
        public
        TextView text;

        public CatchesMonthViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
