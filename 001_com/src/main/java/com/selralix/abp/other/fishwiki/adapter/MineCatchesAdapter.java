package com.selralix.abp.other.fishwiki.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;

/** Rows of the fish detail's menu: an icon and a name each, icons[i] beside names[i]. */
public class MineCatchesAdapter extends BaseAdapter {

    private final String[] names;
    private final int[] icons;
    private final Activity activity;

    public MineCatchesAdapter(String[] names, int[] icons, Activity activity) {
        this.names = names;
        this.icons = icons;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_mine_catches_pop, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.popText)).setText(names[position]);
        ((ImageView) convertView.findViewById(R.id.signImage)).setImageResource(icons[position]);
        return convertView;
    }
}
