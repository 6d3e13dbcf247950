/*
 * Shows a list of alarm entries, one row per entry with an icon loaded through Glide, a headline
 * and a description. setData replaces the whole list, and each bind reads the entry at the bound
 * position from the adapter's own copy.
 */
package com.fenvirio.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.fenvirio.model.AlarmResponse;

import java.util.ArrayList;
import java.util.List;

public class WarningDecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own copy of the entries, read by getItemCount and onBindViewHolder and changed
     * only inside setData.
     */
    private final List<AlarmResponse> mDataList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warning_dec, parent, false);
        return new WarningDecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AlarmResponse item = mDataList.get(position);
        WarningDecViewHolder vh = (WarningDecViewHolder) holder;

        // Glide ties the request to the image view's context, and the icon value is passed to load
        // as it stands.
        Glide.with(vh.ivWarning.getContext())
                .load(item.getIcon())
                .into(vh.ivWarning);
        // The description goes to tvWarningDec and the headline to tvWarningName, which matches
        // the view ids in the holder.
        vh.tvWarningDec.setText(item.getDescription());
        vh.tvWarningName.setText(item.getHeadline());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<AlarmResponse> list) {
        // A null list keeps the current rows, but an empty list clears them.
        if (list == null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(list);
        // The whole list is refreshed because the new list can differ from the old one in length
        // and at any position.
        notifyDataSetChanged();
    }

    /**
     * Finds the three child views once per inflated row so that later binds do not search the view
     * tree again.
     */
    public static class WarningDecViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivWarning;
        private final TextView tvWarningName;
        private final TextView tvWarningDec;

        public WarningDecViewHolder(@NonNull View itemView) {
            super(itemView);
            ivWarning = itemView.findViewById(R.id.ivWarning);
            tvWarningName = itemView.findViewById(R.id.tvWarningName);
            tvWarningDec = itemView.findViewById(R.id.tvWarningDec);
        }
    }
}
