// Stands in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe) SwipeMenuCreator: fills a row's menus.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
