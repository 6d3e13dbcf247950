/*
 * Shows a row of setting cards whose first entry is a fixed create card and whose other entries
 * can be selected one at a time. onBindViewHolder sends position 0 down a separate branch that
 * uses the plain icon and background and reports taps through clickCreate. Every other position is
 * styled from its model's selected flag and, when tapped while unselected, goes through
 * setSelected before clickSelected. getSelectedData reads the flags back, and since the flags live
 * in the model objects, this adapter shares them with the caller.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.YQConfigSettingModel;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 盐圈配置项
 */
public class YQConfigSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<YQConfigSettingModel> mDataList = new ArrayList<>();
    private CallBack mCallBack;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yq_config_setting, parent, false);
        return new YQConfigSettingViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        YQConfigSettingModel itemModel = mDataList.get(position);
        if (holder instanceof YQConfigSettingViewHolder) {
            YQConfigSettingViewHolder viewHolder = (YQConfigSettingViewHolder) holder;
            viewHolder.tvText.setText(itemModel.getText());

            // 12 dp converted to pixels; the first card gets it on both sides and the rest only on
            // the right, so with three cards the row reads 12, card, 12, card, 12, card, 12 dp.
            int padding = DensityUtils.dip2px(viewHolder.flParent.getContext(), 12.0F);

            if (position == 0) {
                viewHolder.tvText.setTextColor(viewHolder.tvText.getContext().getColor(R.color.color_304B62));

                viewHolder.flParent.setPadding(padding, 0, padding, 0); //左右边距
                viewHolder.llItemBg.setBackgroundResource(R.drawable.shape_white_r12);

                viewHolder.ivIcon.setImageResource(itemModel.getResId());

                //点击创建
                viewHolder.itemView.setOnClickListener(v -> {
                    if (mCallBack != null) {
                        mCallBack.clickCreate();
                    }
                });
                // Returning here skips the selected styling and the selection listener, so the
                // first card never shows as selected and a tap on it never calls setSelected.
                return;
            }
            viewHolder.flParent.setPadding(0, 0, padding, 0); //右边距
            // Icon, background and text colour are all set in both branches because a recycled
            // view would otherwise keep a previous card's icon, border or colour.
            if (itemModel.isSelected()) {
                viewHolder.ivIcon.setImageResource(itemModel.getSelectedResId());
                viewHolder.llItemBg.setBackgroundResource(R.drawable.shape_white_stroke_349cf5_r12);
                viewHolder.tvText.setTextColor(viewHolder.tvText.getContext().getColor(R.color.color_349CF5));
            } else {
                viewHolder.ivIcon.setImageResource(itemModel.getResId());
                viewHolder.llItemBg.setBackgroundResource(R.drawable.shape_white_r12);
                viewHolder.tvText.setTextColor(viewHolder.tvText.getContext().getColor(R.color.color_304B62));
            }

            viewHolder.itemView.setOnClickListener(v -> {
                // A tap on the card that is already selected does nothing; the flags change before
                // clickSelected runs, so the listener sees the new selection.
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

    public void setData(List<YQConfigSettingModel> list) {
        // Only null is ignored; an empty list clears the cards.
        if (list == null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置选中
     */
    public void setSelected(YQConfigSettingModel model) {
        // Clears every flag, the first card's included, then marks the given model and redraws all
        // cards.
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelected(false);
        }
        model.setSelected(true);
        notifyDataSetChanged();
    }

    public YQConfigSettingModel getSelectedData() {
        // Scans in list order and returns the first model flagged as selected, or null when none
        // is or the list is empty.
        for (int i = 0; i < mDataList.size(); i++) {
            YQConfigSettingModel model = mDataList.get(i);
            if (model.isSelected()) {
                return model;
            }
        }
        return null;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 点击回调
     */
    public interface CallBack {

        /**
         * 点击创建
         */
        void clickCreate();

        /**
         * 点击选中
         */
        void clickSelected(YQConfigSettingModel model, int position);
    }

    public static class YQConfigSettingViewHolder extends RecyclerView.ViewHolder {

        private final View flParent;
        private final View llItemBg;
        private final ImageView ivIcon;
        private final TextView tvText;

        public YQConfigSettingViewHolder(@NonNull View itemView) {
            super(itemView);

            flParent = itemView.findViewById(R.id.flParent);
            llItemBg = itemView.findViewById(R.id.llItemBg);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvText = itemView.findViewById(R.id.tvText);
        }
    }
}
