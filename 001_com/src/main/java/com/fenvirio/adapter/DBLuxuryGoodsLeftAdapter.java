/*
 * Binds DBAllLotteryItemModel entries to list rows showing a product image, title and price, plus
 * the user's avatar and nickname followed by a suffix string. Product fields follow a split on
 * support type 4 versus other types, and tapping any row opens DBPrizeDetailsActivity for that
 * item's betPrizeId.
 */
package com.fenvirio.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.selralix.R;
import com.selralix.abp.other.game.model.BaseInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.db.publicDB.model.Name;
import com.fenvirio.act.DBPrizeDetailsActivity;
import com.fenvirio.model.DBAllLotteryItemModel;

public class DBLuxuryGoodsLeftAdapter extends BaseQuickAdapter<DBAllLotteryItemModel, DBLuxuryGoodsLeftAdapter.DBLuxuryGoodsLeftViewHolder> {

    public DBLuxuryGoodsLeftAdapter() {
        super(R.layout.db_item_luxury_goods_left);
    }

    @Override
    protected void convert(DBLuxuryGoodsLeftViewHolder holder, DBAllLotteryItemModel item) {
        ProductInfo result = item.getProductInfo();
        // Price and icon are reset first, so a recycled row shows nothing from its previous item
        // when the branches below skip them, such as with null product info or a missing base.
        holder.tvPrice.setText("");
        Glide.with(holder.ivIcon.getContext()).clear(holder.ivIcon);
        if (result != null) {
            // Type 4 takes image, title and price straight from ProductInfo. isShowPrice 1 picks
            // the show price and any other value the regular formatted price.
            if (item.getSupportType() == 4) {
                Glide.with(holder.ivIcon.getContext()).load(result.getPictUrlFormat()).into(holder.ivIcon);

                if (!TextUtils.isEmpty(result.getSelfName()))
                    holder.tvTitle.setText(result.getSelfName());
                else
                    holder.tvTitle.setText(result.getTitle());

                if (result.getIsShowPrice() == 1) {
                    holder.tvPrice.setText(result.getShowPriceFormat());
                } else {
                    holder.tvPrice.setText(result.getPriceFormat());
                }
            } else {
                BaseInfo base = result.getBase();
                // For other support types, the price is only set when a base exists, including
                // when isShowPrice is 1. Without a base, tvPrice stays empty.
                if (base != null) {
                    if (base.getImgUrl() != null && base.getImgUrl().size() > 0) {
                        String url = base.getImgUrl().get(0);
                        Glide.with(holder.ivIcon.getContext()).load(url).into(holder.ivIcon);
                    }

                    if (result.getIsShowPrice() == 1) {
                        holder.tvPrice.setText(result.getShowPriceFormat());
                    } else {
                        // Outside type 4, the fallback is the base's CNY-formatted price rather
                        // than getPriceFormat.
                        String price = base.getCnyFormat();
                        holder.tvPrice.setText(price);
                    }
                }

                if (!TextUtils.isEmpty(result.getShowName())) {
                    holder.tvTitle.setText(result.getShowName());
                } else {
                    if (result.getProname() != null) {
                        String tName = Name.getLangKey(result.getProname());
                        holder.tvTitle.setText(tName);
                    }
                }
            }
        }
        // Avatar and nickname are bound even when product info is null.
        Glide.with(holder.ivUserIcon.getContext()).load(item.getAvatar()).into(holder.ivUserIcon);

        // The suffix string is appended directly to the nickname with no separator.
        String nick = item.getNickname() + holder.tvName.getContext().getString(R.string.text_db_57);
        holder.tvName.setText(nick);

        // 跳转详情页面
        holder.itemView.setOnClickListener(v -> {
            DBPrizeDetailsActivity.start(v.getContext(), item.getBetPrizeId());
        });
    }

    /**
     * Child views are found by id once, in the constructor.
     */
    public static class DBLuxuryGoodsLeftViewHolder extends BaseViewHolder {
        private final ShapeableImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvPrice;
        private final ShapeableImageView ivUserIcon;
        private final TextView tvName;

        public DBLuxuryGoodsLeftViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            ivUserIcon = itemView.findViewById(R.id.ivUserIcon);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
