/*
 * Shows PrivacyModel options, each with a title, a description and a select icon, optionally
 * followed by a "look more" row. setmDataBeans must be called before the list is drawn. It stores
 * the items, the selected index, the expanded flag and the type, and fixes the row count that
 * getCount returns. getView then chooses, row by row, between the option content and the look-more
 * view.
 */
package com.selralix.abp.news.addnotes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.news.addnotes.model.PrivacyModel;

import java.util.ArrayList;

public class SelectPrivacyAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<PrivacyModel> mDataBeans;
    private int mSelectIndex;
    private boolean mIsmore;
    private int mType;

    public SelectPrivacyAdapter(Context context) {
        mInflater = LayoutInflater.from(context);


    }

    public void setmDataBeans(ArrayList<PrivacyModel> mDataBeans, int selectIndex, boolean mIsmore, int mType) {
        this.mDataBeans = mDataBeans;
        this.mSelectIndex = selectIndex;
        this.mIsmore = mIsmore;
        this.mType = mType;
        // The count is fixed here, and a list changed later keeps the old count until this is
        // called again. Example: 3 items of type 0, collapsed, give 4 rows; the same items
        // expanded, or with another type, give 3.
        count = mDataBeans == null ? 0 : mDataBeans.size();
        // an extra "look more" row is appended when the list is collapsed
        if (mType == 0) {
            if (!mIsmore && count != 0) {
                count += 1;
            }
        }
    }

    /**
     * Stays 0 until setmDataBeans runs, so the list is empty before then.
     */
    int count = 0;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item_selectprivacy, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvContext = (TextView) convertView.findViewById(R.id.tvContext);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.ivSelect);
            holder.rootLin =  convertView.findViewById(R.id.rootLin);
            holder.lookMorelin =  convertView.findViewById(R.id.lookMorelin);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // In collapsed mode the row at index size is the appended extra row. It exists only for
        // type 0, because otherwise count equals size and that index is never requested.
        if (!mIsmore) {
            if (position == mDataBeans.size()) {
                holder.rootLin.setVisibility(View.GONE);
                holder.lookMorelin.setVisibility(View.VISIBLE);
            }else{
                holder.rootLin.setVisibility(View.VISIBLE);
                holder.lookMorelin.setVisibility(View.GONE);
                holder.tvTitle.setText(mDataBeans.get(position).getTitle());
                holder.tvContext.setText(mDataBeans.get(position).getContext());
            }


        } else {
            holder.rootLin.setVisibility(View.VISIBLE);
            holder.lookMorelin.setVisibility(View.GONE);
            holder.tvTitle.setText(mDataBeans.get(position).getTitle());
            holder.tvContext.setText(mDataBeans.get(position).getContext());
        }




        // Compared by position, so mSelectIndex refers to indexes in mDataBeans; -1 or any index
        // beyond the rows leaves every icon unselected.
        if (mSelectIndex == position) {
            holder.ivSelect.setImageResource(R.drawable.ic_select_press);
        } else {
            holder.ivSelect.setImageResource(R.drawable.ic_select_nor);
        }

        return convertView;
    }

    /**
     * Filled once at inflation; rootLin and lookMorelin are the two alternative row contents
     * toggled in getView.
     */
    public final class ViewHolder {
        public TextView tvTitle, tvContext;
        public ImageView ivSelect;
        public View rootLin,lookMorelin;
    }

}
