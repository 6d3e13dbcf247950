package com.selralix.abp.my.account.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Search field with a clear mark at its end while it holds text. Tapping the mark empties the
 * field and then calls the event (the screens close the keyboard there).
 */
public class EditTextAutoClear extends AppCompatEditText {

    private Drawable clearDrawable;
    private Event event;

    public interface Event {
        void onClear();
    }

    public EditTextAutoClear(Context context) {
        super(context);
        init();
    }

    public EditTextAutoClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextAutoClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = getContext().getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        showClear(length() > 0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && e.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            if (event != null) {
                event.onClear();
            }
            return true;
        }
        return super.onTouchEvent(e);
    }
}
