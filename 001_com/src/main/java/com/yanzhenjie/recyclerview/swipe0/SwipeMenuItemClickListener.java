package com.yanzhenjie.recyclerview.swipe0;

/**
 * <p>Menu item click.</p>
 */
public interface SwipeMenuItemClickListener {

    /**
     * Menu item is Click.
     *
     * @param menuBridge bridge.
     */
    void onItemClick(SwipeMenuBridge menuBridge);
}
