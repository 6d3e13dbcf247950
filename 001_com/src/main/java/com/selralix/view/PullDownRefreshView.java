package com.selralix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Vertical layout around a list (its child after the header this view adds first): pulling down
 * at the top of the list refreshes (a spinner shows until finishRefreshing), pulling up at its
 * end asks for more.
 */
public class PullDownRefreshView extends LinearLayout {

	public interface pullToRefreshListener {
		void onRefresh();
	}

	public interface onLoadMoreListener {
		void onLoadMore();
	}

	public pullToRefreshListener pullToRefreshListener;
	public onLoadMoreListener onLoadMoreListener;

	private final ProgressBar header;
	private final int touchSlop;
	private float downY;
	private boolean refreshing;
	private boolean loadingMore;

	public PullDownRefreshView(Context context) {
		this(context, null);
	}

	public PullDownRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
		header = new ProgressBar(context);
		header.setVisibility(GONE);
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** The id tells apart several refreshable views of one screen; it is not needed here. */
	public void setOnRefreshListener(pullToRefreshListener listener, int id) {
		pullToRefreshListener = listener;
	}

	public void setOnLoadMoreListener(onLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	/** Whether a refresh is running. */
	public boolean getRefreshState() {
		return refreshing;
	}

	/** Sets whether more is being loaded and whether a refresh is running. */
	public void setOnLoadState(boolean loadingMore, boolean refreshing) {
		this.loadingMore = loadingMore;
		this.refreshing = refreshing;
		header.setVisibility(refreshing ? VISIBLE : GONE);
	}

	public void finishRefreshing() {
		refreshing = false;
		loadingMore = false;
		header.setVisibility(GONE);
	}

	private AbsListView list() {
		View child = getChildCount() > 1 ? getChildAt(1) : null;
		return child instanceof AbsListView ? (AbsListView) child : null;
	}

	private boolean listAtTop(AbsListView list) {
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	private boolean listAtEnd(AbsListView list) {
		int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
		return count > 0 && list.getLastVisiblePosition() == count - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		AbsListView list = list();
		if (list == null || refreshing || loadingMore) return super.onInterceptTouchEvent(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if ((dy > touchSlop && listAtTop(list)) || (dy < -touchSlop && listAtEnd(list))) {
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && !refreshing && !loadingMore) {
			float dy = event.getY() - downY;
			if (dy > touchSlop) {
				setOnLoadState(false, true);
				if (pullToRefreshListener != null) pullToRefreshListener.onRefresh();
			} else if (dy < -touchSlop) {
				loadingMore = true;
				if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
			}
			return true;
		}
		return true;
	}
}
