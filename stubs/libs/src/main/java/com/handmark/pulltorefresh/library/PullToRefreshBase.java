// Stands in for Android-PullToRefresh 2.1.1 (com.handmark.pulltorefresh) PullToRefreshBase: wraps a scrollable view;
// pulling it past its start (or end) shows a loading row and calls the OnRefreshListener(2) until
// onRefreshComplete(). The loading rows are built in code (text only, no library resources).
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingRow mHeader;
    private final LoadingRow mFooter;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mInitialMotion;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(isHorizontal() ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        mHeader = new LoadingRow(context, "Pull to refresh...");
        mFooter = new LoadingRow(context, "Pull up to load more...");
        int size = (int) (60 * context.getResources().getDisplayMetrics().density);
        LayoutParams rowParams = isHorizontal() ? new LayoutParams(size, LayoutParams.MATCH_PARENT)
                : new LayoutParams(LayoutParams.MATCH_PARENT, size);
        super.addView(mHeader, -1, rowParams);
        super.addView(mRefreshableView, -1, isHorizontal() ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(rowParams));
        if (isHorizontal()) {
            setPadding(-size, 0, -size, 0);
        } else {
            setPadding(0, -size, 0, -size);
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected boolean isHorizontal() {
        return false;
    }

    protected boolean isReadyForPullStart() {
        return isHorizontal() ? !mRefreshableView.canScrollHorizontally(-1) : !mRefreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return isHorizontal() ? !mRefreshableView.canScrollHorizontally(1) : !mRefreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                for (LoadingRow row : rows(includeStart, includeEnd)) {
                    row.subLabel.setText(label);
                    row.subLabel.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
                }
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                for (LoadingRow row : rows(includeStart, includeEnd)) {
                    row.pullLabel = pullLabel;
                    row.refresh(mState);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                for (LoadingRow row : rows(includeStart, includeEnd)) {
                    row.refreshingLabel = refreshingLabel;
                    row.refresh(mState);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                for (LoadingRow row : rows(includeStart, includeEnd)) {
                    row.releaseLabel = releaseLabel;
                    row.refresh(mState);
                }
            }
        };
    }

    private LoadingRow[] rows(boolean start, boolean end) {
        if (start && end) {
            return new LoadingRow[]{mHeader, mFooter};
        }
        return start ? new LoadingRow[]{mHeader} : end ? new LoadingRow[]{mFooter} : new LoadingRow[0];
    }

    /** Ends a refresh: the loading row slides away. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            mCurrentMode = mMode.permitsPullFromEnd() && !mMode.permitsPullFromStart() ? Mode.PULL_FROM_END
                    : Mode.PULL_FROM_START;
            setState(State.MANUAL_REFRESHING);
        }
    }

    private int rowSize() {
        return isHorizontal() ? mHeader.getWidth() : mHeader.getHeight();
    }

    private void setState(State state) {
        mState = state;
        LoadingRow row = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
        row.refresh(state);
        int sign = mCurrentMode == Mode.PULL_FROM_END ? 1 : -1;
        switch (state) {
            case RESET:
                smoothScrollTo(0);
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                smoothScrollTo(sign * rowSize());
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(this);
                } else if (mOnRefreshListener2 != null) {
                    if (mCurrentMode == Mode.PULL_FROM_END) {
                        mOnRefreshListener2.onPullUpToRefresh(this);
                    } else {
                        mOnRefreshListener2.onPullDownToRefresh(this);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void scrollOffset(int value) {
        if (isHorizontal()) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    private void smoothScrollTo(int target) {
        int start = isHorizontal() ? getScrollX() : getScrollY();
        if (start == target) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(start, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private float motion(MotionEvent event) {
        return isHorizontal() ? event.getX() : event.getY();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mMode == Mode.MANUAL_REFRESH_ONLY || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotion = motion(event);
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = motion(event) - mInitialMotion;
                if (!mIsBeingDragged && Math.abs(diff) > mTouchSlop) {
                    if (diff > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mIsBeingDragged = true;
                        mCurrentMode = Mode.PULL_FROM_START;
                    } else if (diff < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mIsBeingDragged = true;
                        mCurrentMode = Mode.PULL_FROM_END;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mIsBeingDragged) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float diff = motion(event) - mInitialMotion;
                int value = mCurrentMode == Mode.PULL_FROM_START ? -Math.round(Math.max(diff, 0) / FRICTION)
                        : -Math.round(Math.min(diff, 0) / FRICTION);
                scrollOffset(value);
                State next = Math.abs(value) >= rowSize() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                if (next != mState) {
                    setState(next);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                if (mState == State.RELEASE_TO_REFRESH && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                    setState(State.REFRESHING);
                } else {
                    setState(State.RESET);
                }
                return true;
            default:
                return true;
        }
    }

    /** One loading row: a label that follows the state, and an optional "last updated" line. */
    private static final class LoadingRow extends LinearLayout {
        final TextView label;
        final TextView subLabel;
        CharSequence pullLabel;
        CharSequence releaseLabel = "Release to refresh...";
        CharSequence refreshingLabel = "Loading...";

        LoadingRow(Context context, CharSequence pullLabel) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            this.pullLabel = pullLabel;
            label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            subLabel = new TextView(context);
            subLabel.setGravity(Gravity.CENTER);
            subLabel.setVisibility(GONE);
            addView(label);
            addView(subLabel);
            label.setText(pullLabel);
        }

        void refresh(State state) {
            switch (state) {
                case RELEASE_TO_REFRESH:
                    label.setText(releaseLabel);
                    break;
                case REFRESHING:
                case MANUAL_REFRESHING:
                    label.setText(refreshingLabel);
                    break;
                default:
                    label.setText(pullLabel);
                    break;
            }
        }
    }
}
