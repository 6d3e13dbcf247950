/*
 * Shows one grid of icon-and-label entries and reports taps back to its owner. onBindViewHolder
 * styles each entry from its model's selected flag. A tap goes to CallBackMore when the label
 * matches the localized "more" string, and otherwise to CallBackItem together with the type given
 * through setType. The adapter never changes the selection itself; whoever handles clickItem must
 * set the flags and refresh.
 */
package com.fenvirio.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.YQCreatePointModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 子项
 */
public class YQCreatePointChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<YQCreatePointModel> mDataList = new ArrayList<>();
    /**
     * Passed back unchanged with each item tap; stays 0 until setType is called.
     */
    private int mType;
    private CallBackMore mCallBackMore;
    private CallBackItem mCallBackItem;

    public void setType(int type) {
        mType = type;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it are not
     * followed by a refresh unless the caller triggers one.
     */
    public List<YQCreatePointModel> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yq_create_point_child, parent, false);
        return new YQCreatePointViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast; onCreateViewHolder only ever creates this holder type.
        YQCreatePointViewHolder viewHolder = (YQCreatePointViewHolder) holder;

        YQCreatePointModel itemModel = mDataList.get(position);
        // Selected entries get the selected image and blue bold text, others the normal image and
        // grey normal text; both branches set all three so recycled views keep no old styling.
        if (itemModel.isSelected()) {
            viewHolder.ivIcon.setImageResource(itemModel.getSelectedImageRes());
            viewHolder.tvText.setTextColor(viewHolder.tvText.getContext().getColor(R.color.color_3485FF));
            viewHolder.tvText.setTypeface(null, Typeface.BOLD);
        } else {
            viewHolder.ivIcon.setImageResource(itemModel.getNormalImageRes());
            viewHolder.tvText.setTextColor(viewHolder.tvText.getContext().getColor(R.color.color_666666));
            viewHolder.tvText.setTypeface(null, Typeface.NORMAL);
        }
        viewHolder.tvText.setText(itemModel.getText());

        viewHolder.itemView.setOnClickListener(v -> {
            // The match is by label text against the string resource, so any model whose text
            // equals that string acts as the more entry and is never passed to clickItem.
            if (v.getContext().getString(R.string.public_General_More).equals(itemModel.getText())) { //更多
                if (mCallBackMore != null) {
                    mCallBackMore.clickMore();
                }
                return;
            }
            if (mCallBackItem != null) {
                mCallBackItem.clickItem(itemModel, mType);
            }
        });
    }

    public void setData(List<YQCreatePointModel> list) {
        // Only null is ignored; an empty list clears the grid.
        if (list == null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setCallBackMore(CallBackMore callBackMore) {
        mCallBackMore = callBackMore;
    }

    public void setCallBackItem(CallBackItem callBackItem) {
        mCallBackItem = callBackItem;
    }

    /**
     * 更多回调
     */
    public interface CallBackMore {

        /**
         * 更多
         */
        void clickMore();
    }

    /**
     * 点击子项回调
     */
    public interface CallBackItem {

        /**
         * 点击子项回调
         */
        void clickItem(YQCreatePointModel model, int type);
    }

    public static class YQCreatePointViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivIcon;
        private final TextView tvText;

        public YQCreatePointViewHolder(@NonNull View itemView) {
            super(itemView);

            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvText = itemView.findViewById(R.id.tvText);
        }
    }
}
