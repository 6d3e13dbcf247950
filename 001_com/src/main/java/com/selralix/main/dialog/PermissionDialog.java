/*
 * Shows a modal dialog built from the dialog_privacy layout, whose confirm button reports to an
 * optional listener. onCreateView inflates the layout and keeps the confirm view, which
 * setUiBeforeShow then wires, so that method depends on onCreateView having run first.
 */
package com.selralix.main.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.library.flyco.dialog.widget.base.BaseDialog;

public class PermissionDialog extends BaseDialog {
    private TextView tvConfirm;

    public interface OnClickListener {
        void onConfirm();
    }


    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public PermissionDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.80f);
        setCanceledOnTouchOutside(false);
        // Neither outside touches nor cancel close it, and confirm only calls the listener, so
        // closing the dialog is up to that listener.
        setCancelable(false);
        View inflate = View.inflate(mContext, R.layout.dialog_privacy, null);
        tvConfirm = inflate.findViewById(R.id.tvConfirm);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onConfirm();
            }
        });
    }


}
