/*
 * Adapter with at most one row, a static "no more data" footer that appears or disappears through
 * setVisible.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;

public class NoMoreDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean visible;

    /**
     * Returns early when the value is unchanged. Otherwise a second insert or remove notice would
     * disagree with getItemCount and break RecyclerView's bookkeeping.
     */
    public void setVisible(boolean visible) {
        if(this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (visible) {
            notifyItemInserted(0);
        } else {
            notifyItemRemoved(0);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.include_no_more_data, parent, false);
        return new NoMoreDataViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // Gives one row while visible and none otherwise, which matches the insert and remove
        // calls at position 0.
        return visible ? 1 : 0;
    }

    /**
     * Does nothing because the footer layout has no data to fill.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    static class NoMoreDataViewHolder extends RecyclerView.ViewHolder {

        NoMoreDataViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
