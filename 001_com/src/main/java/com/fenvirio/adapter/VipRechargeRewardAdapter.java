/*
 * Lists recharge reward tiers as a horizontal strip whose rows are claimed in order. setData
 * copies the list and scans it for the last received row. onBindViewHolder then draws each row as
 * received, claimable or not yet available, and only the claimable row passes a tap to the
 * CallBack. The claimable row is always the one right after the last received row, so the order of
 * the list given to setData sets the claiming order.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.StarfishHomeRewardsModel;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class VipRechargeRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<StarfishHomeRewardsModel> mDataList = new ArrayList<>();
    /**
     * Position of the last received row in the data. It is -1 when there is none, which makes
     * position 0 the claimable row.
     */
    private int mReceivedPos = -1;
    private CallBack mCallBack;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_recharge_reward, parent, false);
        return new VipRewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StarfishHomeRewardsModel data = mDataList.get(position);

        VipRewardViewHolder viewHolder = (VipRewardViewHolder) holder;

        // Every row gets 8 dp of end padding, and the first also gets 12 dp at the start. Both
        // branches set padding because holders are reused.
        int paddingEnd = DensityUtils.dip2px(viewHolder.parentView.getContext(), 8);
        if (position == 0) {
            int paddingStart = DensityUtils.dip2px(viewHolder.parentView.getContext(), 12);
            viewHolder.parentView.setPadding(paddingStart, 0, paddingEnd, 0);
        } else {
            viewHolder.parentView.setPadding(0, 0, paddingEnd, 0);
        }

        // Status 1 marks a received row: grey card, corner badge shown, received label and no
        // click handling.
        if (data.getStatus() == 1) {
            viewHolder.flContent.setBackgroundResource(R.drawable.shape_f6f6f6_r8);
            viewHolder.flRightTop.setVisibility(View.VISIBLE);

            viewHolder.tvNum.setTextColor(viewHolder.tvNum.getContext().getColor(R.color.color_A1A1A1));

            viewHolder.tvReceive.setText(viewHolder.tvNum.getContext().getString(R.string.MessagesHome_ChatPage_Received));
            viewHolder.tvReceive.setTextColor(viewHolder.tvReceive.getContext().getColor(R.color.color_AFBBC8));
            viewHolder.tvReceive.setBackgroundResource(0);
            // The listener is cleared explicitly because a recycled holder may still carry the
            // claim handler from another row.
            viewHolder.itemView.setOnClickListener(null);
        } else {
            viewHolder.flContent.setBackgroundResource(R.drawable.shape_e8f4ff_r8);
            viewHolder.flRightTop.setVisibility(View.INVISIBLE);

            viewHolder.tvNum.setTextColor(viewHolder.tvNum.getContext().getColor(R.color.color_21697C));

            // Example: statuses 1, 1, 0, 0 give mReceivedPos 1, so row 2 is claimable and row 3 is
            // not. With statuses 0, 1, 0, row 2 is claimable while row 0 stays unclaimable.
            if (position == mReceivedPos + 1) {
                viewHolder.tvReceive.setText(viewHolder.tvNum.getContext().getString(R.string.text_yq_ad_vip_21));
                viewHolder.tvReceive.setTextColor(viewHolder.tvNum.getContext().getColor(android.R.color.white));
                viewHolder.tvReceive.setBackgroundResource(R.drawable.shape_3aa0ff_4ac6ff_r99);

                viewHolder.itemView.setOnClickListener((view) -> {
                    if (mCallBack != null) {
                        mCallBack.clickReceive(data);
                    }
                });
            } else {
                // Rows that are neither received nor next in line get the grey button style and no
                // click handler.
                viewHolder.tvReceive.setText(viewHolder.tvNum.getContext().getString(R.string.text_yq_ad_vip_20));
                viewHolder.tvReceive.setTextColor(viewHolder.tvNum.getContext().getColor(android.R.color.white));
                viewHolder.tvReceive.setBackgroundResource(R.drawable.shape_bcc9d6_r99);
                viewHolder.itemView.setOnClickListener(null);
            }
        }

        String content;
        // Extra shows as a suffix: starfish 100 with extra 20 reads "100+20", while an extra of 0
        // or below shows only "100".
        if (data.getExtra() > 0) {
            content = data.getStarfish() + "+" + data.getExtra();
        } else {
            content = data.getStarfish() + "";
        }
        viewHolder.tvNum.setText(content);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<StarfishHomeRewardsModel> data) {
        // Only null is ignored; an empty list clears the strip and leaves mReceivedPos at -1.
        if (data == null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(data);
        // Reset before the scan, so a list with no received rows leaves -1 and makes row 0
        // claimable instead of keeping the previous list's value.
        mReceivedPos = -1;
        // The scan keeps the last index with status 1, not the first, so unreceived gaps before it
        // do not move the claimable row back.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getStatus() == 1) {
                mReceivedPos = i;
            }
        }
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public static class VipRewardViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout parentView;
        private final View flContent;
        private final View flRightTop;
        private final TextView tvNum;
        private final TextView tvReceive;

        public VipRewardViewHolder(@NonNull View itemView) {
            super(itemView);

            parentView = itemView.findViewById(R.id.parentView);
            flContent = itemView.findViewById(R.id.flContent);
            flRightTop = itemView.findViewById(R.id.flRightTop);
            tvNum = itemView.findViewById(R.id.tvNum);
            tvReceive = itemView.findViewById(R.id.tvReceive);
        }
    }

    public interface CallBack {
        void clickReceive(StarfishHomeRewardsModel model);
    }
}
