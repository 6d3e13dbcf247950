package com.selralix.util;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * Builds styled text piece by piece: each set... call styles the piece added last (the text given
 * to getBuilder, then each append).
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private int mStart;

        private Builder(CharSequence text) {
            append(text);
        }

        public Builder append(CharSequence text) {
            mStart = mBuilder.length();
            mBuilder.append(text == null ? "" : text);
            return this;
        }

        private Builder span(Object span) {
            mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        /** Text size relative to the normal size, e.g. 1.2f. */
        public Builder setProportion(float proportion) {
            return span(new RelativeSizeSpan(proportion));
        }

        public Builder setUnderline() {
            return span(new UnderlineSpan());
        }

        public Builder setStrikethrough() {
            return span(new StrikethroughSpan());
        }

        public Builder setBold() {
            return span(new StyleSpan(Typeface.BOLD));
        }

        /** Paragraph alignment of the piece, e.g. Layout.Alignment.ALIGN_CENTER. */
        public Builder setAlign(Layout.Alignment align) {
            return span(new AlignmentSpan.Standard(align));
        }

        public SpannableStringBuilder create() {
            return mBuilder;
        }
    }
}
