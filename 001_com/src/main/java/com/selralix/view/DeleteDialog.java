package com.selralix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation dialog for a deletion: the question, a cancel button that closes it, and a confirm
 * button that runs the caller's listener (which closes the dialog itself).
 */
public class DeleteDialog extends Dialog {

	private final String message;
	private final View.OnClickListener onConfirm;

	public DeleteDialog(Context context, String message, View.OnClickListener onConfirm) {
		super(context);
		this.message = message;
		this.onConfirm = onConfirm;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = getContext();
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (20 * density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(8 * density);
		root.setBackground(bg);

		TextView text = new TextView(context);
		text.setText(message);
		text.setTextColor(Color.parseColor("#333333"));
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		text.setGravity(Gravity.CENTER);
		text.setPadding(pad, pad, pad, pad);
		root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		TextView cancel = button(context, context.getString(android.R.string.cancel), Color.parseColor("#666666"));
		TextView ok = button(context, context.getString(android.R.string.ok), Color.parseColor("#E53935"));
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ok.setOnClickListener(onConfirm);
		setContentView(root);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	private static TextView button(Context context, String label, int color) {
		TextView tv = new TextView(context);
		tv.setText(label);
		tv.setTextColor(color);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}
}
