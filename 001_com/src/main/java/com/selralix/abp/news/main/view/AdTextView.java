/*
 * Displays text cut to two lines and ends any non-empty text with a localized ad label drawn with
 * a rounded background span. setText keeps the caller's text in mOrigText and shows a decorated
 * copy built by getNewTextByConfig. That method measures the text against the available width with
 * a DynamicLayout and cuts it after the last shown line. When needed, it also trims that line and
 * adds "..." so the label still fits. setSpan assembles the final SpannableStringBuilder, and a
 * one-shot global-layout listener rebuilds the text after the first layout, when a real width
 * exists.
 */
package com.selralix.abp.news.main.view;

import android.content.Context;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.selralix.R;
import com.selralix.util.StringUtils;
import com.selralix.util.span.RadiusBackgroundSpan;
import com.lorvedex.base.DensityUtils;

public class AdTextView extends AppCompatTextView {

    private static final String TAG = "AdTextView";

    private static final String ELLIPSIS_HINT = "...";

    private TextView.BufferType mBufferType = TextView.BufferType.NORMAL;
    /**
     * Caller's undecorated text; every rebuild starts from this rather than from the displayed
     * text, so the label is never appended twice.
     */
    private CharSequence mOrigText;

    /**
     * Width available for text, in pixels; it keeps its last value across calls, so a later
     * rebuild reuses it when getLayout() returns null.
     */
    private int mLayoutWidth = 0;
    private int mFutureTextViewWidth = 0;
    private Layout mLayout;
    private TextPaint mTextPaint;
    private int mTextLineCount = -1;
    /**
     * Number of lines shown before truncation; the label has to fit on the last of them.
     */
    private int mMaxLines = 2;
    /**
     * Holds 5dp converted to pixels, which is added to the label's measured width when checking
     * whether line and label fit.
     */
    private int mLeftMarginDp;

    /**
     * Set by getNewTextByConfig and read by setSpan to decide whether "..." goes in front of the
     * label.
     */
    private boolean isAddEllipsis;

    private String mAdString;

    public AdTextView(Context context) {
        super(context);
        init();
    }

    public AdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mLeftMarginDp = (int) DensityUtils.dip2px(getContext(), 5);
        mAdString = StringUtils.getString(R.string.TopicsHome_Post_TypeAd);

        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so the rebuild runs only once, after the first
                // layout pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Calls the superclass directly so mOrigText keeps the undecorated text; going
                // through the override would store the labeled text as the original.
                AdTextView.super.setText(getNewTextByConfig(), mBufferType);
            }
        });
    }

    @Override
    public void setText(final CharSequence text, TextView.BufferType type) {
        mOrigText = text;
        mBufferType = type;
        // The widget displays the decorated text, while the original stays in mOrigText for later
        // rebuilds.
        setTextInternal(getNewTextByConfig(), type);
    }

    private void setTextInternal(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }


    private CharSequence getNewTextByConfig() {
        // Null or empty text is returned unchanged, with no label.
        if (TextUtils.isEmpty(mOrigText)) {
            return mOrigText;
        }

        // Prefers the current layout's width; without one, it falls back to the view width minus
        // horizontal padding.
        mLayout = getLayout();
        if (mLayout != null) {
            mLayoutWidth = mLayout.getWidth();
        }

        if (mLayoutWidth <= 0) {
            if (getWidth() == 0) {
                if (mFutureTextViewWidth == 0) {
                    // With no width known at all, the label is appended to the whole untruncated
                    // text; the layout listener rebuilds it after layout.
                    return setSpan(mOrigText.toString());
                } else {
                    mLayoutWidth = mFutureTextViewWidth - getPaddingLeft() - getPaddingRight();
                }
            } else {
                mLayoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            }
        }

        mTextPaint = getPaint();
        mTextLineCount = -1;

        // Lays out the original text at the known width only to count its lines and to find where
        // the last shown line starts and ends.
        mLayout = new DynamicLayout(mOrigText, mTextPaint, mLayoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        mTextLineCount = mLayout.getLineCount();
        // With fewer lines than the limit, the full text is kept and the label simply follows it.
        if (mTextLineCount < mMaxLines) {
            isAddEllipsis = false;
            return setSpan(mOrigText.toString());
        } else {
            // Offsets of the last shown line (index mMaxLines - 1, the second line by default);
            // text after it is dropped in both branches below.
            int start = getValidLayout().getLineStart(mMaxLines - 1);
            int end = getValidLayout().getLineEnd(mMaxLines - 1);
            // Adding 0.5 before the int cast rounds the measured width to the nearest pixel.
            int tempWidth = (int) (mTextPaint.measureText(
                            mOrigText.subSequence(start, end).toString()) + 0.5);
            int ellipsisWidth = (int) (mTextPaint.measureText(ELLIPSIS_HINT) + 0.5);
            float adWidth = mLeftMarginDp + mTextPaint.measureText(mAdString);
            // If the line plus label overflows, or later lines are cut, characters are dropped until
            // line + "..." + label fit. Example: width 300, label 40, "..." 12 trims the line to
            // 248 or less.
            if(tempWidth + adWidth > mLayoutWidth || mTextLineCount > mMaxLines){
                isAddEllipsis = true;
                while (end > start && tempWidth + ellipsisWidth + adWidth > mLayoutWidth) {
                    end--;
                    tempWidth = (int) (mTextPaint.measureText(
                            mOrigText.subSequence(start, end).toString()) + 0.5);
                }
            }else{
                isAddEllipsis = false;
            }

            // If trimming removed the whole line, the full line is kept instead, and "..." is
            // still appended because isAddEllipsis stays true.
            end = end > start ? end : getValidLayout().getLineEnd(mMaxLines - 1);
            String text = mOrigText.subSequence(0, end).toString();
            return setSpan(text);
        }

    }

    /**
     * Strips trailing newlines so the label sits right after visible text, adds "..." when
     * isAddEllipsis says so, then appends the label and spans it.
     */
    private CharSequence setSpan(String text){
        text = removeEndLineBreak(text);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if(isAddEllipsis){
            builder.append(ELLIPSIS_HINT);
        }

        // Fetches the label again if init() has not yet assigned it.
        if (TextUtils.isEmpty(mAdString)) {
            mAdString = StringUtils.getString(R.string.TopicsHome_Post_TypeAd);
        }
        builder.append(mAdString);
        // The span covers exactly the appended label, that is, the last
        // getLengthOfString(mAdString) characters of the builder.
        builder.setSpan(new RadiusBackgroundSpan(getResources().getColor(R.color.public_blue), (int) getResources().getDimension(R.dimen.size_10)),
                builder.length() - getLengthOfString(mAdString), builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Returns the DynamicLayout built in getNewTextByConfig when one exists, and otherwise the
     * view's own layout.
     */
    private Layout getValidLayout() {
        return mLayout != null ? mLayout : getLayout();
    }

    private int getLengthOfString(String str) {
        return str == null ? 0 : str.length();
    }

    private String removeEndLineBreak(CharSequence charSequence) {
        String temp = charSequence.toString();
        // Only "\n" is removed, repeatedly; e.g. "abc\n\n" becomes "abc".
        while (temp.endsWith("\n")) {
            temp = temp.substring(0, temp.length() - 1);
        }
        return temp;
    }



}
