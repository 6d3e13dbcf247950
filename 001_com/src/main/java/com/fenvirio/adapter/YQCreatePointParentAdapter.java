/*
 * Shows titled sections, each holding a four-column grid of entries drawn by
 * YQCreatePointChildAdapter. Item taps from every grid come back to setSelected here, which keeps
 * a single selection across all sections and redraws the whole list. Taps on "more" entries go
 * straight to the CallBackMore given through setCallBack. getSelectedModel reads the selection
 * back from the child models' flags.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.model.YQCreatePointModel;
import com.fenvirio.model.YQCreatePointParentModel;

import java.util.ArrayList;
import java.util.List;

public class YQCreatePointParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<YQCreatePointParentModel> mDataList = new ArrayList<>();
    private YQCreatePointChildAdapter.CallBackMore mCallBackMore;

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<YQCreatePointParentModel> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yq_create_point_parent, parent, false);
        return new YQCreatePointParentViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        YQCreatePointParentViewHolder viewHolder = (YQCreatePointParentViewHolder) holder;
        YQCreatePointParentModel itemModel = mDataList.get(position);

        viewHolder.tvText.setText(itemModel.getText());

        // Each bind builds a fresh layout manager and child adapter, so after notifyDataSetChanged
        // every grid is rebuilt from the current flags.
        viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(viewHolder.recyclerView.getContext(), 4));
        YQCreatePointChildAdapter childAdapter = new YQCreatePointChildAdapter();
        viewHolder.recyclerView.setAdapter(childAdapter);
        childAdapter.setType(itemModel.getType());
        childAdapter.setData(itemModel.getDataList());
        // The child gets whatever callback is set at bind time; a setCallBack call after binding
        // reaches the grids only when they are bound again.
        childAdapter.setCallBackMore(mCallBackMore);
        childAdapter.setCallBackItem(this::setSelected);
    }

    /**
     * 设置选中
     */
    private void setSelected(YQCreatePointModel model, int type) {
        // Clears the flag on every entry in every section before marking the tapped one, so at
        // most one entry across all sections stays flagged.
        for (YQCreatePointParentModel parentModel : mDataList) {
            for (YQCreatePointModel childModel : parentModel.getDataList()) {
                childModel.setSelected(false);
            }
        }
        model.setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Walks sections in order, then their entries, and returns the first flagged entry, or null
     * when nothing is selected.
     */
    public YQCreatePointModel getSelectedModel() {
        for (YQCreatePointParentModel parentModel : mDataList) {
            for (YQCreatePointModel childModel : parentModel.getDataList()) {
                if (childModel.isSelected()) {
                    return childModel;
                }
            }
        }
        return null;
    }

    public void setData(List<YQCreatePointParentModel> list) {
        // Only null is ignored; an empty list clears all sections.
        if (list == null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setCallBack(YQCreatePointChildAdapter.CallBackMore callBack) {
        mCallBackMore = callBack;
    }

    public static class YQCreatePointParentViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvText;
        private final RecyclerView recyclerView;

        public YQCreatePointParentViewHolder(@NonNull View itemView) {
            super(itemView);

            tvText = itemView.findViewById(R.id.tvText);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
