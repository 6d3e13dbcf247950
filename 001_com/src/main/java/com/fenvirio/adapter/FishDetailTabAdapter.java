/*
 * Shows a row of fixed-width tabs. The selected tab is drawn in black with a visible stroke and
 * the others in grey. A tap does not change the selection itself; it only reports the model and
 * position to the CallBack. The caller then marks the selection through setSelected or
 * setSelectedPosition, and both redraw every tab.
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
import com.fenvirio.model.FishDetailTabModel;

import java.util.ArrayList;
import java.util.List;

public class FishDetailTabAdapter extends RecyclerView.Adapter<FishDetailTabAdapter.FishDetailTabViewHolder> {

    private final List<FishDetailTabModel> mDataList=new ArrayList<>();
    private final int mTabWidth;
    private CallBack mCallBack;

    public FishDetailTabAdapter(int tabWidth) {
        mTabWidth = tabWidth;
    }

    @NonNull
    @Override
    public FishDetailTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fish_detail_tab, parent, false);
        return new FishDetailTabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FishDetailTabViewHolder holder, int position) {
        FishDetailTabModel model = mDataList.get(position);
        holder.tvName.setText(model.getText());

        if (model.isSelected()) {
            holder.tvName.setTextColor(Color.BLACK);
            holder.ivStroke.setVisibility(View.VISIBLE);
        } else {
            holder.tvName.setTextColor(Color.GRAY);
            holder.ivStroke.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(v -> {
            if (mCallBack != null) {
                // position is the one captured when this row was bound.
                mCallBack.onItemClick(model, position);
            }
        });

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = mTabWidth;
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Null is ignored. The models are shared references, so selection flags set later also change
     * in the caller's objects.
     */
    public void setData(List<FishDetailTabModel> list) {
        if (list == null) return;
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears the flag on every model in the list, sets it on the given model, and rebinds all
     * rows. The given model is not checked for membership in the list.
     */
    public void setSelected(FishDetailTabModel model) {
        for (FishDetailTabModel dataListModel : mDataList) {
            dataListModel.setSelected(false);
        }
        model.setSelected(true);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position){
        // An index at or past the end is ignored. An already selected tab is skipped, which avoids
        // a needless full rebind.
        if(position<mDataList.size()){
            FishDetailTabModel model = mDataList.get(position);
            if(!model.isSelected()) {
                setSelected(model);
            }
        }
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }


    public static class FishDetailTabViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private final View ivStroke;
        public FishDetailTabViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivStroke = itemView.findViewById(R.id.ivStroke);
        }
    }

    public interface CallBack{
        void onItemClick(FishDetailTabModel model, int position);
    }
}
