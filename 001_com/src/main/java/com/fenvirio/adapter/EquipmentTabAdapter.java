/*
 * Shows a row of fixed-width tabs and tracks which one is selected. Selection lives in each
 * EquipmentTabModel's own selected flag, not in the adapter. A tap clears every flag, sets the
 * tapped model's flag, redraws all tabs and only then tells the CallBack, so the listener sees the
 * new selection already applied.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.EquipmentTabModel;

import java.util.ArrayList;
import java.util.List;

public class EquipmentTabAdapter extends RecyclerView.Adapter<EquipmentTabAdapter.EquipmentTabViewHolder> {

    private final List<EquipmentTabModel> mDataList=new ArrayList<>();

    /**
     * Width in pixels forced onto every tab at bind time, so all tabs share one width whatever
     * their text.
     */
    private int mTabWidth;
    private CallBack mCallBack;

    public EquipmentTabAdapter(int tabWidth) {
        mTabWidth = tabWidth;
    }

    @NonNull
    @Override
    public EquipmentTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_equipment_tab, parent, false);
        return new EquipmentTabViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull EquipmentTabViewHolder holder, int position) {
        EquipmentTabModel model = mDataList.get(position);
        holder.tvName.setText(model.getText());

        if (model.isSelected()){
            holder.ivStroke.setVisibility(View.VISIBLE);

        }else {
            // INVISIBLE, not GONE, so the stroke keeps its space in the layout whether the tab is
            // selected or not.
            holder.ivStroke.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(v->{
            setSelected(model);
            if (mCallBack!=null){
                mCallBack.onItemClick(model);
            }
        });

        // The params exist because the item was inflated against the parent; only the width is
        // replaced.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = mTabWidth;
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Null is ignored. The models are shared references, not copies, so selection flags set here
     * also change in the caller's objects.
     */
    public void setData(List<EquipmentTabModel> list) {
        if (list == null) return;
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    private void setSelected(EquipmentTabModel model) {
        for (EquipmentTabModel dataListModel : mDataList) {
            dataListModel.setSelected(false);
        }
        model.setSelected(true);
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public static class EquipmentTabViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private final View ivStroke;
        public EquipmentTabViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivStroke = itemView.findViewById(R.id.ivStroke);
        }
    }

    public interface CallBack{
        void onItemClick(EquipmentTabModel model);
    }
}
