/*
 * Binds fish species counts into grid cells of item_map_fingerling. Each record's Latin name is
 * the key into the local fish database, and the matched Fish supplies the displayed name, the icon
 * path and the Latin name passed to FishDetailAct on tap. The icon URL is built from a fixed
 * template with the escaped Latin name inserted. Cells in the first three positions get 12 dp top
 * padding and later ones none, with 12 dp at the bottom and 3 dp at the sides throughout.
 */
package com.selralix.abp.other.catchesMap.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.StringUtils;

public class FingerlingAdapter extends BaseQuickAdapter<FishAnalysisModel.DataBean.FishSpeciesBean, FingerlingAdapter.FingerlingViewHolder> {

    public FingerlingAdapter() {
        super(R.layout.item_map_fingerling);
    }

    @Override
    protected void convert(FingerlingViewHolder holder, FishAnalysisModel.DataBean.FishSpeciesBean dataBean) {
        // The count is shown as plain digits, for example 7 becomes "7".
        holder.number.setText(String.valueOf(dataBean.getCount()));
        // From here on the database record, not dataBean, feeds the icon, the name and the click
        // target.
        Fish fish = FishDBHelper.getInstance().queryFishByLatin(dataBean.getFishLatin());
        if (!TextUtils.isEmpty(fish.getLatin())) {
            // The Latin name goes through StringUtils.toHtml before filling the %1$s slot. When it
            // is empty, no load is started and ivImage is left as it is.
            String path = String.format("https://bj.p.media.example/fish/icon/%1$s.png", StringUtils.toHtml(fish.getLatin()));
            Glide.with(holder.ivImage.getContext())
                    .load(path)
                    .into(holder.ivImage);
        }
        holder.name.setText(fish.getFishName());
        // The detail screen is opened with the Latin name from the database record.
        holder.itemView.setOnClickListener(v -> FishDetailAct.start(v.getContext(), fish.getLatin()));

        int bottomPadding = ScreenUtils.dip2px(holder.itemView.getContext(), 12);
        int leftPadding = ScreenUtils.dip2px(holder.itemView.getContext(), 3);

        // For example, position 2 is in the first row and gets (3 dp, 12 dp, 3 dp, 12 dp), while
        // position 5 gets (3 dp, 0, 3 dp, 12 dp).
        int columnIndex = holder.getLayoutPosition() % 3;

        if (holder.getLayoutPosition() < 3) {
            if (columnIndex == 0) {
                // 第一个（最左边）
                holder.itemView.setPadding(leftPadding, bottomPadding, leftPadding, bottomPadding);
            } else if (columnIndex == 1) {
                // 中间的列
                holder.itemView.setPadding(leftPadding, bottomPadding, leftPadding, bottomPadding);
            } else {
                // 最后一个（最右边）
                holder.itemView.setPadding(leftPadding, bottomPadding, leftPadding, bottomPadding);
            }
        } else {
            // The three column branches are identical, so only the first-row test changes the
            // result.
            if (columnIndex == 0) {
                // 第一个（最左边）
                holder.itemView.setPadding(leftPadding, 0, leftPadding, bottomPadding);
            } else if (columnIndex == 1) {
                // 中间的列
                holder.itemView.setPadding(leftPadding, 0, leftPadding, bottomPadding);
            } else {
                // 最后一个（最右边）
                holder.itemView.setPadding(leftPadding, 0, leftPadding, bottomPadding);
            }
        }
    }

    /**
     * Views are looked up once per holder and reused on each bind.
     */
    public static class FingerlingViewHolder extends BaseViewHolder {
        private final ImageView ivImage;
        private final TextView name;
        private final TextView number;

        public FingerlingViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            number = itemView.findViewById(R.id.number);
            name = itemView.findViewById(R.id.name);
        }
    }
}
