/*
 * Shows a non-cancelable help dialog for the camera measuring ruler, kept as one shared instance
 * in a static field. Callers get it from newInstance and then call showDialog, which sizes the
 * window before showing it. The OK button stores a preference flag. The other button opens a web
 * page and then closes the dialog. Every way of closing goes through dissMissDialog, which clears
 * the static field so that the next newInstance builds a fresh dialog.
 */
package com.selralix.abp.other.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.mall.MallPublicWebAct;
import com.selralix.network.Url;
import com.selralix.preferences.MyPreferences;
import com.lorvedex.base.DensityUtils;

public class CameraMeasureHelpDialog extends Dialog {

    private final Context mContext;
    private TextView tvDialogCancel, tvDialogOk;


    /**
     * Holds the single shared dialog; it is null until newInstance runs and again after
     * dissMissDialog.
     */
    private static CameraMeasureHelpDialog mShipDialog;


    /**
     * Reuses the existing dialog while one is alive, so the context passed on later calls is
     * ignored until the dialog has been dismissed.
     */
    public static CameraMeasureHelpDialog newInstance(Context context) {
        if (mShipDialog == null) {
            mShipDialog = new CameraMeasureHelpDialog(context);

        }
        return mShipDialog;
    }

    public CameraMeasureHelpDialog(Context context) {
        super(context, R.style.DialogFullStyle);
        this.mContext = context;
        init();
    }

    private void initView() {
        tvDialogCancel = findViewById(R.id.tvDialogCancel);
        tvDialogOk = findViewById(R.id.tvDialogOk);
    }

    private void init() {


        setContentView(R.layout.dialog_camera_measure_help);

        initView();

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Sends every dismissal through dissMissDialog so that the static field never keeps a
        // dialog that has already closed.
        setOnDismissListener(dialog -> dissMissDialog());


        tvDialogOk.setOnClickListener(v -> {
            dissMissDialog();
            MyPreferences.setRulerHelp(true);
        });


        tvDialogCancel.setOnClickListener(v -> {
            dissMissDialog();
            Intent intent = new Intent(mContext, MallPublicWebAct.class);
            Bundle bu=new Bundle();
            bu.putInt("type", 9);
            bu.putString("url", Url.fish_help_url);
            intent.putExtras(bu);
            mContext.startActivity(intent);
        });
    }


    public void dissMissDialog() {
        if (mShipDialog != null) {
            mShipDialog.dismiss();
            mShipDialog = null;
        }


    }

    /**
     * Shows the shared instance, so it should be called on the object returned by newInstance.
     */
    public void showDialog() {
        try {

            Window dialogWindow = getWindow();
            dialogWindow.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 5;

            // The width is 80% of the screen width, for example 1080 px gives 864 px.
            lp.width = (int) (DensityUtils.getScreenW(mContext) * 0.80);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            mShipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
