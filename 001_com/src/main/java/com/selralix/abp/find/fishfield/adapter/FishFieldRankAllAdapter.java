/*
 * Lists every catch in one species' full ranking, one row per TopThreeBean. Each rank is the row's
 * position plus one, and the first three places get a medal icon. The list order is taken as rank
 * order, because the adapter does no sorting. A non-null row shows nickname, length and avatar,
 * and tapping it opens RecordDetailsAct with that bean. A null entry keeps its rank but is shown
 * blank and does nothing when tapped.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.fishfield.act.RecordDetailsAct;
import com.selralix.abp.find.fishfield.model.FishFieldRankModel;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class FishFieldRankAllAdapter extends RecyclerView.Adapter<FishFieldRankAllAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list and keeps that reference, so
     * the caller's later edits appear once RecyclerView is notified.
     */
    private List<FishFieldRankModel.DataBean.TopThreeBean> mList = new ArrayList<FishFieldRankModel.DataBean.TopThreeBean>();
    public FishFieldRankAllAdapter(Context context, List<FishFieldRankModel.DataBean.TopThreeBean> list){
        mContext = context;
        mList = list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.field_rank_item_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The first three places get a medal icon
        if(position == 0){
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageResource(R.drawable.ic_gold);
            holder.tvRank.setText("1");
        }else if(position == 1){
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageResource(R.drawable.ic_silver);
            holder.tvRank.setText("2");
        }else if(position == 2){
            holder.ivRank.setVisibility(View.VISIBLE);
            holder.ivRank.setImageResource(R.drawable.ic_copper);
            holder.tvRank.setText("3");
        }else{
            holder.ivRank.setVisibility(View.GONE);
            int rank = position+1;
            holder.tvRank.setText(rank+"");
        }
       // The rank and medal are set before this check, so a null entry still shows its rank. The
       // rest of the row is cleared.
       if(mList != null && mList.get(position) != null) {
           // The tapped bean is passed as a Serializable under the key object, the same key
           // FishFieldRankAdapter uses when it opens RecordDetailsAct.
           holder.rootRel.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent intent = new Intent(mContext, RecordDetailsAct.class);
                   Bundle bundle = new Bundle();
                   bundle.putSerializable("object", mList.get(position));
                   intent.putExtras(bundle);
                   mContext.startActivity(intent);
               }
           });
           holder.tvName.setText(mList.get(position).getNickname());
           holder.tvLength.setText(mList.get(position).getLength() + "");
           int rank = position + 1;
           holder.tvRank.setText(rank + "");
           // With no avatar string the default picture is shown and the vip icon is hidden, so a
           // recycled row cannot keep another user's badge.
           if (StringUtils.isStringNull(mList.get(position).getAvatar())) {
               DisplayImage.getInstance().displayResImage(holder.ivPic, R.drawable.default_avatar);
               holder.vipIcon.setVisibility(View.GONE);
           } else {
               DisplayImage.getInstance().displayAvatarImage(holder.ivPic, mList.get(position).getAvatar());
               Utility.showVip(holder.vipIcon, mList.get(position).getAvatar());
           }
       } else {
           // Removing the listener keeps a recycled row from opening the record it showed before.
           holder.rootRel.setOnClickListener(null);
           holder.tvName.setText("");
           holder.tvLength.setText("");
           DisplayImage.getInstance().displayResImage(holder.ivPic, R.drawable.default_avatar);
           holder.vipIcon.setVisibility(View.GONE);
       }

    }

    @Override
    public int getItemCount() {
        // Null entries are counted too, so each one still gets a rank slot.
        return mList.size();
    }

    /**
     * Views of one ranking row; the fields are not private so that the binder in this package can
     * assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.iv_rank)
        ImageView ivRank;
        @Bind(R.id.tv_rank)
        TextView tvRank;
        @Bind(R.id.rl_rank)
        RelativeLayout rlRank;
        @Bind(R.id.iv_pic)
        SimpleDraweeView ivPic;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_cm)
        TextView tvCm;
        @Bind(R.id.tv_length)
        TextView tvLength;
        @Bind(R.id.vipIcon)
        ImageView vipIcon;
        @Bind(R.id.rootRel)
        RelativeLayout rootRel;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binds once per holder, and throws if field_rank_item_item lacks any bound id.
            ButterKnife.bind(this,itemView);
        }
    }
}
