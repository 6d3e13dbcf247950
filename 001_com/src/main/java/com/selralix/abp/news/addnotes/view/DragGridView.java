package com.selralix.abp.news.addnotes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Grid of picture tiles, four square tiles a row, in child order. A tap reports the tile's index
 * to the item click listener; a long press picks a tile up, and dropping it on another tile moves
 * it there and reports (old index, new index). Only tiles from MoveMinCount up to MoveMaxCount
 * take part in moves (the add tile sits below MoveMinCount).
 */
public class DragGridView extends ViewGroup {

    private static final int COLUMNS = 4;

    public int MoveMinCount = 0;
    public int MoveMaxCount = Integer.MAX_VALUE;

    private AdapterView.OnItemClickListener mOnItemClickListener;
    private OnRearrangeListener mOnRearrangeListener;
    private final GestureDetector mGestureDetector;
    private int mDragged = -1;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = indexAt(e.getX(), e.getY());
                if (index >= 0 && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, getChildAt(index), index, index);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = indexAt(e.getX(), e.getY());
                if (movable(index)) {
                    mDragged = index;
                    getChildAt(index).setAlpha(0.6f);
                }
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnRearrangeListener(OnRearrangeListener listener) {
        mOnRearrangeListener = listener;
    }

    private boolean movable(int index) {
        return index >= MoveMinCount && index <= MoveMaxCount && index < getChildCount();
    }

    private int cellSize() {
        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / COLUMNS;
    }

    private int indexAt(float x, float y) {
        int size = cellSize();
        if (size <= 0) return -1;
        int col = (int) ((x - getPaddingLeft()) / size);
        int row = (int) ((y - getPaddingTop()) / size);
        if (col < 0 || col >= COLUMNS || row < 0) return -1;
        int index = row * COLUMNS + col;
        return index < getChildCount() ? index : -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mDragged >= 0) {
            int from = mDragged;
            mDragged = -1;
            getChildAt(from).setAlpha(1f);
            int to = indexAt(event.getX(), event.getY());
            if (action == MotionEvent.ACTION_UP && to != from && movable(to)) {
                View child = getChildAt(from);
                removeViewAt(from);
                addView(child, to);
                if (mOnRearrangeListener != null) {
                    mOnRearrangeListener.onRearrange(from, to);
                }
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int size = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = rows * size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cellSize();
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * size;
            int top = getPaddingTop() + (i / COLUMNS) * size;
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }

    public interface OnRearrangeListener {
        void onRearrange(int oldIndex, int newIndex);
    }
}
