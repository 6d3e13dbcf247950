/*
 * Shows a centered, fixed-content dialog from the dialog_showvedio_rulerv3_3 layout, which closes
 * through its btClose button, the back key or an outside touch. Callers must run init before
 * showDialog, because init sets the content view and binds btClose. showDialog sizes the window to
 * 80% of the screen width before showing it.
 */
package com.selralix.abp.news.addnotesV3_3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.view.ShapeButtonView;
import com.selralix.util.DensityUtils;

public class ShowVedioRulerDialog extends Dialog {

    @Bind(R.id.btClose)
    ShapeButtonView btClose;
    private Context mContext;
    CallBack mCallBack;
    public interface CallBack{
        void onCallck(String text);
    }
    public ShowVedioRulerDialog(Context context) {
        super(context, R.style.MyDialog);
        this.mContext=context;
    }
    public ShowVedioRulerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext=context;
    }
    protected ShowVedioRulerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext=context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * As in CustomDialog, dissMiss is applied after setCanceledOnTouchOutside(true), so false also
     * stops outside touches from closing the dialog.
     */
    public ShowVedioRulerDialog init(boolean dissMiss){
        setContentView(R.layout.dialog_showvedio_rulerv3_3);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // The listener calls dissMissDialog after the dialog is already closing, and the dismiss()
        // it repeats has no further effect.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dissMissDialog();
            }
        });
        setCancelable(dissMiss);
        // btClose comes from the binder, so this line throws if init's bind step did not find the
        // view.
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMissDialog();
            }
        });
        return this;
    }

    public ShowVedioRulerDialog setOnCallBack(CallBack mCallBack){
        this.mCallBack=mCallBack;
        return this;
    }
    /**
     * Unlike CustomDialog, there is no input field here, so closing only dismisses and touches no
     * keyboard.
     */
    public void dissMissDialog(){
        dismiss();
    }
    /**
     * Same sizing as CustomDialog: for a 720-pixel-wide screen, the width is (int)(720 * 0.8) =
     * 576. Errors are printed and swallowed.
     */
    public ShowVedioRulerDialog showDialog(){
        try {
            Window dialogWindow = getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 5;
            int height = DensityUtils.getScreenW(mContext);
            int width = height;
            width = (int) (width * 0.8);
            lp.width = width;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            show();
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        return this;
    }
}
