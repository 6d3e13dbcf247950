/*
 * Shows a dialog at 90% of the width from the lack_lotteryticket_dialog layout, with one getTicket
 * button that closes the dialog and then calls the optional CallBack.
 */
package com.selralix.abp.other.game.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.library.flyco.dialog.widget.base.BaseDialog;

public class LackLotteryTicketDialog extends BaseDialog<SigninDialog> {

    private TextView getTicket;
    private CallBack mCallBack;
    public LackLotteryTicketDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.9f);
        View inflate = View.inflate(getContext(), R.layout.lack_lotteryticket_dialog, null);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        getTicket = (TextView) inflate.findViewById(R.id.getTicket);
    }

    @Override
    public void setUiBeforeShow() {
        // Relies on getTicket having been found in onCreateView. Dismissing first means the
        // callback runs after the dialog has started closing.
        getTicket.setOnClickListener(v -> {
                dismiss();
                if (mCallBack!=null)
                    mCallBack.getTicket();
        });
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Implemented by the caller to react to the getTicket button; it may stay unset.
     */
    public interface  CallBack{
        void getTicket();
    }
}
