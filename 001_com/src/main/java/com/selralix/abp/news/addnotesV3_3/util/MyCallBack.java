package com.selralix.abp.news.addnotesV3_3.util;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Drag helper of a picked-images grid. A long-pressed cell can be moved to reorder the images, or
 * dropped on the delete bar at the bottom of the window (its height is set by setOnInfo) to
 * remove it. The adapter shows the second list; the first is kept in the same order. Both lists end
 * with the "add" cell, which never moves and is never passed.
 */
public class MyCallBack extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter adapter;
    private final List<?> dragList;
    private final List<?> dataList;
    private int deleteBarHeight;
    private DragListener dragListener;
    private boolean inDeleteBar;
    private boolean dragging;

    public MyCallBack(RecyclerView.Adapter adapter, List<?> dragList, List<?> dataList) {
        this.adapter = adapter;
        this.dragList = dragList;
        this.dataList = dataList;
    }

    /**
     * Height in px of the delete bar at the bottom of the window.
     */
    public void setOnInfo(int deleteBarHeight) {
        this.deleteBarHeight = deleteBarHeight;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        int last = dataList.size() - 1;
        if (from < 0 || to < 0 || from >= last || to >= last) {
            return false;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                swap(i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                swap(i, i - 1);
            }
        }
        adapter.notifyItemMoved(from, to);
        if (dragListener != null) {
            dragListener.move(to);
        }
        return true;
    }

    private void swap(int i, int j) {
        Collections.swap(dataList, i, j);
        if (dragList != dataList && i < dragList.size() && j < dragList.size()) {
            Collections.swap(dragList, i, j);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragging = true;
            if (dragListener != null) {
                dragListener.dragState(true);
            }
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || !isCurrentlyActive) {
            return;
        }
        int[] location = new int[2];
        viewHolder.itemView.getLocationInWindow(location);
        int bottom = location[1] + viewHolder.itemView.getHeight();
        int windowHeight = recyclerView.getRootView().getHeight();
        boolean nowInBar = deleteBarHeight > 0 && bottom >= windowHeight - deleteBarHeight;
        if (nowInBar != inDeleteBar) {
            inDeleteBar = nowInBar;
            if (dragListener != null) {
                dragListener.deleteState(nowInBar);
            }
        }
    }

    /**
     * Drop: a cell released over the delete bar is removed from both lists.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        int position = viewHolder.getAdapterPosition();
        if (inDeleteBar && position >= 0 && position < dataList.size() - 1) {
            viewHolder.itemView.setVisibility(android.view.View.INVISIBLE);
            dataList.remove(position);
            if (dragList != dataList && position < dragList.size()) {
                dragList.remove(position);
            }
            adapter.notifyItemRemoved(position);
        }
        if (dragListener != null) {
            if (inDeleteBar) {
                dragListener.deleteState(false);
            }
            if (dragging) {
                dragListener.dragState(false);
            }
            dragListener.clearView();
        }
        inDeleteBar = false;
        dragging = false;
    }

    public interface DragListener {
        /**
         * The dragged cell entered (true) or left (false) the delete bar.
         */
        void deleteState(boolean delete);

        /**
         * A drag started (true) or ended (false).
         */
        void dragState(boolean start);

        /**
         * The drop is done and the lists are up to date.
         */
        void clearView();

        /**
         * The dragged cell moved to this position.
         */
        void move(int position);
    }
}
