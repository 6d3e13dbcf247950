// Stands in for SwipeRecyclerView 1.x (yanzhenjie), whose package the app keeps a partial copy of as swipe0: a menu button click.
package com.yanzhenjie.recyclerview.swipe0;

import com.yanzhenjie.recyclerview.swipe.Closeable;

/**
 * <p>A click on a menu button: the button's type and index, the side of its menu, the row's adapter
 * position, and a way to close the row's menu.</p>
 */
public class SwipeMenuBridge {

    private final Closeable mCloseable;
    private final int mDirection;
    private final int mPosition;
    private final int mType;
    private final int mAdapterPosition;

    SwipeMenuBridge(Closeable closeable, int direction, int position, int type, int adapterPosition) {
        mCloseable = closeable;
        mDirection = direction;
        mPosition = position;
        mType = type;
        mAdapterPosition = adapterPosition;
    }

    /** SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION. */
    public int getDirection() {
        return mDirection;
    }

    /** The button's index in its menu. */
    public int getPosition() {
        return mPosition;
    }

    /** The type given to the button with SwipeMenuItem.setType. */
    public int getType() {
        return mType;
    }

    /** The row's position in the app's adapter (header views not counted). */
    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public void closeMenu() {
        mCloseable.smoothCloseMenu();
    }
}
