package com.selralix.util.tool;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 60-second wait of a "get verification code" button: while it runs the button is disabled and
 * shows the seconds left; at the end its own text and state come back.
 */
public class CountDownTime extends CountDownTimer {

	private static final long TOTAL_MS = 60000;
	private static final long TICK_MS = 1000;

	private final TextView button;
	private final CharSequence normalText;

	public CountDownTime(Context context, TextView button) {
		super(TOTAL_MS, TICK_MS);
		this.button = button;
		this.normalText = button.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setText((millisUntilFinished + 999) / 1000 + "s");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(normalText);
	}
}
