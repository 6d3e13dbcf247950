/*
 * Lists ContinentLanguage entries by their getTvalue text and highlights a single selected row.
 * The selected row gets a white background and every other row gets hunt_left_bg.
 * setSelectedPosition only stores the index, so the new highlight appears the next time the rows
 * are redrawn.
 */
package com.selralix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.ContinentLanguage;

import java.util.List;

public class ContinentListAdapter extends BaseAdapter {
    private String tag = "ContinentListAdapter";
    private Context context;
    private List<ContinentLanguage> continentArray;
    /**
     * Defaults to 0, so the first row is highlighted until the caller picks another.
     */
    private int selectedPosition = 0;

    public ContinentListAdapter(final Context context, final List<ContinentLanguage> continentArray) {
        this.context = context;
        this.continentArray = continentArray;
    }
    @Override
    public int getCount() {
        return continentArray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the ContinentLanguage entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView != null) {
            view = convertView;
        } else {
            view = View.inflate(context, R.layout.continent_list_item, null);
        }
        TextView continent = (TextView) view.findViewById(R.id.continent);
        Log.i(tag, continentArray.get(position).getTvalue());
        continent.setText(continentArray.get(position).getTvalue());

        // Only row 0 has its text colour set here, to black. Other rows keep whatever colour their
        // view already carries.
        if(position == 0){
            continent.setTextColor(context.getResources().getColor(R.color.black));
        }
        if (selectedPosition == position) {
            view.setBackgroundResource(R.color.white);
        } else {
            view.setBackgroundResource(R.color.hunt_left_bg);
        }


        return view;
    }
}
