/*
 * RecyclerView whose measurement, once an adapter is set, is forced to a height of 100 pixels and
 * a width of 100 pixels per item. That width is bounded by the width spec's size and by one fifth
 * of the screen width. Without an adapter it measures as a plain RecyclerView.
 */
package com.selralix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.util.Loger;
import com.lorvedex.base.DensityUtils;

public class HRecyclerView extends RecyclerView {
    public HRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context){
        // Computed once at construction; for example, a screen width of 1080 gives 216.
        MaxW = (int) (DensityUtils.getScreenW(context)*0.2F);
    }

    int MaxW ;

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With no adapter there is no item count, so measuring is left to RecyclerView.
        if(getAdapter() != null) {
            int measuredWidth ;
            if(getAdapter().getItemCount()*100 > View.MeasureSpec.getSize(widthSpec)){
                measuredWidth = View.MeasureSpec.getSize(widthSpec);
            }else {
                measuredWidth = getAdapter().getItemCount()*100;
            }

            // For example, 5 items against a 720 spec give min(500, 720) = 500, then capped to
            // MaxW.
            if(measuredWidth > MaxW)measuredWidth=MaxW;

            setMeasuredDimension(measuredWidth, 100);
            Loger.i("HRecyclerView","measuredWidth:"+measuredWidth+" measuredHeight:100");
            // Passing EXACTLY specs makes RecyclerView measure and lay out its children within the
            // computed width and height, not the parent's original specs.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
