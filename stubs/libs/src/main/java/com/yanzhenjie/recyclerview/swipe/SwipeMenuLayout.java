// Stands in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe) SwipeMenuLayout: a row whose content
// slides sideways to uncover a left or right SwipeMenuView. Children from a layout are found by the ids
// swipe_content / swipe_left / swipe_right (looked up by name), else by kind and order.
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeMenuLayout extends FrameLayout implements Closeable {

    private static final int DURATION = 200;

    private View mContentView;
    private SwipeMenuView mLeftMenu;
    private SwipeMenuView mRightMenu;
    private boolean mSwipeEnable = true;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDownScroll;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = findChild("swipe_content");
        View left = findChild("swipe_left");
        View right = findChild("swipe_right");
        mLeftMenu = left instanceof SwipeMenuView ? (SwipeMenuView) left : null;
        mRightMenu = right instanceof SwipeMenuView ? (SwipeMenuView) right : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuView) {
                if (child == mLeftMenu || child == mRightMenu) {
                    continue;
                }
                if (mContentView == null && mLeftMenu == null) {
                    mLeftMenu = (SwipeMenuView) child;
                } else if (mRightMenu == null) {
                    mRightMenu = (SwipeMenuView) child;
                }
            } else if (mContentView == null) {
                mContentView = child;
            }
        }
    }

    private View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        if (id == 0) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Used by SwipeMenuAdapter and the swipe0 SwipeMenuRecyclerView, which build rows in code. */
    public void setViews(SwipeMenuView left, View content, SwipeMenuView right) {
        removeAllViews();
        mLeftMenu = left;
        mContentView = content;
        mRightMenu = right;
        addView(content);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    public boolean isSwipeEnable() {
        return mSwipeEnable;
    }

    private int leftWidth() {
        return mLeftMenu == null ? 0 : mLeftMenu.getMeasuredWidth();
    }

    private int rightWidth() {
        return mRightMenu == null ? 0 : mRightMenu.getMeasuredWidth();
    }

    public boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    public boolean isLeftMenuOpen() {
        return getScrollX() < 0;
    }

    public boolean isRightMenuOpen() {
        return getScrollX() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? mContentView.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = mContentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(),
                MeasureSpec.EXACTLY);
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (View menu : new View[]{mLeftMenu, mRightMenu}) {
            if (menu != null) {
                menu.measure(menuWidthSpec, menuHeightSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContentView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int width = right - left;
        int t = getPaddingTop();
        int b = t + mContentView.getMeasuredHeight();
        mContentView.layout(getPaddingLeft(), t, getPaddingLeft() + mContentView.getMeasuredWidth(), b);
        if (mLeftMenu != null) {
            mLeftMenu.layout(-mLeftMenu.getMeasuredWidth(), t, 0, t + mLeftMenu.getMeasuredHeight());
        }
        if (mRightMenu != null) {
            mRightMenu.layout(width, t, width + mRightMenu.getMeasuredWidth(), t + mRightMenu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScroll = getScrollX();
                mDragging = false;
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (mSwipeEnable && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes the row instead of reaching the content.
                if (isMenuOpen() && isOnContent(ev.getX())) {
                    smoothCloseMenu();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isOnContent(float x) {
        float contentX = x + getScrollX();
        return contentX >= 0 && contentX <= getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return mSwipeEnable;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && mSwipeEnable && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    int scroll = (int) (mDownScroll - dx);
                    scrollTo(Math.max(-leftWidth(), Math.min(rightWidth(), scroll)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int scroll = getScrollX();
                    if (scroll > 0 && scroll > rightWidth() / 2) {
                        smoothOpenRightMenu();
                    } else if (scroll < 0 && -scroll > leftWidth() / 2) {
                        smoothOpenLeftMenu();
                    } else {
                        smoothCloseMenu();
                    }
                } else if (isMenuOpen()) {
                    smoothCloseMenu();
                }
                return true;
            default:
                return true;
        }
    }

    private void smoothScrollTo(int x) {
        smoothScrollTo(x, DURATION);
    }

    private void smoothScrollTo(int x, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), x).setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }

    @Override
    public void smoothOpenLeftMenu() {
        smoothScrollTo(-leftWidth());
    }

    @Override
    public void smoothOpenRightMenu() {
        smoothScrollTo(rightWidth());
    }

    @Override
    public void smoothCloseLeftMenu() {
        if (isLeftMenuOpen()) {
            smoothScrollTo(0);
        }
    }

    @Override
    public void smoothCloseRightMenu() {
        if (isRightMenuOpen()) {
            smoothScrollTo(0);
        }
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    @Override
    public void smoothCloseMenu(int duration) {
        smoothScrollTo(0, duration);
    }
}
