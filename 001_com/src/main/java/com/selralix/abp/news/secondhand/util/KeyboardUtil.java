package com.selralix.abp.news.secondhand.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.selralix.R;

/**
 * Number keyboard (R.xml.xml_keyboard_number) for the price fields of a second-hand post. It sits
 * at the bottom of the activity's content and types into the field last passed to attachTo. The
 * done key calls the OK callback, the cancel key hides it and calls the cancel callback.
 * The static helpers show or hide the system keyboard for a field.
 */
public class KeyboardUtil {

    private final Activity mActivity;
    private final KeyboardView mKeyboardView;
    private EditText mEditText;
    private OnClick mOnOkClick;
    private OnClick mOnCancelClick;

    public KeyboardUtil(Activity activity) {
        mActivity = activity;
        mKeyboardView = new KeyboardView(activity, null);
        mKeyboardView.setKeyboard(new Keyboard(activity, R.xml.xml_keyboard_number));
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setOnKeyboardActionListener(mListener);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(mKeyboardView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void attachTo(EditText editText) {
        mEditText = editText;
        hideSystemSofeKeyboard(mActivity, editText);
        showKeyboard();
    }

    public void showKeyboard() {
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
    }

    public void setOnOkClick(OnClick onOkClick) {
        mOnOkClick = onOkClick;
    }

    public void setOnCancelClick(OnClick onCancelClick) {
        mOnCancelClick = onCancelClick;
    }

    private final KeyboardView.OnKeyboardActionListener mListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (primaryCode == Keyboard.KEYCODE_DONE) {
                if (mOnOkClick != null) mOnOkClick.onClick();
                return;
            }
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                hideKeyboard();
                if (mOnCancelClick != null) mOnCancelClick.onClick();
                return;
            }
            if (mEditText == null) return;
            Editable editable = mEditText.getText();
            int start = mEditText.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (start > 0) editable.delete(start - 1, start);
            } else {
                editable.insert(Math.max(start, 0), Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public interface OnClick {
        void onClick();
    }
}
