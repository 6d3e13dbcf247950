package com.selralix.abp.other.fishwiki.adapter;

import android.content.Context;
import android.view.View;

import com.selralix.abp.other.fishwiki.model.Property;

import java.util.List;

/** A filter menu whose rows show up to two pictures of the value (images[row]) beside its text. */
public class ListDropDownTextAndMoreIconAdapter extends ListDropDownTextAdapter {

    private final int[][] images;

    public ListDropDownTextAndMoreIconAdapter(Context context, List<Property> properties, int[][] images) {
        super(context, properties);
        this.images = images;
    }

    @Override
    public void fillValue(int index, int position, ViewHolder itemView) {
        if (images == null || position >= images.length || images[position] == null) {
            return;
        }
        int[] row = images[position];
        if (row.length > 0 && row[0] != 0) {
            itemView.mImageView.setVisibility(View.VISIBLE);
            itemView.mImageView.setImageResource(row[0]);
        }
        if (row.length > 1 && row[1] != 0) {
            itemView.twoImageView.setVisibility(View.VISIBLE);
            itemView.twoImageView.setImageResource(row[1]);
        }
    }
}
