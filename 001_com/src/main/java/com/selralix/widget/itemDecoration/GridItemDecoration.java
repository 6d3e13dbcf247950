package com.selralix.widget.itemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps (dp) between the cells of a grid whose first headerCount items are full-width headers
 * without gaps. Each cell gives the gap its share on the left and right, so the columns stay the
 * same width.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final float spacingDp;
    private final int headerCount;

    public GridItemDecoration(int spanCount, float spacingDp, int headerCount) {
        this.spanCount = spanCount;
        this.spacingDp = spacingDp;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) return;
        int spacing = Math.max(1, Math.round(spacingDp * view.getResources().getDisplayMetrics().density));
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
