package com.yanzhenjie.recyclerview.swipe0.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>Monitor Item Touch Move and Item Swipe.</p>
 */
public interface OnItemMoveListener {

    /**
     * When Item moves, call back.
     *
     * @param srcHolder    be moved ViewHolder.
     * @param targetHolder target ViewHolder.
     * @return handle true: if you handle the monitoring, false: if not handled.
     */
    boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    /**
     * When Item was swiped, call back.
     *
     * @param srcHolder src ViewHolder.
     */
    void onItemDismiss(RecyclerView.ViewHolder srcHolder);
}
