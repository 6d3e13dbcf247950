/*
 * Drives a pull-to-refresh header with a scrolling background image and an icon that cycles
 * through three frames. While the user pulls, the icon frame follows the pull offset. When the
 * refresh starts, the background animator runs and a worker thread posts a frame change to the UI
 * every 200 ms. onFinish cancels the animator and clears animThread, which stops the worker. An
 * optional GestureListener receives the pulling and releasing callbacks unchanged.
 */
package com.fenvirio.refrsh;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selralix.R;
import com.selralix.util.SystemTool;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class DBRefreshHeader extends FrameLayout implements RefreshHeader {
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the header. Frame
     * changes posted through it therefore touch ivIcon on that thread, never on the worker.
     */
    private final Handler mHandler = new Handler();
    private ImageView ivBackground;
    private ImageView ivIcon;
    private ObjectAnimator bgAnimator;

    /**
     * Volatile so the worker sees the null written by onFinish, or a replacement thread. A worker
     * runs only while this field still refers to it.
     */
    private volatile Thread animThread;
    /**
     * Incremented inside the posted runnable, so only the handler thread changes it. It is never
     * reset, so each refresh resumes from the frame where the last one stopped.
     */
    private int animIndex = 0;
    private GestureListener mGestureListener;

    public DBRefreshHeader(Context context) {
        this(context, null);
    }

    public DBRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DBRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout to the header itself, so the lookups
        // below search the header's own children.
        View view = View.inflate(getContext(), R.layout.db_header_refresh, this);
        ivBackground = (ImageView) view.findViewById(R.id.ivBackground);
        ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        int screenWidth = SystemTool.getScreenWidth(getContext());
        // Moves the background from +screenWidth to -screenWidth. For a width of 1080 it slides
        // 2160 px right to left in each 2000 ms cycle, then restarts at the right edge.
        bgAnimator = ObjectAnimator.ofFloat(ivBackground, "translationX", screenWidth, -screenWidth);
        bgAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bgAnimator.setRepeatMode(ValueAnimator.RESTART);
        bgAnimator.setInterpolator(new LinearInterpolator());
        bgAnimator.setDuration(2000);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is declared unsupported, which is why onHorizontalDrag has no body.
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        bgAnimator.start();
        // A new thread drives the icon frames on each start and runs until onFinish clears
        // animThread or a newer thread replaces it.
        animThread = new Thread(new AnimationTask());
        animThread.start();
    }


    private class AnimationTask implements Runnable {

        @Override
        public void run() {
            // animThread is checked only once per 200 ms frame, so one more frame may be posted
            // after onFinish.
            while (animThread == Thread.currentThread()) {
                // animIndex++ is evaluated when the runnable runs, not when it is posted. Indices
                // 0, 1, 2, 3 show icon1, icon2, icon3, icon1.
                mHandler.post(() -> ivIcon.setImageResource(getResId(animIndex++)));
                // SystemClock.sleep ignores interrupts, so the only way to stop the loop is to
                // change animThread.
                SystemClock.sleep(200);
            }
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Cancelling leaves the background at whatever translation it had reached. onStateChanged
        // resets it to 0 on the next None or PullDownToRefresh state.
        bgAnimator.cancel();
        animThread = null;
        // The returned value is the delay in milliseconds that the refresh layout waits before
        // closing the header. It matches one icon frame.
        return 200;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only these two states reset the background; every other state leaves it untouched.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                ivBackground.setTranslationX(0f);
                break;
        }
    }

    @Override
    public void onPullingDown(float percent, int offset, int headHeight, int extendHeight) {
        // The pixel offset picks the frame, so the icon changes with each pixel pulled. Offset 4
        // gives 4 % 3 = 1, which shows icon2.
        ivIcon.setImageResource(getResId(offset));
        if (null != mGestureListener)
            mGestureListener.onPullingDown(percent,offset,headHeight,extendHeight);
    }

    @Override
    public void onReleasing(float percent, int offset, int headHeight, int extendHeight) {
        if (null != mGestureListener)
            mGestureListener.onReleasing(percent,offset,headHeight,extendHeight);
    }

    /**
     * A negative index gives a remainder of -1 or -2, matches no case, and falls back to icon1.
     */
    private int getResId(int index) {
        int resId = R.drawable.refresh_header_icon1;
        switch (index % 3) {
            case 0:
                break;
            case 1:
                resId = R.drawable.refresh_header_icon2;
                break;
            case 2:
                resId = R.drawable.refresh_header_icon3;
                break;

        }
        return resId;
    }

    /**
     * Passing null detaches the listener; the callbacks then skip forwarding.
     */
    public void setGestureListener(GestureListener gestureListener) {
        mGestureListener = gestureListener;
    }

    public interface GestureListener {
        void onPullingDown(float percent, int offset, int headHeight, int extendHeight);

        void onReleasing(float percent, int offset, int headHeight, int extendHeight);

    }
}
