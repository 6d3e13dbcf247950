package com.yanzhenjie.recyclerview.swipe0.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>Item state change listener.</p>
 */
public interface OnItemStateChangedListener {

    /**
     * Each call to onSelectedChanged passes exactly one of these three values as actionState.
     */
    int ACTION_STATE_IDLE = 0;
    int ACTION_STATE_SWIPE = 1;
    int ACTION_STATE_DRAG = 2;

    /**
     * Item State changes: idle, swipe, drag
     *
     * @param holder      ViewHolder
     * @param actionState value{@link #ACTION_STATE_IDLE}, {@link #ACTION_STATE_SWIPE}, {@link #ACTION_STATE_DRAG}.
     */
    void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState);
}
