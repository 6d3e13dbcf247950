/*
 * Centered lottery-failed popup at 70% of screen width. The OK button closes it and then calls
 * clickOk on the optional CallBack. The close icon and the back key close it with no callback, and
 * touches outside do nothing.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvedex.base.DensityUtils;
import com.lorvedex.base.R;

/**
 * 首页 抽奖弹窗
 */
public class DBLotteryFailedDialog extends Dialog {

    private TextView tvOK;
    private ImageView ivClose;
    private CallBack mCallBack;

    public DBLotteryFailedDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.db_dialog_lottery_failed);
        initParams();
        initView();
        initListener();
    }

    private void initParams() {
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The product is cut toward zero. For example, 0.7 of 1081px is 756.7, which is stored as
        // 756.
        lp.width = (int) (DensityUtils.getScreenW(getContext()) * 0.7);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

    }

    private void initView() {
        tvOK = findViewById(com.selralix.R.id.tvOK);
        ivClose = findViewById(com.selralix.R.id.ivClose);
    }

    private void initListener() {
        ivClose.setOnClickListener(v -> dismiss());
        tvOK.setOnClickListener(v -> {
            // Closing comes before the callback, so the caller's handler runs while the popup is
            // already going away. Without a callback, only the dismissal happens.
            dismiss();
            if (mCallBack != null) {
                mCallBack.clickOk();
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void clickOk();
    }

}
