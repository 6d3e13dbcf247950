package com.selralix.library.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Alert dialog with a title, a content text and buttons. STYLE_ONE puts the title on the left
 * above a divider; STYLE_TWO centres title and content.
 */
public class NormalDialog extends AlertBaseDialog<NormalDialog> {

    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    private int mStyle = STYLE_ONE;

    public NormalDialog(Context context) {
        super(context);
        mBtnNum = 2;
        mBtnLeftText = context.getString(android.R.string.cancel);
        mBtnRightText = context.getString(android.R.string.ok);
    }

    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    @Override
    public void setUiBeforeShow() {
        super.setUiBeforeShow();
        int pad = dp2px(15);
        if (mStyle == STYLE_TWO) {
            mTvTitle.setGravity(Gravity.CENTER);
            mTvContent.setGravity(Gravity.CENTER);
            mTvTitle.setPadding(pad, pad, pad, 0);
        } else {
            mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
            mTvTitle.setPadding(pad, pad, pad, pad);
        }
        mTvContent.setPadding(pad, pad, pad, pad);
        ((LinearLayout.LayoutParams) mLlBtns.getLayoutParams()).topMargin = 1;
        mLlBtns.setBackgroundColor(Color.WHITE);
    }
}
