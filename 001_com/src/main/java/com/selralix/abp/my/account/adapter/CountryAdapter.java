package com.selralix.abp.my.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.util.LanguageUtil;

import java.util.List;

/**
 * Country list sorted by sort letter: each row shows the country's name in the app language and
 * its dialling code; the first row of each letter also shows the letter. The side bar finds a
 * letter's first row through getPositionForSection.
 */
public class CountryAdapter extends BaseAdapter implements SectionIndexer {

    private final List<CountryCode> list;
    private final LayoutInflater inflater;

    public CountryAdapter(List<CountryCode> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_country_code, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = convertView.findViewById(R.id.tvLetter);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvIdd = convertView.findViewById(R.id.tvIdd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CountryCode country = list.get(position);
        boolean first = position == getPositionForSection(getSectionForPosition(position));
        holder.tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.tvLetter.setText(country.getSortLetters());
        LanguageUtil.getInstance().setCountryName(holder.tvName, country);
        holder.tvIdd.setText("+" + country.getIdd());
        return convertView;
    }

    /** First character of the row's sort letter, or '#' when it has none. */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        return letters == null || letters.isEmpty() ? '#' : letters.charAt(0);
    }

    /** The first row whose sort letter starts with section, or -1. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvIdd;
    }
}
