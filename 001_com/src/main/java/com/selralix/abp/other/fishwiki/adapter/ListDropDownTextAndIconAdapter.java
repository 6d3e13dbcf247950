package com.selralix.abp.other.fishwiki.adapter;

import android.content.Context;
import android.view.View;

import com.selralix.abp.other.fishwiki.model.Property;

import java.util.List;

/** A filter menu whose rows show a picture of the value (images, by row) beside its text. */
public class ListDropDownTextAndIconAdapter extends ListDropDownTextAdapter {

    private final int[] images;

    public ListDropDownTextAndIconAdapter(Context context, List<Property> properties, int[] images) {
        super(context, properties);
        this.images = images;
    }

    @Override
    public void fillValue(int index, int position, ViewHolder itemView) {
        if (images != null && position < images.length && images[position] != 0) {
            itemView.mImageView.setVisibility(View.VISIBLE);
            itemView.mImageView.setImageResource(images[position]);
        }
    }
}
