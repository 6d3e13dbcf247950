package com.selralix.abp.my.account.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's content for the soft keyboard opening or closing and tells the listener,
 * with the keyboard's height (0 when closed). keyboardHeight always holds the latest height.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /** A visible-area loss smaller than this is taken as a bar, not a keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT = 150;

    private final View contentView;
    private KeyBoardListener keyBoardListener;
    private boolean isShow;
    public int keyboardHeight;

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = contentView.getRootView().getHeight();
        int lost = rootHeight - visible.bottom;
        boolean show = lost > MIN_KEYBOARD_HEIGHT;
        int height = show ? lost : 0;
        if (show != isShow || height != keyboardHeight) {
            isShow = show;
            keyboardHeight = height;
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChange(show, height);
            }
        }
    }
}
