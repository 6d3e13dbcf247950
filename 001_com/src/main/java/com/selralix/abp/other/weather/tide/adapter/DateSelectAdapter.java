/*
 * Binds a horizontal strip of date strings in year-month-day form, with one cell per day.
 * mCurDatePos marks today's cell, which shows a Today label, and every cell before it gets a grey
 * background. mSelectPos marks the chosen cell, which is drawn bold with its selected marker
 * shown. setSelectPos moves the selection and redraws only the two cells it affects.
 */
package com.selralix.abp.other.weather.tide.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.List;

public class DateSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final int width;
    private final int mCurDatePos;
    private int mSelectPos=0;

    public DateSelectAdapter(List<String> data,int width,int selectPos,int curDatePos) {
        super(R.layout.layout_date_select2,data);
        // Each cell gets a seventh of the given width, so seven fit across. Integer division drops
        // the remainder, so a width of 1080 becomes 154.
        this.width = width/7;
        this.mSelectPos=selectPos;
        this.mCurDatePos=curDatePos;
    }


    /**
     * Only the old and new positions are rebound. Passing the current position just redraws that
     * cell twice.
     */
    public void setSelectPos(int pos){
        int lastPos=mSelectPos;
        mSelectPos=pos;
        notifyItemChanged(lastPos);
        notifyItemChanged(mSelectPos);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView month = helper.getView(R.id.date);
        TextView week =  helper.getView(R.id.week);
        View selected = helper.getView(R.id.selected);

        if(mCurDatePos==helper.getLayoutPosition()){
            helper.setText(R.id.week,week.getContext().getString(R.string.public_General_Today));
        }else{
            week.setText(RelativeDateFormat.getWeekOfDate(week.getContext(),item));
        }
        // The day number is the third dash-separated field of the item, so every item needs at
        // least two dashes.
        helper.setText(R.id.date,item.split("-")[2]);

        if(helper.getLayoutPosition()==mSelectPos){
            week.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            month.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            selected.setVisibility(View.VISIBLE);
        }else{
            week.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            month.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            selected.setVisibility(View.GONE);
        }
        View llBg=helper.getView(R.id.llBg);
        llBg.getLayoutParams().width=width;

        if(mCurDatePos>helper.getLayoutPosition()){//当前日期之前是灰色背景
            // The cell just before today uses the shape_f0f0f0_r5_right drawable instead of the
            // flat grey colour, so the grey run ends on that drawable.
            if(mCurDatePos-1==helper.getLayoutPosition()){
                llBg.setBackgroundResource(R.drawable.shape_f0f0f0_r5_right);
            }else {
                llBg.setBackgroundColor(llBg.getContext().getColor(R.color.color_F0F0F0));
            }
        }else {
            llBg.setBackgroundColor(Color.TRANSPARENT);
        }

    }
}
