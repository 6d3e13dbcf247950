/*
 * Shows VIP plan price options of a fixed width, with at most one selected. The selection lives in
 * each item's selected flag. A click marks only that item and redraws every row, so backgrounds
 * are redrawn from the flags on the next convert.
 */
package com.fenvirio.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.fenvirio.model.ReProductsModel;

import java.util.List;

public class ReVipAdapter extends BaseQuickAdapter<ReProductsModel, BaseViewHolder> {
    /**
     * Pixel width forced onto every row's outer frame, with the height left to wrap its content.
     */
    private final int mShowWidth;

    public ReVipAdapter(int width) {
        super(R.layout.item_recharge_price);
        this.mShowWidth = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReProductsModel item) {
        View view = helper.itemView;
        FrameLayout flParent = view.findViewById(R.id.flParent);
        // Set on every bind because recycled views may come with other layout params.
        flParent.setLayoutParams(new FrameLayout.LayoutParams(mShowWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout llBg = view.findViewById(R.id.llBg);
        if(item.isSelected()) {
            llBg.setBackgroundResource(R.drawable.bg_item_recharge_price);
        }else {
            llBg.setBackgroundResource(R.drawable.shape_white_r8);
        }

        int month = item.getMonth();
        TextView tvMonth = view.findViewById(R.id.tvMonth);
        // Shows the month count followed by a localized suffix string, for example 12 plus that
        // text.
        tvMonth.setText(month+ tvMonth.getContext().getString(R.string.text_act_recharge_vip_18));

        TextView tvPrice1 = view.findViewById(R.id.tvPrice1);
        // Prefix the yuan sign to the struck line price only. The current price in tvPrice2 is
        // shown as given.
        String cnySymbol = "\u00a5";
        String cnyLine = item.getCnyLine();
        tvPrice1.setText(cnySymbol+cnyLine);

        TextView tvPrice2 = view.findViewById(R.id.tvPrice2);
        String cny= item.getCny();
        tvPrice2.setText(cny);

        View view1 = view.findViewById(R.id.clPrice);
        // Reset to visible first so a recycled row does not stay hidden. INVISIBLE, unlike GONE,
        // keeps the row's space when both prices are present and equal.
        view1.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(item.getCny()) && !TextUtils.isEmpty(item.getCnyLine())) {
            if(item.getCny().equals(item.getCnyLine())) {
                view1.setVisibility(View.INVISIBLE);
            }
        }

        // Each click runs setSelected, which clears every other flag and redraws the whole list.
        helper.itemView.setOnClickListener(v -> {
            setSelected(item);
        });
    }

    /**
     * Returns null when the list is empty.
     */
    public ReProductsModel getFirstItem() {
        final List<ReProductsModel> data = getData();
        if(data.size() > 0) {
            return data.get(0);
        }
        return null;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelected(ReProductsModel item) {
        clearSelected();
        item.setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Changes only the flags and does not notify, so callers must refresh the rows themselves.
     */
    public void clearSelected() {
        List<ReProductsModel> data = getData();
        for (ReProductsModel datum : data) {
            datum.setSelected(false);
        }
    }

    /**
     * Returns the first item flagged as selected, or null when none is.
     */
    public ReProductsModel getSelectedItem() {
        List<ReProductsModel> data = getData();
        for (ReProductsModel datum : data) {
            if(datum.isSelected()) {
                return datum;
            }
        }
        return null;
    }
}
