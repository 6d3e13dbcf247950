package com.selralix.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: the items of its adapter in rows, the current one in the middle between
 * two lines. Dragging turns the wheel; on release it settles on the nearest row, which becomes the
 * current item (change listeners are told).
 */
public class WheelView extends View {

	/** Text size of the items, px; callers set it from the screen height. */
	public int TEXT_SIZE;

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int VALUE_COLOR = Color.BLACK;
	private static final int ITEMS_COLOR = Color.GRAY;
	private static final int LINE_COLOR = Color.LTGRAY;

	private WheelAdapter adapter;
	private int currentItem;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean cyclic;
	private String label;

	private final Paint itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	/** Offset of the wheel from the current row while dragging, px (positive: turned down). */
	private float scrollOffset;
	private float lastTouchY;
	private boolean scrolling;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TEXT_SIZE = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity);
		itemsPaint.setColor(ITEMS_COLOR);
		itemsPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(VALUE_COLOR);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setFakeBoldText(true);
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	/** Text shown after the current value, e.g. a unit. */
	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Out-of-range indexes wrap on a cyclic wheel and are ignored on another. */
	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || adapter.getItemsCount() == 0) return;
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) return;
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			scrollOffset = 0;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	private int itemHeight() {
		return (int) (TEXT_SIZE * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wantedHeight = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		int maxLength = adapter == null ? 4 : Math.max(adapter.getMaximumLength(), 2);
		int wantedWidth = (int) (TEXT_SIZE * (maxLength + (label == null ? 1 : label.length() + 1)))
				+ getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
	}

	/** Text of the row that lies `offset` rows from the current one, or null when there is none. */
	private String itemAt(int offset) {
		if (adapter == null) return null;
		int count = adapter.getItemsCount();
		if (count == 0) return null;
		int index = currentItem + offset;
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return null;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		itemsPaint.setTextSize(TEXT_SIZE);
		valuePaint.setTextSize(TEXT_SIZE);
		int h = itemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
		canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);
		Paint.FontMetrics fm = itemsPaint.getFontMetrics();
		float baselineShift = -(fm.ascent + fm.descent) / 2f;
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = itemAt(i);
			if (text == null) continue;
			float y = centerY + i * h + scrollOffset;
			boolean isValue = i == 0 && Math.abs(scrollOffset) < h / 2f;
			if (isValue && label != null) text = text + label;
			canvas.drawText(text, centerX, y + baselineShift, isValue ? valuePaint : itemsPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = event.getY();
				if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!scrolling) {
					scrolling = true;
					for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
				}
				scrollOffset += event.getY() - lastTouchY;
				lastTouchY = event.getY();
				// Whole rows dragged past move the current item.
				int h = itemHeight();
				while (scrollOffset > h / 2f && (cyclic || currentItem > 0)) {
					scrollOffset -= h;
					setCurrentItemKeepingOffset(currentItem - 1);
				}
				while (scrollOffset < -h / 2f && (cyclic || currentItem < adapter.getItemsCount() - 1)) {
					scrollOffset += h;
					setCurrentItemKeepingOffset(currentItem + 1);
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scrollOffset = 0;
				if (scrolling) {
					scrolling = false;
					for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(this);
				}
				invalidate();
				return true;
		}
		return super.onTouchEvent(event);
	}

	private void setCurrentItemKeepingOffset(int index) {
		float offset = scrollOffset;
		setCurrentItem(index);
		scrollOffset = offset;
	}
}
