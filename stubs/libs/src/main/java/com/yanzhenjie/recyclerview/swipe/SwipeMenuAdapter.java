// Stands in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe) SwipeMenuAdapter: wraps each row made by
// onCreateContentView in a SwipeMenuLayout whose menus the SwipeMenuRecyclerView's SwipeMenuCreator fills.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        mSwipeMenuCreator = swipeMenuCreator;
    }

    void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener) {
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        if (mSwipeMenuCreator == null) {
            return onCompatCreateViewHolder(contentView, viewType);
        }
        SwipeMenuLayout row = new SwipeMenuLayout(parent.getContext());
        SwipeMenu leftMenu = new SwipeMenu(row, viewType);
        SwipeMenu rightMenu = new SwipeMenu(row, viewType);
        mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
        SwipeMenuView leftView = new SwipeMenuView(parent.getContext());
        leftView.setOrientation(leftMenu.getOrientation());
        leftView.bindMenu(leftMenu, SwipeMenuRecyclerView.LEFT_DIRECTION);
        leftView.bindMenuItemClickListener(mSwipeMenuItemClickListener, row);
        SwipeMenuView rightView = new SwipeMenuView(parent.getContext());
        rightView.setOrientation(rightMenu.getOrientation());
        rightView.bindMenu(rightMenu, SwipeMenuRecyclerView.RIGHT_DIRECTION);
        rightView.bindMenuItemClickListener(mSwipeMenuItemClickListener, row);
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        row.setLayoutParams(new RecyclerView.LayoutParams(
                contentParams == null ? ViewGroup.LayoutParams.MATCH_PARENT : contentParams.width,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setViews(leftView, contentView, rightView);
        VH holder = onCompatCreateViewHolder(row, viewType);
        leftView.bindAdapterViewHolder(holder);
        rightView.bindAdapterViewHolder(holder);
        return holder;
    }

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);
}
