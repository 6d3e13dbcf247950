/*
 * Horizontal scroll container that, given an item index, smooth-scrolls so the chosen item's right
 * edge sits at the horizontal centre of the view. It scrolls back to the start instead when the
 * items up to and including that one fit in the left half.
 */
package com.selralix.abp.find.merchant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class AutoHorizontalScrollView extends HorizontalScrollView {
	public AutoHorizontalScrollView(Context context) {
		super(context);
	}
	public AutoHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public AutoHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 根据选中项，计算滚动距离
	 */
	public void resetScrollWidth(int index){
		// The single direct child is assumed to be the ViewGroup holding the items. An
		// out-of-range index leaves the scroll position unchanged.
		ViewGroup vg= (ViewGroup) getChildAt(0);
		if(index<0 || index>=vg.getChildCount()){
			return;
		}
		//计算之前所有item宽度的和
		int beforewith=0;
		for(int i=0;i<index;i++){
			View view=vg.getChildAt(i);
			// Measuring with UNSPECIFIED specs gives each item its natural width, whatever its
			// current laid-out size.
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int width = view.getMeasuredWidth();
			beforewith+=width;
		}
		//加上自身的宽度
		View view=vg.getChildAt(index);
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int width = view.getMeasuredWidth();
		beforewith+=width;
		//中间起点位置
		if(beforewith<(getWidth()/2)){//item之前的宽度比一束屏幕的一半小就复位初始位置
			smoothScrollTo(0, 0);
		}else{
			// For a 1080 px wide view with items 200, 300 and 250 wide and index 2, the sum is
			// 750, which is at least 540. The view therefore scrolls to 750 - 540 = 210, putting
			// item 2's right edge at the centre.
			int d=beforewith-getWidth()/2;
			smoothScrollTo(d, 0);//设置滚动距离为 item之前的宽度-二分之一的屏幕
		}
	}
}
