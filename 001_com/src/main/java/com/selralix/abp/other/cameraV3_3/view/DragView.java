/*
 * A ShapeLinView that the finger drags sideways. Each move shifts its layout by the finger's
 * offset from the down point, clamped between 0 and mDragMaxWidth. Lifting or cancelling notifies
 * OnCallBack. The owner must call setDragMaxWidth before dragging, since the right-hand clamp
 * compares against it.
 */
package com.selralix.abp.other.cameraV3_3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.selralix.abp.news.addarticle.view.ShapeLinView;

public class DragView extends ShapeLinView {

	private int mViewWidth, mViewHeight;
	private float downX;
	private int mDragMaxWidth;
	private OnCallBack onCallBack;

	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measured size is cached so layout() keeps the width and height while it moves the
		// view.
		mViewWidth = getMeasuredWidth();
		mViewHeight = getMeasuredHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				break;

			case MotionEvent.ACTION_MOVE:
				float x = event.getX();
				// event.getX() is relative to the view, which moves with the finger, so distance
				// is the step since the last move, not the total drag. Example: down at 40, finger
				// at 50 gives 10; after the shift the finger reads about 40 again.
				float distance = x - downX;
				// Steps of 5 px or less are ignored, which keeps small jitter from moving the
				// view.
				if (Math.abs(distance) > 5) {
					int left = (int) (getLeft() + distance);
					int right = left + mViewWidth;

					int top = getTop();
					int bottom = top + mViewHeight;

					//边界处理
					if (left < 0) {
						// 限制在起始位置不越界
						left = 0;
						// Example: with mDragMaxWidth 600 and width 100, a left of 550 makes right
						// 650. The else branch then clamps right to 600 and left to 500.
						right = left + mViewWidth;
					} else if (right > mDragMaxWidth) {
						// 限制终点位置不越界
						right = mDragMaxWidth;
						left = right - mViewWidth;
						Log.e("SelectCoverAct", "left: " + left + " right: " + right);
					}

					if (top < 0) {
						top = 0;
						bottom = top + mViewHeight;
					}

					layout(left, top, right, bottom);
				}

				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (onCallBack != null) {
					onCallBack.onBack();
				}
				break;
		}
		// Always consumed, so the view keeps getting the move and up events that follow a down.
		return true;
	}

	public void setOnCallBack(OnCallBack onCallBack) {
		this.onCallBack = onCallBack;
	}

	public void setDragMaxWidth(int dragMaxWidth) {
		this.mDragMaxWidth = dragMaxWidth;
	}

	public interface OnCallBack {
		void onBack();
	}
}
