/*
 * A reusable settings-style row built in code. It inflates layout_note_bot into itself and shows a
 * left icon, main text, right text or hint, a right arrow, top and bottom dividers, a slot for
 * extra views, and an optional count badge. One of the init overloads must run first, because
 * every other method uses the child views that init() looks up. Setters return the row itself so
 * calls can be chained after init. Click listeners stamp an int onto the clicked view's tag before
 * calling back, so one listener can serve many rows.
 */
package com.selralix.abp.news.addnotes.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.lorvedex.base.DensityUtils;

/**
 * Until init() runs, every child-view field is null, so calling any setter other than
 * showCatchesCount first throws NullPointerException.
 */
public class AddItemView extends LinearLayout {

    public LinearLayout textCatchesLin;
    public TextView tvContext;
    /**
     * The count badge for values up to 10; CatchesMaxCount shows larger values.
     */
    public TextView CatchesCount;
    public TextView CatchesMaxCount;
    public LinearLayout llRightUser;
    private LinearLayout llRoot;
    private View dividerTop, dividerBottom;
    private ImageView ivLeftIcon, ivRightIcon;
    private TextView tvTextContent, tvRightText;

    public AddItemView(Context context) {
        super(context);
    }

    public AddItemView init() {
        // Passing true as attachToRoot adds the inflated layout as a child of this view. Calling
        // init() again therefore adds a second copy and re-points the fields at it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_note_bot, this, true);
        llRoot = findViewById(R.id.ll_root);
        llRightUser = findViewById(R.id.lin_right_user);
        textCatchesLin = findViewById(R.id.textCatchesLin);
        dividerTop = findViewById(R.id.divider_top);
        dividerBottom = findViewById(R.id.divider_bottom);
        ivLeftIcon = findViewById(R.id.iv_left_icon);
        ivRightIcon = findViewById(R.id.iv_right_icon);
        tvTextContent = findViewById(R.id.tv_text_content);
        tvRightText = findViewById(R.id.tv_right_text);
        tvContext = findViewById(R.id.tvContext);
        CatchesCount = findViewById(R.id.CatchesCount);
        CatchesMaxCount = findViewById(R.id.CatchesMaxCount);
        return this;
    }

    /**
     * Shows the catches container with all of its inner views hidden. It runs init() only when
     * the layout has not been inflated yet.
     */
    public AddItemView showCatchesCount() {
        if (textCatchesLin == null) {
            init();
        }
        textCatchesLin.setVisibility(VISIBLE);
        CatchesCount.setVisibility(GONE);
        CatchesMaxCount.setVisibility(GONE);
        tvTextContent.setVisibility(GONE);
        return this;
    }

