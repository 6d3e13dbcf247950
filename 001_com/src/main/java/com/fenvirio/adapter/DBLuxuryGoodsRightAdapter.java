/*
 * Shows StoriesBean entries as thumbnail tiles of two kinds. View type 0 loads a cover chosen by
 * story type and opens the stories viewer. View type 1 is a placeholder tile that opens
 * DBShowPrizeListActivity. The view type comes from each bean's item type. onCreateDefViewHolder
 * builds the matching holder subclass, so the casts in convert hold.
 */
package com.fenvirio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.util.Utility;
import com.fenvirio.act.DBShowPrizeListActivity;

import java.util.List;

public class DBLuxuryGoodsRightAdapter extends BaseMultiItemQuickAdapter<StoriesBean, BaseViewHolder> {

    public DBLuxuryGoodsRightAdapter() {
        // Starts with no data; items are supplied later through the adapter's data methods.
        super(null);
        // Only item types 0 and 1 are registered to layouts.
        addItemType(0, R.layout.db_item_luxury_goods_right);
        addItemType(1, R.layout.db_item_luxury_goods_right_empty);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the empty holder; every other type, not just 0, gets the image holder.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.db_item_luxury_goods_right_empty, parent, false);
            return new DBLuxuryGoodsRightEmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.db_item_luxury_goods_right, parent, false);
            return new DBLuxuryGoodsRightViewHolder(view);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean item) {
        // A holder whose type is neither 0 nor 1 is created with the image layout but gets no
        // binding here.
        if (helper.getItemViewType() == 0) {
            DBLuxuryGoodsRightViewHolder holder = (DBLuxuryGoodsRightViewHolder) helper;

            // Pick the cover image according to the story type
            int type = item.getType();
            // Types 0, 5 and 10 use getCover. Types 1 and 4 use the video thumbnail when videos is
            // non-null. Types 2, 3 and 6 use the first image when the list is non-empty. Any other
            // type loads nothing.
            switch (type) {
                case 0:
                case 5:
                    Glide.with(holder.ivIcon.getContext()).load(item.getCover()).into(holder.ivIcon);
                    break;
                case 1:
                case 4:
                    StoriesBean.VideosBean videos = item.getVideos();
                    if (videos != null) {
                        Glide.with(holder.ivIcon.getContext()).load(videos.getThumb()).into(holder.ivIcon);
                    }
                    break;
                case 10:
                    Glide.with(holder.ivIcon.getContext()).load(item.getCover()).into(holder.ivIcon);
                    break;
                case 2:
                case 3:
                case 6:
                    List<String> images = item.getImages();
                    if (images != null && images.size() > 0) {
                        Glide.with(holder.ivIcon.getContext()).load(images.get(0)).into(holder.ivIcon);
                    }
                    break;
            }

            holder.itemView.setOnClickListener(v -> {
                // mContext must be an Activity for this cast; the whole data list is passed along
                // with the tapped item.
                Utility.goToStories((Activity) mContext, item, getData(), false);
            });
        } else if (helper.getItemViewType() == 1) {
            DBLuxuryGoodsRightEmptyViewHolder holder = (DBLuxuryGoodsRightEmptyViewHolder) helper;
            holder.itemView.setOnClickListener(v -> {
                DBShowPrizeListActivity.start(v.getContext());
            });
        }
    }

    public static class DBLuxuryGoodsRightViewHolder extends BaseViewHolder {
        public final ShapeableImageView ivIcon;

        public DBLuxuryGoodsRightViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }

    /**
     * Holds no view references; its row serves only as a tap target.
     */
    public static class DBLuxuryGoodsRightEmptyViewHolder extends BaseViewHolder {
        public DBLuxuryGoodsRightEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
