/*
 * Draws one indicator dot per DotModel, each with a normal view and a selected view of which only
 * one is visible. selectedPos moves the selection to a single index and rebinds every dot.
 * Subclasses can override the two drawable hooks to restyle the dots without touching the binding.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.DotModel;

import java.util.ArrayList;
import java.util.List;

public class DBImageDotAdapter extends RecyclerView.Adapter<DBImageDotAdapter.DBImageDotViewHolder> {

    private final List<DotModel> mDataList = new ArrayList<>();

    public DBImageDotAdapter(List<DotModel> dataList){
        mDataList.clear();
        mDataList.addAll(dataList);
    }

    /**
     * Override point for the selected dot's background resource.
     */
    protected int getSelectedDrawableRes(){
        return R.drawable.shape_white_r999;
    }

    /**
     * Override point for the unselected dot's background resource.
     */
    protected int getNormalDrawableRes(){
        return R.drawable.shape_80ffffff_r999;
    }

    @NonNull
    @Override
    public DBImageDotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.db_item_image_dot, parent, false);
        return new DBImageDotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DBImageDotViewHolder holder, int position) {
        DotModel model = mDataList.get(position);

        // Each branch hides the other view. A recycled holder therefore shows exactly one dot
        // state.
        if (model.isSelected()){
            holder.ivDotNormal.setVisibility(View.GONE);
            holder.ivDotSelected.setVisibility(View.VISIBLE);
            holder.ivDotSelected.setBackgroundResource(getSelectedDrawableRes());
        }else {
            holder.ivDotNormal.setVisibility(View.VISIBLE);
            holder.ivDotSelected.setVisibility(View.GONE);
            holder.ivDotNormal.setBackgroundResource(getNormalDrawableRes());
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * pos must be non-negative, and values at or above the size are ignored with no change. For
     * example, with three dots selectedPos(1) leaves the flags false, true, false.
     */
    public void selectedPos(int pos){
        if (pos < mDataList.size()){
            for (DotModel model : mDataList) {
                model.setSelected(false);
            }
            mDataList.get(pos).setSelected(true);
            // The previous selection is not tracked, so the whole range is rebound to clear it.
            notifyItemRangeChanged(0,mDataList.size());
        }
    }

    public List<DotModel> getDataList() {
        return mDataList;
    }

    /**
     * Holds the two dot views, toggled by visibility on each bind.
     */
    public static class DBImageDotViewHolder extends RecyclerView.ViewHolder {

        private final View ivDotNormal;
        private final View ivDotSelected;

        public DBImageDotViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDotNormal = itemView.findViewById(R.id.ivDotNormal);
            ivDotSelected = itemView.findViewById(R.id.ivDotSelected);
        }
    }
}
