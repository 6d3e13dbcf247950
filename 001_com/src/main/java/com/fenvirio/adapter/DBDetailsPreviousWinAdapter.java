/*
 * Lists earlier lottery winners, each row showing an avatar loaded through Glide, a masked
 * nickname, the prize id after a localized label and the first of the user's lottery numbers. Data
 * arrives through setData, which redraws every row.
 */
package com.fenvirio.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.selralix.R;
import com.selralix.abp.other.game.model.LotteryUser;

import java.util.ArrayList;
import java.util.List;

public class DBDetailsPreviousWinAdapter extends RecyclerView.Adapter<DBDetailsPreviousWinAdapter.DBDetailsPreviousWinViewHolder> {

    private final List<LotteryUser> mDataList = new ArrayList<>();

    @NonNull
    @Override
    public DBDetailsPreviousWinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.db_item_details_previous_win, parent, false);
        return new DBDetailsPreviousWinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DBDetailsPreviousWinViewHolder holder, int position) {
        LotteryUser lotteryUser = mDataList.get(position);
        // Glide loads the avatar into the shaped image view using that view's context.
        Glide.with(holder.ivIcon.getContext()).load(lotteryUser.getAvatar()).into(holder.ivIcon);
        // Names longer than one character shrink to their first character plus a star, so abc
        // reads a*; a single-character name is shown with a star appended.
        if (!TextUtils.isEmpty(lotteryUser.getNickname())) {
            if (lotteryUser.getNickname().length() > 1) {
                holder.tvName.setText(lotteryUser.getNickname().charAt(0) + "*");
            } else {
                holder.tvName.setText(lotteryUser.getNickname() + "*");
            }
        }

        // The localized label and the prize id are joined by one space.
        String prizeIdTxt = holder.tvPrizeId.getContext().getString(R.string.Lottery_Homepage_LOTTERYC) + " " + lotteryUser.getBetPrizeId();
        holder.tvPrizeId.setText(prizeIdTxt);

        // LotteryNos
        List<String> lotteryNos = lotteryUser.getLotteryNos();
        // Only the first entry of the numbers list is shown, after the localized label; a null or
        // empty list skips the update.
        if (lotteryNos != null && lotteryNos.size() > 0) {
            String number = holder.tvLotteryNos.getContext().getString(R.string.text_db_34) + " " + lotteryNos.get(0);
            holder.tvLotteryNos.setText(number);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Null is ignored, but an empty list clears the rows. All rows are redrawn, so rows beyond the
     * new size are removed.
     */
    public void setData(List<LotteryUser> data) {
        if (data == null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Holds the four views a row binds, found once when the row is created.
     */
    public static class DBDetailsPreviousWinViewHolder extends RecyclerView.ViewHolder {

        private final ShapeableImageView ivIcon;
        private final TextView tvName;
        private final TextView tvPrizeId;
        private final TextView tvLotteryNos;

        public DBDetailsPreviousWinViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrizeId = itemView.findViewById(R.id.tvPrizeId);
            tvLotteryNos = itemView.findViewById(R.id.tvLotteryNos);
        }
    }
}
