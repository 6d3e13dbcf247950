package com.yanzhenjie.recyclerview.swipe0;

import androidx.annotation.IntRange;

/**
 * <p>Swipe menu creator.</p>
 */
public interface SwipeMenuCreator {

    /**
     * Called to create a {@link SwipeMenuView}.
     *
     * @param leftMenu  if you want to swipe the item to the right, use it to add menuItems.
     * @param rightMenu if you want to swipe the item to the left, use it to add menuItems.
     */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, @IntRange(from = 0) int position);
}
