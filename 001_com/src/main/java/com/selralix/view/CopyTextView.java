/*
 * An emoji edit field used for selecting and copying text, which keeps the cursor hidden except
 * while a selection is being worked on. cursorStart holds the selection start recorded on a tap,
 * and -1 means nothing is tracked. Copying, a key press or a second tap clears the tracking and
 * hides the cursor. The switch-input-method item is removed from the context menu when this field
 * is the input method target.
 */
package com.selralix.view;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.rockerhieu.emojicon.EmojiconEditText;

public class CopyTextView extends EmojiconEditText {

	int cursorStart = -1;
    public CopyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);

    }
    public CopyTextView(Context context) {
        super(context);
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }
    public CopyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    
    @Override
    protected MovementMethod getDefaultMovementMethod() {
        return super.getDefaultMovementMethod();
    }
    
    /**
     * The cursor is shown while a menu action runs. The switch-input-method item is reported as
     * not consumed and never reaches super. After a copy the cursor is hidden and the tracking
     * reset.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        setCursorVisible(true);
        boolean consumed;
        if (id == android.R.id.switchInputMethod) {
            consumed = false;
            setCursorVisible(false);
        } else {
            consumed = super.onTextContextMenuItem(id);
            if (id == android.R.id.copy) {
                setCursorVisible(false);
                cursorStart = -1;
            }
        }
        return consumed;
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
        if (isInputMethodTarget()) {
            menu.removeItem(android.R.id.switchInputMethod);
        }
    }
    
    
    /**
     * On a down event with a selection, taps alternate between recording the start, for example 3,
     * with the cursor shown, and clearing it back to -1 with the cursor hidden. Every up event
     * hides the cursor, and super's result is returned unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (hasSelection()) {
                if (cursorStart == -1) {
                    setCursorVisible(true);
                    cursorStart = getSelectionStart();
                } else {
                    setCursorVisible(false);
                    cursorStart = -1;
                }
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setCursorVisible(false);
        }
        return flag;
    }
    
    
    /**
     * Any key press runs the normal handling first, then hides the cursor and drops the tracked
     * selection start.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean flag = super.onKeyDown(keyCode, event);
    	setCursorVisible(false);
        cursorStart = -1;
    	return flag;
    }
    




}
