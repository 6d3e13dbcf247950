/*
 * Shows a sign-in reward popup on BaseDialog. onCreateView inflates the layout and binds the
 * widget fields, then setUiBeforeShow fills them from the first prize of the TaskListBean given to
 * the constructor. The prize type picks which of two layouts is visible and which formatted string
 * goes into stnText.
 */
package com.selralix.abp.other.game.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.find.mainv3.bean.TaskListBean;
import com.selralix.library.flyco.dialog.widget.base.BaseDialog;
import com.selralix.util.StringUtils;

public class SignInSuccessDialog extends BaseDialog<SigninDialog> {
    Context context;
    @Bind(R.id.ticketLay)
    LinearLayout ticketLay;
    @Bind(R.id.stnLay)
    LinearLayout stnLay;
    @Bind(R.id.stnText)
    TextView stnText;
    View inflateView;
    TaskListBean taskListBean;

    public SignInSuccessDialog(Context context,TaskListBean taskListBean) {
        super(context);
        this.context = context;
        this.taskListBean = taskListBean;
    }

    @Override
    public View onCreateView() {
        inflateView = View.inflate(context, R.layout.game_signin_success, null);
        ButterKnife.bind(this, inflateView);
        return inflateView;
    }

    @Override
    public void setUiBeforeShow() {
        // With no bean or an empty prize list, nothing is changed: the layout keeps the visibility
        // its XML gives and no text is set.
        if(taskListBean==null||taskListBean.getPrizeList()==null||taskListBean.getPrizeList().size()<=0)
            return;
        TaskListBean.PrizeListBean prizeListBean = taskListBean.getPrizeList().get(0);
        // Only the first prize is read. Type 0 shows stnLay and hides ticketLay, type 3 does the
        // reverse, and any other type leaves both as laid out.
        if(prizeListBean.getPrizeType()==0){
            stnLay.setVisibility(View.VISIBLE);
            ticketLay.setVisibility(View.GONE);
            stnText.setText(String.format(StringUtils.getString(R.string.ActivityHome_DailyTasks_COINW),prizeListBean.getPrizeNum()));
        }else if(prizeListBean.getPrizeType()==3){
            stnLay.setVisibility(View.GONE);
            ticketLay.setVisibility(View.VISIBLE);
            stnText.setText(String.format(StringUtils.getString(R.string.ActivityHome_DailyTasks_TICKETA),prizeListBean.getPrizeNum()));
        }
    }

}
