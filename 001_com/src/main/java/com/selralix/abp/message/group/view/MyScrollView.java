/*
 * Reports the vertical scroll offset of a ScrollView to one listener, both while a finger moves it
 * and during the fling after release. Touch events report directly. On ACTION_UP a Handler polls
 * getScrollY every 5 ms, sharing lastScrollY with the touch path, and stops once two reads match.
 */
package com.selralix.abp.message.group.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	// ScrollView滚动监听事件
	private OnScrollListener onScrollListener;
	
	private int lastScrollY; // 上次滚动的Y轴距离

	public void setOnScrollListener(OnScrollListener listener) {
		onScrollListener = listener;
	}

	public MyScrollView(Context context) {
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            lastScrollY = this.getScrollY();
            onScrollListener.onScroll(lastScrollY);
        }
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// Starts polling. For a fling that reads 140, 160, 160, the listener gets 140, 160 and
			// 160, and after that no more messages are posted.
			handler.sendMessageDelayed(handler.obtainMessage(), 5);
			break;
		}
		return super.onTouchEvent(ev);
	}

	// 监听滚动事件
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = getScrollY();
			// 此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			if (onScrollListener != null) {
				onScrollListener.onScroll(scrollY);
			}
		};
	};

	// ScrolLView滑动监听回调
	public interface OnScrollListener {
		public void onScroll(int scrollY);
	}
}
