/*
 * Adds equal left, right and bottom spacing to RecyclerView grid items, converting the dp spacing
 * to pixels once in the constructor, while the first headerCount adapter positions get no offsets
 * at all.
 */
package com.selralix.abp.other.exercise.util;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.selralix.util.DensityUtil;
import com.selralix.util.Global;

public class ExerciseItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private int headerCount;

    public ExerciseItemDecoration(int spanCount, float spacingDp,int headerCount) {
        this.spanCount = spanCount;
        // Converted with the global context at construction, so the pixel value is fixed for the
        // life of the decoration.
        this.spacing = DensityUtil.dip2px(Global.CONTEXT,spacingDp);
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed can report NO_POSITION (-1); that is below any headerCount of zero
        // or more, so it gets zero offsets.
        int position = parent.getChildAdapterPosition(view); // item position

        if(position < headerCount){
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            return;
        }

        int column = (position-headerCount) % spanCount; //Column

        // Every item gets spacing on both sides, so neighbouring columns sit two spacings apart:
        // with 8px spacing, the outer edges get 8px and the gap between columns is 16px.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = 0;
        outRect.bottom = spacing;
    }
}
