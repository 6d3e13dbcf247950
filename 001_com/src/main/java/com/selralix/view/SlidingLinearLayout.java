/*
 * Takes touch events away from its children when the gesture began within 20 pixels of the
 * screen's left edge, or while MenuHorizontalScrollView reports its menu as out.
 */
package com.selralix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SlidingLinearLayout  extends LinearLayout{

	private float lastMotionX = -1;
	public SlidingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastMotionX = (int) (ev.getRawX());
		}
		// lastMotionX keeps the down position for the rest of the gesture; its starting value of
		// -1 also makes it intercept before any down arrives.
		if (lastMotionX < 20 || MenuHorizontalScrollView.menuOut){
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
