package com.yanzhenjie.recyclerview.swipe0;

import android.view.View;

/**
 * <p>Item click listener.</p>
 */
public interface SwipeItemClickListener {

    /**
     * Item is Click.
     *
     * @param itemView {@link RecyclerView.ViewHolder#itemView}.
     * @param position item.
     */
    void onItemClick(View itemView, int position);
}
