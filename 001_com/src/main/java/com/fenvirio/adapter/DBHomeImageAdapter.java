/*
 * Renders prize cards (image, title, price) from PrizeInfo items and opens DBPrizeDetailsActivity
 * for the tapped prize. Each bind first blanks the recycled holder, then reads one of two data
 * shapes. supportType 4 takes fields straight from ProductInfo; any other type takes the image and
 * CNY price from its BaseInfo. In both shapes a non-empty carousel picture on the prize is used
 * before any product image. getDataList hands out the backing list itself.
 */
package com.fenvirio.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.other.game.model.BaseInfo;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.db.publicDB.model.Name;
import com.fenvirio.act.DBPrizeDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class DBHomeImageAdapter extends RecyclerView.Adapter<DBHomeImageAdapter.DBHomeImageViewHolder> {

    /**
     * Backing list for all positions. It is filled only in the constructor.
     */
    private final List<PrizeInfo> mDataList = new ArrayList<>();

    /**
     * A null or empty list returns early and leaves the adapter with zero items.
     */
    public DBHomeImageAdapter(List<PrizeInfo> dataList){
        if (dataList==null || dataList.size()==0){
            return;
        }
        mDataList.clear();
        mDataList.addAll(dataList);
    }
    @NonNull
    @Override
    public DBHomeImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.db_item_home_image, parent, false);
        return new DBHomeImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DBHomeImageViewHolder holder, int position) {
        PrizeInfo model = mDataList.get(position);

        ProductInfo productInfo = model.getProductInfo();
        // Cancels any pending Glide load and blanks the image and both texts. A recycled holder
        // then shows nothing stale when a field below is missing or productInfo is null.
        Glide.with(holder.ivIcon.getContext()).clear(holder.ivIcon);
        holder.ivIcon.setImageDrawable(null);
        holder.tvPrice.setText("");
        holder.tvTitle.setText("");
        if (productInfo != null) {
            // Type 4 prizes carry their display data directly on ProductInfo rather than in a
            // BaseInfo.
            if (model.getSupportType() == 4) {
                String imgUrl = "";
                // The carousel picture wins when non-empty; otherwise getPictUrlFormat supplies
                // the URL.
                if (!TextUtils.isEmpty(model.getLunboPic())) {
                    imgUrl = model.getLunboPic();
                    Glide.with(holder.ivIcon.getContext()).load(imgUrl).into(holder.ivIcon);
                } else {
                    imgUrl = productInfo.getPictUrlFormat();
                    Glide.with(holder.ivIcon.getContext()).load(imgUrl).into(holder.ivIcon);
                }

                // isShowPrice equal to 1 selects the show price. Any other value, including 0,
                // falls back to getPriceFormat.
                if (productInfo.getIsShowPrice() == 1) {
                    holder.tvPrice.setText(productInfo.getShowPriceFormat());
                } else {
                    holder.tvPrice.setText(productInfo.getPriceFormat());
                }

                // selfName is preferred when non-empty; otherwise the product title is shown.
                if (!TextUtils.isEmpty(productInfo.getSelfName())) {
                    holder.tvTitle.setText(productInfo.getSelfName());
                } else {
                    holder.tvTitle.setText(productInfo.getTitle());
                }

            } else {
                // Every non-4 type reads its image and price from BaseInfo.
                BaseInfo base = productInfo.getBase();
                // When base is null, image and price stay blank from the reset, but the title
                // below is still filled.
                if (base != null) {
                    String imgUrl = "";
                    if (!TextUtils.isEmpty(model.getLunboPic())) {
                        imgUrl = model.getLunboPic();
                        Glide.with(holder.ivIcon.getContext()).load(imgUrl).into(holder.ivIcon);
                    } else {
                        // Only the first URL is used. A null or empty list leaves the image
                        // empty.
                        if (base.getImgUrl() != null && base.getImgUrl().size() > 0) {
                            imgUrl = model.getProductInfo().getBase().getImgUrl().get(0);
                            Glide.with(holder.ivIcon.getContext()).load(imgUrl).into(holder.ivIcon);
                        }
                    }

                    // Same flag rule as type 4, but the fallback here is the CNY-formatted price
                    // from BaseInfo.
                    if (productInfo.getIsShowPrice() == 1) {
                        holder.tvPrice.setText(productInfo.getShowPriceFormat());
                    } else {
                        String priceFormat = base.getCnyFormat();
                        holder.tvPrice.setText(priceFormat);
                    }
                }

                // showName wins when non-empty, else the localized proname. With neither present,
                // the title stays blank.
                if (!TextUtils.isEmpty(productInfo.getShowName())) {
                    holder.tvTitle.setText(productInfo.getShowName());
                } else {
                    if (model.getProductInfo() != null && model.getProductInfo().getProname() != null) {
                        String proName = Name.getLangKey(model.getProductInfo().getProname());
                        holder.tvTitle.setText(proName);
                    }
                }
            }
        }


        // The listener is set on every row, even when productInfo is null. It captures this bind's
        // model, so the tap opens this row's prize id.
        holder.itemView.setOnClickListener( v ->{
            DBPrizeDetailsActivity.start(v.getContext(), model.getPrizeId());
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Returns the live backing list. Callers that modify it must notify the adapter themselves.
     */
    public List<PrizeInfo> getDataList() {
        return mDataList;
    }

    public static class DBHomeImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvPrice;

        public DBHomeImageViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }
    }
}
