// Stands in for StickyRecyclerHeadersAdapter of the sticky-headers-recyclerview library (com.timehop): the adapter side
// of sticky section headers (a header id per row, and a header view holder made and bound for it).
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /** Header id of the row at position; rows with equal ids share one header, a negative id means no header. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
