/*
 * RelativeLayout the user can drag by touch within the screen area, reporting short taps through
 * OnClickEvent. onMeasure stores the view's size and the screen size minus the status bar, which
 * the drag clamp needs. A move of more than 20 px from the touch-down point repositions the view
 * with layout(). Lifting the finger without a drag within 1500 ms counts as a tap. setlayout
 * reapplies the bounds from the last drag step.
 */
package com.selralix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.selralix.util.Loger;
import com.lorvedex.base.DensityUtils;

public class DragView extends RelativeLayout {

    private float downX;
    private float downY;
    /**
     * Bounds from the last drag step in the parent's coordinates, all 0 before any drag. They are
     * clamped against the screen size, which matches the parent's space only when the parent fills
     * the screen.
     */
    int left, top, right, bottom;
    private boolean isDrag = false;
    private int screenWidth;
    private int screenHeight;
    private int width, height;
    OnClickEvent onClickEvent;
    String tag = "DragView";
    private long startTime = 0; // 触摸时间
    private long endTime = 0; // 松开时间
    private boolean isclick;
    private Context context;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public boolean isDrag() {
        return isDrag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Loger.i(tag, "---onMeasure---------");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        screenWidth= DensityUtils.getScreenW(context);
        screenHeight= DensityUtils.getScreenH(context);
        screenHeight= screenHeight -getStatusBarHeight();
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen","android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    public void OnClickEvent(OnClickEvent onClickEvent) {
        this.onClickEvent = onClickEvent;
    }

    public interface OnClickEvent {
        void OnClick();
    }

    public void setlayout() {
        Loger.i(tag, "----setlayout:" + left + "--r:" + right);
        layout(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handling runs for every event before the enabled check, and its result is
        // ignored.
        super.onTouchEvent(event);
        if (isEnabled() == false) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Loger.i(tag, "----ACTION_DOWN:");
                isDrag = false;
                isclick = false;
                // getX and getY are relative to the view. Once the view moves with the finger, the
                // finger is back near this point, so each step shifts the view by the movement
                // since the last shift, and another 20 px is needed before the next one.
                downX = event.getX();
                downY = event.getY();
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                Loger.i(tag, "ACTION_MOVE");
                // 获取到距离差
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;

                if (Math.abs(dx) > 20 || Math.abs(dy) > 20) {
                    // 如果距离很小就不给他移
                    isclick = true;
                    Loger.i(tag, "Drag");
                    isDrag = true;
                    // 0,0为基准点, +dx 整个view会向右移动，否则向左移动   +dx   +dy 刚好向右下角移动
                    left = (int) (getLeft() + dx);
                    right = left + width;
                    top = (int) (getTop() + dy);
                    bottom = top + height;
                    // 下面判断移动是否超出屏幕
                    if (left < 0) {
                        left = 0;
                        right = left + width;
                    } else if (right > screenWidth) {
                        right = screenWidth;
                        left = right - width;
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + height;
                    } else if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - height;
                    }
                    layout(left, top, right, bottom);
                }
                break;
            case MotionEvent.ACTION_UP:
                Loger.i(tag, "--ACTION_UP----");
                setPressed(false);
                endTime = System.currentTimeMillis();
                // A press held 1500 ms or longer without dragging is not a tap.
                if (isDrag == false && endTime - startTime < 1500) { // 设置单击的时间间隔
                    // 执行单点操作
                    isclick = false;
                    Loger.i(tag, "---false---DragView:");
                    if (onClickEvent != null) {
                        onClickEvent.OnClick();
                    }
                } else {
                    Loger.i(tag, "----true--DragView:");
                    isclick = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;

            default:
                break;
        }

        // Always true while enabled, so the view receives the rest of the gesture.
        return true;
    }
}
