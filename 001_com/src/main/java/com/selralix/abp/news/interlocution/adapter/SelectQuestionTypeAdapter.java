/*
 * Shows question-type labels from a NewResourcesBean list in a ListView, with text from
 * Name.getLangKey. A marker appears only on the row at selectPos. Each setter refreshes the list,
 * and -1 leaves every row unmarked.
 */
package com.selralix.abp.news.interlocution.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.db.publicDB.model.Name;
import com.selralix.db.publicDB.model.NewResourcesBean;

import java.util.List;

public class SelectQuestionTypeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    List<NewResourcesBean> fishTypeArray;
    /**
     * No position equals -1, so no row shows the marker until setSelectPos is called.
     */
    private int selectPos = -1;

    public void setSelectPos(int pos) {
        selectPos = pos;
        notifyDataSetChanged();
    }

    public void setFishTypeArray(List<NewResourcesBean> arrayList) {
        fishTypeArray = arrayList;
        notifyDataSetChanged();
    }

    public SelectQuestionTypeAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list stays null until setFishTypeArray is called, so the count is zero.
        if (fishTypeArray == null)
            return 0;
        return fishTypeArray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every item and 0 for every id, so callers look up the selected entry in
        // their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Each row is inflated once; the ViewHolder kept in the tag saves repeated findViewById
        // calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listvew_item_label, null);
            holder = new ViewHolder();
            holder.ItemTitle = (TextView) convertView.findViewById(R.id.ItemTitle);
            holder.selectPos = (ImageView) convertView.findViewById(R.id.selectPos);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ItemTitle.setText(Name.getLangKey(fishTypeArray.get(position).getResource()));
        // Both branches set visibility because a reused row may still carry the marker from
        // another position.
        if (selectPos == position) {
            holder.selectPos.setVisibility(View.VISIBLE);
        } else {
            holder.selectPos.setVisibility(View.GONE);
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView ItemTitle;
        public ImageView selectPos;
    }
}
