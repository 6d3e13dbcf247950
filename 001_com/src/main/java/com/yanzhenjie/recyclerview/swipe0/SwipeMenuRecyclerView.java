// Stands in for SwipeRecyclerView 1.x (yanzhenjie), whose package the app keeps a partial copy of as swipe0: the list whose rows get swipe menus; rows slide in the stubs/libs SwipeMenuLayout.
package com.yanzhenjie.recyclerview.swipe0;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>A RecyclerView whose rows get the swipe menus a SwipeMenuCreator makes, and footer views below
 * the app's items. The app's adapter is wrapped: each row it makes is put into a SwipeMenuLayout
 * with its menus, which slides sideways to uncover them.</p>
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private static final int TYPE_FOOTER = 200000;

    private final List<View> mFooterViews = new ArrayList<>();
    private SwipeMenuCreator mSwipeMenuCreator;
    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private SwipeItemClickListener mSwipeItemClickListener;
    private AdapterWrapper mAdapterWrapper;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        mSwipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener swipeMenuItemClickListener) {
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    public void setSwipeItemClickListener(SwipeItemClickListener swipeItemClickListener) {
        mSwipeItemClickListener = swipeItemClickListener;
    }

    /** Adds a view below the app's items; it scrolls with them. */
    public void addFooterView(View view) {
        mFooterViews.add(view);
        if (mAdapterWrapper != null) {
            mAdapterWrapper.notifyItemInserted(mAdapterWrapper.getItemCount() - 1);
        }
    }

    /** Rows above the app's items: none, as no header view is added. */
    public int getHeaderItemCount() {
        return 0;
    }

    /**
     * Ends a load-more round. No load-more view or listener is set on this list, so there is
     * nothing to show or start.
     */
    public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapterWrapper = adapter == null ? null : new AdapterWrapper(adapter);
        super.setAdapter(mAdapterWrapper);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A touch on one row closes the menu open on any other row.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched && child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).isMenuOpen()) {
                    ((SwipeMenuLayout) child).smoothCloseMenu();
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    private static final class FooterHolder extends ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private final class AdapterWrapper extends Adapter<ViewHolder> {

        private final Adapter mAdapter;

        AdapterWrapper(Adapter adapter) {
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + i, toPosition + i);
                    }
                }
            });
        }

        private boolean isFooter(int position) {
            return position >= mAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (isFooter(position)) {
                return TYPE_FOOTER + position - mAdapter.getItemCount();
            }
            return mAdapter.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int footer = viewType - TYPE_FOOTER;
            if (footer >= 0 && footer < mFooterViews.size()) {
                return new FooterHolder(mFooterViews.get(footer));
            }
            final ViewHolder holder = mAdapter.onCreateViewHolder(parent, viewType);
            View content = holder.itemView;
            if (mSwipeItemClickListener != null) {
                content.setOnClickListener(v -> mSwipeItemClickListener.onItemClick(v, holder.getAdapterPosition()));
            }
            if (mSwipeMenuCreator == null) {
                return holder;
            }
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
            if (!leftMenu.hasMenuItems() && !rightMenu.hasMenuItems()) {
                return holder;
            }
            SwipeMenuLayout row = new SwipeMenuLayout(parent.getContext());
            ViewGroup.LayoutParams contentParams = content.getLayoutParams();
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    contentParams == null ? ViewGroup.LayoutParams.MATCH_PARENT : contentParams.width,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setViews(menuView(row, leftMenu, LEFT_DIRECTION, holder, viewType), content,
                    menuView(row, rightMenu, RIGHT_DIRECTION, holder, viewType));
            setItemView(holder, row);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!(holder instanceof FooterHolder)) {
                mAdapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!(holder instanceof FooterHolder)) {
                mAdapter.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                mAdapter.onViewRecycled(holder);
            }
        }
    }

    /** The buttons of one menu, reporting a click to the SwipeMenuItemClickListener with the row's position. */
    private SwipeMenuView menuView(SwipeMenuLayout row, SwipeMenu menu, int direction, ViewHolder holder, int viewType) {
        final List<SwipeMenuItem> items = menu.getMenuItems();
        com.yanzhenjie.recyclerview.swipe.SwipeMenu buttons = new com.yanzhenjie.recyclerview.swipe.SwipeMenu(row, viewType);
        for (SwipeMenuItem item : items) {
            buttons.addMenuItem(new com.yanzhenjie.recyclerview.swipe.SwipeMenuItem(getContext())
                    .setBackgroundDrawable(item.getBackground())
                    .setText(item.getText())
                    .setTextColor(item.getTextColor())
                    .setTextSize(item.getTextSize())
                    .setWidth(item.getWidth())
                    .setHeight(item.getHeight()));
        }
        SwipeMenuView view = new SwipeMenuView(getContext());
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.bindMenu(buttons, direction);
        view.bindMenuItemClickListener((closeable, adapterPosition, menuPosition, side) -> {
            if (mSwipeMenuItemClickListener != null) {
                mSwipeMenuItemClickListener.onItemClick(new SwipeMenuBridge(closeable, side, menuPosition,
                        items.get(menuPosition).getType(), adapterPosition - getHeaderItemCount()));
            }
        }, row);
        view.bindAdapterViewHolder(holder);
        return view;
    }

    /** The row the RecyclerView lays out is the SwipeMenuLayout, so the holder's itemView is pointed at it. */
    private static void setItemView(ViewHolder holder, View row) {
        try {
            Field itemView = ViewHolder.class.getDeclaredField("itemView");
            itemView.setAccessible(true);
            itemView.set(holder, row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
