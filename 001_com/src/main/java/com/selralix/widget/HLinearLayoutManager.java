/*
 * Layout manager that gives its RecyclerView a fixed height of 100 pixels and a width of 100
 * pixels per item. That width is capped by the width spec's size and by one fifth of the screen
 * width. init computes the cap once at construction. onMeasure applies the size before delegating
 * to LinearLayoutManager with the original specs.
 */
package com.selralix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.util.Loger;
import com.lorvedex.base.DensityUtils;

public class HLinearLayoutManager extends LinearLayoutManager {
    String tag = "HLinearLayoutManager";
    public HLinearLayoutManager(Context context) {
        super(context);
        init(context);
    }

    public HLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        init(context);
    }

    public HLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        // The cap is one fifth of the value getScreenW returns; for example, 1080 gives 216.
        MaxW = (int) (DensityUtils.getScreenW(context)*0.2F);
    }

    /**
     * Set only by init, which every constructor calls after super.
     */
    int MaxW ;
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int measuredWidth ;
        // Only the size part of widthSpec is read; its mode is not checked, so a spec whose size
        // is 0 gives width 0.
        if(getItemCount()*100 > View.MeasureSpec.getSize(widthSpec)){
            measuredWidth = View.MeasureSpec.getSize(widthSpec);
        }else {
            measuredWidth = getItemCount()*100;
        }
        // For example, with 3 items, a spec size of 1080 and a cap of 216, the width is min(300,
        // 1080) = 300, then capped to 216.
        if(measuredWidth > MaxW)measuredWidth=MaxW;
        Loger.i(tag,"measuredWidth:"+measuredWidth+" measuredHeight:100");

        setMeasuredDimension(measuredWidth, 100);

        Loger.i(tag,"widthSpec:"+widthSpec+" heightSpec:"+heightSpec);
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
