// Stands in for SwipeRecyclerView 1.x (yanzhenjie), whose package the app keeps a partial copy of as swipe0: the buttons of one side of a row.
package com.yanzhenjie.recyclerview.swipe0;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>The buttons of one side's menu of a row, in the order they are shown.</p>
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mSwipeMenuItems = new ArrayList<>(2);

    public void addMenuItem(SwipeMenuItem item) {
        mSwipeMenuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mSwipeMenuItems;
    }

    public boolean hasMenuItems() {
        return !mSwipeMenuItems.isEmpty();
    }
}
