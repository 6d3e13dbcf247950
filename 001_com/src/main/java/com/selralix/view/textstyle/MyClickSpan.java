package com.selralix.view.textstyle;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable part of a MyTextView text, drawn in the link colour without underline; the caller
 * supplies onClick.
 */
public abstract class MyClickSpan extends ClickableSpan {

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(ds.linkColor);
		ds.setUnderlineText(false);
	}
}
