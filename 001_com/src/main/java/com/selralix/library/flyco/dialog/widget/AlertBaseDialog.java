package com.selralix.library.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.library.flyco.dialog.listener.OnBtnClickL;
import com.selralix.library.flyco.dialog.utils.CornerUtils;
import com.selralix.library.flyco.dialog.widget.base.BaseDialog;

/**
 * Shared part of NormalDialog and MaterialDialog: a title, a content text and one to three
 * buttons (left, right, middle), each calling its OnBtnClickL.
 */
abstract class AlertBaseDialog<T extends AlertBaseDialog<T>> extends BaseDialog<T> {

    protected LinearLayout mLlContainer;
    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected LinearLayout mLlBtns;
    protected TextView mTvBtnLeft;
    protected TextView mTvBtnRight;
    protected TextView mTvBtnMiddle;

    protected String mTitle = "";
    protected boolean mIsTitleShow = true;
    protected int mTitleTextColor = Color.parseColor("#61AEDC");
    protected float mTitleTextSize = 22;
    protected String mContent = "";
    protected int mContentGravity = Gravity.CENTER_VERTICAL;
    protected int mContentTextColor = Color.parseColor("#383838");
    protected float mContentTextSize = 17;
    protected int mBtnNum = 2;
    protected String mBtnLeftText = "";
    protected String mBtnRightText = "";
    protected String mBtnMiddleText = "";
    protected int mBtnLeftTextColor = Color.parseColor("#8a000000");
    protected int mBtnRightTextColor = Color.parseColor("#8a000000");
    protected int mBtnMiddleTextColor = Color.parseColor("#8a000000");
    protected int mBtnPressColor = Color.parseColor("#E3E3E3");
    protected int mBgColor = Color.WHITE;
    protected float mCornerRadius = 3;
    protected OnBtnClickL mOnBtnLeftClickL;
    protected OnBtnClickL mOnBtnRightClickL;
    protected OnBtnClickL mOnBtnMiddleClickL;

    AlertBaseDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    @Override
    public View onCreateView() {
        mLlContainer = new LinearLayout(mContext);
        mLlContainer.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(mContext);
        mTvContent = new TextView(mContext);
        mLlBtns = new LinearLayout(mContext);
        mLlBtns.setOrientation(LinearLayout.HORIZONTAL);
        mTvBtnLeft = button();
        mTvBtnMiddle = button();
        mTvBtnRight = button();
        mLlBtns.addView(mTvBtnLeft, new LinearLayout.LayoutParams(0, dp2px(45), 1));
        mLlBtns.addView(mTvBtnMiddle, new LinearLayout.LayoutParams(0, dp2px(45), 1));
        mLlBtns.addView(mTvBtnRight, new LinearLayout.LayoutParams(0, dp2px(45), 1));
        mLlContainer.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLlContainer.addView(mTvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLlContainer.addView(mLlBtns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return mLlContainer;
    }

    private TextView button() {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    public void setUiBeforeShow() {
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        mTvContent.setGravity(mContentGravity);
        mTvContent.setText(mContent);
        mTvContent.setTextColor(mContentTextColor);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);
        mTvBtnLeft.setText(mBtnLeftText);
        mTvBtnRight.setText(mBtnRightText);
        mTvBtnMiddle.setText(mBtnMiddleText);
        mTvBtnLeft.setTextColor(mBtnLeftTextColor);
        mTvBtnRight.setTextColor(mBtnRightTextColor);
        mTvBtnMiddle.setTextColor(mBtnMiddleTextColor);
        // One button: the middle one only; two: left and right; three: all.
        mTvBtnLeft.setVisibility(mBtnNum == 1 ? View.GONE : View.VISIBLE);
        mTvBtnRight.setVisibility(mBtnNum == 1 ? View.GONE : View.VISIBLE);
        mTvBtnMiddle.setVisibility(mBtnNum == 2 ? View.GONE : View.VISIBLE);
        mTvBtnLeft.setBackground(pressable());
        mTvBtnRight.setBackground(pressable());
        mTvBtnMiddle.setBackground(pressable());
        mLlContainer.setBackground(CornerUtils.cornerDrawable(mBgColor, dp2px(mCornerRadius)));
        mTvBtnLeft.setOnClickListener(new Click(0));
        mTvBtnRight.setOnClickListener(new Click(1));
        mTvBtnMiddle.setOnClickListener(new Click(2));
    }

    private Drawable pressable() {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, CornerUtils.cornerDrawable(mBtnPressColor, 0));
        bg.addState(new int[]{}, CornerUtils.cornerDrawable(Color.TRANSPARENT, 0));
        return bg;
    }

    /** Without a listener a button just dismisses the dialog. */
    private class Click implements View.OnClickListener {
        private final int which;

        Click(int which) {
            this.which = which;
        }

        @Override
        public void onClick(View v) {
            OnBtnClickL l = which == 0 ? mOnBtnLeftClickL : which == 1 ? mOnBtnRightClickL : mOnBtnMiddleClickL;
            if (l != null) {
                l.onBtnClick();
            } else {
                dismiss();
            }
        }
    }

    public T title(String title) {
        mTitle = title;
        return self();
    }

    public T isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return self();
    }

    public T titleTextColor(int color) {
        mTitleTextColor = color;
        return self();
    }

    public T titleTextSize(float sizeSp) {
        mTitleTextSize = sizeSp;
        return self();
    }

    public T content(String content) {
        mContent = content;
        return self();
    }

    public T contentGravity(int gravity) {
        mContentGravity = gravity;
        return self();
    }

    public T btnNum(int btnNum) {
        if (btnNum < 1 || btnNum > 3) throw new IllegalStateException("btnNum is [1,3]!");
        mBtnNum = btnNum;
        return self();
    }

    /** Texts in button order: one text is the middle button, two left and right, three left, right, middle. */
    public T btnText(String... texts) {
        if (texts.length == 1) {
            mBtnMiddleText = texts[0];
        } else {
            if (texts.length >= 2) {
                mBtnLeftText = texts[0];
                mBtnRightText = texts[1];
            }
            if (texts.length == 3) mBtnMiddleText = texts[2];
        }
        return self();
    }

    public T btnTextColor(int... colors) {
        if (colors.length == 1) {
            mBtnMiddleTextColor = colors[0];
        } else {
            if (colors.length >= 2) {
                mBtnLeftTextColor = colors[0];
                mBtnRightTextColor = colors[1];
            }
            if (colors.length == 3) mBtnMiddleTextColor = colors[2];
        }
        return self();
    }

    public T btnPressColor(int color) {
        mBtnPressColor = color;
        return self();
    }

    /** Listeners in the same order as btnText. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        if (listeners.length == 1) {
            mOnBtnMiddleClickL = listeners[0];
        } else {
            if (listeners.length >= 2) {
                mOnBtnLeftClickL = listeners[0];
                mOnBtnRightClickL = listeners[1];
            }
            if (listeners.length == 3) mOnBtnMiddleClickL = listeners[2];
        }
    }
}
