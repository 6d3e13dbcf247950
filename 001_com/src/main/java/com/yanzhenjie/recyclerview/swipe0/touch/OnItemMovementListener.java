package com.yanzhenjie.recyclerview.swipe0.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>Monitor Item Touch Move and Item Swipe.</p>
 */
public interface OnItemMovementListener {

    /**
     * Invalid flag.
     */
    int INVALID = 0;
    /**
     * Swipe up flag.
     */
    int UP = 1;
    /**
     * Swipe move down flag.
     */
    int DOWN = UP << 1;
    /**
     * Swipe move left flag.
     */
    int LEFT = UP << 2;
    /**
     * Swipe right flag.
     */
    int RIGHT = UP << 3;

    /**
     * Returns the list of dragging directions.
     *
     * @param recyclerView {@link RecyclerView}.
     * @return value{@link #UP}, {@link #DOWN}, {@link #LEFT}, {@link #RIGHT}.
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * Returns the list of directions that can be swipe.
     *
     * @param recyclerView {@link RecyclerView}.
     * @return value{@link #UP}, {@link #DOWN}, {@link #LEFT}, {@link #RIGHT}.
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
