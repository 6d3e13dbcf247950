package com.selralix.widget.editText;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field with a clear button at its end while it holds text and has focus; tapping the button
 * empties the field and tells the screen's event.
 */
public class EditTextAutoClear extends AppCompatEditText {

    /** Called after the clear button emptied the field. */
    public interface ClearEvent {
        void onClear();
    }

    private Drawable clearIcon;
    private ClearEvent event;

    public EditTextAutoClear(Context context) {
        this(context, null);
    }

    public EditTextAutoClear(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextAutoClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setOnFocusChangeListener(null);
        updateClearIcon();
    }

    public void setEvent(ClearEvent event) {
        this.event = event;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawablesRelative();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        setCompoundDrawablesRelative(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            setText("");
            if (this.event != null) this.event.onClear();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
