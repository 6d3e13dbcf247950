/*
 * Binds LotteryUser entries to rows listing past winners: avatar, a masked nickname, the first
 * lottery number and the prize id. Each bind also sets clParent's margins, so the first row has a
 * larger top gap than the rest.
 */
package com.fenvirio.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.selralix.R;
import com.selralix.abp.other.game.model.LotteryUser;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class DBPreviousWinDetailsAdapter extends BaseQuickAdapter<LotteryUser, DBPreviousWinDetailsAdapter.DBPreviousWinDetailsViewHolder> {

    public DBPreviousWinDetailsAdapter() {
        super(R.layout.db_item_previous_win_details);
    }

    @Override
    protected void convert(DBPreviousWinDetailsViewHolder holder, LotteryUser item) {
        // The cast requires clParent's parent to be a FrameLayout; the params object is changed in
        // place.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.clParent.getLayoutParams();
        // Position 0 gets a 17dp top margin and every other row 13dp; all rows get 13dp below.
        if (holder.getLayoutPosition() == 0) {
            layoutParams.topMargin = DensityUtils.dip2px(holder.clParent.getContext(), 17);
        } else {
            layoutParams.topMargin = DensityUtils.dip2px(holder.clParent.getContext(), 13);
        }
        layoutParams.bottomMargin = DensityUtils.dip2px(holder.clParent.getContext(), 13);

        Glide.with(holder.ivIcon.getContext()).load(item.getAvatar()).into(holder.ivIcon);

        // Mask the nickname after its first character
        if (!TextUtils.isEmpty(item.getNickname())) {
            // Both branches give the first character plus "*": "Ab" becomes "A*" and "A" becomes
            // "A*". An empty or null nickname sets no text.
            if (item.getNickname().length() > 1) {
                String name = item.getNickname().charAt(0) + "*";
                holder.tvName.setText(name);
            } else {
                String name = item.getNickname() + "*";
                holder.tvName.setText(name);
            }
        }

        List<String> lotteryNos = item.getLotteryNos();
        if (lotteryNos != null && lotteryNos.size() > 0) {
            String number = holder.tvLotteryNos.getContext().getString(R.string.text_db_34);
            // Label and number are joined with a single space here, not ": ".
            String tvText = number + " " + lotteryNos.get(0);
            holder.tvLotteryNos.setText(tvText);
        }

        String number = holder.tvPrizeId.getContext().getString(R.string.Lottery_Homepage_LOTTERYC);
        String tvText = number + " " + item.getBetPrizeId();
        holder.tvPrizeId.setText(tvText);
    }

    public static class DBPreviousWinDetailsViewHolder extends BaseViewHolder {
        /**
         * Typed as View, but convert treats its layout params as FrameLayout params.
         */
        private final View clParent;
        private final ShapeableImageView ivIcon;
        private final TextView tvName;
        private final TextView tvDec;
        private final TextView tvLotteryNos;
        private final TextView tvPrizeId;

        public DBPreviousWinDetailsViewHolder(View itemView) {
            super(itemView);
            clParent = itemView.findViewById(R.id.clParent);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvDec = itemView.findViewById(R.id.tvDec);
            tvLotteryNos = itemView.findViewById(R.id.tvLotteryNos);
            tvPrizeId = itemView.findViewById(R.id.tvPrizeId);
        }
    }
}
