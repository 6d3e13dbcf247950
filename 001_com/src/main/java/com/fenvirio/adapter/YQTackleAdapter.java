/*
 * Lists equipment items, each with its first image, a localized name and an equipment name, in a
 * mode fixed at construction. In mode 1 each row shows a remove button and opens an equipment
 * detail screen when tapped; in other modes the remove button is hidden. A remove tap goes to the
 * CallBack when one is set and leaves the list untouched for the caller to handle; with no
 * callback the adapter removes the item itself. getData returns the live backing list, so changes
 * made through it appear on screen only after a notify call.
 */
package com.fenvirio.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.abp.my.equipment.ui.EquipageDetailedV3Act;
import com.selralix.db.anglerDB.model.SyncEquipments;
import com.selralix.db.publicDB.model.Name;
import com.selralix.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class YQTackleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final List<SyncEquipments> mDataList = new ArrayList<>();
    //0: 展示  1:可移除、点击跳转详情
    private final int mType;
    /**
     * Only onItemRemove of this interface is used here; when it is null, removal falls back to
     * remove().
     */
    private EquipmentAdapter.CallBack mCallBack;


    public YQTackleAdapter(int mType) {
        this.mType = mType;
    }

    public List<SyncEquipments> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yq_tackle, parent, false);
        return new YQTackleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SyncEquipments data = mDataList.get(position);
        YQTackleViewHolder yqTackleViewHolder = (YQTackleViewHolder) holder;
        // Only the first image is shown. With no images, the pending Glide load is cleared and the
        // drawable removed, so a recycled row does not keep another item's picture.
        if(data.getImages()!=null&&!data.getImages().isEmpty()){
            Glide.with(yqTackleViewHolder.ivIcon.getContext()).load(data.getImages().get(0)).into(yqTackleViewHolder.ivIcon);
        } else {
            Glide.with(yqTackleViewHolder.ivIcon.getContext()).clear(yqTackleViewHolder.ivIcon);
            yqTackleViewHolder.ivIcon.setImageDrawable(null);
        }
        // The raw name goes through Utility.getInfoName before display, while the detail screen
        // gets it through Name.getLangKey instead.
        String infoName = Utility.getInfoName(data.getName());
        yqTackleViewHolder.tv1.setText(infoName);

        yqTackleViewHolder.tv2.setText(data.getEquipName());

        // The mode is checked on every bind, so the button's visibility always matches mType.
        if (mType == 1) {
            yqTackleViewHolder.ivRemove.setVisibility(View.VISIBLE);

            yqTackleViewHolder.ivRemove.setOnClickListener(v -> {
                if (mCallBack != null) {
                    mCallBack.onItemRemove(data);
                }else{
                    remove(data);
                }
            });

            // Copies the row's equipment, brand and large-class ids and name key into an
            // EquipmentBeanV3. That bean is passed as a Serializable under the key "object", which
            // the detail screen reads.
            holder.itemView.setOnClickListener(v -> {
                EquipmentBeanV3 equipmentBean = new EquipmentBeanV3();
                equipmentBean.setEquipmentId(data.getEquipmentId());
                equipmentBean.setBrandId(data.getBrandId());
                equipmentBean.setBigCategoryId(data.getLgClassId());
                equipmentBean.setName(Name.getLangKey(data.getName()));
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", equipmentBean);
                EquipageDetailedV3Act.start(v.getContext(), bundle);
            });
        } else {
            yqTackleViewHolder.ivRemove.setVisibility(View.GONE);
        }




    }
    /**
     * Removes the first element equal to data and redraws the whole list.
     */
    private void  remove(SyncEquipments data){
        mDataList.remove(data);
        notifyDataSetChanged();
    }

    public void setData(List<SyncEquipments> data) {
        // Only null is ignored; an empty list clears everything shown.
        if(data==null) return;
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void setCallBack(EquipmentAdapter.CallBack callBack) {
        this.mCallBack = callBack;
    }

    public static class YQTackleViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivIcon;
        private final TextView tv1;
        private final TextView tv2;
        private final ImageView ivRemove;

        public YQTackleViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            ivRemove = itemView.findViewById(R.id.ivRemove);
        }
    }
}
