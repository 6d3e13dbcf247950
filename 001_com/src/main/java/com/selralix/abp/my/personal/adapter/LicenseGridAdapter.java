/*
 * Shows each string in the list as an image in a row inflated from item_stories_grid. The string
 * is passed to the row's SimpleDraweeView as its image URI, and aspect ratio 1 makes every image
 * square.
 */
package com.selralix.abp.my.personal.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;

import java.util.List;

public class LicenseGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LicenseGridAdapter(@Nullable List<String> data) {
        super(R.layout.item_stories_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String name) {
        SimpleDraweeView simpleDraweeView = baseViewHolder.getView(R.id.ivImage);

        simpleDraweeView.setAspectRatio(1);
        simpleDraweeView.setImageURI(name);
    }
}
