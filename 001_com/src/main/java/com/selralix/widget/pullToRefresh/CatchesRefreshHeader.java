/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a three-frame icon over a scrolling
 * background. While the user drags, onPullingDown picks the frame from the drag offset. When
 * refreshing starts, onStartAnimator sets the background sliding and starts a worker thread that
 * steps the frame every 200 ms through the Handler, and onFinish stops both. Drag and release
 * callbacks are also forwarded to an optional GestureListener.
 */
package com.selralix.widget.pullToRefresh;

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

import androidx.annotation.NonNull;

import com.selralix.R;
import com.selralix.util.SystemTool;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CatchesRefreshHeader extends FrameLayout implements RefreshHeader {
    /**
     * Bound to the looper of the thread that builds the view, normally the main thread, so frames
     * posted from the worker are applied to ivIcon there.
     */
    private final Handler mHandler = new Handler();
    private ImageView ivBackground;
    private ImageView ivIcon;
    private ObjectAnimator bgAnimator;
    /**
     * Volatile so the worker's loop check sees the value written from the refresh callbacks.
     */
    private volatile Thread animThread;
    /**
     * Only read and incremented inside runnables posted to mHandler. It is never reset, so each
     * refresh resumes the cycle where the last one stopped.
     */
    private int animIndex = 0;

    public CatchesRefreshHeader(Context context) {
        this(context,null);
    }

    public CatchesRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CatchesRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View inflate = inflate(getContext(), R.layout.refresh_header, this);
        initView(inflate);

        //背景横向循环平移动画
        int width = SystemTool.getScreenWidth(getContext());
        // Slides the background from one screen width right to one screen width left, restarting
        // every 2000 ms; on a 1080 px screen it moves from 1080 to -1080.
        bgAnimator = ObjectAnimator.ofFloat(ivBackground, "translationX", width, -1 * width);
        bgAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bgAnimator.setRepeatMode(ValueAnimator.RESTART);
        bgAnimator.setInterpolator(new LinearInterpolator());
        bgAnimator.setDuration(2000);
    }

    private void initView(View view) {
        ivBackground = (ImageView) view.findViewById(R.id.ivBackground);
        ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
    }

    @Override
    public @NonNull
    View getView() {
        return this;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        //可以在这里获取 RefreshKernel 对象，然后对各种状态进行监听等操作
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public @NonNull SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        bgAnimator.start();
        // Worker loop runs until onFinish clears animThread or a newer loop replaces it.
        animThread = new Thread(new AnimationTask());
        animThread.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        bgAnimator.cancel();
        // The worker notices this on its next loop check, after at most one 200 ms sleep, so one
        // more queued frame may still be applied.
        animThread = null;
        return 200;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // Idle and the start of a new pull put the background back at its resting position,
            // undoing wherever the cancelled animator left it.
            case None:
            case PullDownToRefresh:
                ivBackground.setTranslationX(0);
                break;
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int maxDragHeight) {
        // The frame follows the pixel offset, so it changes with every pixel dragged: offset 7
        // gives 7 % 3 = 1, the second icon.
        int resId = getResId(offset);
        ivIcon.setImageResource(resId);
        if (null != mGestureListener) {
            mGestureListener.onPullingDown(percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
        if (null != mGestureListener) {
            mGestureListener.onReleasing(percent, offset, height, maxDragHeight);
        }
    }

    private int getResId(int index) {
        int resId = R.drawable.refresh_header_icon1;
        // A negative index gives a negative remainder that matches no case, so the icon1 default
        // is kept.
        switch (index % 3) {
            case 0:
                resId = R.drawable.refresh_header_icon1;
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

    private class AnimationTask implements Runnable {

        @Override
        public void run() {
            // Each pass posts one frame and then sleeps 200 ms, so animIndex 0, 1, 2, 3 shows
            // icon1, icon2, icon3, icon1.
            while (animThread == Thread.currentThread()) {
                mHandler.post(() -> ivIcon.setImageResource(getResId(animIndex++)));
                SystemClock.sleep(200);
            }
        }
    }

    private CatchesRefreshHeader.GestureListener mGestureListener;

    /**
     * Receives the same drag and release values this header gets from the refresh layout, and only
     * while mGestureListener is non-null.
     */
    public interface GestureListener {
        void onPullingDown(float percent, int offset, int height, int maxDragHeight);

        void onReleasing(float percent, int offset, int height, int maxDragHeight);
    }
}
