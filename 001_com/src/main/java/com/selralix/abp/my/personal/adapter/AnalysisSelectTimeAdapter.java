/*
 * Runs a single-choice list of text labels and shows a check mark only on the row whose index
 * equals mSelectPos. The caller supplies the labels through setmDataBeans and the selection
 * through setmSelectPos. Neither setter refreshes the list, so the caller must notify the adapter
 * afterwards.
 */
package com.selralix.abp.my.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;

import java.util.List;

public class AnalysisSelectTimeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    List<String> mDataBeans;
    /**
     * Starts at 0, so the first row looks selected until another index is set. An index outside
     * the list marks no row.
     */
    private  int mSelectPos;




    public void setmSelectPos(int mSelectPos) {
        this.mSelectPos = mSelectPos;
    }

    public AnalysisSelectTimeAdapter(Context context) {
        //根据context上下文加载布局
        this.mInflater = LayoutInflater.from(context);

    }

    public void setmDataBeans(List<String> mDataBeans) {
        this.mDataBeans = mDataBeans;
    }

    @Override
    public int getCount() {
        return mDataBeans == null ? 0 : mDataBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        //convertView为null的时候初始化convertView。
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_bait_class, null);
            holder = new ViewHolder();

            holder.tvBaitClass = (TextView) convertView.findViewById(R.id.tvBaitClass);
            holder.tvRight = (TextView) convertView.findViewById(R.id.tvRight);
            holder.tvRightSelect = (TextView) convertView.findViewById(R.id.tvRightSelect);
            holder.tvselect =  convertView.findViewById(R.id.tvselect);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvBaitClass.setText(mDataBeans.get(position));
        // The right-hand text is hidden on every bind, whatever the data.
        holder.tvRight.setVisibility(View.GONE);

        // The mark is set one way or the other on every bind, so a recycled view never keeps an
        // old check mark.
        if(mSelectPos==position){
            holder.tvselect.setVisibility(View.VISIBLE);

        }else{
            holder.tvselect.setVisibility(View.GONE);

        }
        return convertView;
    }

    public final class ViewHolder {

        public TextView tvBaitClass;
        public TextView tvRight;
        public TextView tvRightSelect;
        public ImageView tvselect;


    }

}
