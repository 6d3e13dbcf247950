package com.selralix.library.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selralix.library.flyco.animation.BaseAnimatorSet;

/**
 * Base of the app's dialogs: the subclass builds its view in onCreateView and fills it in
 * setUiBeforeShow; the width is a share of the screen width, and optional animations run on show
 * and on dismiss.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    protected float mWidthScale = 1;
    protected float mHeightScale;
    protected View mOnCreateView;
    protected FrameLayout mLlTop;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private boolean mIsDismissing;
    private boolean mDimEnabled = true;
    private boolean mAutoDismiss;
    private long mAutoDismissDelay = 1500;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforeShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLlTop = new FrameLayout(mContext);
        mOnCreateView = onCreateView();
        mLlTop.addView(mOnCreateView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(mLlTop);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = mWidthScale > 0 ? (int) (mDisplayMetrics.widthPixels * mWidthScale)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = mHeightScale > 0 ? (int) (mDisplayMetrics.heightPixels * mHeightScale)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
            if (!mDimEnabled) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforeShow();
        if (mShowAnim != null) {
            mShowAnim.playOn(mOnCreateView);
        }
        if (mAutoDismiss) {
            mLlTop.postDelayed(this::dismiss, mAutoDismissDelay);
        }
    }

    /** Dismisses after the dismiss animation, if one is set. */
    @Override
    public void dismiss() {
        if (mDismissAnim != null && mOnCreateView != null && isShowing()) {
            if (mIsDismissing) return;
            mIsDismissing = true;
            mDismissAnim.playOn(mOnCreateView);
            mOnCreateView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsDismissing = false;
                    superDismiss();
                }
            }, mDismissAnim.getAnimatorSet().getDuration());
        } else {
            superDismiss();
        }
    }

    /** Dismisses at once, without the animation. */
    public void superDismiss() {
        super.dismiss();
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    /** Whether the screen behind the dialog is dimmed (default true). */
    public T dimEnabled(boolean dimEnabled) {
        mDimEnabled = dimEnabled;
        return self();
    }

    /** Whether the dialog closes by itself a moment (1.5 s) after it is shown (default false). */
    public T autoDismiss(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
        return self();
    }

    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return self();
    }

    public T heightScale(float heightScale) {
        mHeightScale = heightScale;
        return self();
    }

    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return self();
    }

    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return self();
    }

    protected int dp2px(float dp) {
        return (int) (dp * mDisplayMetrics.density + 0.5f);
    }
}
