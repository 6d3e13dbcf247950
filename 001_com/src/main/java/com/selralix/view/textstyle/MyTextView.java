/*
 * Shades a ClickableSpan light gray while it is pressed and still lets its click through. Helper
 * methods wrap a string in a SpannableString with one or two click spans and switch on
 * LinkMovementMethod so those spans fire. The touch handler acts only when the text is Spannable,
 * which the helpers ensure for non-empty strings. mStart and mEnd carry the pressed range from
 * ACTION_DOWN to ACTION_UP or ACTION_CANCEL.
 */
package com.selralix.view.textstyle;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rockerhieu.emojicon.EmojiconTextView;

// Highlights a touched ClickableSpan while still allowing link clicks
public class MyTextView extends EmojiconTextView{
	private static final String TAG = MyTextView.class.getSimpleName();
	/**
	 * Range of the span highlighted on the last ACTION_DOWN; -1 in both means nothing is
	 * highlighted.
	 */
	private int mStart = -1;
	private int mEnd = -1;
	private Context mContext;
	public MyTextView(Context context) {
		super(context);
		mContext = context;
	}
	
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Super runs first so the movement method still dispatches the span click; the result is
		// then replaced below, depending on whether a span lies under the touch.
		boolean result = super.onTouchEvent(event);
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Converts view coordinates to layout coordinates: with 10px of left padding and no
		// scroll, a touch at x=50 maps to x=40 in the text layout.
		x -= getTotalPaddingLeft();
		y -= getTotalPaddingTop();
		x += getScrollX();
		y += getScrollY();
		Layout layout = getLayout();
		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);
		CharSequence text = this.getText();
		if (!TextUtils.isEmpty(text)) {
			if (text instanceof Spannable) {
				Spannable buffer = (Spannable) text;
				// A zero-length range finds every ClickableSpan covering the character under the
				// finger; only the first match is highlighted.
				ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
				if (link.length != 0) {
					if (action == MotionEvent.ACTION_DOWN) {
						mStart = buffer.getSpanStart(link[0]);
						mEnd = buffer.getSpanEnd(link[0]);
						if (mStart >= 0 && mEnd >= mStart) {
							buffer.setSpan(new BackgroundColorSpan(Color.LTGRAY),
									mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}

					} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
						if (mStart >= 0 && mEnd >= mStart) {
							buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT),
									mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							mStart = -1;
							mEnd = -1;
						}
					}
					result = true;
				} else {
					// Off any span, a pending highlight is painted over with a transparent span
					// and the selection is dropped; returning false lets the touch go on to parent
					// views.
					if (mStart >= 0 && mEnd >= mStart) {
						buffer.setSpan(new BackgroundColorSpan(Color.TRANSPARENT),
								mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						mStart = -1;
						mEnd = -1;
					}
					Selection.removeSelection(buffer);
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Reports no focusable content even though LinkMovementMethod is set, so parents that check
	 * hasFocusable treat this view as non-focusable.
	 */
	@Override
	public boolean hasFocusable() {
		return false;
	}

	/**
	 * Null or empty text skips the spans and the movement method and is set as plain text;
	 * otherwise the range must lie inside the string or setSpan throws.
	 */
	public void setHtmlText(String str,int s1,int e1,MyClickSpan clickSpan){
		Spannable s=setClickableSpan(str,s1,e1,clickSpan);
		if (s!=null) {
			MyTextView.this.setMovementMethod(LinkMovementMethod.getInstance());
			MyTextView.this.setText(s);
		}else{
			MyTextView.this.setText(str);
		}
	}

	public  void setHtmlText(String str,int s1,int e1,int s2,int e2,MyClickSpan clickSpan,MyClickSpan clickSpan1){
		Spannable s=setClickableSpan(str,s1,e1,s2,e2,clickSpan,clickSpan1);
		if (s!=null) {
			MyTextView.this.setMovementMethod(LinkMovementMethod.getInstance());
			MyTextView.this.setText(s);
		}else{
			MyTextView.this.setText(str);
		}
	}

	private Spannable setClickableSpan(String value, final int s1, final int e1, final MyClickSpan clickSpan) {
		SpannableString s ;
		if (TextUtils.isEmpty(value)) {
			s=null;
		}else{
			s = new SpannableString(value);


			s.setSpan(clickSpan, s1, e1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return s;
	}


	private Spannable setClickableSpan(String value, final int s1, final int e1, final int s2, final int e2,
									   final MyClickSpan clickSpan,final  MyClickSpan clickSpan1) {
		SpannableString s ;
		if (TextUtils.isEmpty(value)) {
			s=null;
		}else{
			s = new SpannableString(value);


			s.setSpan(clickSpan, s1, e1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			s.setSpan(clickSpan1, s2, e2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return s;
	}
}
