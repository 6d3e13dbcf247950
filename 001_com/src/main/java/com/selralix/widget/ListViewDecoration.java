/*
 * Item decoration that gives every item zero offsets. Its draw pass walks the laid-out children
 * without painting anything on the canvas.
 */
package com.selralix.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListViewDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The horizontal span inside the parent's left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final  int childCount = parent.getChildCount();
        RecyclerView.LayoutParams params;
        // Stops one short of the last child, so the last child gets no computed top.
        for (int i=0; i < childCount-1; i++){
            View child = parent.getChildAt(i);
            int top ;
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The y position just below this child, including its bottom margin.
            top = child.getBottom()+params.bottomMargin;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        //设置偏移量
        outRect.set(0,0,0,0);

    }
}
