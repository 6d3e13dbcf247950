package com.selralix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search bar of the search screens: a rounded text field and a cancel text beside it. Screens
 * read the field through getEditor and set what cancel does on cancelTextView.
 */
public class SearchBarLayout extends LinearLayout {

    public TextView cancelTextView;
    private EditText editor;

    public SearchBarLayout(Context context) {
        this(context, null);
    }

    public SearchBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        setPadding(pad, pad / 2, 0, pad / 2);

        editor = new EditText(context);
        editor.setSingleLine(true);
        editor.setInputType(InputType.TYPE_CLASS_TEXT);
        editor.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editor.setHint(android.R.string.search_go);
        editor.setPadding(pad, 0, pad, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F0F0F0"));
        bg.setCornerRadius(16 * density);
        editor.setBackground(bg);
        addView(editor, new LayoutParams(0, (int) (32 * density), 1));

        cancelTextView = new TextView(context);
        cancelTextView.setText(android.R.string.cancel);
        cancelTextView.setTextColor(Color.parseColor("#333333"));
        cancelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancelTextView.setPadding(pad, 0, pad, 0);
        cancelTextView.setGravity(Gravity.CENTER);
        addView(cancelTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public EditText getEditor() {
        return editor;
    }

    /** Puts the cursor in the field and opens the keyboard. */
    public void focused() {
        editor.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Whether the cancel text is shown beside the field. */
    public void SetSearchHiddenCancel(boolean showCancel) {
        cancelTextView.setVisibility(showCancel ? VISIBLE : GONE);
    }

    /** Whether the cancel text reacts to taps. */
    public void setCancelTVClick(boolean clickable) {
        cancelTextView.setClickable(clickable);
        cancelTextView.setEnabled(clickable);
    }
}
