/*
 * Binds map catch records into grid cells of item_map_catches. Each cell shows an image loaded
 * with Glide and a fish name, and a tap opens the record's stories screen. Padding depends on
 * layout position: the first three positions, one row when items are laid out three across, get
 * extra top padding. The fish name is taken from the custom name, then from a local database
 * lookup by Latin name, then from the raw Latin name.
 */
package com.selralix.abp.other.catchesMap.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.other.catchesMap.bean.MapPointBean;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.Utility;

public class CatchesAdapter extends BaseQuickAdapter<MapPointBean.DataBean.CatchRecordBean, CatchesAdapter.RecordFishMultipleViewHolder> {


    public CatchesAdapter() {
        super(R.layout.item_map_catches);
    }

    @Override
    protected void convert(RecordFishMultipleViewHolder holder, MapPointBean.DataBean.CatchRecordBean item) {
        //图片
        if (item.getImages() == null || item.getImages().isEmpty()) {
            String logo = item.getLogo();
            Glide.with(holder.ivIcon.getContext())
                    .load(logo)
                    .into(holder.ivIcon);
        } else {
            String url = item.getImages().get(0);
            Glide.with(holder.ivIcon.getContext())
                    .load(url)
                    .into(holder.ivIcon);
        }
        // The click casts the view's context to Activity, so the list must be hosted in an
        // Activity. Stories info is read without a check, so each record is expected to carry it.
        holder.itemView.setOnClickListener(v -> {
            StoriesBean stories = item.getStoriesInfo();
            Utility.goToStories((Activity) v.getContext(), stories.getStoriesid(), 3, false);
        });

        // Spacing values are converted from dp to pixels for the current screen: 6 dp at the
        // bottom, 3 dp at the sides and 12 dp at the top.
        int adapterPosition = holder.getLayoutPosition();
        int bottomPadding = ScreenUtils.dip2px(holder.itemView.getContext(), 6);
        int leftPadding = ScreenUtils.dip2px(holder.itemView.getContext(), 3);
        int topPadding = ScreenUtils.dip2px(holder.itemView.getContext(), 12);
        // Column within a row of three. For example, position 4 gives column 1 and lies past the
        // first row, so its padding is (3 dp, 0, 3 dp, 6 dp).
        int columnIndex = adapterPosition % 3;

        // All three column branches set the same padding, so in practice only the first-row test
        // matters here.
        if (adapterPosition < 3) {
            if (columnIndex == 0) {
                // 第一个（最左边）
                holder.itemView.setPadding(leftPadding, topPadding, leftPadding, bottomPadding);
            } else if (columnIndex == 1) {
                // 中间的列
                holder.itemView.setPadding(leftPadding, topPadding, leftPadding, bottomPadding);
            } else {
                // 最后一个（最右边）
                holder.itemView.setPadding(leftPadding, topPadding, leftPadding, bottomPadding);
            }
        } else {
            // Later rows get no top padding, so the gap between rows comes from the 6 dp bottom
            // padding of the row above.
            holder.itemView.setPadding(leftPadding, 0, leftPadding, bottomPadding);
        }

        //鱼名
        if (!TextUtils.isEmpty(item.getCustomFishName())) {
            holder.tvFishName.setText(item.getCustomFishName());
        } else if (!TextUtils.isEmpty(item.getFishLatin())) {
            // The Latin name is resolved through the local fish database, and the raw Latin name
            // is shown if no fish matches. When both names are empty, tvFishName is cleared.
            Fish fish = FishDBHelper.getInstance().queryFishByLatin(item.getFishLatin());
            if (fish != null) {
                holder.tvFishName.setText(fish.getFishName());
            } else {
                holder.tvFishName.setText(item.getFishLatin());
            }
        } else {
            holder.tvFishName.setText("");
        }


    }


    /**
     * Both views are looked up once when the holder is created, and convert reuses them for every
     * record bound to this cell.
     */
    public static class RecordFishMultipleViewHolder extends BaseViewHolder {
        private final TextView tvFishName;
        private final ShapeableImageView ivIcon;

        public RecordFishMultipleViewHolder(View itemView) {
            super(itemView);
            tvFishName = itemView.findViewById(R.id.tvFishName);
            ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }
}
