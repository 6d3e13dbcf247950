/*
 * Shows one depth per MicrobeItemModel in a RecyclerView. Each depth is formatted by
 * NumberUtils.getNumberScale with scale 1 plus an m suffix, on alternating row colors.
 */
package com.fenvirio.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.MicrobeItemModel;
import com.fenvirio.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class MicrobeLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MicrobeItemModel> mDataList = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        // The model's type is returned as the view type, but onCreateViewHolder doesn't read it,
        // so every row uses item_microbe_left.
        return mDataList.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_microbe_left, parent, false);
        return new MicrobeRightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MicrobeItemModel bean = mDataList.get(position);
        MicrobeRightViewHolder viewHolder = (MicrobeRightViewHolder) holder;
        String s = NumberUtils.getNumberScale(bean.getDepth(), 1) + "m";
        viewHolder.tvDepth.setText(s);
        // Rows alternate: even positions are white, odd ones color_F8F8F8.
        if (position % 2 == 0) {
            viewHolder.llItem.setBackgroundColor(Color.WHITE);
        } else {
            viewHolder.llItem.setBackgroundColor(viewHolder.llItem.getContext().getColor(R.color.color_F8F8F8));
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<MicrobeItemModel> data) {
        // Only null is ignored; an empty list clears all rows.
        if (data == null) return;
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public List<MicrobeItemModel> getData() {
        // Returns the live backing list, not a copy; edits made through it show only after a
        // notify call.
        return mDataList;
    }

    /**
     * Holds the row container that gets the alternating background and the text view for the
     * depth.
     */
    public static class MicrobeRightViewHolder extends RecyclerView.ViewHolder {
        private final View llItem;
        private final TextView tvDepth;

        public MicrobeRightViewHolder(@NonNull View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.llItem);
            tvDepth = itemView.findViewById(R.id.tvDepth);
        }
    }
}
