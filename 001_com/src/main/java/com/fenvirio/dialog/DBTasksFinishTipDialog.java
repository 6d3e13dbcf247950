/*
 * Centered task-completion tip at 70% of screen width that shows the reward earned. OK, the close
 * icon and the back key all just dismiss it. Outside touches do not close it, and the caller gets
 * no callback.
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

public class DBTasksFinishTipDialog extends Dialog {

    private TextView tvOK;
    private TextView tvNum;
    private ImageView ivClose;

    public DBTasksFinishTipDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.db_dialog_tasks_finish_tip);
        initParams();
        initView();
        initListener();
    }

    private void initParams() {
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a 720px wide screen gives 504px.
        lp.width = (int) (DensityUtils.getScreenW(getContext()) * 0.7);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

    }

    private void initView() {
        tvNum = findViewById(com.selralix.R.id.tvNum);
        tvOK = findViewById(com.selralix.R.id.tvOK);
        ivClose = findViewById(com.selralix.R.id.ivClose);
    }

    private void initListener() {
        ivClose.setOnClickListener(v -> dismiss());
        tvOK.setOnClickListener(v ->  dismiss());
    }

    public void setData(TaskListBean taskListBean) {
        // A null task returns early and leaves tvNum's text as it was.
        if(taskListBean==null)return;
        // Adds a plus before the formatted prize, so "10" becomes "+10".
        String num = "+"+taskListBean.getPrizeNumFormat();
        tvNum.setText(num);
    }
}
