/*
 * Feeds a list of strings to grid cells of item_goship_gridview. A cell is inflated only when no
 * recycled one is offered, and each cell shows its string followed by a space and the literal 5.
 */
package com.selralix.abp.other.goship.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selralix.R;

import java.util.List;

public class GoShipGridViewAdapter extends BaseAdapter {

    private Context context;

    List<String> resArray;

    public GoShipGridViewAdapter(Context context, List<String> resStrArray) {
        this.context = context;
        this.resArray = resStrArray;
    }

    public int getCount() {
        return resArray.size();
    }

    public Object getItem(int position) {
        return resArray.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_goship_gridview, null);
        }
        TextView textView = convertView.findViewById(R.id.textView);
        // For the entry "Deck" the cell reads "Deck 5". The suffix is the same at every position.
        textView.setText(resArray.get(position) + " " + "5");

        return convertView;
    }
}
