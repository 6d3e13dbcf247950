/*
 * Draws a six-slot code entry box instead of the normal EditText rendering: a white background,
 * six underlines split into two groups of three, and each typed character placed over its slot.
 * onTextChanged records the length, tells an optional listener and triggers a redraw, so onDraw
 * always paints the current text.
 */
package com.selralix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.selralix.R;
import com.selralix.util.PaintUtils;

public class PasswordInputView extends EditText {
	private TextChangedListener mListener;
	private int textLength;
	/**
	 * Fixed slot count; the slot spacing and the 3+3 split in onDraw both assume this value.
	 */
	private int passwordLength = 6;
	private Paint passwordPaint, borderPaint;
	private final int defaultContMargin = 5, defaultSplitLineWidth = 3;

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		passwordPaint = PaintUtils.getInstance().makeTextPaint(R.color.black, 50);
		borderPaint = PaintUtils.getInstance().makelinePaint(R.color.black, 5);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth(), height = getHeight(),
		gap = width - defaultContMargin * 10, offset = 15;
		canvas.drawARGB(0xff, 0xff, 0xff, 0xff);
		borderPaint.setStrokeWidth(defaultSplitLineWidth);
		for (int k = 1; k < passwordLength + 1; k++) {
			int start = (k - 1) * gap / passwordLength, stop = gap * k / passwordLength;
			// Slots 4 to 6 are pushed right by the 50 px group gap; with 100 px slots, k=4 gives a
			// line from 365 to 435, while k=1 runs from 15 to 85.
			if(k>3){
				canvas.drawLine(start + offset + defaultContMargin * 10
						, height, stop - offset + defaultContMargin * 10, height, borderPaint);//绘制横线
			}else{
				canvas.drawLine(start + offset
						, height, stop - offset, height, borderPaint);//绘制横线
			}
		}
		float centerY = height /2, rectHeight = gap / passwordLength / 2;
		String password = getText().toString().trim();
		// The bounds of "8" serve as a reference glyph size, so every character is offset the same
		// way whatever its own width.
		Rect r = PaintUtils.getInstance().getRect(passwordPaint, "8");
		for (int j = 0; j < password.length(); j++) {
			String passwordStr = password.substring(j, j + 1);
			// Slot left edge plus half a slot minus half the reference width; with 100 px slots
			// and a reference width of 20, j=0 gives x=40.
			float x = gap * j / passwordLength + rectHeight - (r.width() / 2);
			if(j>=3){
				x=x+defaultContMargin * 10;
			}
			// The baseline is dropped half the reference height below the middle, so the glyph
			// sits vertically around centerY.
			canvas.drawText(passwordStr, x, centerY + (r.height() / 2), passwordPaint);
		}
	}
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore,int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Length of the raw, untrimmed text, so it can differ from what onDraw paints after
		// trim().
		int length = text.toString().length();
		textLength = length;
		if(mListener!=null){
			mListener.getStrLength(length);
		}
		invalidate();
	}
	public void setTextChangedListener(TextChangedListener l){
		this.mListener=l;
	}
	/**
	 * 输入法长度监听
	 */
	public static interface TextChangedListener{
		void getStrLength(int length);
	}
}
