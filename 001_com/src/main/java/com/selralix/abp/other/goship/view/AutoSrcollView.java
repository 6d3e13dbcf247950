/*
 * A ScrollView that reports its vertical scroll offset to a single listener, both while it is
 * touched and while it keeps moving after release. Every touch event reports getScrollY and stores
 * it in lastScrollY. On ACTION_UP, a Handler polls every 5 ms and posts again for as long as the
 * offset keeps changing. The last report is therefore the position where scrolling stopped.
 */
package com.selralix.abp.other.goship.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AutoSrcollView extends ScrollView {

    private OnScrollListener onScrollListener;
    private int lastScrollY;

    public AutoSrcollView(Context context) {
        this(context, null);
    }

    public AutoSrcollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSrcollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            // The reported offset also becomes the baseline that the polling compares against.
            onScrollListener.onScroll(lastScrollY = getScrollY());
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The view can keep scrolling after the finger lifts, so polling starts here.
            handler.sendMessageDelayed(handler.obtainMessage(), 5);
        }
        return super.onTouchEvent(ev);
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = AutoSrcollView.this.getScrollY();
            // For example, with lastScrollY at 300 and a reading of 340, it stores 340 and polls
            // again; when the next reading is still 340, the chain stops.
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            // The listener is called on every poll, including the final unchanged reading.
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }
        }
    };

    public interface OnScrollListener {
        /**
         * @param scrollY The current vertical scroll origin.
         */
        void onScroll(int scrollY);
    }
}
