package com.selralix.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Scroll view of a personal page: pulled down at the top its header (the first view inside its
 * content) grows, and it returns when let go; each scroll posts the scroll Y (bundle "num") to
 * the screen's handler as message MSG_SCROLL_Y.
 */
public class PullToZoomScrollView extends ScrollView {

	/** What of the scroll message; the personal screen handles it as its HANDLER_SENDY. */
	public static final int MSG_SCROLL_Y = 101;

	private static final float MAX_ZOOM = 1.5f;

	private Handler handler2;
	private float downY = -1;

	public PullToZoomScrollView(Context context) {
		super(context);
	}

	public PullToZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandler2(Handler handler) {
		handler2 = handler;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (handler2 != null) {
			Message msg = handler2.obtainMessage(MSG_SCROLL_Y);
			Bundle data = new Bundle();
			data.putInt("num", t);
			msg.setData(data);
			handler2.sendMessage(msg);
		}
	}

	private View header() {
		View content = getChildCount() > 0 ? getChildAt(0) : null;
		if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
			return ((ViewGroup) content).getChildAt(0);
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View header = header();
		if (header != null) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_MOVE:
					if (getScrollY() == 0) {
						if (downY < 0) downY = ev.getY();
						float pulled = ev.getY() - downY;
						if (pulled > 0 && header.getHeight() > 0) {
							float scale = Math.min(MAX_ZOOM, 1 + pulled / 2 / header.getHeight());
							header.setPivotY(0);
							header.setScaleX(scale);
							header.setScaleY(scale);
							return true;
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					downY = -1;
					header.animate().scaleX(1).scaleY(1).setDuration(200).start();
					break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
