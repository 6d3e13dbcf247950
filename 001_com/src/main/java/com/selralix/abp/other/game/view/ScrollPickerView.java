package com.selralix.abp.other.game.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.List;

/**
 * A vertical, endless wheel of items (one slot reel): the item in the middle row is the selected one. It can spin
 * several rounds and stop on a given item (autoScrollFast), scroll by a distance, or be dragged when touch is
 * allowed. When it comes to rest it reports the selected position to its OnSelectedListener. Subclasses draw the
 * items.
 */
public abstract class ScrollPickerView<T> extends View {

    private static final int ROUNDS = 3;

    private List<T> mData;
    private int mVisibleItemCount = 3;
    private int mItemHeight;
    /** Scroll position in items: the item at index round(mScroll) (modulo the data size) is in the middle row. */
    private float mScroll;
    private boolean mDisallowTouch;
    private float mLastY;
    private ValueAnimator mAnimator;
    private OnSelectedListener mListener;

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView scrollPickerView, int position);
    }

    /**
     * Draws one item.
     *
     * @param position   the item's index in data
     * @param relative   its row relative to the middle row (0 = the selected row)
     * @param moveLength how far (px) the wheel is moved off the resting place
     * @param top        the top of its row in this view
     */
    public abstract void drawItem(Canvas canvas, List<T> data, int position, int relative, float moveLength, float top);

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    public void setDisallowTouch(boolean disallowTouch) {
        mDisallowTouch = disallowTouch;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        mVisibleItemCount = Math.max(1, visibleItemCount);
        updateItemHeight();
        invalidate();
    }

    public int getVisibleItemCount() {
        return mVisibleItemCount;
    }

    public void setData(List<T> data) {
        mData = data;
        invalidate();
    }

    public List<T> getData() {
        return mData;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    public int getItemWidth() {
        return getWidth();
    }

    public void setSelectedPosition(int position) {
        stopScroll();
        mScroll = position;
        invalidate();
    }

    public int getSelectedPosition() {
        return wrap(Math.round(mScroll));
    }

    public boolean isScrolling() {
        return mAnimator != null && mAnimator.isRunning();
    }

    /** Spins a few rounds and comes to rest on position, taking duration ms. */
    public void autoScrollFast(int position, long duration) {
        int size = size();
        if (size == 0) {
            return;
        }
        int start = (int) Math.ceil(mScroll);
        float target = start + wrap(position - start) + (float) size * ROUNDS;
        scrollTo(target, duration, new DecelerateInterpolator());
    }

    /** Scrolls by endY px, taking duration ms; canIntercept says whether a touch may stop it. */
    public void autoScrollTo(int endY, int duration, Interpolator interpolator, boolean canIntercept) {
        if (mItemHeight <= 0) {
            return;
        }
        float target = Math.round(mScroll + (float) endY / mItemHeight);
        scrollTo(target, duration, interpolator);
    }

    public void stopScroll() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void scrollTo(final float target, long duration, Interpolator interpolator) {
        stopScroll();
        mAnimator = ValueAnimator.ofFloat(mScroll, target);
        mAnimator.setDuration(Math.max(0, duration));
        mAnimator.setInterpolator(interpolator);
        mAnimator.addUpdateListener(animation -> {
            mScroll = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                settle(target);
            }
        });
        mAnimator.start();
    }

    private void settle(float target) {
        int position = wrap(Math.round(target));
        mScroll = position;
        invalidate();
        if (mListener != null) {
            mListener.onSelected(this, position);
        }
    }

    private int size() {
        return mData == null ? 0 : mData.size();
    }

    private int wrap(int index) {
        int size = size();
        if (size == 0) {
            return 0;
        }
        int i = index % size;
        return i < 0 ? i + size : i;
    }

    private void updateItemHeight() {
        mItemHeight = getHeight() / mVisibleItemCount;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateItemHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = size();
        if (size == 0 || mItemHeight <= 0) {
            return;
        }
        int first = (int) Math.floor(mScroll);
        float moveLength = (mScroll - Math.round(mScroll)) * mItemHeight;
        int middle = mVisibleItemCount / 2;
        for (int row = -middle - 1; row <= mVisibleItemCount - middle; row++) {
            int index = first + row;
            float top = (index - mScroll + middle) * mItemHeight;
            if (top + mItemHeight < 0 || top > getHeight()) {
                continue;
            }
            drawItem(canvas, mData, wrap(index), index - Math.round(mScroll), moveLength, top);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDisallowTouch || size() == 0 || mItemHeight <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mScroll -= (event.getY() - mLastY) / mItemHeight;
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollTo(Math.round(mScroll), 150, new DecelerateInterpolator());
                return true;
        }
        return super.onTouchEvent(event);
    }
}