    /**
     * The string must parse as a decimal int, otherwise Integer.valueOf throws
     * NumberFormatException. For example "11" goes to CatchesMaxCount, while "10" or "0" goes to
     * CatchesCount, and the other badge is hidden.
     */
    public AddItemView setCatchesCount(String s) {
        showCatchesCount();
        tvTextContent.setVisibility(GONE);
        if (Integer.valueOf(s) > 10) {
            CatchesMaxCount.setText(s);
            CatchesMaxCount.setVisibility(VISIBLE);
            CatchesCount.setVisibility(GONE);
        } else {
            CatchesCount.setText(s);
            CatchesMaxCount.setVisibility(GONE);
            CatchesCount.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Leaves the same state as showCatchesCount: the container is visible and both badges and the
     * main text are hidden.
     */
    public AddItemView dissCatchesCount() {
        showCatchesCount();
        textCatchesLin.setVisibility(VISIBLE);
        tvTextContent.setVisibility(GONE);
        CatchesCount.setVisibility(GONE);
        CatchesMaxCount.setVisibility(GONE);
        return this;
    }

    /**
     * A text-only row with empty right text and no left icon. Divider and arrow visibility stay as
     * the layout defines them.
     */
    public AddItemView init(String text) {
        init();
        setTextContent(text);
        setRightText("");
        showLeftIcon(false);
        return this;
    }

    /**
     * An icon row with the arrow shown, the top divider hidden and the bottom divider shown. The
     * initMine overloads build on this and then override the right text and the arrow.
     */
    public AddItemView init(int iconRes, String textContentRes) {
        init();
        showDivider(false, true);
        setLeftIcon(iconRes);
        setTextContent(textContentRes);
        setRightText("");
        showArrow(true);

        return this;
    }

    /**
     * Runs after init(iconRes, textContentRes), so rightText and showArrow replace the empty text
     * and the visible arrow that call set.
     */
    public AddItemView initMine(int iconRes, String textContentRes, String rightText, boolean showArrow) {
        init(iconRes, textContentRes);
        setRightText(rightText);
        showArrow(showArrow);
        return this;
    }

    public AddItemView initMine(int iconRes, String textContentRes, SpannableStringBuilder sp, boolean showArrow) {
        init(iconRes, textContentRes);
        setRightText(sp);
        showArrow(showArrow);
        return this;
    }

    /**
     * Top and bottom are in dp and converted to pixels. Left and right are always fixed at 15dp,
     * so any horizontal padding set earlier is overwritten.
     */
    public AddItemView setRootPaddingTopBottom(int top, int bottom) {
        llRoot.setPadding(DensityUtils.dip2px(getContext(), 15), DensityUtils.dip2px(getContext(), top), DensityUtils.dip2px(getContext(), 15), DensityUtils.dip2px(getContext(), bottom));
        return this;
    }

    /**
     * Unlike setRootPaddingTopBottom, these values are passed as raw pixels without dp conversion.
     */
    public AddItemView setRootPadding(int left, int top, int right, int bottom) {
        llRoot.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * The value is in dp, so 48 becomes 48 multiplied by the screen density in pixels. llRoot must
     * already have layout params, which it gets once inflated inside its parent.
     */
    public AddItemView setRootHeight(int hight) {
        ViewGroup.LayoutParams layoutParams = llRoot.getLayoutParams();
        layoutParams.height = DensityUtils.dip2px(getContext(), hight);
        llRoot.setLayoutParams(layoutParams);
        return this;
    }

    public AddItemView showDivider(Boolean showTop, Boolean showBottom) {
        // The Boolean parameters are auto-unboxed here and below, so passing null throws
        // NullPointerException.
        if (showTop) {
            dividerTop.setVisibility(VISIBLE);
        } else {
            dividerTop.setVisibility(GONE);
        }
        if (showBottom) {
            dividerBottom.setVisibility(VISIBLE);
        } else {
            dividerBottom.setVisibility(GONE);
        }
        return this;
    }

    public AddItemView setDividerTopColor(int color) {
        // The argument is a color resource id, not a color value, and is resolved through
        // ContextCompat.
        dividerTop.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        return this;
    }

    public AddItemView setDividerTopHigiht(int hight) {
        ViewGroup.LayoutParams layoutParams = dividerTop.getLayoutParams();
        layoutParams.height = DensityUtils.dip2px(getContext(), hight);
        dividerTop.setLayoutParams(layoutParams);
        return this;
    }

    public AddItemView setDividerBottomColor(int color) {
        dividerBottom.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        return this;
    }

    public AddItemView setDividerBottomHigiht(int hight) {
        ViewGroup.LayoutParams layoutParams = dividerBottom.getLayoutParams();
        layoutParams.height = DensityUtils.dip2px(getContext(), hight);
        dividerBottom.setLayoutParams(layoutParams);
        return this;
    }

    public AddItemView setDividerBottomMarginLeft(int x) {
        // The cast assumes the divider sits in a LinearLayout. Any other parent's params would
        // throw ClassCastException. The margin is given in dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dividerBottom.getLayoutParams();
        layoutParams.leftMargin = DensityUtils.dip2px(getContext(), x);
        dividerBottom.setLayoutParams(layoutParams);
        return this;
    }

    public AddItemView setLeftIcon(int iconRes) {
        ivLeftIcon.setImageResource(iconRes);
        return this;
    }

    public AddItemView showLeftIcon(boolean isShow) {
        if (isShow) {
            ivLeftIcon.setVisibility(VISIBLE);
        } else {
            ivLeftIcon.setVisibility(GONE);

        }
        return this;
    }

    public AddItemView setLeftIconSize(int w, int h) {
        ViewGroup.LayoutParams layoutParams = ivLeftIcon.getLayoutParams();
        layoutParams.width = DensityUtils.dip2px(getContext(), w);
        layoutParams.height = DensityUtils.dip2px(getContext(), h);
        ivLeftIcon.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * The text is written to both tvTextContent and tvContext, so each stays in step whichever
     * view the layout shows.
     */
    public AddItemView setTextContent(String text) {
        tvTextContent.setText(text);
        tvContext.setText(text);
        return this;
    }

    public AddItemView setTextContent(Spannable text) {
        tvTextContent.setText(text);
        tvContext.setText(text);
        return this;
    }


    /**
     * Returns null rather than an empty string when there is no text; getRightText returns "" in
     * the same case.
     */
    public String getTextContent() {
        return !TextUtils.isEmpty(tvTextContent.getText()) ? tvTextContent.getText().toString() : null;
    }

    public AddItemView setTextContentColor(int color) {
        // Like the other color setters, this takes a color resource id.
        tvTextContent.setTextColor(getResources().getColor(color));
        return this;
    }

    public AddItemView setTextContentSize(int size) {
        // TextView.setTextSize(float) reads the value as sp, not dp or pixels.
        tvTextContent.setTextSize(size);
        return this;
    }


    public AddItemView setRightText(SpannableStringBuilder sp) {
        tvRightText.setText(sp);
        return this;
    }

    public AddItemView setRightText(String text) {
        tvRightText.setText(text);
        return this;
    }

    /**
     * The hint appears in the right text view only while its text is empty.
     */
    public AddItemView setHintText(String text) {
        tvRightText.setHint(text);
        return this;
    }

    public AddItemView setRightTextColor(int color) {
        tvRightText.setTextColor(getResources().getColor(color));
        return this;
    }

    public AddItemView setRightHintColor(int color) {
        tvRightText.setHintTextColor(getResources().getColor(color));
        return this;
    }

    public AddItemView setRightTextSize(int size) {
        tvRightText.setTextSize(size);
        return this;
    }


    /**
     * Fixes the right text to exactly lineNum lines and truncates longer text with an ellipsis at
     * the end.
     */
    public AddItemView setRightLines(int lineNum) {
        tvRightText.setLines(lineNum);
        tvRightText.setEllipsize(TextUtils.TruncateAt.END);
        return this;
    }

    public AddItemView showArrow(boolean isshow) {
        if (isshow) {
            ivRightIcon.setVisibility(VISIBLE);
        } else {
            ivRightIcon.setVisibility(GONE);
        }
        return this;
    }

    public AddItemView setIvRightIcon(int iconRes) {
        ivRightIcon.setImageResource(iconRes);
        return this;
    }

    public ImageView getIvRightIcon() {
        return ivRightIcon;
    }

    /**
     * Views are appended to the right-side container in call order; nothing here removes earlier
     * ones.
     */
    public AddItemView addRihgtLin(View view) {
        llRightUser.addView(view);
        return this;
    }

    public String getRightText() {
        return TextUtils.isEmpty(tvRightText.getText()) ? "" : tvRightText.getText().toString();
    }

    /**
     * Each call replaces the previous root listener. The position is written to llRoot's tag at
     * click time, just before the callback, so the listener can read it with getTag(). If the
     * listener is null, clicks are consumed and ignored.
     */
    public AddItemView setOnRootClickListener(final OnRootClickListener onRootClickListener, final int position) {
        llRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRootClickListener != null) {
                    llRoot.setTag(position);
                    onRootClickListener.onRootClick(llRoot);
                }
            }
        });
        return this;
    }

    /**
     * Same pattern as the root listener: catchIndex is stored in the arrow's tag so the callback
     * can identify which row's arrow was pressed.
     */
    public AddItemView setOnArrowClickListener(final OnArrowClickListener onArrowClickListener, final int catchIndex) {
        ivRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onArrowClickListener != null) {
                    ivRightIcon.setTag(catchIndex);
                    onArrowClickListener.onArrowClick(ivRightIcon);
                }
            }
        });
        return this;
    }

    public interface OnRootClickListener {
        public void onRootClick(View vi);
    }

    public interface OnArrowClickListener {
        public void onArrowClick(View vi);
    }
}
