// Stands in for SlidingMenu (com.jeremyfeinstein.slidingmenu): puts a menu view behind the activity's content;
// showMenu slides the content aside to show it (leaving behindOffset of content visible), a tap on the shifted
// content or showContent closes it, and a drag from the left edge opens it. Open/close listeners are told.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private View mMenu;
    private View mSecondaryMenu;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mBehindOffset;
    private float mFadeDegree;
    private float mBehindScrollScale;
    private boolean mFadeEnabled;
    private Drawable mShadowDrawable;
    private OnOpenListener mOpenListener;
    private OnClosedListener mClosedListener;
    private boolean mOpen;
    private final int mTouchSlop;
    private float mDownX;
    private boolean mDragging;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SlidingMenu(Activity activity, int slideStyle) {
        this(activity);
        attachToActivity(activity, slideStyle);
    }

    /** Moves the activity's content into this layout, above the menu. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View content = contentParent.getChildCount() > 0 ? contentParent.getChildAt(0) : null;
        if (content != null) {
            contentParent.removeView(content);
            mAbove.addView(content);
        }
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        mAbove.removeAllViews();
        mAbove.addView(view);
    }

    public View getContent() {
        return mAbove.getChildCount() > 0 ? mAbove.getChildAt(0) : null;
    }

    public void setMenu(int res) {
        setMenu(LayoutInflater.from(getContext()).inflate(res, mBehind, false));
    }

    public void setMenu(View view) {
        mMenu = view;
        mBehind.removeAllViews();
        mBehind.addView(view);
    }

    public View getMenu() {
        return mMenu;
    }

    public void setSecondaryMenu(View view) {
        mSecondaryMenu = view;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    public void setTouchModeAbove(int mode) {
        mTouchModeAbove = mode;
    }

    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
    }

    public void setBehindOffsetRes(int resID) {
        setBehindOffset(getResources().getDimensionPixelSize(resID));
    }

    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    public void setFadeEnabled(boolean enabled) {
        mFadeEnabled = enabled;
    }

    public void setBehindScrollScale(float scale) {
        mBehindScrollScale = scale;
    }

    public void setShadowDrawable(int resId) {
        mShadowDrawable = getContext().getDrawable(resId);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOpenListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return mOpen;
    }

    private int openOffset() {
        return Math.max(0, getWidth() - mBehindOffset);
    }

    private void slideTo(final float target, final boolean open) {
        ValueAnimator animator = ValueAnimator.ofFloat(mAbove.getTranslationX(), target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAbove.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
        boolean changed = mOpen != open;
        mOpen = open;
        if (changed) {
            if (open && mOpenListener != null) {
                mOpenListener.onOpen();
            } else if (!open && mClosedListener != null) {
                mClosedListener.onClosed();
            }
        }
    }

    public void showMenu() {
        if (mMenu != null) {
            mBehind.removeAllViews();
            mBehind.addView(mMenu.getParent() == null ? mMenu : detach(mMenu));
        }
        slideTo(openOffset(), true);
    }

    /** Shows the right-hand menu when one is set; without one the content stays. */
    public void showSecondaryMenu() {
        if (mSecondaryMenu == null) {
            return;
        }
        mBehind.removeAllViews();
        mBehind.addView(mSecondaryMenu.getParent() == null ? mSecondaryMenu : detach(mSecondaryMenu));
        slideTo(-openOffset(), true);
    }

    private static View detach(View view) {
        ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    public void showContent() {
        slideTo(0, false);
    }

    public void toggle() {
        if (mOpen) {
            showContent();
        } else {
            showMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDragging = false;
                return mOpen && ev.getX() >= mAbove.getTranslationX();
            case MotionEvent.ACTION_MOVE:
                boolean fromEdge = mTouchModeAbove == TOUCHMODE_FULLSCREEN
                        || (mTouchModeAbove == TOUCHMODE_MARGIN && mDownX < 48 * getResources().getDisplayMetrics().density);
                if (!mOpen && fromEdge && mMode != RIGHT && ev.getX() - mDownX > mTouchSlop) {
                    mDragging = true;
                }
                return mDragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    mAbove.setTranslationX(Math.max(0, Math.min(openOffset(), ev.getX() - mDownX)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    if (mAbove.getTranslationX() > openOffset() / 3f) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (mOpen) {
                    showContent();
                }
                return true;
            default:
                return true;
        }
    }
}
