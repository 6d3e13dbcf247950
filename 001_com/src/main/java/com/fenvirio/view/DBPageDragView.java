/*
 * Floating view that follows the finger by raw screen coordinates, moved directly with layout().
 * It stays within the screen vertically and may extend up to HIDE_SIZE pixels past the left or
 * right edge. On release, a touch shorter than 100 ms counts as a click and goes to the CallBack.
 * Any longer touch animates the view to the nearer side, where it sits partly off screen.
 */
package com.fenvirio.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.selralix.R;

public class DBPageDragView extends LinearLayout {

    // 可拖出屏幕边缘的宽度
    private static final int HIDE_SIZE = 50;

    /**
     * Raw coordinates of the previous event; each move applies only the change since then.
     */
    private int lastX, lastY;
    private long startTime;
    private CallBack mCallBack;

    public DBPageDragView(Context context) {
        this(context, null);
    }

    public DBPageDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DBPageDragView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public DBPageDragView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_db_page_drag, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                // Start of the touch, used at ACTION_UP to tell a tap from a drag.
                startTime = System.currentTimeMillis();

                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = (int) (event.getRawX() - lastX);
                int offsetY = (int) (event.getRawY() - lastY);
                int top = getTop();
                int bottom = getBottom();
                int left = getLeft();
                int right = getRight();

                // Clamping is applied to the current bounds before this move's offset is added,
                // and each clamp keeps the view's size by deriving the opposite edge.
                if (top < 0) {
                    top = 0;
                    bottom = top + getHeight();
                }

                if (bottom > screenHeight()) {
                    bottom = screenHeight();
                    top = bottom - getHeight();
                }

                if (left < -HIDE_SIZE) {
                    left = -HIDE_SIZE;
                    right = left + getWidth();
                }

                if (right > (screenWidth() + HIDE_SIZE)) {
                    right = screenWidth() + HIDE_SIZE;
                    left = right - getWidth();
                }

                layout(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY);

                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();

                break;
            case MotionEvent.ACTION_UP:
                long duration = System.currentTimeMillis() - startTime;
                // Only elapsed time decides a tap: an 80 ms touch triggers the click even if the
                // finger moved.
                if (duration < 100) {
                    if (mCallBack != null) {
                        mCallBack.onSingleCLick();
                    }
                } else {
                    // center is the left position at which the view would be horizontally
                    // centered. For a 1080 px screen and a 200 px view it is 440.
                    int center = (screenWidth() - getWidth()) / 2;
                    if (getLeft() < center) {
                        // The duration scales with distance to the left target: with left 195 and
                        // center 440 it is 500*245/490 = 250 ms. Left values below -HIDE_SIZE give
                        // a negative duration, which animSlide raises to 0.
                        animSlide(this, getLeft(), -HIDE_SIZE, 500 * (getLeft() + HIDE_SIZE) / (center + HIDE_SIZE));
                    } else {
                        // The right target puts the left edge at 1080-200+50 = 930 for the example
                        // sizes, with a fixed 500 ms.
                        animSlide(this, getLeft(), screenWidth() - getWidth() + HIDE_SIZE, 500);
                    }
                }

                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture, including moves and the up, delivered to
        // this view.
        return true;
    }

    /**
     * Moves only horizontally, keeping the current top and bottom; the passed view supplies the
     * width, but layout is always applied to this view.
     */
    public void animSlide(View view, int start, int end, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(animation -> {
            int startLeft = (int) animation.getAnimatedValue();
            int startRight = startLeft + view.getWidth();
            layout(startLeft, getTop(), startRight, getBottom());
        });
        animator.setDuration(Math.max(duration, 0));
        animator.start();
    }

    /**
     * Uses the whole display's pixel size, not the size of the parent.
     */
    public int screenWidth() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int screenHeight() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onSingleCLick();
    }
}
