/*
 * A borderless dialog shows an inflated progress layout with a message, centred on screen with
 * nothing dimmed behind it. Both constructors store the text and run init, which builds the
 * content view. setMessage later rewrites the same TextView, so it depends on init having set that
 * view first.
 */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.android.R;

public class ProgressDialog extends Dialog {
	
	private WindowManager.LayoutParams lp;
	private LayoutInflater inflater;
	private Context mContext;
	private String text;
	/**
	 * Passed to setCanceledOnTouchOutside in init. The two-argument constructor leaves it false,
	 * so a tap outside the dialog does not cancel it.
	 */
	private boolean isTouchOutSide = false;
	
	public ProgressDialog(Context context,String text) {
		super(context, R.style.Dialog);
		mContext = context;
		this.text = text;
		init();
	}
	
	public ProgressDialog(Context context,String text,boolean touchOutside) {
		super(context, R.style.Dialog);
		mContext = context;
		this.text = text;
		isTouchOutSide = touchOutside;
		init();
	}
	
	public void setMessage(String message)
	{
		this.text = message;
		TextView tv = (TextView)findViewById(R.id.loading_dialog_text);
		tv.setText(message);
	}
	
	private void init() {		
		setCanceledOnTouchOutside(isTouchOutSide);	
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.com_facebook_progress, null);
		
		if(TextUtils.isEmpty(text)){
			text = mContext.getString(R.string.com_facebook_loading);
		}else{
			TextView tv = (TextView)view.findViewById(R.id.loading_dialog_text);
			tv.setText(text);
		}
		setContentView(view);
		// The window attributes are read, changed and then written back with setAttributes, so the
		// centring and alpha take effect.
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
 		lp.dimAmount = 0f; // 去背景遮盖
 		lp.alpha = 1.0f;
 		getWindow().setAttributes(lp);
	}
}
