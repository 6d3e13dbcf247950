/*
 * Passes touch events to itself and its children until the finger moves more than 80 px sideways
 * from the down point; after that, every event of the gesture is dropped.
 */
package com.selralix.view;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout{
	private String tag = "MyScrollView";
	boolean flag = true;
	private float lastInterceptX;
	private float lastInterceptY;
	private VelocityTracker velocityTracker;
	public MyLinearLayout(Context context) {
		super(context);
	}
	public boolean dispatchTouchEvent(MotionEvent event){
	    final int action = event.getAction();

	    switch (action) {
	        // There is no break here, so a down also runs the move case with dx 0 and is always
	        // dispatched.
	        case MotionEvent.ACTION_DOWN:
	        	flag=true;
				lastInterceptX = event.getX();
				lastInterceptY = event.getY();
	        case MotionEvent.ACTION_MOVE:
	        	float x = event.getX();
	    		float y = event.getY();
	    		float dx = x - lastInterceptX; 
	    		float dy = y - lastInterceptY; 
	    		if(Math.abs(dx)>80){
	    			flag=false; 
	    		}
	    		Log.i(tag, "ACTION_MOVE     x:"+x+"     dx"+dx+"    flag:"+flag);
	            break;

	        case MotionEvent.ACTION_UP:
	        	lastInterceptX = 0;
				lastInterceptY = 0;
	            break;
	        default:
	            break;
	    }

	    // flag stays false until the next down, so even the UP of a blocked gesture returns false
	    // without being dispatched.
	    if(flag){
	    	return super.dispatchTouchEvent(event);
	    }else flag=false;
	    return false;

	}

}
