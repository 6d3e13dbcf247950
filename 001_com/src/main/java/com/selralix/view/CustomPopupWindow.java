/*
 * Inflates a layout into a popup, measures it with no constraints to learn its height, and sizes
 * the window to 280 px wide by that height. It has a fully transparent background and is
 * outside-touchable. The attrs constructor does not inflate anything, so getView returns null for
 * popups built that way.
 */
package com.selralix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {
	
	private View mView;
	
	public CustomPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomPopupWindow(Context context, int layoutId) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(layoutId, null);
		// Must run before getMeasuredHeight is read below, which returns 0 until the view has been
		// measured.
		caculateView(mView);
		setContentView(mView);
		float w = context.getResources().getDisplayMetrics().widthPixels;
		int height = mView.getMeasuredHeight();
		this.setWidth(280);
		this.setHeight(height);
		setOutsideTouchable(true);
		ColorDrawable mDrawable=new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(mDrawable);
	}
	
	/**
	 * Dismisses, then clears focusability, so later shows start out not focusable.
	 */
	public void myDismiss(){
		dismiss();
		setFocusable(false);
	}

	public View getView() {
		return mView;
	}
	
	// Measures the view unconstrained so its height is known before showing
	private void caculateView(View v){
		// UNSPECIFIED specs let the view report its preferred size without any parent limit; the 0
		// size is ignored in this mode.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
	}
}
