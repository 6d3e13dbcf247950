/*
 * Lets its children keep touch events inside a screen band from startY to endY, so they are not
 * stolen by scrolling. This holds only until the view has scrolled by the band's height. Outside
 * the band, ScrollView's normal interception applies.
 */
package com.selralix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TideScrollView extends ScrollView {
	public TideScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public TideScrollView(Context context) {
		this(context, null);
	}
	public TideScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	 int startY ;
	 int endY;
	 String tag="TideScrollView";
	 

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		@SuppressWarnings("unused")
		int eventy_local = (int) ev.getY();
		// Raw y is measured on the screen, so startY and endY must be given in screen coordinates,
		// not view-local ones.
		int eventy=(int)ev.getRawY();
		int scroolY=getScrollY();

		// Example: startY 200, endY 500, scroll 100; a touch at raw y 300 stays with the children
		// because 100 < 300. Once the scroll reaches 300, ScrollView may intercept again.
		if(scroolY<endY-startY&&eventy>startY&&eventy<endY) {
			return false;
		}
		else
		return super.onInterceptTouchEvent(ev);
	}
	//设置开始地点
	public int getStartY() {
		return startY;
	}
	public void setStartY(int startY) {
		this.startY = startY;
		Log.i(tag,"startY:"+startY);
		invalidate();
	}
	//设置结束地点
	public int getEndY() {
		return endY;
	}
	public void setEndY(int endY) {
		this.endY = endY;
		Log.i(tag,"endY:"+endY);
		invalidate();
	}

}
