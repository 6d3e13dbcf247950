/*
 * Shows two one-button message dialogs built on the same location_dialog layout, each at 80% of
 * the screen width over a transparent window background. One only closes itself; the other also
 * clears this app's notifications and opens the login screen.
 */
package com.selralix.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.act.user.LoginActivity;
import com.selralix.view.MyDialog;

/**
 * 提示dialog显示
 */
public class DialogUtil {

    /**
     * 跳转提示，发帖提示
     */
    public void bannedToPostDialog(Context context, String string) {

        final MyDialog locationDialog = new MyDialog(context,
                R.style.MyDialog);
        locationDialog.setContentView(R.layout.location_dialog);
        locationDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);


        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        WindowManager.LayoutParams params = locationDialog.getWindow().getAttributes();
        // The width is 0.8 of the screen width, truncated by the int cast: 1080 px gives 864, and
        // 1081 px gives 864 as well (864.8 cut down).
        params.width = (int) (dm.widthPixels * 0.8);
        locationDialog.getWindow().setAttributes(params);


        locationDialog.show();
        // The views are looked up after show(); the text view gets the caller's message and the
        // button is relabelled with the shared OK string.
        TextView text = (TextView) locationDialog.findViewById(R.id.text);
        text.setText(string);
        Button networkContinue = (Button) locationDialog.findViewById(R.id.location_continue);
        networkContinue.setText(context.getString(R.string.general_button_ok));
        networkContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationDialog.dismiss();
            }
        });

    }

    /**
     * 退出登录dialog
     */
    public void logOutDialog(final Context context, String string) {

        final MyDialog locationDialog = new MyDialog(context,
                R.style.MyDialog);
        locationDialog.setContentView(R.layout.location_dialog);
        locationDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);


        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        WindowManager.LayoutParams params = locationDialog.getWindow().getAttributes();
        params.width = (int) (dm.widthPixels * 0.8);
        locationDialog.getWindow().setAttributes(params);


        locationDialog.show();
        TextView text = (TextView) locationDialog.findViewById(R.id.text);
        text.setText(string);
        Button networkContinue = (Button) locationDialog.findViewById(R.id.location_continue);
        networkContinue.setText(context.getString(R.string.general_button_ok));
        networkContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // cancelAll removes every notification this app has posted; the dialog is then
                // dismissed and LoginActivity is started from the given context, which must be
                // able to start an activity.
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancelAll();
                locationDialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);

            }
        });
    }


}
