// Stands in for FlycoDialog 1.3.x (com.flyco.dialog) NormalDialog: title, message and one to three buttons, built
// in code; each button runs its OnBtnClickL (left, right, middle), or dismisses when it has none.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalDialog extends BaseDialog<NormalDialog> {

    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    private int mStyle = STYLE_ONE;
    private String mTitle = "温馨提示";
    private int mTitleTextColor = Color.parseColor("#61AEDC");
    private float mTitleTextSize = 22f;
    private boolean mIsTitleShow = true;
    private String mContent = "";
    private int mContentGravity = Gravity.CENTER_VERTICAL;
    private int mContentTextColor = Color.parseColor("#383838");
    private float mContentTextSize = 17f;
    private int mBtnNum = 2;
    private String[] mBtnTexts = {"取消", "确定", "继续"};
    private int[] mBtnTextColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000"),
            Color.parseColor("#8a000000")};
    private float[] mBtnTextSizes = {15f, 15f, 15f};
    private float mCornerRadius = 3;
    private int mBgColor = Color.WHITE;
    private int mDividerColor = Color.parseColor("#DCDCDC");
    private final OnBtnClickL[] mListeners = new OnBtnClickL[3];

    private TextView mTvTitle;
    private View mTitleLine;
    private TextView mTvContent;
    private LinearLayout mButtons;

    public NormalDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(context);
        root.addView(mTvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTitleLine = new View(context);
        root.addView(mTitleLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(1)));
        mTvContent = new TextView(context);
        root.addView(mTvContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        View divider = new View(context);
        divider.setBackgroundColor(mDividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mButtons = new LinearLayout(context);
        mButtons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(mButtons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(45)));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        View root = (View) mTvTitle.getParent();
        root.setBackground(CornerUtils.cornerDrawable(mBgColor, dp2px(mCornerRadius)));
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setTextSize(mTitleTextSize);
        mTvTitle.setGravity(mStyle == STYLE_TWO ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        mTvTitle.setPadding(dp2px(15), dp2px(mStyle == STYLE_TWO ? 15 : 10), dp2px(15), dp2px(10));
        mTitleLine.setVisibility(mIsTitleShow && mStyle == STYLE_ONE ? View.VISIBLE : View.GONE);
        mTitleLine.setBackgroundColor(mTitleTextColor);
        mTvContent.setText(mContent);
        mTvContent.setTextColor(mContentTextColor);
        mTvContent.setTextSize(mContentTextSize);
        mTvContent.setGravity(mStyle == STYLE_TWO ? Gravity.CENTER : mContentGravity);
        mTvContent.setPadding(dp2px(15), dp2px(15), dp2px(15), dp2px(15));
        mButtons.removeAllViews();
        // Visual order is left, middle, right; texts and listeners are kept as left, right, middle.
        int[] order = mBtnNum == 1 ? new int[]{2} : mBtnNum == 2 ? new int[]{0, 1} : new int[]{0, 2, 1};
        for (int k = 0; k < order.length; k++) {
            final int which = order[k];
            if (k > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(mDividerColor);
                mButtons.addView(line, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(mBtnTexts[which]);
            button.setTextColor(mBtnTextColors[which]);
            button.setTextSize(mBtnTextSizes[which]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListeners[which] != null) {
                        mListeners[which].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mButtons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        mTitleTextColor = color;
        return this;
    }

    public NormalDialog titleTextSize(float size) {
        mTitleTextSize = size;
        return this;
    }

    public NormalDialog isTitleShow(boolean show) {
        mIsTitleShow = show;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        mContentGravity = gravity;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        mContentTextColor = color;
        return this;
    }

    public NormalDialog contentTextSize(float size) {
        mContentTextSize = size;
        return this;
    }

    /** 1 to 3 buttons; with one, it is the middle one. */
    public NormalDialog btnNum(int num) {
        if (num >= 1 && num <= 3) {
            mBtnNum = num;
        }
        return this;
    }

    /** Texts given as in the library: one (the only button), or left, right[, middle]. */
    public NormalDialog btnText(String... texts) {
        spread(texts.length, new Copier() {
            @Override
            public void copy(int from, int to) {
                mBtnTexts[to] = texts[from];
            }
        });
        return this;
    }

    public NormalDialog btnTextColor(final int... colors) {
        spread(colors.length, new Copier() {
            @Override
            public void copy(int from, int to) {
                mBtnTextColors[to] = colors[from];
            }
        });
        return this;
    }

    public NormalDialog btnTextSize(final float... sizes) {
        spread(sizes.length, new Copier() {
            @Override
            public void copy(int from, int to) {
                mBtnTextSizes[to] = sizes[from];
            }
        });
        return this;
    }

    public NormalDialog cornerRadius(float radius) {
        mCornerRadius = radius;
        return this;
    }

    public NormalDialog bgColor(int color) {
        mBgColor = color;
        return this;
    }

    public NormalDialog dividerColor(int color) {
        mDividerColor = color;
        return this;
    }

    /** Listeners given as in the library: one (the only button), or left, right[, middle]. */
    public void setOnBtnClickL(final OnBtnClickL... listeners) {
        spread(listeners.length, new Copier() {
            @Override
            public void copy(int from, int to) {
                mListeners[to] = listeners[from];
            }
        });
    }

    private interface Copier {
        void copy(int from, int to);
    }

    private void spread(int length, Copier copier) {
        if (length == 1 && mBtnNum == 1) {
            copier.copy(0, 2);
            return;
        }
        for (int i = 0; i < Math.min(length, 3); i++) {
            copier.copy(i, i);
        }
    }
}
