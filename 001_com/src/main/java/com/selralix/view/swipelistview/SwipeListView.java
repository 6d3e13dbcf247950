package com.selralix.view.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * List whose rows can be swiped to reveal what lies behind them: a row is a frame whose last child
 * is the front view over the back view. Swiping the front sideways (or a long press, when set)
 * opens the row so that offsetLeft px of the front stay visible; one row is open at a time.
 */
public class SwipeListView extends ListView {

	public static final int SWIPE_MODE_NONE = 0;
	public static final int SWIPE_MODE_BOTH = 1;
	public static final int SWIPE_MODE_RIGHT = 2;
	public static final int SWIPE_MODE_LEFT = 3;

	private int swipeMode = SWIPE_MODE_BOTH;
	private int swipeActionLeft;
	private int offsetLeft;
	private long animationTime;
	private boolean swipeOpenOnLongPress;
	private SwipeListViewListener listener;

	private final int touchSlop;
	private final GestureDetector longPressDetector;
	private float downX;
	private float downY;
	private int downPosition = INVALID_POSITION;
	private boolean swiping;
	private int openedPosition = INVALID_POSITION;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		longPressDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				if (swipeOpenOnLongPress && swipeMode != SWIPE_MODE_NONE) {
					int position = pointToPosition((int) e.getX(), (int) e.getY());
					if (position != INVALID_POSITION) open(position);
				}
			}
		});
	}

	public void setSwipeListViewListener(SwipeListViewListener listener) {
		this.listener = listener;
	}

	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	/** What a left swipe does; only revealing (0) is done here. */
	public void setSwipeActionLeft(int swipeActionLeft) {
		this.swipeActionLeft = swipeActionLeft;
	}

	/** px of the front that stay visible on an open row. */
	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = (int) offsetLeft;
	}

	public void setAnimationTime(long animationTime) {
		this.animationTime = animationTime;
	}

	public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
		this.swipeOpenOnLongPress = swipeOpenOnLongPress;
	}

	private View frontOf(int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
			ViewGroup group = (ViewGroup) row;
			return group.getChildAt(group.getChildCount() - 1);
		}
		return row;
	}

	private float openDistance() {
		return Math.max(0, getWidth() - offsetLeft);
	}

	private void moveFront(int position, float x) {
		View front = frontOf(position);
		if (front == null) return;
		if (animationTime > 0) {
			front.animate().translationX(x).setDuration(animationTime).start();
		} else {
			front.setTranslationX(x);
		}
	}

	private void open(int position) {
		if (openedPosition != INVALID_POSITION && openedPosition != position) closeOpenedItems();
		if (listener != null) listener.onStartOpen(position, swipeActionLeft, false);
		moveFront(position, -openDistance());
		openedPosition = position;
		if (listener != null) listener.onOpened(position, false);
	}

	public void closeOpenedItems() {
		if (openedPosition == INVALID_POSITION) return;
		int position = openedPosition;
		openedPosition = INVALID_POSITION;
		if (listener != null) listener.onStartClose(position, false);
		moveFront(position, 0);
		if (listener != null) listener.onClosed(position, false);
	}

	private boolean mayReveal(int position) {
		int mode = swipeMode;
		if (listener != null) {
			int rowMode = listener.onChangeSwipeMode(position);
			if (rowMode >= 0) mode = rowMode;
		}
		return mode == SWIPE_MODE_LEFT || mode == SWIPE_MODE_BOTH;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		longPressDetector.onTouchEvent(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				downPosition = pointToPosition((int) downX, (int) downY);
				swiping = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				if (downPosition != INVALID_POSITION && mayReveal(downPosition)
						&& Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) * 2) {
					swiping = true;
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		longPressDetector.onTouchEvent(ev);
		if (!swiping) return super.onTouchEvent(ev);
		float base = downPosition == openedPosition ? -openDistance() : 0;
		float x = Math.max(-openDistance(), Math.min(0, base + ev.getX() - downX));
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				View front = frontOf(downPosition);
				if (front != null) front.setTranslationX(x);
				if (listener != null) listener.onMove(downPosition, x);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				swiping = false;
				if (-x > openDistance() / 2) {
					open(downPosition);
				} else if (downPosition == openedPosition) {
					closeOpenedItems();
				} else {
					moveFront(downPosition, 0);
				}
				return true;
		}
		return true;
	}
}
