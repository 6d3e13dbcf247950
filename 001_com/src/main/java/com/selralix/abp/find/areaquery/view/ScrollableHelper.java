package com.selralix.abp.find.areaquery.view;

import android.view.View;

/**
 * Tells ScrollableLayout whether the list of the selected tab is scrolled to its top, so the
 * layout knows when a downward drag should bring the header back.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        /** The list that scrolls inside the tab, or null while it has no view. */
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    /** True when there is no list yet, or the list cannot scroll further up. */
    public boolean isTop() {
        View view = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
