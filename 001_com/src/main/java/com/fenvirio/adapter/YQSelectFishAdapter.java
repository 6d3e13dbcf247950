/*
 * Shows a list of fish entries, each with an image, a name, a Latin name, a VIP badge and a
 * selected or unselected style. The adapter owns the list, which setData replaces and addData
 * extends. Tapping a row's selection area makes that entry the one selected item, and
 * getSelectedItem later reads it back by scanning the list. The VIP type is read once from
 * preferences when the adapter is built, so a later change to it shows only in a new adapter.
 * Tapping the Latin-name area opens a detail screen keyed by that Latin name.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.model.FishModeItemModel;

import java.util.ArrayList;
import java.util.List;

public class YQSelectFishAdapter extends RecyclerView.Adapter<YQSelectFishAdapter.YQSelectFishHolder> {


    /**
     * Holds references to the caller's items, so the selected flags set here are visible to anyone
     * else holding the same model objects.
     */
    private final List<FishModeItemModel> mDataList = new ArrayList<>();
    /**
     * Read only in the constructor; a value of 2 hides every VIP badge in onBindViewHolder.
     */
    private final int vipType;

    public YQSelectFishAdapter() {
        vipType = MyPreferences.getVipType();
    }

    @NonNull
    @Override
    public YQSelectFishHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yq_select_fish, parent, false);
        return new YQSelectFishHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull YQSelectFishHolder holder, int position) {
        FishModeItemModel data = mDataList.get(position);
        Glide.with(holder.ivIcon.getContext()).load(data.getImg()).into(holder.ivIcon);
        holder.tvTitle.setText(data.getName());
        holder.tvContent.setText(data.getLatinName());

        // A vipType of 2 always hides the badge. Otherwise the badge shows only when the item's
        // isVip is 1: vipType 1 with isVip 1 gives VISIBLE, and isVip 0 gives INVISIBLE. INVISIBLE
        // keeps the badge's space, so row layout does not shift.
        if (vipType == 2) {
            holder.ivVip.setVisibility(View.INVISIBLE);
        } else if (data.getIsVip() == 1) {
            holder.ivVip.setVisibility(View.VISIBLE);
        } else {
            holder.ivVip.setVisibility(View.INVISIBLE);
        }

        // Both branches set text colour, arrow and background, because a recycled holder still
        // carries the previous row's style.
        if (data.isSelected()) {
            holder.tvTitle.setTextColor(holder.tvTitle.getContext().getColor(R.color.color_349CF5));
            holder.ivSelected.setImageResource(R.drawable.ic_arrow_right_5);
            holder.clSelected.setBackgroundResource(R.drawable.shape_eaf5ff_stroke_349cf5_r12);
        } else {
            holder.tvTitle.setTextColor(holder.tvTitle.getContext().getColor(com.lorvedex.base.R.color.color_333333));
            holder.ivSelected.setImageResource(R.drawable.ic_arrow_right_4);
            holder.clSelected.setBackgroundResource(R.drawable.shape_white_stroke_eeeeee_r12);
        }

        // Only the first row shows the top spacer; GONE takes it out of layout on every other row.
        if (position == 0) {
            holder.viewTop.setVisibility(View.VISIBLE);
        } else {
            holder.viewTop.setVisibility(View.GONE);
        }

        holder.clSelected.setOnClickListener(v -> {
            // A tap on the row that is already selected does nothing, which avoids a needless full
            // redraw.
            if (data.isSelected()) return;

            selectedItem(data);
        });

        holder.clLatin.setOnClickListener(v -> FishDetailAct.start(v.getContext(), data.getLatinName()));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Null or empty input is ignored, so this cannot clear the list, and the current items stay
     * shown.
     */
    public void setData(List<FishModeItemModel> data) {
        if (data == null || data.isEmpty()) return;

        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appended items keep whatever selected flag they arrive with, and the whole list is redrawn.
     */
    public void addData(List<FishModeItemModel> data) {
        if (data == null || data.isEmpty()) return;
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Every flag is cleared before one is set. The model always comes from a bound row of this
     * list, so after a click exactly one item is selected.
     */
    private void selectedItem(FishModeItemModel model) {
        for (FishModeItemModel item : mDataList) {
            item.setSelected(false);
        }
        model.setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Returns the first flagged item, or null when none is flagged, for example before any click
     * when setData supplied no pre-selected item.
     */
    public FishModeItemModel getSelectedItem() {
        for (FishModeItemModel item : mDataList) {
            if (item.isSelected()) return item;
        }
        return null;
    }




    /**
     * Looks up the row's views once at creation so binding does not search the view tree again.
     */
    public static class YQSelectFishHolder extends RecyclerView.ViewHolder {



        private final View clSelected;
        private final ImageView ivIcon;
        private final View clLatin;
        private final TextView tvTitle;
        private final ImageView ivSelected;
        private final TextView tvContent;
        private final ShapeableImageView ivVip;
        private final View viewTop;

        public YQSelectFishHolder(@NonNull View itemView) {
            super(itemView);
            clSelected = itemView.findViewById(R.id.clSelected);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            clLatin = itemView.findViewById(R.id.clLatin);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivSelected = itemView.findViewById(R.id.ivSelected);
            tvContent = itemView.findViewById(R.id.tvContent);
            ivVip = itemView.findViewById(R.id.ivVip);
            viewTop = itemView.findViewById(R.id.viewTop);
        }
    }
}
