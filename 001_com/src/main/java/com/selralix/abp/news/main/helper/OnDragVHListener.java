package com.selralix.abp.news.main.helper;

/**
 * ItemTouchHelper.Callback 拖曳监听器
 *
 */

public interface OnDragVHListener {

    /**
     * Item被选中时触发（拖拽 & 侧滑）
     */
    void onItemSelected();

    /**
     * Item拖拽/侧滑 结束后触发
     */
    void onItemFinish();

}
