package com.selralix.abp.news.interlocution.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Caps an input field at a number of characters; typing past the cap keeps what fits and shows
 * the given message.
 */
public class AddLengthFilter {

    public static void lengthFilter(Context context, EditText editText, int maxLength, String error) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int keep = maxLength - (dest.length() - (dend - dstart));
                if (keep >= end - start) {
                    return null;
                }
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                if (keep <= 0) {
                    return "";
                }
                return source.subSequence(start, start + keep);
            }
        }});
    }
}
