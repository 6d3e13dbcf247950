/*
 * Lists exchangeable products in a horizontal strip, each with a cover image, a title, a starfish
 * count and an exchange button. setData replaces the list and redraws everything. onBindViewHolder
 * sets padding from the position and enables the button only for products whose status is 1,
 * passing a tap on it to the CallBack.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.fenvirio.model.StarfishHomeProductModel;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class VipRechargeExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<StarfishHomeProductModel> mDataList = new ArrayList<>();
    private CallBack mCallBack;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_recharge_exchange, parent, false);
        return new VipRechargeExchangeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VipRechargeExchangeHolder viewHolder = (VipRechargeExchangeHolder) holder;

        StarfishHomeProductModel data = mDataList.get(position);

        // Every item gets 13 dp of end padding, and only the first also gets 16 dp at the start,
        // giving the strip a leading inset. Padding is set in both branches because a recycled
        // holder keeps whatever its previous position set.
        int paddingEnd = DensityUtils.dip2px(viewHolder.parentView.getContext(), 13.0f);
        if (position == 0) {
            int paddingStart = DensityUtils.dip2px(viewHolder.parentView.getContext(), 16);
            viewHolder.parentView.setPadding(paddingStart, 0, paddingEnd, 0);
        } else {
            viewHolder.parentView.setPadding(0, 0, paddingEnd, 0);
        }

        // Glide loads the cover asynchronously into the icon. Binding the same view again replaces
        // the earlier request, so a recycled row does not show a late image.
        Glide.with(viewHolder.ivIcon.getContext()).load(data.getCover()).into(viewHolder.ivIcon);
        viewHolder.tvTitle.setText(data.getTitle());
        // String.valueOf keeps the count from being read as a string resource id.
        viewHolder.tvNum.setText(String.valueOf(data.getStarfish()));

        // Status 1 makes the button active. Any other value greys it out and clears the listener,
        // so a recycled holder keeps no stale handler.
        if (data.getStatus() == 1) {
            viewHolder.tvExchange.setBackgroundResource(R.drawable.shape_3aa0ff_r99);

            viewHolder.tvExchange.setOnClickListener((view) -> {
                if (mCallBack != null) {
                    mCallBack.clickExchange(data);
                }
            });
        } else {
            viewHolder.tvExchange.setBackgroundResource(R.drawable.shape_dddddd_r99);
            viewHolder.tvExchange.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<StarfishHomeProductModel> data) {
        // Only null is ignored; an empty list empties the strip.
        if (data == null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public static class VipRechargeExchangeHolder extends RecyclerView.ViewHolder {
        private final LinearLayout parentView;
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final TextView tvNum;
        private final TextView tvExchange;

        public VipRechargeExchangeHolder(@NonNull View itemView) {
            super(itemView);

            parentView = itemView.findViewById(R.id.parentView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvNum = itemView.findViewById(R.id.tvNum);
            tvExchange = itemView.findViewById(R.id.tvExchange);
        }
    }

    public interface CallBack {
        void clickExchange(StarfishHomeProductModel model);
    }
}
