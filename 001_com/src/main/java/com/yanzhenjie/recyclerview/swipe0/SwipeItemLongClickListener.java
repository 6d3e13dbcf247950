package com.yanzhenjie.recyclerview.swipe0;

import android.view.View;

/**
 * <p>Item long click listener.</p>
 */
public interface SwipeItemLongClickListener {

    /**
     * Item is long click.
     *
     * @param itemView {@link RecyclerView.ViewHolder#itemView}.
     * @param position item.
     */
    void onItemLongClick(View itemView, int position);
}
