package com.selralix.abp.news.main.helper;

/**
 * ItemTouchHelper.Callback  拖动监听器
 */

public interface OnItemMoveListener {

    /**
     * Item移动时触发（拖拽）
     */
    void onItemMove(int fromPosition, int toPosition);

}
