package com.selralix.abp.news.addarticle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of an action sheet: one centred label per item, each in its own colour when colours are
 * given. Whether the sheet shows a title above the rows is kept for the sheet that uses it.
 */
public class ActionSheetAdapter extends BaseAdapter {

    private static final int DEFAULT_COLOR = Color.parseColor("#44A2FF");

    private final Context mContext;
    private final String[] mItems;
    private final int[] mItemTextColors;
    private boolean mIsTitleShow = true;

    public ActionSheetAdapter(Context context, String[] items) {
        this(context, items, null);
    }

    public ActionSheetAdapter(Context context, String[] items, int[] itemTextColors) {
        mContext = context;
        mItems = items;
        mItemTextColors = itemTextColors;
    }

    public ActionSheetAdapter setmIsTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public boolean ismIsTitleShow() {
        return mIsTitleShow;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, mContext.getResources().getDisplayMetrics());
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setBackgroundColor(Color.WHITE);
        textView.setText(mItems[position]);
        textView.setTextColor(mItemTextColors != null && position < mItemTextColors.length ? mItemTextColors[position] : DEFAULT_COLOR);
        return textView;
    }
}
