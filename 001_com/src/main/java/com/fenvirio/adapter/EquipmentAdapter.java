/*
 * Lists equipment groups, each row holding a category title and a nested list of that group's
 * items drawn by a YQTackleAdapter. The CallBack given to the constructor is passed to every
 * nested adapter, so a removal from any group reaches the same listener. setType decides whether
 * titles are shown, and setData replaces all groups and redraws them.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.db.anglerDB.model.SyncEquipments;
import com.fenvirio.model.EquipmentAllModel;

import java.util.ArrayList;
import java.util.List;

public class EquipmentAdapter extends RecyclerView.Adapter<EquipmentAdapter.EquipmentViewHolder> {

    private final List<EquipmentAllModel> mDataList=new ArrayList<>();
    /**
     * 1 shows each group's title; any other value, including the default 0, hides it. Changing it
     * does not notify, so rows already bound keep their visibility until they are rebound.
     */
    private int mType=0;
    private final CallBack mCallBack;

    public EquipmentAdapter(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setType(int type) {
        mType = type;
    }

    @NonNull
    @Override
    public EquipmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_equipment, parent, false);
        return new EquipmentViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull EquipmentViewHolder holder, int position) {
        EquipmentAllModel equipmentAllModel = mDataList.get(position);
        // A fresh nested adapter is built on every bind, so a recycled holder never keeps the
        // previous group's items or callback wiring.
        YQTackleAdapter yqTackleAdapter=new YQTackleAdapter(1);
        yqTackleAdapter.setCallBack(mCallBack);
        holder.recyclerView.setAdapter(yqTackleAdapter);
        yqTackleAdapter.setData(equipmentAllModel.getDataList());
        // Type codes map to title strings: "14" bait, "10" rod, "11" reel, "13" hook, "12" line.
        // Any other code, or null, leaves the title with the text this holder last showed.
        if("14".equals(equipmentAllModel.getType())){
            String string = holder.tvTitle.getContext().getString(R.string.Mine_Equip_Bait);
            holder.tvTitle.setText(string);
        }else if("10".equals(equipmentAllModel.getType())){
            String string = holder.tvTitle.getContext().getString(R.string.Mine_Equip_Rod);
            holder.tvTitle.setText(string);
        }else if("11".equals(equipmentAllModel.getType())){
            String string = holder.tvTitle.getContext().getString(R.string.Mine_Equip_Reel);
            holder.tvTitle.setText(string);
        }else if("13".equals(equipmentAllModel.getType())){
            String string = holder.tvTitle.getContext().getString(R.string.Mine_Equip_Hook);
            holder.tvTitle.setText(string);
        }else if("12".equals(equipmentAllModel.getType())){
            String string = holder.tvTitle.getContext().getString(R.string.Mine_Equip_Line);
            holder.tvTitle.setText(string);
        }
        // Only the row at position 0 shows the firstStroke view.
        if(position==0){
            holder.firstStroke.setVisibility(View.VISIBLE);
        }else {
            holder.firstStroke.setVisibility(View.GONE);

        }

        if(mType==1){
            holder.tvTitle.setVisibility(View.VISIBLE);
        }else {
            holder.tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Null is ignored and keeps the current groups, while an empty list clears them all.
     */
    public void setData(List<EquipmentAllModel> list) {
        if (list == null) return;
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public static class EquipmentViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;
        private final RecyclerView recyclerView;
        private final View firstStroke;
        public EquipmentViewHolder(@NonNull View itemView) {
            super(itemView);
            firstStroke=itemView.findViewById(R.id.firstStroke);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    public interface CallBack{
        void onItemRemove(SyncEquipments syncEquipments);
    }
}
