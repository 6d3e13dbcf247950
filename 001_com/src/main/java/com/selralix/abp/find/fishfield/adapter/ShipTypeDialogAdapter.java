package com.selralix.abp.find.fishfield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selralix.R;

/**
 * Options of a ShipTypeDialog, one row per text; the selected row is marked and shown in blue.
 */
public class ShipTypeDialogAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    private final String[] data;
    private int sel;

    public ShipTypeDialogAdapter(Context context, int sel, String[] data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sel = sel;
        this.data = data;
    }

    public void setSel(int sel) {
        this.sel = sel;
        notifyDataSetChanged();
    }

    public int getSel() {
        return sel;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ship_type_dialog_item, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tvName);
        ImageView ivSelect = convertView.findViewById(R.id.ivSelect);
        tvName.setText(data[position]);
        boolean selected = position == sel;
        tvName.setTextColor(ContextCompat.getColor(context, selected ? R.color.color_007AFF : R.color.color_333333));
        ivSelect.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
