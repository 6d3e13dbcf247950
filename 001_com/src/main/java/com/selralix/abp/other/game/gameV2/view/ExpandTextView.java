package com.selralix.abp.other.game.gameV2.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows at most maxLines lines, ending in "..." when it is longer; a tap shows the whole text and a
 * second tap folds it again. adaptiveText breaks the text into lines of the given width itself, between any two
 * characters, so long runs of digits and commas do not leave ragged line ends.
 */
public class ExpandTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";

    private int mWidth;
    private int mMaxLines;
    private String mText = "";
    private boolean mExpanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mMaxLines <= 0) {
            mMaxLines = Integer.MAX_VALUE;
        }
        setOnClickListener(v -> {
            mExpanded = !mExpanded;
            show();
        });
    }

    /** The width (px) the text is laid out in. */
    public void initWidth(int width) {
        mWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        super.setMaxLines(Integer.MAX_VALUE);
    }

    /** The text with a line break wherever the next character would no longer fit in width. */
    public String adaptiveText(String text, TextPaint paint, int width) {
        if (text == null || width <= 0) {
            return text;
        }
        StringBuilder result = new StringBuilder();
        float lineWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                result.append(c);
                lineWidth = 0;
                continue;
            }
            float w = paint.measureText(String.valueOf(c));
            if (lineWidth + w > width && lineWidth > 0) {
                result.append('\n');
                lineWidth = 0;
            }
            result.append(c);
            lineWidth += w;
        }
        return result.toString();
    }

    /** Sets the text, folded to maxLines. */
    public void setCloseText(String text) {
        mText = text == null ? "" : text;
        mExpanded = false;
        show();
    }

    private void show() {
        int width = mWidth > 0 ? mWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        if (mExpanded || width <= 0) {
            setText(mText);
            return;
        }
        StaticLayout layout = new StaticLayout(mText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        if (layout.getLineCount() <= mMaxLines) {
            setText(mText);
            return;
        }
        int end = layout.getLineEnd(mMaxLines - 1);
        String folded = mText.substring(0, end);
        if (folded.endsWith("\n")) {
            folded = folded.substring(0, folded.length() - 1);
        }
        float room = width - layout.getLineWidth(mMaxLines - 1);
        float ellipsis = getPaint().measureText(ELLIPSIS);
        while (folded.length() > 0 && room < ellipsis) {
            room += getPaint().measureText(folded.substring(folded.length() - 1));
            folded = folded.substring(0, folded.length() - 1);
        }
        setText(folded + ELLIPSIS);
    }
}
