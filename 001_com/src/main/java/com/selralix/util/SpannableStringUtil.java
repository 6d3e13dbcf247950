package com.selralix.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * Colours one part of a text (e.g. the searched word in a result, or the chosen unit in "℃/℉").
 */
public class SpannableStringUtil {

    private final Context context;
    private final String text;
    private final String part;
    private final int colorRes;
    private SpannableString result;

    public SpannableStringUtil(Context context, String text, String part, int colorRes) {
        this.context = context;
        this.text = text == null ? "" : text;
        this.part = part;
        this.colorRes = colorRes;
    }

    /** Colours the first occurrence of the part (ignoring case); null when it does not occur. */
    public SpannableStringUtil fillColor() {
        if (part == null || part.length() == 0) return null;
        int start = text.toLowerCase().indexOf(part.toLowerCase());
        if (start < 0) return null;
        result = new SpannableString(text);
        result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableString getResult() {
        return result;
    }
}
