/*
 * Item decoration that adds space pixels to the right and bottom of every item except adapter
 * position 0. Positions 1, 4, 7 and so on also get space on the left.
 */
package com.selralix.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ParticipateItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public ParticipateItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions 1, 4 and 7 pass this test; for position 0, p-1 is -1 and Java's -1 % 3 is -1,
        // so this branch is not entered.
        if((parent.getChildAdapterPosition(view)-1)%3==0){
            if(parent.getChildAdapterPosition(view)==0) {
                outRect.left = 0;
                outRect.right = space;
            }else {
                outRect.left = space;
            }
        }
        // For example, position 2 gets only right and bottom space, while position 4 gets left,
        // right and bottom; position 0 has no field written here.
        if(parent.getChildAdapterPosition(view)!=0) {
            outRect.right = space;
            outRect.bottom = space;
        }
    }
}
