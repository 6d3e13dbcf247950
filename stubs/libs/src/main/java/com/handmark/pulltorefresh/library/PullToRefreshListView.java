// Stands in for Android-PullToRefresh 2.1.1 (com.handmark.pulltorefresh) PullToRefreshListView, with the members the
// app's modified copy added: getListView, setSelection, getMoreScreen (do the rows overflow the list's height),
// scrollBottom / noScroll (show the last / first row), getScollBottom (-1 before any scroll, 1 at the bottom, else 0),
// getShowFirstVisibleItem / getShowVisibleItemCount, and setBroadcastReceiver (the action broadcast when a scroll
// comes to rest; "message.scroll.bottom" is broadcast when a scroll reaches the last row).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    private static final String ACTION_SCROLL_BOTTOM = "message.scroll.bottom";

    private String mIdleAction;
    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    private int mScrollBottom = -1;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    public ListView getListView() {
        return getRefreshableView();
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }

    /** True when the rows are taller than the list, so not all of them fit on one screen. */
    public boolean getMoreScreen() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        int available = listView.getHeight() > 0 ? listView.getHeight()
                : getResources().getDisplayMetrics().heightPixels;
        int width = listView.getWidth() > 0 ? listView.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(widthSpec, heightSpec);
            total += row.getMeasuredHeight() + listView.getDividerHeight();
            if (total > available) {
                return true;
            }
        }
        return false;
    }

    public void scrollBottom() {
        final ListView listView = getRefreshableView();
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (listView.getAdapter() != null && listView.getAdapter().getCount() > 0) {
                    listView.setSelection(listView.getAdapter().getCount() - 1);
                }
            }
        });
    }

    public void noScroll() {
        getRefreshableView().setSelection(0);
    }

    public int getScollBottom() {
        return mScrollBottom;
    }

    public int getShowFirstVisibleItem() {
        return mFirstVisibleItem;
    }

    public int getShowVisibleItemCount() {
        return mVisibleItemCount;
    }

    public void setBroadcastReceiver(String action) {
        mIdleAction = action;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        super.onScrollStateChanged(view, state);
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        boolean bottom = mFirstVisibleItem + mVisibleItemCount >= view.getCount();
        mScrollBottom = bottom ? 1 : 0;
        if (bottom) {
            getContext().sendBroadcast(new Intent(ACTION_SCROLL_BOTTOM).setPackage(getContext().getPackageName()));
        }
        if (mIdleAction != null) {
            getContext().sendBroadcast(new Intent(mIdleAction).setPackage(getContext().getPackageName()));
        }
    }
}
