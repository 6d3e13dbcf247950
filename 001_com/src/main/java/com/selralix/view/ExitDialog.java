package com.selralix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.selralix.R;
import com.selralix.act.user.LoginActivity;

/**
 * Dialog of a screen that needs a logged-in user: type 1 asks to log in, and its button opens
 * the login screen.
 */
public class ExitDialog {

	private final AlertDialog dialog;

	public ExitDialog(final Context context, int type) {
		dialog = new AlertDialog.Builder(context)
				.setMessage(R.string.util_login_tip)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(R.string.util_login, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						context.startActivity(new Intent(context, LoginActivity.class));
					}
				})
				.create();
	}

	public void show() {
		dialog.show();
	}

	public boolean isShow() {
		return dialog.isShowing();
	}
}
