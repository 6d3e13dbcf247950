/*
 * Draws a simple bar chart in a RecyclerView, where each KeyCount becomes one bar sized by its
 * count and labelled with its name. The constructor derives bar width, height step, base height
 * and a scale factor from the whole list. onBindViewHolder applies these to each bar's layout
 * params, so later changes to the list leave width and scale at their old values.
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
import com.selralix.abp.other.fishwiki.model.KeyCount;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;

import java.util.List;

public class PublicStatisticsAdapter extends
        RecyclerView.Adapter {
    int startH;
    int viewEvH;
    float ratio = 1;
    int viewW;
    int margin;
    Context context;
    List<KeyCount> countList;
    private LayoutInflater mLayoutInflater;
    String tag = "PublicStatisticsAdapter";

    public PublicStatisticsAdapter(Context context, List<KeyCount> countList, int width, int margin) {
        this.context = context;
        this.countList = countList;
        this.margin = margin;
        mLayoutInflater = LayoutInflater.from(context);
        // The available width is shared evenly, then both side margins are subtracted. Example:
        // width 1200, 12 entries and margin 5 give 100 - 10 = 90 px.
        viewW = (int) (width / (1.0f * countList.size())) - margin * 2;
        // One height step is a tenth of 130dp, and startH is the height of a bar whose count is 0.
        viewEvH = (int) (DensityUtils.dip2px(context,130) / 10f);
        startH = DensityUtils.dip2px(context,5);
        for (int i = 0; i < countList.size(); i++) {
            if (countList.get(i).getCount() >= maxH) {
                maxH = countList.get(i).getCount();
            }
        }
        // scale bars down so the largest count fits into ten height steps
        if (maxH>10){
            // Example: maxH 40 gives a ratio of 0.25, so a count of 40 draws ten steps and a count
            // of 20 draws five. With maxH up to 10 the ratio stays 1.
            ratio = 10f/maxH;
        }
        Loger.i(tag,"viewEvH:"+viewEvH+"  ratio:"+ratio);
    }

    /**
     * Its initializer sets it to 0 before the constructor scans the list for the largest count.
     */
    int maxH;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        return new CatchesMonthViewHolder(mLayoutInflater.inflate(
                R.layout.catches_month_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeyCount countBean = countList.get(position);
        int count = countBean.getCount();
        CatchesMonthViewHolder catchesMonthViewHolder = (CatchesMonthViewHolder) holder;
        // The cast requires viewRect's parent in catches_month_item to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) catchesMonthViewHolder.viewRect.getLayoutParams();
        layoutParams.width = viewW;
        layoutParams.height = (int) (count * viewEvH * ratio + startH);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        catchesMonthViewHolder.viewRect.setLayoutParams(layoutParams);
        catchesMonthViewHolder.text.setText(countBean.getName());
    }

    @Override
    public int getItemCount() {
        return countList.size();
    }


    public class CatchesMonthViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.viewRect)
        public View viewRect;
        @Bind(R.id.text)
        public TextView text;

        public CatchesMonthViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills viewRect and text through the matching ViewBinder class.
            ButterKnife.bind(this, view);
        }
    }
}
