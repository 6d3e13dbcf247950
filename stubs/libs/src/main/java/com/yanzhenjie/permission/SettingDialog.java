// Stands in for AndPermission 1.x (com.yanzhenjie.permission) SettingDialog: tells the user a permission was denied
// for good and offers to open the app's system settings page.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingDialog {

    private final AlertDialog.Builder mBuilder;
    private final Activity mActivity;
    private final int mRequestCode;

    SettingDialog(Activity activity, int requestCode) {
        mActivity = activity;
        mRequestCode = requestCode;
        mBuilder = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(activity.getString(android.R.string.ok));
    }

    public SettingDialog setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public SettingDialog setMessage(String message) {
        mBuilder.setMessage(message);
        return this;
    }

    public SettingDialog setPositiveButton(String text) {
        mBuilder.setPositiveButton(text, (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", mActivity.getPackageName(), null));
            mActivity.startActivityForResult(intent, mRequestCode);
        });
        return this;
    }

    public void show() {
        mBuilder.show();
    }
}
