/*
 * Shows bait class names in a ListView, ordered by each BaitBean's sort value. setmDataBeans
 * stores and sorts the list, and getCount reports its size, or zero while it is null. getView
 * binds the name at each position into a recycled single-TextView row.
 */
package com.selralix.abp.my.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.personal.model.BaitBean;
import com.selralix.util.Utility;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaitClassAdapter extends BaseAdapter {
    List<BaitBean> mDataBeans;
    private LayoutInflater mInflater;

    public void setmDataBeans(List<BaitBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        if(this.mDataBeans!=null){
            // Sorts the caller's list in place by ascending getSort. Collections.sort is stable,
            // so beans with equal sort values keep their incoming order: values 3, 1a, 1b become
            // 1a, 1b, 3.
            Collections.sort(this.mDataBeans, new Comparator<BaitBean>() {
                @Override
                public int compare(BaitBean o1, BaitBean o2) {
                    if(o1.getSort()>o2.getSort()){
                        return 1;
                    }else if(o1.getSort()<o2.getSort()){
                        return -1;
                    }else{
                        return 0;
                    }
                }
            });
        }

    }


    public BaitClassAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataBeans==null?0:mDataBeans.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows inflate list_item_bait_class and cache the TextView in the tag; recycled rows
        // reuse that lookup.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_bait_class, null);
            holder = new ViewHolder();
            holder.tvBaitClass = (TextView) convertView
                    .findViewById(R.id.tvBaitClass);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvBaitClass.setText(Utility.getInfoName(mDataBeans.get(position).getName()));


        return convertView;
    }


    public final class ViewHolder {
        public TextView tvBaitClass;
    }

}
