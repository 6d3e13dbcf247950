// Stands in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe) OnSwipeMenuItemClickListener.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    /** @param direction SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
