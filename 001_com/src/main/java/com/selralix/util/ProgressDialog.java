/*
 * Shows a centered loading dialog built from the myprogress layout with the Dialog style. It shows
 * a message and does not dim the screen behind it. Both constructors store the context and text
 * first, because init reads them to inflate the view and set up the window.
 */
package com.selralix.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selralix.R;

public class ProgressDialog extends Dialog {
	private Context mContext;
	private LayoutInflater inflater;
	private String text;
	private WindowManager.LayoutParams lp;
	/**
	 * Passed to setCanceledOnTouchOutside; it stays false unless the three-argument constructor
	 * sets it.
	 */
	private boolean isTouchOutSide = false;

	public ProgressDialog(Context context, String text) {
		super(context, R.style.Dialog);
		this.mContext = context;
		this.text = text;
		init();
	}

	public ProgressDialog (Context context,String text,boolean isTouchOutSide){
		super(context,R.style.Dialog);
		this.mContext = context;
		this.text = text;
		this.isTouchOutSide = isTouchOutSide;
		init();
	}

	/**
	 * Stores the text and writes it into the shown TextView.
	 */
	public void setMessage(String text) {
		this.text = text;
		((TextView) findViewById(R.id.loading_dialog_text)).setText(text);
	}

	private void init() {
		setCanceledOnTouchOutside(isTouchOutSide);
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.myprogress, null);
		// For empty text the field is set to the load_data string, but the TextView keeps whatever
		// text the layout defines.
		if (TextUtils.isEmpty(text)) {
			text=mContext.getString(R.string.load_data);
		}else {
			((TextView) layout.findViewById(R.id.loading_dialog_text)).setText(text);
		}


		setContentView(layout);
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		// A dim amount of zero leaves the screen behind the dialog undarkened.
		lp.dimAmount = 0f;
		lp.alpha = 1.0f; // set transparency value
		getWindow().setAttributes(lp);
	}
}
