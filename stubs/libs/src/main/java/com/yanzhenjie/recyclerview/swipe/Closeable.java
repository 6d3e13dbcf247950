// Stands in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe) Closeable: opens and closes a row's menus.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothOpenLeftMenu();

    void smoothOpenRightMenu();

    void smoothCloseLeftMenu();

    void smoothCloseRightMenu();

    void smoothCloseMenu();

    void smoothCloseMenu(int duration);
}
