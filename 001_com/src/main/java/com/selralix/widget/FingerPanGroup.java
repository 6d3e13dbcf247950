package com.selralix.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Picture viewer frame that can be pulled away: a vertical drag moves the content (listeners get
 * the offset and an alpha fading with it); let go past a quarter of the height it closes the
 * screen, otherwise the content springs back.
 */
public class FingerPanGroup extends FrameLayout {

    public interface onAlphaChangedListener {
        void onAlphaChanged(float alpha);

        void onTranslationYChanged(float translationY);
    }

    private onAlphaChangedListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public FingerPanGroup(Context context) {
        this(context, null);
    }

    public FingerPanGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnAlphaChangeListener(onAlphaChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getRawX() - downX);
                float dy = Math.abs(ev.getRawY() - downY);
                // Only a mostly vertical drag is taken; sideways ones stay with the pager inside.
                if (dy > touchSlop && dy > dx * 2 && ev.getPointerCount() == 1) {
                    dragging = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) moveTo(content, event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (Math.abs(content.getTranslationY()) > getHeight() / 4f && getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    } else {
                        moveTo(content, 0);
                    }
                }
                return true;
        }
        return true;
    }

    private void moveTo(View content, float translationY) {
        content.setTranslationY(translationY);
        float alpha = getHeight() == 0 ? 1 : Math.max(0, 1 - Math.abs(translationY) / getHeight());
        if (listener != null) {
            listener.onTranslationYChanged(translationY);
            listener.onAlphaChanged(alpha);
        }
    }
}
