/*
 * Centered sign-in reward tip at 70% of screen width that shows the prize amount and the current
 * streak in days. The OK button, the close icon and the back key only dismiss it, and outside
 * touches are ignored. Callers fill in the values through setData.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selralix.abp.find.mainv3.bean.TaskListBean;
import com.lorvedex.base.DensityUtils;
import com.lorvedex.base.R;

public class DBSignInTipDialog extends Dialog {

    private TextView tvOK;
    private TextView tvNum;
    private ImageView ivClose;
    private TextView tvDay;

    public DBSignInTipDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.db_dialog_sign_in_tip);
        initParams();
        initView();
        initListener();
    }

    private void initParams() {
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (DensityUtils.getScreenW(getContext()) * 0.7);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

    }

    private void initView() {
        tvNum = findViewById(com.selralix.R.id.tvNum);
        tvDay = findViewById(com.selralix.R.id.tvDay);
        tvOK = findViewById(com.selralix.R.id.tvOK);
        ivClose = findViewById(com.selralix.R.id.ivClose);
    }

    private void initListener() {
        ivClose.setOnClickListener(v -> dismiss());
        // There is no callback, so OK behaves exactly like the close icon.
        tvOK.setOnClickListener(v ->  dismiss());
    }

    /**
     * The prize is shown as its formatted text with a leading plus, so a format of "5" appears as
     * "+5". continuouslyDays is shown as a bare number, so 3 becomes "3".
     */
    public void setData(TaskListBean taskListBean,int continuouslyDays) {
        String num = "+"+taskListBean.getPrizeNumFormat();
        tvNum.setText(num);
        tvDay.setText(String.valueOf(continuouslyDays));
    }
}
