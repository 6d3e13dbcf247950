/*
 * Binds PrizeInfo items into list cards through BaseSimpleAdapter's toConvert hook. Each card gets
 * parity-based side margins, an image, a title, a price and a progress bar from the bet
 * percentage. supportType 4 reads everything from ProductInfo; any other type reads the image and
 * CNY price from BaseInfo. Tapping a card opens DBPrizeDetailsActivity for that prize.
 */
package com.fenvirio.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.other.game.model.BaseInfo;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.db.publicDB.model.Name;
import com.fenvirio.act.DBPrizeDetailsActivity;
import com.fenvirio.base.BaseSimpleAdapter;
import com.fenvirio.base.BaseSimpleViewHolder;
import com.lorvedex.base.DensityUtils;

public class DBListAdapter extends BaseSimpleAdapter<PrizeInfo, DBListAdapter.DBListViewHolder> {

    public DBListAdapter() {
        super(R.layout.db_item_list);
    }

    @Override
    protected void toConvert(DBListViewHolder holder, PrizeInfo model) {
        // The cast assumes clParent is inside a FrameLayout. The margins are changed on the
        // existing params object.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holder.clParent.getLayoutParams();

        // Even positions (0, 2, 4…) get 0dp left and 15dp right; odd positions get 15dp left and
        // 0dp right. Both sides are set in each branch, so recycled holders never carry the other
        // column's margins.
        if (holder.getLayoutPosition() % 2 == 0) {
            params.leftMargin = DensityUtils.dip2px(holder.clParent.getContext(),0);
            params.rightMargin = DensityUtils.dip2px(holder.clParent.getContext(),15);
        }else {
            params.leftMargin = DensityUtils.dip2px(holder.clParent.getContext(),15);
            params.rightMargin = DensityUtils.dip2px(holder.clParent.getContext(),0);
        }

        // Cancels any pending image load and blanks the image and texts. Fields missing below then
        // leave the card empty rather than showing the previous prize.
        Glide.with(holder.ivIcon.getContext()).clear(holder.ivIcon);
        holder.ivIcon.setImageDrawable(null);
        holder.tvPrice.setText("");
        holder.tvTitle.setText("");

        ProductInfo productInfo = model.getProductInfo();
        if (productInfo != null) {
            // For type 4 the image always comes from getPictUrlFormat; no carousel picture is
            // consulted.
            if (model.getSupportType() == 4) {
                String imgUrl = productInfo.getPictUrlFormat();
                Glide.with(holder.ivIcon.getContext()).load(imgUrl).into(holder.ivIcon);

                // isShowPrice equal to 1 shows the show price; any other value falls back to
                // getPriceFormat.
                if(productInfo.getIsShowPrice() == 1){
                    holder.tvPrice.setText(productInfo.getShowPriceFormat());
                }else{
                    holder.tvPrice.setText(productInfo.getPriceFormat());
                }


                // selfName is used when non-empty, else the title.
                if (!TextUtils.isEmpty(productInfo.getSelfName())) {
                    holder.tvTitle.setText(productInfo.getSelfName());
                } else {
                    holder.tvTitle.setText(productInfo.getTitle());
                }

            } else {
                // Every non-4 type takes its image and price from BaseInfo.
                BaseInfo base = productInfo.getBase();
                // A null base leaves image and price blank, while the title below is still set.
                if (base != null) {
                    // Only the first URL is used. A null or empty list leaves the image empty.
                    if (base.getImgUrl() != null && base.getImgUrl().size() > 0) {
                        String imgUrl = model.getProductInfo().getBase().getImgUrl().get(0);
                        Glide.with(holder.ivIcon.getContext()).load(imgUrl).into(holder.ivIcon);
                    }

                    // Same flag rule, falling back to the CNY-formatted base price.
                    if(productInfo.getIsShowPrice() == 1){
                        holder.tvPrice.setText(productInfo.getShowPriceFormat());
                    }else{
                        String priceFormat = base.getCnyFormat();
                        holder.tvPrice.setText(priceFormat);
                    }
                }

                // showName wins when non-empty, else the localized proname. With neither present,
                // the title stays blank.
                if(!TextUtils.isEmpty(productInfo.getShowName())) {
                    holder.tvTitle.setText(productInfo.getShowName());
                }else {
                    if (model.getProductInfo() != null && model.getProductInfo().getProname() != null) {
                        String proName = Name.getLangKey(model.getProductInfo().getProname());
                        holder.tvTitle.setText(proName);
                    }
                }
            }
        }

        // The percentage is a fraction scaled by 100 and truncated. For example, 0.375 gives 37.5,
        // cast to 37. Progress is set even when productInfo is null.
        int progress = (int) (model.getBetPercent() * 100);
        holder.progress.setProgress(progress);


        // The lambda captures this bind's model, so the tap opens this row's prize id.
        holder.itemView.setOnClickListener( v ->{
            DBPrizeDetailsActivity.start(v.getContext(), model.getPrizeId());
        });

    }

    /**
     * Caches the card's views. clParent is the view whose margins toConvert adjusts.
     */
    public static class DBListViewHolder extends BaseSimpleViewHolder {

        private final ConstraintLayout clParent;
        private final ImageView ivIcon;
        private final ProgressBar progress;
        private final TextView tvTitle;
        private final TextView tvPrice;

        public DBListViewHolder(@NonNull View itemView) {
            super(itemView);
            clParent = itemView.findViewById(R.id.clParent);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            progress = itemView.findViewById(R.id.progress);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }

    }
}
