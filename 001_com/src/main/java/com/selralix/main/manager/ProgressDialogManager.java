package com.selralix.main.manager;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows one indeterminate progress dialog with the given message over an activity.
 */
public class ProgressDialogManager {

    private final Activity activity;
    private final String message;
    private ProgressDialog progressDialog;

    public ProgressDialogManager(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void showProgressDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }
}
