package com.selralix.abp.other.fishwiki.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selralix.db.anglerDB.model.Keyword;

import java.util.List;

/** The keywords searched before, one per row. */
public class HistorySearchAdapter extends BaseAdapter {

    private final Context context;
    private final List<Keyword> keywords;

    public HistorySearchAdapter(Context context, List<Keyword> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return keywords == null ? 0 : keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(keywords.get(position).getKeyword());
        return convertView;
    }
}
