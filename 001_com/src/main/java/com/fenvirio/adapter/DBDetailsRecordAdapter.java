/*
 * Binds one betting-record entry per row into a BaseQuickAdapter list, showing the avatar, a
 * masked nickname, the formatted bet time and a labelled lottery number. The adapter is built with
 * a single row layout. convert fills the views that DBDetailsRecordViewHolder looks up once per
 * holder.
 */
package com.fenvirio.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.selralix.R;
import com.selralix.abp.other.game.gameV2.model.BettingRecordUserModel;
import com.selralix.util.DateUtils;
import com.lorvedex.base.DensityUtils;

public class DBDetailsRecordAdapter extends BaseQuickAdapter<BettingRecordUserModel.DataBean.BetListBean, DBDetailsRecordAdapter.DBDetailsRecordViewHolder> {

    public DBDetailsRecordAdapter(){
        super(R.layout.db_item_details_record);
    }
    @Override
    protected void convert(DBDetailsRecordViewHolder holder, BettingRecordUserModel.DataBean.BetListBean model) {
        // The cast assumes clParent sits inside a FrameLayout. The margins are changed on the
        // existing params object and are never passed back through setLayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holder.clParent.getLayoutParams();

        // The first row gets a 17dp top margin and every later row gets 13dp, converted to pixels.
        // Both branches assign topMargin, so a recycled holder cannot keep the margin from its
        // previous position.
        if (holder.getLayoutPosition()==0){
            params.topMargin = DensityUtils.dip2px(holder.clParent.getContext(),17);
        }else {
            params.topMargin = DensityUtils.dip2px(holder.clParent.getContext(),13);
        }
        params.bottomMargin = DensityUtils.dip2px(holder.clParent.getContext(),13);

        Glide.with(holder.ivIcon.getContext()).load(model.getAvatar()).into(holder.ivIcon);

        // The nickname is masked to its first character plus "*". For example, "Alice" becomes
        // "A*" and the one-character name "A" also becomes "A*". A null or empty nickname skips
        // setText entirely.
        if(!TextUtils.isEmpty(model.getNickname())){
            if(model.getNickname().length() > 1){
                String name = model.getNickname().charAt(0) + "*";
                holder.tvName.setText(name);
            }else{
                String name = model.getNickname() + "*";
                holder.tvName.setText(name);
            }
        }

        String time = DateUtils.formatDateToYyyyMmDdHhMmSs(model.getBetTime());
        holder.tvTime.setText(time);

        // The text is the label string, one space, then the lottery number.
        String lotteryId = holder.tvPrizeId.getContext().getString(R.string.text_db_34) +" "+model.getLotteryNo();
        holder.tvPrizeId.setText(lotteryId);
    }

    /**
     * Looks up each row view by id once, so binds do not repeat findViewById.
     */
    public static class DBDetailsRecordViewHolder extends BaseViewHolder {

        private final View clParent;
        private final ShapeableImageView ivIcon;
        private final TextView tvName;
        private final TextView tvTime;
        private final TextView tvPrizeId;

        public DBDetailsRecordViewHolder(@NonNull View itemView) {
            super(itemView);

            clParent = itemView.findViewById(R.id.clParent);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvPrizeId = itemView.findViewById(R.id.tvPrizeId);
        }

    }
}
