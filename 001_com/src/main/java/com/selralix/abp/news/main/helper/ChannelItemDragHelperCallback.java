package com.selralix.abp.news.main.helper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag callback of the channel grid. Which rows may be dragged is decided by the movement
 * listener; a row only moves over rows of its own view type, and the adapter (an
 * OnItemMoveListener) does the move. Rows that are OnDragVHListeners hear when a drag starts and
 * ends. Drags are started by the adapter, not by a long press here.
 */
public class ChannelItemDragHelperCallback extends ItemTouchHelper.Callback {

    private MovementListener mMovementListener;

    public void setMovementListener(MovementListener movementListener) {
        mMovementListener = movementListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = mMovementListener == null ? 0 : mMovementListener.getDragFlags(recyclerView, viewHolder);
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            ((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    public interface MovementListener {
        /**
         * ItemTouchHelper direction flags this row may be dragged in; 0 for none.
         */
        int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    }
}
