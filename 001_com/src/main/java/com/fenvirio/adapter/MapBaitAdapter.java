/*
 * Fills ranked bait rows from FishAnalysisModel.DataBean.FishBaitsBean items through
 * BaseQuickAdapter, which calls convert for each row with a BaitsViewHolder built on
 * item_map_baits. Each row shows a rank, logo, count and name, plus the brand and series when
 * present. Tapping a row opens EquipageDetailedV3Act for that bait.
 */
package com.fenvirio.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.EquipageDetailedV3Act;
import com.selralix.abp.my.personal.model.FishAnalysisModel;

public class MapBaitAdapter extends BaseQuickAdapter<FishAnalysisModel.DataBean.FishBaitsBean, MapBaitAdapter.BaitsViewHolder> {

    public MapBaitAdapter() {
        super(R.layout.item_map_baits);
    }

    @Override
    protected void convert(BaitsViewHolder helper, FishAnalysisModel.DataBean.FishBaitsBean item) {
        // Rank comes from the layout position: position 0 shows 1 on bg_rank_one, 1 shows 2, 2
        // shows 3, and position 5 shows 6 on bg_rank_four, like every row after the third.
        int pos = helper.getLayoutPosition();
        helper.rank.setText(String.valueOf(pos + 1));

        if (pos == 0) {
            helper.rank.setBackgroundResource(R.drawable.bg_rank_one);
        } else if (pos == 1) {
            helper.rank.setBackgroundResource(R.drawable.bg_rank_two);
        } else if (pos == 2) {
            helper.rank.setBackgroundResource(R.drawable.bg_rank_three);
        } else {
            helper.rank.setBackgroundResource(R.drawable.bg_rank_four);
        }

        if (!TextUtils.isEmpty(item.getLogo())) {
            Glide.with(helper.img.getContext())
                    .load(item.getLogo())
                    .into(helper.img);
        } else {
            // Clearing the pending load and the drawable stops a reused row from showing the
            // previous bait's logo when this item has none.
            Glide.with(helper.img.getContext()).clear(helper.img);
            helper.img.setImageDrawable(null);
        }

        helper.tvCount.setText(String.valueOf(item.getCount()));
        helper.tvName.setText(item.getName());
        // Brand and series each collapse with GONE when empty, so no blank text takes up space.
        if (!TextUtils.isEmpty(item.getBrandName())) {
            helper.tvClass.setText(item.getBrandName());
            helper.tvClass.setVisibility(View.VISIBLE);
        } else {
            helper.tvClass.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getSeriesName())) {
            helper.tvcontent.setText(item.getSeriesName());
            helper.tvcontent.setVisibility(View.VISIBLE);
        } else {
            helper.tvcontent.setVisibility(View.GONE);
        }

        // Every row gets 16dp on the left and right and 8dp at the bottom; only the first row also
        // gets 12dp on top.
        int topMargin2 = ScreenUtils.dip2px(helper.itemView.getContext(), 12);
        int bottomMargin2 = ScreenUtils.dip2px(helper.itemView.getContext(), 8);
        int margin18 = ScreenUtils.dip2px(helper.itemView.getContext(), 16);
        if (pos == 0) {
            helper.itemView.setPadding(margin18, topMargin2, margin18, bottomMargin2);
        } else {
            helper.itemView.setPadding(margin18, 0, margin18, bottomMargin2);
        }

        helper.itemView.setOnClickListener(v -> {
            // The detail screen receives a new EquipmentBeanV3 carrying only the name and, as its
            // equipment id, the item's bait value, passed as a Serializable under "object".
            EquipmentBeanV3 equipmentBean = new EquipmentBeanV3();

            equipmentBean.setName(item.getName());
            equipmentBean.setEquipmentId(item.getBait());
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", equipmentBean);

            Intent intent = new Intent(v.getContext(), EquipageDetailedV3Act.class);
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        });
    }

    /**
     * Views are looked up once in the constructor, so convert reuses the fields on each bind.
     */
    public static class BaitsViewHolder extends BaseViewHolder {
        private final TextView rank;
        private final ImageView img;
        private final TextView tvCount;
        private final TextView tvName;
        private final TextView tvClass;
        private final TextView tvcontent;


        public BaitsViewHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.rank);
            img = view.findViewById(R.id.img);
            tvCount = view.findViewById(R.id.tvCount);
            tvName = view.findViewById(R.id.tvName);
            tvClass = view.findViewById(R.id.tvClass);
            tvcontent = view.findViewById(R.id.tvcontent);
        }
    }
}
