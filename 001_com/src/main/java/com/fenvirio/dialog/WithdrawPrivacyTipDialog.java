/*
 * A non-cancellable, centred dialog with cancel and confirm buttons that forwards each tap to a
 * CallBack and ignores taps while no callback is set. Every show() starts a fresh 10-second
 * countdown. While it runs, the confirm label is greyed, shows the seconds left and cannot be
 * clicked. When it ends, the blue colour, the plain label and clickability come back. dismiss()
 * cancels the countdown so no ticks reach the views after the dialog closes.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.selralix.R;
import com.fenvirio.utils.DensityUtils;

public class WithdrawPrivacyTipDialog extends Dialog {
    public interface CallBack {
        void clickCancel();

        void clickConfirm();
    }

    /**
     * Countdown length in milliseconds; the timer ticks once per 1000 ms within it.
     */
    private static final long TIME_LIMIT = 10 * 1000;

    private CallBack mCallBack;
    private CountDownTimer mCountDownTimer;
    private TextView tvCancel;
    private TextView tvConfirm;

    public WithdrawPrivacyTipDialog(Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_withdraw_privacy_tip);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initWH();
        initView();
        initListener();
    }

    private void initWH() {
        if (getWindow() == null) return;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 88% of the screen width, truncated to int: for example 1080 px becomes 950 px.
        params.width = (int) (DensityUtils.getScreenW(getContext()) * 0.88);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    private void initView() {
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
    }

    private void initListener() {
        tvCancel.setOnClickListener(view -> {
            if (mCallBack != null) mCallBack.clickCancel();
        });
        tvConfirm.setOnClickListener(view -> {
            if (mCallBack != null) mCallBack.clickConfirm();
        });
    }

    private void startTimer() {
        // stopTimer always nulls the field, so the check below always passes and each show builds
        // a new timer starting from the full limit.
        stopTimer();
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(TIME_LIMIT, 1000) {
                @Override
                public void onTick(long l) {
                    // Integer division truncates the remaining milliseconds: 9,400 ms left shows
                    // as 9.
                    int time = (int) (l / 1000);
                    String text = getContext().getString(R.string.Home_General_Confirm) + "(" + time + ")";
                    tvConfirm.setTextColor(getContext().getColor(R.color.color_999999));
                    tvConfirm.setText(text);
                    // Blocks taps on confirm until onFinish makes it clickable again.
                    tvConfirm.setClickable(false);
                }

                @Override
                public void onFinish() {
                    String text = getContext().getString(R.string.Home_General_Confirm);
                    tvConfirm.setTextColor(getContext().getColor(R.color.color_3485FF));
                    tvConfirm.setText(text);
                    tvConfirm.setClickable(true);
                }
            };
        }
        mCountDownTimer.start();
    }

    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show() so the countdown matches the time the dialog is visible.
        startTimer();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here keeps a running timer from updating tvConfirm after the dialog is gone.
        stopTimer();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
