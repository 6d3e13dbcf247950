/*
 * Shows a list of record fish catches in one of two layouts for the whole list: a compact card
 * when the type is 1, or otherwise a full card with location, time and a nickname and avatar
 * shared by all rows. getItemViewType returns the same type for every row, so onCreateViewHolder
 * and onBindViewHolder pick the holder class and cast from that one field. Each row looks up the
 * fish name by its Latin name in FishDBHelper, loads images with Glide, and opens the catch detail
 * screen when tapped.
 */
package com.fenvirio.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.selralix.R;
import com.selralix.abp.my.personal.model.ChampionFishBean;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.DateUtils;
import com.selralix.util.HascUtil;
import com.fenvirio.act.YQFishCatchDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RecordFishAdapter extends RecyclerView.Adapter<RecordFishAdapter.RecordFishViewHolder> {
    private final List<ChampionFishBean.DataBean.SubDataBean> mDataList = new ArrayList<>();
    /**
     * The nickname and avatar given to the constructor appear on every full card, not per item.
     */
    private final String mNickName;
    private final String mAvatar;

    /**
     * Layout mode for all rows. A value of 1 selects the compact layout and any other value
     * selects the full one.
     */
    private int mType;

    public RecordFishAdapter(String nickName, String avatar) {
        mNickName = nickName;
        mAvatar = avatar;
    }

    /**
     * Does not notify, so rows already shown keep their layout until the adapter is refreshed.
     */
    public void setType(int type) {
        mType = type;

    }
    @NonNull
    @Override
    public RecordFishViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(mType == 1) {
            return new RecordFishMultipleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_fish_multiple, parent, false));
        }
        return new RecordFishSingleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_fish_single, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordFishViewHolder holder, int position) {
        final ChampionFishBean.DataBean.SubDataBean subDataBean = mDataList.get(position);
        // The display name comes from the local fish table, looked up by the item's Latin name.
        final Fish fish = FishDBHelper.getInstance().queryFishByLatin(subDataBean.getFishLatin());
        // Rounds the length to a whole number. For example, 23.6 shows as 24, while 0.4 rounds to
        // 0 and hides the length and unit.
        final int maxLength = Math.round(subDataBean.getMaxLength());
        // 16dp top padding, used only on the first rows to leave space above the list.
        int spec = ScreenUtils.dip2px(holder.itemView.getContext(), 16f);
        if(mType == 1) {
            RecordFishMultipleViewHolder viewHolder = (RecordFishMultipleViewHolder) holder;
            final int spec1 = ScreenUtils.dip2px(viewHolder.itemView.getContext(), 7);
            final int spec100 = ScreenUtils.dip2px(viewHolder.itemView.getContext(), 4);
            // The first three positions get the 16dp top padding and the rest get none. Every
            // compact card uses 4dp sides and 7dp bottom.
            if (position < 3) {
                if (position % 3 == 0) {
                    viewHolder.itemView.setPadding(spec100, spec, spec100, spec1);
                } else if (position % 3 == 1) {
                    viewHolder.itemView.setPadding(spec100, spec, spec100, spec1);
                } else {
                    viewHolder.itemView.setPadding(spec100, spec, spec100, spec1);
                }

            } else {
                if (position % 3 == 0) {
                    viewHolder.itemView.setPadding(spec100, 0, spec100, spec1);
                } else if (position % 3 == 1) {
                    viewHolder.itemView.setPadding(spec100, 0, spec100, spec1);
                } else {
                    viewHolder.itemView.setPadding(spec100, 0, spec100, spec1);
                }
            }
            // The name is set only when the fish found in the table has a non-empty Latin name.
            if (!TextUtils.isEmpty(fish.getLatin())) {
                viewHolder.tvFishName.setText(fish.getFishName());
            }
            if(maxLength > 0) {
                viewHolder.tvFishLength.setText(String.valueOf(maxLength));
                viewHolder.tvFishLength.setVisibility(View.VISIBLE);
                viewHolder.tvLengthUnit.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE, so the card's layout stays the same whether or not a
                // length is shown.
                viewHolder.tvFishLength.setVisibility(View.INVISIBLE);
                viewHolder.tvLengthUnit.setVisibility(View.INVISIBLE);
            }

            Glide.with(viewHolder.ivIcon.getContext())
                    .load(subDataBean.getLogo())
                    .into(viewHolder.ivIcon);
        }else {
            final RecordFishSingleViewHolder viewHolder = (RecordFishSingleViewHolder) holder;
            final int spec100 = ScreenUtils.dip2px(viewHolder.itemView.getContext(), 12);
            final int spec1 = ScreenUtils.dip2px(holder.itemView.getContext(), 4);
            // Only the first full card gets the 16dp top padding. Every full card uses 4dp sides
            // and 12dp bottom.
            if (position == 0) {
                viewHolder.itemView.setPadding(spec1, spec, spec1, spec100);
            } else {
                viewHolder.itemView.setPadding(spec1, 0, spec1, spec100);
            }

            if (!TextUtils.isEmpty(fish.getLatin())) {
                viewHolder.tvFishName.setText(fish.getFishName());
            }
            if(maxLength > 0) {
                viewHolder.tvFishLength.setText(String.valueOf(maxLength));
                viewHolder.tvFishLength.setVisibility(View.VISIBLE);
                viewHolder.tvLengthUnit.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tvFishLength.setVisibility(View.INVISIBLE);
                viewHolder.tvLengthUnit.setVisibility(View.INVISIBLE);
            }

            Glide.with(viewHolder.ivIcon.getContext())
                    .load(subDataBean.getLogo())
                    .into(viewHolder.ivIcon);

            // When there is no region code the icon is hidden and the text is cleared, so a
            // recycled card does not show an earlier location.
            if (!TextUtils.isEmpty(subDataBean.getHasc())) {
                viewHolder.ivLocationInfo.setVisibility(View.VISIBLE);
                viewHolder.tvLocationInfo.setText(HascUtil.hascToStrAllSPC(subDataBean.getHasc()));
            } else {
                viewHolder.ivLocationInfo.setVisibility(View.INVISIBLE);
                viewHolder.tvLocationInfo.setText("");
            }
            final String createTime = DateUtils.formatDateToYyyyMmDdHhMm(subDataBean.getCreatetime());
            viewHolder.tvTime.setText(createTime);

            viewHolder.tvNickName.setText(mNickName);


            Glide.with(viewHolder.ivAvatar.getContext())
                    .load(mAvatar)
                    .into(viewHolder.ivAvatar);
        }
        // Opens the catch detail for this item's story id, with 0 as the second argument.
        holder.itemView.setOnClickListener(v -> YQFishCatchDetailActivity.start(v.getContext(), subDataBean.getStoriesid(), 0));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the current mType, so RecyclerView keeps the two holder kinds in
        // separate pools.
        return mType;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<ChampionFishBean.DataBean.SubDataBean> subDataBeans) {
        // Null or empty input is ignored, so an empty list leaves the current rows in place.
        if(subDataBeans == null || subDataBeans.isEmpty()) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(subDataBeans);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addData(List<ChampionFishBean.DataBean.SubDataBean> subDataBeans) {
        if(subDataBeans == null || subDataBeans.isEmpty()) {
            return;
        }
        mDataList.addAll(subDataBeans);
        notifyDataSetChanged();
    }

    /**
     * Common base that lets onCreateViewHolder return either layout's holder, and onBindViewHolder
     * casts it back according to mType.
     */
    public static class RecordFishViewHolder extends RecyclerView.ViewHolder {
        public RecordFishViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    public static class RecordFishSingleViewHolder extends RecordFishViewHolder {
        private final TextView tvFishName;
        private final TextView tvFishLength;
        private final TextView tvLengthUnit;
        private final ShapeableImageView ivIcon;
        private final ImageView ivLocationInfo;
        private final TextView tvLocationInfo;
        private final TextView tvTime;
        private final ShapeableImageView ivAvatar;
        private final TextView tvNickName;

        public RecordFishSingleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFishName = itemView.findViewById(R.id.tvFishName);
            tvFishLength = itemView.findViewById(R.id.tvFishLength);
            tvLengthUnit = itemView.findViewById(R.id.tvLengthUnit);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            ivLocationInfo = itemView.findViewById(R.id.ivLocationInfo);
            tvLocationInfo = itemView.findViewById(R.id.tvLocationInfo);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvNickName = itemView.findViewById(R.id.tvNickName);
        }
    }
    public static class RecordFishMultipleViewHolder extends RecordFishViewHolder {
        private final TextView tvFishLength;
        private final TextView tvLengthUnit;
        private final TextView tvFishName;
        private final ShapeableImageView ivIcon;

        public RecordFishMultipleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFishLength = itemView.findViewById(R.id.tvFishLength);
            tvLengthUnit = itemView.findViewById(R.id.tvLengthUnit);
            tvFishName = itemView.findViewById(R.id.tvFishName);
            ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }
}
