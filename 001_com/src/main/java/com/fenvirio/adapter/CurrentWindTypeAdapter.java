/*
 * Shows wind-type tabs whose look and click action depend on selection and on the VIP type passed
 * to the constructor. A selected tab, or any tab when vipType is 2, shows the selected icon state
 * and reports clickItem. Other unselected tabs show a VIP badge and report clickBuyVip instead, so
 * the callback tells these cases apart.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.CurrentWindTypeModel;

import java.util.ArrayList;
import java.util.List;

public class CurrentWindTypeAdapter extends RecyclerView.Adapter<CurrentWindTypeAdapter.CurrentWindTypeViewHolder> {

    private final List<CurrentWindTypeModel> mDataList = new ArrayList<>();
    private CallBack mCallBack;
    /**
     * Fixed at construction; only the value 2 lets unselected tabs be chosen directly.
     */
    private int vipType;

    public CurrentWindTypeAdapter(int vipType) {
        this.vipType = vipType;
    }

    @Override
    public CurrentWindTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_current_wind_type, parent, false);
        return new CurrentWindTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CurrentWindTypeViewHolder holder, int position) {
        CurrentWindTypeModel model = mDataList.get(position);
        holder.tvText.setText(model.getTabText());
        if (model.isSelected()) {
            holder.ivSelected.setImageResource(R.drawable.ic_weather_detail_tab_selected);
            holder.ivSelected.setVisibility(View.VISIBLE);

            // Every branch sets a new click listener, so a recycled holder never keeps the action
            // of its previous tab.
            holder.itemView.setOnClickListener(v -> {
                if (mCallBack != null) {
                    mCallBack.clickItem(model);
                }
            });
        } else {
            if (vipType == 2) {
                holder.ivSelected.setImageResource(R.drawable.ic_weather_detail_tab_selected);
                // INVISIBLE hides the icon but keeps its space, so the text lines up with selected
                // tabs.
                holder.ivSelected.setVisibility(View.INVISIBLE);

                holder.itemView.setOnClickListener(v -> {
                    if (mCallBack != null) {
                        mCallBack.clickItem(model);
                    }
                });
            } else {
                // Any vipType other than 2 marks unselected tabs with the VIP icon and routes
                // their clicks to clickBuyVip.
                holder.ivSelected.setImageResource(R.drawable.ic_weather_detail_wind_type_vip);
                holder.ivSelected.setVisibility(View.VISIBLE);

                holder.itemView.setOnClickListener(v -> {
                    if (mCallBack != null) {
                        mCallBack.clickBuyVip();
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setData(List<CurrentWindTypeModel> list) {
        // Null is ignored, but an empty list clears all tabs.
        if (list == null) return;

        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public static class CurrentWindTypeViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivSelected;
        private final TextView tvText;

        public CurrentWindTypeViewHolder(View view) {
            super(view);

            ivSelected = view.findViewById(R.id.ivSelected);
            tvText = view.findViewById(R.id.tvText);
        }
    }

    public interface CallBack {
        void clickItem(CurrentWindTypeModel model);

        void clickBuyVip();
    }
}
