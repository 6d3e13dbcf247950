/*
 * Shows a row of text tabs of which one is highlighted as selected. setData fills the list,
 * onBindViewHolder styles each tab from its model's selected flag, and a tap on an unselected tab
 * goes through setSelected before the optional CallBack is told. The selected state lives in the
 * model objects themselves, so the caller's list and this adapter share it.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.YQCenterTabModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 盐圈中心顶部标签
 */
public class YQCenterTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the same model references the caller passed in, so selection flags set here are
     * visible to the caller too.
     */
    private final List<YQCenterTabModel> mDataList = new ArrayList<>();
    /**
     * May stay null, in which case a tap only changes the highlighted tab.
     */
    private CallBack mCallBack;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yq_center_tab, parent, false);
        return new YQCenterTabViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        YQCenterTabModel itemModel = mDataList.get(position);
        if (holder instanceof YQCenterTabViewHolder) {
            YQCenterTabViewHolder viewHolder = (YQCenterTabViewHolder) holder;
            viewHolder.tvTabName.setText(itemModel.getText());
            // Both branches set background and text colour, since a recycled view would otherwise
            // keep the previous tab's style; resource 0 removes the background.
            if (itemModel.isSelected()) {
                viewHolder.tvTabName.setBackgroundResource(R.drawable.shape_349cf5_r999);
                viewHolder.tvTabName.setTextColor(viewHolder.tvTabName.getContext().getColor(android.R.color.white));
            } else {
                viewHolder.tvTabName.setBackgroundResource(0);
                viewHolder.tvTabName.setTextColor(viewHolder.tvTabName.getContext().getColor(R.color.color_304B62));
            }
            viewHolder.itemView.setOnClickListener(v -> {
                // Tapping the tab that is already selected does nothing; otherwise the flags
                // change before the callback runs, so the listener sees the new selection.
                if (!itemModel.isSelected()) {
                    setSelected(itemModel);
                    if (mCallBack != null) {
                        mCallBack.clickSelected(itemModel, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<YQCenterTabModel> list) {
        // A null or empty list is ignored and the old tabs stay, so this method cannot clear the
        // row.
        if (list == null || list.isEmpty()) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置选中
     */
    public void setSelected(YQCenterTabModel model) {
        // Clears every flag, then marks the given model; if that model is not in the list, no tab
        // ends up selected. The full refresh redraws every tab.
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelected(false);
        }
        model.setSelected(true);
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 点击
     */
    public interface CallBack {

        /**
         * 点击选中
         */
        void clickSelected(YQCenterTabModel model, int position);
    }

    public static class YQCenterTabViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView tvTabName;

        public YQCenterTabViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.rootView);
            tvTabName = itemView.findViewById(R.id.tvTabName);
        }
    }
}
