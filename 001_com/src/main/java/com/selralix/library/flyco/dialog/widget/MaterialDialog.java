package com.selralix.library.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

/**
 * Material-looking alert: title and content on the left, buttons at the bottom right.
 */
public class MaterialDialog extends AlertBaseDialog<MaterialDialog> {

    public MaterialDialog(Context context) {
        super(context);
        mTitleTextColor = Color.parseColor("#DE000000");
        mContentTextColor = Color.parseColor("#8a000000");
        mContentGravity = Gravity.START;
        mBtnLeftText = context.getString(android.R.string.cancel);
        mBtnRightText = context.getString(android.R.string.ok);
    }

    @Override
    public void setUiBeforeShow() {
        super.setUiBeforeShow();
        int pad = dp2px(20);
        mTvTitle.setPadding(pad, pad, pad, 0);
        mTvContent.setPadding(pad, pad, pad, pad);
        mLlBtns.setGravity(Gravity.END);
    }
}
