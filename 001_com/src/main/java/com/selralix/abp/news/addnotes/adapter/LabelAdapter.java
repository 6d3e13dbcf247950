package com.selralix.abp.news.addnotes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.news.addnotes.model.LabelModel;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag suggestions: "#tag" and how many posts carry it. A count below 0 marks a tag the user is
 * creating, shown without a count.
 */
public class LabelAdapter extends BaseAdapter {

    private final Context mContext;
    private List<LabelModel.DataBean> mDataBeans = new ArrayList<>();

    public LabelAdapter(Context context) {
        mContext = context;
    }

    public void setmDataBeans(List<LabelModel.DataBean> dataBeans) {
        mDataBeans = dataBeans == null ? new ArrayList<>() : dataBeans;
    }

    @Override
    public int getCount() {
        return mDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView tvTag;
        TextView tvCount;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            tvTag = (TextView) row.getChildAt(0);
            tvCount = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            tvTag = new TextView(mContext);
            tvTag.setTextColor(Color.parseColor("#333333"));
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.addView(tvTag, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tvCount = new TextView(mContext);
            tvCount.setTextColor(Color.parseColor("#999999"));
            tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            row.addView(tvCount);
        }
        LabelModel.DataBean bean = mDataBeans.get(position);
        tvTag.setText("#" + bean.getTag());
        if (bean.getStoriesCount() >= 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(String.format(StringUtils.getString(R.string.Home_Tag_PostNumber), "" + bean.getStoriesCount()));
        } else {
            tvCount.setVisibility(View.GONE);
        }
        return row;
    }
}
