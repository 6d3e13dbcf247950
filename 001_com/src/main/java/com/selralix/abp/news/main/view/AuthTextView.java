/*
 * Renders a text followed by a certification label drawn with a rounded blue background span.
 * setText keeps the raw text and its buffer type, then getNewTextByConfig cuts the text to
 * mMaxLines lines. It measures the last line with a DynamicLayout so that the text, an optional
 * "..." and the label fit the available width, and setSpan builds the final spannable. The width
 * is often unknown on the first setText, so a one-shot global layout listener rebuilds the text
 * once layout has happened, reusing the stored text and buffer type.
 */
package com.selralix.abp.news.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.DensityUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.span.RadiusBackgroundSpan;

/**
 * @Description: 显示认证
 */
public class AuthTextView extends AppCompatTextView {


    /**
     * Number of lines the text and label may take; truncation reads line mMaxLines - 1, so it must
     * be at least 1.
     */
    private int mMaxLines = 1;

    private float mLabelTextSize;//标签标题文字大小
    private TextPaint mTextPaint;
    private CharSequence mOrigText;
    private Layout mLayout;
    /**
     * Width in pixels available for text, taken from the current layout or from the view width
     * minus horizontal padding; once it is positive it is reused on later rebuilds even when
     * getLayout returns null.
     */
    private int mLayoutWidth = 0;
    /**
     * Used only when there is no layout and the view width is 0; while it stays 0 the text is not
     * measured and the label is appended to the whole text.
     */
    private int mFutureTextViewWidth = 0;
    private TextView.BufferType mBufferType = TextView.BufferType.NORMAL;
    /**
     * Written by getNewTextByConfig and read by setSpan, so each rebuild must run them in that
     * order.
     */
    private boolean isAddEllipsis;
    private static final String ELLIPSIS_HINT = "...";

    private static final String TAG = "AuthTextView";

    private int mTextLineCount = -1;
    private String mAuthString;
    /**
     * Gap added to the measured label width when checking fit; it holds pixels converted from 5
     * dp.
     */
    private int mLeftMarginDp;

    public AuthTextView(Context context) {
        this(context, null);
    }

    public AuthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AuthTextView);
        // Label text size comes from the first AuthTextView styleable attribute, with the size_10
        // dimension as the default, and is handed to RadiusBackgroundSpan.
        mLabelTextSize = typedArray.getDimension(0, getResources().getDimension(R.dimen.size_10));
        typedArray.recycle();

        mLeftMarginDp = DensityUtil.dip2px(getContext(),5);

        mAuthString = StringUtils.getString(R.string.public_Certify_Authorized);

        // Runs after the first layout pass, when getLayout and getWidth give real values, and
        // rebuilds the text from mOrigText; the listener removes itself first so later layouts do
        // not trigger it again.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = getViewTreeObserver();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    //noinspection deprecation
                    obs.removeGlobalOnLayoutListener(this);
                }
                setTextInternal(getNewTextByConfig(), mBufferType);
            }
        });
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Every external setText replaces the stored source text, and the shown value is always
        // derived from it, never from getText.
        mOrigText = text;
        mBufferType = type;
        setTextInternal(getNewTextByConfig(), type);
    }

    /**
     * Bypasses the override so the derived text is shown without overwriting mOrigText.
     */
    private void setTextInternal(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    private CharSequence getNewTextByConfig() {
        // Empty or null text is shown as is, without the label.
        if (TextUtils.isEmpty(mOrigText)) {
            return mOrigText;
        }

        mLayout = getLayout();
        if (mLayout != null) {
            mLayoutWidth = mLayout.getWidth();
        }
        if (mLayoutWidth <= 0) {
            if (getWidth() == 0) {
                if (mFutureTextViewWidth == 0) {
                    // With no width to measure against, the text is returned untruncated with the
                    // label appended.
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
        // Lays out the full original text at the available width so line offsets can be read; the
        // substrings below index mOrigText with these offsets.
        mLayout = new DynamicLayout(mOrigText, mTextPaint, mLayoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        mTextLineCount = mLayout.getLineCount();

        CharSequence newText;
        if (mTextLineCount < mMaxLines) {
            isAddEllipsis = false;
            newText = mOrigText;
        } else {

            // Start and end offsets of the last allowed line.
            int lineEndIndex = getValidLayout().getLineEnd(mMaxLines - 1);
            int lineStartIndex = getValidLayout().getLineStart(mMaxLines - 1);

            String endCharacters = mOrigText.subSequence(lineStartIndex, lineEndIndex).toString();
            int originTextWidth = (int) (mTextPaint.measureText(endCharacters) + 0.5);
            int ellipsisHintWidth = (int) (mTextPaint.measureText(ELLIPSIS_HINT) + 0.5);
            // Space the label needs: its measured width plus the left gap.
            float futureTextWidth = mTextPaint.measureText(mAuthString) + mLeftMarginDp;

            // An ellipsis is needed when the label will not fit beside the last line or when the
            // text runs past it. For example, take a width of 300, a last line of 280, an ellipsis
            // of 12 and a label of 40: 280 + 40 > 300, so the loop drops characters until the line
            // measures at most 248.
            if (originTextWidth + futureTextWidth > mLayoutWidth || mTextLineCount > mMaxLines) {
                isAddEllipsis = true;
                int i;
                // shorten the last line until text, ellipsis and label fit
                for (i = lineEndIndex; i > lineStartIndex && originTextWidth + ellipsisHintWidth + futureTextWidth > mLayoutWidth; ) {
                    i--;
                    endCharacters = mOrigText.subSequence(lineStartIndex, i).toString();
                    originTextWidth = (int) (mTextPaint.measureText(endCharacters) + 0.5);
                }

                // If no shortening made room, the loop stops at the line start and the full line
                // end is kept instead of dropping the whole line.
                if (i > lineStartIndex) {
                    lineEndIndex = i;
                }
            } else {
                isAddEllipsis = false;
            }

            // Keeps all earlier lines plus the possibly shortened last one.
            CharSequence originTextSub = mOrigText.subSequence(0, lineEndIndex);

            newText = originTextSub;
        }

        return setSpan(newText.toString());
    }

    private CharSequence setSpan(String text) {
        // Trailing newlines are stripped so the ellipsis and label follow the last visible
        // character.
        String textNewStr = removeEndLineBreak(text);

        SpannableStringBuilder span = new SpannableStringBuilder(textNewStr);
        if (isAddEllipsis) {
            span.append(ELLIPSIS_HINT);
        }
        // Falls back to another string resource when the label text is empty.
        if (TextUtils.isEmpty(mAuthString)) {
            mAuthString = StringUtils.getString(R.string.TopicsHome_Post_TypeAd);
        }
        span.append(mAuthString);

        // The span covers exactly the appended label, counted back from the end of the builder.
        span.setSpan(new RadiusBackgroundSpan(getResources().getColor(R.color.public_blue), (int) mLabelTextSize), span.length() - getLengthOfString(mAuthString), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private Layout getValidLayout() {
        return mLayout != null ? mLayout : getLayout();
    }

    private int getLengthOfString(String str) {
        return str == null ? 0 : str.length();
    }

    /**
     * Removes every trailing "\n", so "ab\n\n" becomes "ab"; other characters at the end are kept.
     */
    private String removeEndLineBreak(CharSequence text) {
        String textStr = text.toString();
        while (true) {
            if (textStr.endsWith("\n")) {
                textStr = textStr.substring(0, textStr.length() - 1);
            } else {
                return textStr;
            }
        }
    }
}
