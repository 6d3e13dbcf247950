package com.selralix.abp.find.merchant.view.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A sheet that slides up over a map. Its content sits minOffset below its top when OPENED,
 * maxOffset below when CLOSED, and shows only its last exitOffset pixels when at EXIT. A vertical
 * drag moves it (the associated list keeps its own scroll until it is at its top) and it settles
 * at the nearest state.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        /** 0 at OPENED, 1 at EXIT. */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean supportExit;
    private boolean allowHorizontalScroll = true;
    private Status status = Status.CLOSED;
    private OnScrollChangedListener listener;
    private View associatedView;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean supportExit) {
        this.supportExit = supportExit;
    }

    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setAssociatedListView(View view) {
        associatedView = view;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return status;
    }

    public void setToOpen() {
        scrollToState(Status.OPENED);
    }

    public void setToClosed() {
        scrollToState(Status.CLOSED);
    }

    public void scrollToExit() {
        if (supportExit) scrollToState(Status.EXIT);
    }

    /** The content's distance below the top for a state (the scroll position is its negative). */
    private int offsetOf(Status s) {
        switch (s) {
            case OPENED:
                return minOffset;
            case EXIT:
                return Math.max(getHeight() - exitOffset, maxOffset);
            default:
                return maxOffset;
        }
    }

    private void scrollToState(Status target) {
        status = target;
        int dy = -offsetOf(target) - getScrollY();
        scroller.abortAnimation();
        if (getHeight() == 0 || dy == 0) {
            scrollTo(0, -offsetOf(target));
            finished();
        } else {
            scroller.startScroll(0, getScrollY(), 0, dy, 300);
            invalidate();
        }
    }

    private void finished() {
        if (listener != null) listener.onScrollFinished(status);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && scroller.isFinished()) scrollTo(0, -offsetOf(status));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished()) finished();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        int range = offsetOf(Status.EXIT) - minOffset;
        if (listener != null && range > 0) {
            listener.onScrollProgressChanged(Math.min(1f, Math.max(0f, (-y - minOffset) / (float) range)));
            listener.onChildScroll(-y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (Math.abs(dy) > touchSlop && (Math.abs(dy) > Math.abs(dx) || !allowHorizontalScroll)) {
                    boolean listAtTop = associatedView == null || !associatedView.canScrollVertically(-1);
                    // Upward drags move the sheet until it is open; downward ones once the list is at its top.
                    dragging = dy < 0 ? status != Status.OPENED : listAtTop || status != Status.OPENED;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getY() < -getScrollY()) return false;
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int offset = (int) (-getScrollY() + (event.getY() - lastY));
                offset = Math.max(minOffset, Math.min(offsetOf(supportExit ? Status.EXIT : Status.CLOSED), offset));
                scrollTo(0, -offset);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                scrollToState(nearest(-getScrollY()));
                return true;
        }
        return super.onTouchEvent(event);
    }

    private Status nearest(int offset) {
        Status best = Status.OPENED;
        for (Status s : Status.values()) {
            if (s == Status.EXIT && !supportExit) continue;
            if (Math.abs(offsetOf(s) - offset) < Math.abs(offsetOf(best) - offset)) best = s;
        }
        return best;
    }
}
