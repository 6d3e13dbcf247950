/*
 * Shows the per-species ranking of one fishing field. Each row names a species and the viewer's
 * own rank for it, and shows up to three leading catches as gold, silver and copper blocks. The
 * adapter reads a DataBean list it shares with the caller and fills one ButterKnife-bound
 * ViewHolder per row. When an entry has no species name, the adapter writes one from the local
 * fish database back into that entry. Tapping a medal block opens RecordDetailsAct with that
 * catch, and tapping the more row opens FishFieldRankAllAct with the whole entry and the field id.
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
import com.selralix.abp.find.fishfield.act.FishFieldRankAllAct;
import com.selralix.abp.find.fishfield.act.RecordDetailsAct;
import com.selralix.abp.find.fishfield.model.FishFieldRankModel;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class FishFieldRankAdapter extends RecyclerView.Adapter<FishFieldRankAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Field id; it is only forwarded to FishFieldRankAllAct under the key placeId.
     */
    private String mPlaceId;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private List<FishFieldRankModel.DataBean> mList = new ArrayList<FishFieldRankModel.DataBean>();
    /**
     * Keeps the caller's list reference rather than a copy, so setFishName in binding writes into
     * the caller's objects. The caller's later edits show up only after RecyclerView is notified.
     * A null list makes getItemCount throw.
     */
    public FishFieldRankAdapter(Context context, String placeId, List<FishFieldRankModel.DataBean> list){
        mContext = context;
        mPlaceId = placeId;
        mList = list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent supplies layout params, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.field_rank_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The template is the localized label, a full-width colon and a %1$s slot; a ranking of 12
        // yields the label followed by '：12'.
        String rankStr = mContext.getString(R.string.Place_TopChart_MyRank) + "：%1$s";
        // A ranking of zero or below means the viewer has no rank for this species, and the row
        // shows '-' instead.
        if (mList.get(position).getMyRanking() > 0) {
            holder.tvMyrank.setText(String.format(rankStr, mList.get(position).getMyRanking()));
        }else {
            holder.tvMyrank.setText(String.format(rankStr, "-"));
        }

        // Fall back to the local fish database when the server sent no name
        String fishName = mList.get(position).getFishName();
        if (StringUtils.isStringNull(fishName)) {
            fishName = FishDBHelper.getInstance().queryFishNameByLatin(mList.get(position).getFishLatin()).getFishName();
            // Writing the name back caches it on the entry, so later binds skip the database query
            // and the more screen receives the filled name.
            mList.get(position).setFishName(fishName);
        }
        holder.tvFishName.setText(fishName);

        final List<FishFieldRankModel.DataBean.TopThreeBean> list = mList.get(position).getTopThree();
        // All three blocks are hidden first because holders are recycled, and a row with fewer
        // than three catches would otherwise keep blocks from an earlier row. With an empty list
        // all three stay hidden, so a listener left from an earlier row is never tappable.
        holder.gold.setVisibility(View.GONE);
        holder.silver.setVisibility(View.GONE);
        holder.copper.setVisibility(View.GONE);
        // Only indexes 0, 1 and 2 draw anything; further entries are read but change nothing on
        // screen.
        for (int i = 0 ; i < list.size(); i++){
            // The anonymous listeners need a final copy of the index, and each one fetches its
            // catch from the list when tapped.
            final int finalI = i;
            final String nickName = list.get(i).getNickname();
            final String avatar = list.get(i).getAvatar();
            final String userNo = "" + list.get(i).getUserno();
            final float lenth = list.get(i).getLength();

            DisplayImage.getInstance().setRatio(holder.ivSilverPic,5.0f);

            if (i == 0){
                holder.gold.setVisibility(View.VISIBLE);
                holder.silver.setVisibility(View.GONE);
                holder.copper.setVisibility(View.GONE);
                holder.tvGoldName.setText(nickName);
                // The float is turned into text with Java's default formatting, so a length of 35
                // shows as '35.0'.
                holder.tvGoldLength.setText(lenth + "");
                DisplayImage.getInstance().displayAvatarImage(holder.ivGoldPic,avatar);
                Utility.showVip(holder.ivGoldPicVip,avatar);
                // Tapping the gold block passes that catch bean as a Serializable extra under the
                // key object.
                holder.gold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, RecordDetailsAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("object", list.get(finalI));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }
            // Each block re-hides the ones after it, and the next iteration shows them again only
            // if there is another entry.
            if (i == 1){
                holder.silver.setVisibility(View.VISIBLE);
                holder.copper.setVisibility(View.GONE);
                holder.tvSilverName.setText(nickName);
                holder.tvSilverLength.setText(lenth + "");
                DisplayImage.getInstance().displayAvatarImage(holder.ivSilverPic,avatar);
                Utility.showVip(holder.ivSilverPicVip,avatar);
                holder.silver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, RecordDetailsAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("object", list.get(finalI));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }
            // Copper is the last block; a fourth entry has no block.
            if (i == 2){
                holder.copper.setVisibility(View.VISIBLE);
                holder.tvCopperName.setText(nickName);
                holder.tvCopperLength.setText(lenth + "");
                DisplayImage.getInstance().displayAvatarImage(holder.ivCopperPic,avatar);
                Utility.showVip(holder.ivCopperPicVip,avatar);
                holder.copper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, RecordDetailsAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("object", list.get(finalI));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }

        }

        // The "more" row hands the whole species entry, including its top-three list, and the
        // field's id to the full chart screen.
        holder.rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FishFieldRankAllAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", mList.get(position));
                bundle.putString("placeId", mPlaceId);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * One row per species entry.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the views of one species row; the fields are not private so that the binder in this
     * package can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_fish_name)
        TextView tvFishName;
        @Bind(R.id.tv_myrank)
        TextView tvMyrank;
        @Bind(R.id.iv_gold)
        ImageView ivGold;
        @Bind(R.id.rl_gold)
        RelativeLayout rlGold;
        @Bind(R.id.iv_gold_pic)
        SimpleDraweeView ivGoldPic;
        @Bind(R.id.tv_gold_name)
        TextView tvGoldName;
        @Bind(R.id.tv_gold_cm)
        TextView tvGoldCm;
        @Bind(R.id.tv_gold_length)
        TextView tvGoldLength;
        @Bind(R.id.gold)
        RelativeLayout gold;
        @Bind(R.id.iv_silver)
        ImageView ivSilver;
        @Bind(R.id.rl_silver)
        RelativeLayout rlSilver;
        @Bind(R.id.iv_silver_pic)
        SimpleDraweeView ivSilverPic;
        @Bind(R.id.tv_silver_name)
        TextView tvSilverName;
        @Bind(R.id.tv_silver_cm)
        TextView tvSilverCm;
        @Bind(R.id.tv_silver_length)
        TextView tvSilverLength;
        @Bind(R.id.silver)
        RelativeLayout silver;
        @Bind(R.id.iv_copper)
        ImageView ivCopper;
        @Bind(R.id.rl_copper)
        RelativeLayout rlCopper;
        @Bind(R.id.iv_copper_pic)
        SimpleDraweeView ivCopperPic;
        @Bind(R.id.tv_copper_name)
        TextView tvCopperName;
        @Bind(R.id.tv_copper_cm)
        TextView tvCopperCm;
        @Bind(R.id.tv_copper_length)
        TextView tvCopperLength;
        @Bind(R.id.copper)
        RelativeLayout copper;
        @Bind(R.id.rl_more)
        RelativeLayout rlMore;
        @Bind(R.id.ivGoldPicVip)
        ImageView ivGoldPicVip;
        @Bind(R.id.ivSilverPicVip)
        ImageView ivSilverPicVip;
        @Bind(R.id.ivCopperPicVip)
        ImageView ivCopperPicVip;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @Bind field from itemView once per holder, and throws if field_rank_item
            // lacks any bound id.
            ButterKnife.bind(this,itemView);
        }
    }
}
