package com.selralix.textstyle;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable part of a text (e.g. a name in a comment) with its own colours while pressed; the
 * caller supplies onClick. LinkTouchMovementMethod sets the pressed state.
 */
public abstract class TouchableSpan extends ClickableSpan {

	private boolean mIsPressed;
	private final int mNormalTextColor;
	private final int mPressedTextColor;
	private final int mPressedBackgroundColor;
	private final int mNormalBackgroundColor;

	public TouchableSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor, int normalBackgroundColor) {
		mNormalTextColor = normalTextColor;
		mPressedTextColor = pressedTextColor;
		mPressedBackgroundColor = pressedBackgroundColor;
		mNormalBackgroundColor = normalBackgroundColor;
	}

	public void setPressed(boolean isPressed) {
		mIsPressed = isPressed;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
		ds.bgColor = mIsPressed ? mPressedBackgroundColor : mNormalBackgroundColor;
		ds.setUnderlineText(false);
	}
}
