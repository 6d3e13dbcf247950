/*
 * A centered pop-up with a title, a text input and cancel/OK buttons, handed out as one shared
 * instance per context. newInstance caches the dialog in a static field, and the constructors
 * inflate and wire the layout through init. showDialog sizes the window and shows the cached
 * instance. Cancel, an OK press with non-empty input, and any dismissal all go through
 * dissMissDialog, which dismisses the cached dialog and clears the cache.
 */
package com.selralix.abp.find.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.util.DensityUtils;

/**
 * 自定义通用弹出框
 */
public class GroupComfigDialog extends Dialog {

    /**
     * Kept so newInstance can tell whether the cached dialog belongs to the caller's context, and
     * so showDialog can read the screen width.
     */
    private Context mContext;
    /**
     * One dialog instance is shared through this static field. newInstance hands it out for the
     * same context until dissMissDialog clears it.
     */
    private static GroupComfigDialog mShipDialog;

    @Bind(R.id.tvDialogTitle)
    TextView tvDialogTitle;
    @Bind(R.id.etDialogContent)
    EditText etDialogContent;
    @Bind(R.id.tvDialogCancel)
    TextView tvDialogCancel;
    @Bind(R.id.tvDialogOk)
    TextView tvDialogOk;


    /**
     * Returns the cached dialog if it was built with the same context; otherwise a new dialog is
     * built with the context passed here.
     */
    public static GroupComfigDialog newInstance(Context c) {

        // Contexts are compared by reference: a different Activity always gets a fresh dialog, and
        // the old one is simply dropped from the cache.
        if (mShipDialog == null || mShipDialog.mContext != c) {
            mShipDialog = new GroupComfigDialog(c);
        }

        return mShipDialog;
    }

    public GroupComfigDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
        init();
    }

    public GroupComfigDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }


    /**
     * Unlike the other constructors this one skips init, so no layout is set and the bound view
     * fields stay null.
     */
    protected GroupComfigDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void init() {
        // The content view must be set before ButterKnife.bind, because binding looks the ids up
        // in the inflated layout.
        setContentView(R.layout.dialog_group_config);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // Any way of closing the dialog, including a touch outside, clears the static cache so the
        // next newInstance builds a new dialog.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dissMissDialog();
            }
        });

        tvDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK with empty input does nothing and the dialog stays open; the typed text is
                // not read or passed anywhere else here.
                if (TextUtils.isEmpty(etDialogContent.getText())){
                    return;
                }

                dissMissDialog();
            }
        });

        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMissDialog();
            }
        });
    }


    /**
     * Dissmiss ShipDialog
     * */
    public void dissMissDialog() {
        // Works on the static instance, not on this, so calling it from any instance closes
        // whichever dialog is cached.
        if (mShipDialog != null) {
            mShipDialog.dismiss();
            mShipDialog = null;
        }

    }

    /**
     * Show ShipDialog
     */
    public void showDialog() {

        try {
            Window dialogWindow = getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Moves the window 5 pixels off the exact center position set by the gravity.
            lp.y = 5;
            int screenW = DensityUtils.getScreenW(mContext);

            // The width is 80% of the screen, truncated: a 1080-pixel-wide screen gives 864.
            lp.width = (int) (screenW * 0.8);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialogWindow.setAttributes(lp);
            // Shows the cached instance from the static field; any exception from the window setup
            // or from show is caught and printed.
            mShipDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
