/*
 * Wraps a MyDialog built from a DialogModel into a confirm prompt with a title, content, and OK
 * and cancel buttons. The constructor builds the whole dialog at once, and show, dismiss,
 * myDismiss and isMyShow then act on that one instance. The model's type decides which buttons and
 * which divider are visible. The OK click goes to the caller's listener, while the cancel button
 * only closes the dialog. The back key is consumed, so it can't close the dialog.
 */
package com.selralix.widget.window;

import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.StringUtils;
import com.selralix.widget.window.model.DialogModel;

//公共提示框
public class PublicConfirmDialog {
    private Context context;
    private MyDialog dialog;
    private String tag = getClass().getName();

    public PublicConfirmDialog(Context context, DialogModel model, View.OnClickListener onClickListener) {
        this.context = context;
        initDialog(model, onClickListener);
    }

    public boolean isMyShow(){
        if (dialog!=null)
            return dialog.isShowing();
        return false;
    }

    public void myDismiss(){
        if (dialog!=null)
            dialog.dismiss();
    }
    //初始View
    private void initDialog(DialogModel model, View.OnClickListener onClickListener) {
        dialog = new MyDialog(context, R.style.DialogFullStyle);
        dialog.setContentView(R.layout.public_confirm_dialog);
        View lineV = dialog.findViewById(R.id.dialogLineV);
        TextView tvDialogContent = (TextView) dialog.findViewById(R.id.tvDialogContent);
        TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tvDialogTitle);
        TextView tvDialogOk = (TextView) dialog.findViewById(R.id.tvDialogOk);
        TextView tvDialogCancel = (TextView) dialog.findViewById(R.id.tvDialogCancel);
        tvDialogContent.setText(model.getContent());
        // The title view is hidden when isStringNull reports the title as empty, but its text is
        // set either way.
        if (!StringUtils.isStringNull(model.getTitle())) {
            tvDialogTitle.setVisibility(View.VISIBLE);
        }else{
            tvDialogTitle.setVisibility(View.GONE);
        }
        tvDialogTitle.setText(model.getTitle());
        //1显示确定取消  2只显示确定且点击外部不可取消  3只显示确定  4显示确定取消及分隔线  5隐藏分隔线
        if (model.getType() == 1) {
            lineV.setVisibility(View.GONE);
            tvDialogOk.setText(model.getOk());
            tvDialogCancel.setText(model.getCancel());
        } else if (model.getType() == 2) {
            // Only type 2 turns off outside-touch cancel; since back is also blocked below, the
            // dialog then closes only through code, such as the caller's OK listener calling
            // dismiss.
            dialog.setCanceledOnTouchOutside(false);
            lineV.setVisibility(View.GONE);
            tvDialogOk.setText(model.getOk());
            tvDialogCancel.setVisibility(View.GONE);
        }else if (model.getType() == 3) {
            lineV.setVisibility(View.GONE);
            tvDialogOk.setText(model.getOk());
            tvDialogCancel.setVisibility(View.GONE);
        }else if (model.getType() == 4) {
            lineV.setVisibility(View.VISIBLE);
            tvDialogOk.setText(model.getOk());
            tvDialogCancel.setText(model.getCancel());
        }else if (model.getType() ==5) {
            lineV.setVisibility(View.GONE);
        }  else {
            lineV.setVisibility(View.VISIBLE);
        }
        // The caller's listener gets the click, but the dialog is not dismissed here; the listener
        // or the owner must call dismiss or myDismiss.
        tvDialogOk.setOnClickListener(onClickListener);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is 90% of the screen width, truncated to int; e.g. 972 px on a 1080 px wide
        // display.
        lp.width = (int) (dm.widthPixels * 0.9);
        dialog.getWindow().setAttributes(lp);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so it never cancels the dialog; other keys
                // fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Unlike myDismiss, this checks isShowing before dismissing.
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void show() {
        // dialog is assigned in the constructor, so no null check is done here.
        dialog.show();
    }

}
