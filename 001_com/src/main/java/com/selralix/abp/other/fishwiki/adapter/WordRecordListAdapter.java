/*
 * Shows a ranking list of catch records with the catcher's avatar, nickname and length. The first
 * three rows get gold, silver and copper medal icons. Tapping a row opens WordRecordInfoActivity
 * with the whole CatchRecord passed as a serializable extra.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.act.WordRecordInfoActivity;
import com.selralix.abp.other.fishwiki.model.CatchRecord;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

/**
 * 钓鱼排行榜 列表
 */
public class WordRecordListAdapter extends RecyclerView.Adapter<WordRecordListAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Kept by reference; the list order is taken as the ranking order, with index 0 as first
     * place.
     */
    private final List<CatchRecord> mList;

    public WordRecordListAdapter(Context mContext, List<CatchRecord> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.field_rank_item_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Because holders are recycled, each branch sets the medal visibility again rather than
        // relying on the previous row.
        if (position == 0) {
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageResource(R.drawable.ic_gold);
            holder.tvRank.setText("1");
        } else if (position == 1) {
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageResource(R.drawable.ic_silver);
            holder.tvRank.setText("2");
        } else if (position == 2) {
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageResource(R.drawable.ic_copper);
            holder.tvRank.setText("3");
        } else {
            holder.ivRank.setVisibility(View.GONE);
            // Rank is the position plus one, so index 3 shows "4".
            holder.tvRank.setText(position + 1 + "");
        }
        // A null list or entry clears name, length and avatar instead.
        if(mList!=null&&mList.get(position)!=null){
            holder.tvName.setText(mList.get(position).getUser().getNickname());
            holder.tvLength.setText(mList.get(position).getLength()+"cm");
            // Rank text is written again, then blanked and hidden from rank 4 on. Those rows show
            // neither medal nor number, and the first three must be made visible again after
            // recycling.
            holder.tvRank.setText((position +1)+ "");
            if((position +1)>3){
                holder.tvRank.setVisibility(View.INVISIBLE);
                holder.tvRank.setText("");
            } else {
                holder.tvRank.setVisibility(View.VISIBLE);
            }

            // With an avatar URL, the image loads with the default account picture as fallback,
            // and vipIcon plus the URL go to Utility.showVip. Without one, the default is shown
            // and the badge is hidden.
            if(!StringUtils.isStringNull(mList.get(position).getUser().getAvatar())){
                Glide.with(holder.ivPic).load(mList.get(position).getUser().getAvatar()).timeout(30 * 1000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(holder.ivPic);
                Utility.showVip(holder.vipIcon,mList.get(position).getUser().getAvatar());
            }else{
                Glide.with(holder.ivPic).load(R.drawable.default_account).timeout(30 * 1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(holder.ivPic);
                holder.vipIcon.setVisibility(View.GONE);
            }
        } else {
            holder.tvName.setText("");
            holder.tvLength.setText("");
            Glide.with(holder.ivPic).load(R.drawable.default_account).timeout(30 * 1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(holder.ivPic);
            holder.vipIcon.setVisibility(View.GONE);
        }

        // The listener captures the position at bind time and sends the record under the key
        // "object", which the detail screen must read back with the same key.
        holder.rootRel.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, WordRecordInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", mList.get(position));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivRank;       //图标
        private TextView tvRank;        //名次
        private ImageView ivPic;        //头像
        private ImageView vipIcon;
        private TextView tvName;         //名字
        private TextView tvLength;      //长度
        private RelativeLayout rootRel;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Looks up each field once per holder so binding does no view searches.
         */
        private void initView(View view) {
            ivRank             = view.findViewById(R.id.iv_rank);
            tvRank             = view.findViewById(R.id.tv_rank);
            ivPic              = view.findViewById(R.id.iv_pic);
            tvName             = view.findViewById(R.id.tv_name);
            tvLength           = view.findViewById(R.id.tv_length);
            vipIcon           = view.findViewById(R.id.vipIcon);
            rootRel           = view.findViewById(R.id.rootRel);
        }
    }
}
