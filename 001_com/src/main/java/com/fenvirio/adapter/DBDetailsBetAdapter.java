/*
 * Lists lottery bet entries, each with an avatar loaded through Glide, a masked nickname and the
 * formatted bet time. setData replaces the rows only when it is given a non-empty list.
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
import com.selralix.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DBDetailsBetAdapter extends RecyclerView.Adapter<DBDetailsBetAdapter.DBDetailsBetViewHolder> {

    private final List<LotteryUser> mDataList = new ArrayList<>();

    @NonNull
    @Override
    public DBDetailsBetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.db_item_details_bet, parent, false);
        return new DBDetailsBetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DBDetailsBetViewHolder holder, int position) {
        LotteryUser lotteryUser = mDataList.get(position);
        Glide.with(holder.ivIcon.getContext()).load(lotteryUser.getAvatar()).into(holder.ivIcon);
        // Only the first character is kept and a star added, so abc shows as a*; a one-character
        // name keeps that character plus a star.
        if (!TextUtils.isEmpty(lotteryUser.getNickname())) {
            if (lotteryUser.getNickname().length() > 1) {
                holder.tvName.setText(lotteryUser.getNickname().charAt(0) + "*");
            } else {
                holder.tvName.setText(lotteryUser.getNickname() + "*");
            }
        }

        // The bet time is passed to DateUtils for year-to-second formatting.
        String time = DateUtils.formatDateToYyyyMmDdHhMmSs(lotteryUser.getBetTime());
        holder.tvTime.setText(time);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<LotteryUser> data) {
        // Null and empty lists are both ignored, so the previous rows stay on screen; this adapter
        // cannot be cleared through setData.
        if (data == null || data.size() == 0) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Holds the avatar, name and time views, looked up once for each created row.
     */
    public static class DBDetailsBetViewHolder extends RecyclerView.ViewHolder {

        private final ShapeableImageView ivIcon;
        private final TextView tvName;
        private final TextView tvTime;

        public DBDetailsBetViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
