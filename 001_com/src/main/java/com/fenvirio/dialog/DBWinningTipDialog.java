/*
 * Centered winning tip at 71% of screen width whose title states a count. OK does not close it:
 * the tap only goes to the optional CallBack, which decides whether to dismiss. The close icon and
 * the back key dismiss it directly, and outside touches do nothing.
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
 * 首页弹窗
 */
public class DBWinningTipDialog extends Dialog {

    private TextView tvOK;
    private TextView tvTitle;
    private ImageView ivClose;
    private CallBack mCallBack;

    public DBWinningTipDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.db_dialog_winning_tip);
        initParams();
        initView();
        initListener();
    }

    private void initParams() {
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // On a 1080px screen, 0.71 gives 766.8, which is cut to 766px.
        lp.width = (int) (DensityUtils.getScreenW(getContext()) * 0.71);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

    }

    private void initView() {
        tvTitle = findViewById(com.selralix.R.id.tvTitle);
        tvOK = findViewById(com.selralix.R.id.tvOK);
        ivClose = findViewById(com.selralix.R.id.ivClose);
    }

    private void initListener() {
        ivClose.setOnClickListener(v -> dismiss());
        tvOK.setOnClickListener(v -> {
            // With no callback set, tapping OK does nothing.
            if (mCallBack != null) {
                mCallBack.onClickOk();
            }
        });
    }

    public void setData(int count) {
        // The count sits between two string resources with no separator added. For example, a
        // count of 3 gives the text_db_51 text, then "3", then the text_db_52 text.
        String d = getContext().getString(com.selralix.R.string.text_db_51) + count + getContext().getString(com.selralix.R.string.text_db_52);
        tvTitle.setText(d);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {

        void onClickOk();
    }
}
