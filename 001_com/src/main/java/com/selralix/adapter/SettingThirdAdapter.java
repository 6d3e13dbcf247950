/*
 * Shows a flat list of option strings and marks the one equal to the current selection with a
 * check mark. The selected value is fixed at construction and there is no setter, so moving the
 * mark takes a new adapter.
 */
package com.selralix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selralix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新3级单项adapter
 */
public class SettingThirdAdapter extends BaseAdapter {
    private Context context;
    private String tag = "SettingThirdAdapter";
    private List<String> sourceList = new ArrayList<String>();
    private LayoutInflater inflater;
    private String selected;

    public SettingThirdAdapter(Context context, List<String> sourceList,String selected) {
        this.inflater = LayoutInflater.from(context);
        this.sourceList = sourceList;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return sourceList.size();
    }

    @Override
    public Object getItem(int position) {
        return sourceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SettingThirdAdapter.ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.setting_third_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.ivCheckMark = (ImageView) convertView.findViewById(R.id.ivCheckMark);
            holder.layThird = (RelativeLayout) convertView.findViewById(R.id.layThird);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each row is rebound from its position, and the mark's visibility is set in both cases so
        // a recycled row does not keep a stale mark.
        holder.tvName.setText(sourceList.get(position));
        if(isSelected(position)){
            holder.ivCheckMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space in the layout, so names line up
            // whether or not a row is marked.
            holder.ivCheckMark.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Compares by string equality; a null selection or a null item gives false. For options A, B
     * and C with selection B, only position 1 returns true.
     */
    public boolean isSelected(int position){
        boolean flag = false;
        if(selected!=null&&sourceList.get(position)!=null){
            if(selected.equals(sourceList.get(position))){
                Log.i(tag,"true");
                flag = true;
            }
        }
        return flag;
    }

    public class ViewHolder {
        private TextView tvName;
        private ImageView ivCheckMark;//√
        private RelativeLayout layThird;
    }
}
