/*
 * Shows a bottom-anchored, non-cancelable payment dialog with two mutually exclusive payment
 * options, a price display and a pay button. The selection state lives in the selected flags of
 * ivWxPay and ivZfbPay and is changed only by clickWxPay and clickZfbPay. A pay tap turns that
 * state into CallBack.clickPay(0) or clickPay(1).
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.util.SystemTool;
import com.lorvedex.base.R;

public class ReVipDialog extends Dialog {

    private View llWxPay;
    private ImageView ivWxPay;
    private View llZfbPay;
    private ImageView ivZfbPay;
    private TextView tvCny;
    private TextView tvPrice;
    private TextView tvPay;

    private ImageView  ivClose;

    public ReVipDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.selralix.R.layout.dialog_recharge_vip);

        initLayoutParam();
        initView();
        initListener();
        // Selects the first option by default, so from onCreate on exactly one option is selected.
        clickWxPay();
    }

    private void initLayoutParam() {
        // Back key and outside taps do not close the dialog; ivClose is the only dismiss path
        // shown.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = getWindow();
        if (window == null) return;

        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = LayoutParams.MATCH_PARENT;
        attr.height = LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attr);
    }

    private void initView() {

        ivClose = findViewById(com.selralix.R.id.ivClose);


        llWxPay = findViewById(com.selralix.R.id.llWxPay);
        ivWxPay = findViewById(com.selralix.R.id.ivWxPay);
        llZfbPay = findViewById(com.selralix.R.id.llZfbPay);
        ivZfbPay = findViewById(com.selralix.R.id.ivZfbPay);

        tvCny = findViewById(com.selralix.R.id.tvCny);
        tvPrice = findViewById(com.selralix.R.id.tvPrice);
        tvPay = findViewById(com.selralix.R.id.tvPay);
    }

    private void initListener() {

        ivClose.setOnClickListener(v -> {
            dismiss();
        });


        llWxPay.setOnClickListener(v -> clickWxPay());

        llZfbPay.setOnClickListener(v -> clickZfbPay());

        // Without a callback a pay tap does nothing, and no branch dismisses the dialog.
        tvPay.setOnClickListener(v -> {

            if (mCallBack != null) {

                boolean isSelectedWxPay = ivWxPay.isSelected();
                boolean isSelectedZfbPay = ivZfbPay.isSelected();

                // The first option is checked first and maps to type 0.
                if (isSelectedWxPay) {
                    mCallBack.clickPay(0);
                } else if (isSelectedZfbPay) {
                    // For the second option, SystemTool.isAvailable is asked about the named
                    // package. If it reports unavailable, a short toast is shown instead of
                    // calling clickPay(1).
                    boolean zfb = SystemTool.isAvailable(getContext(), "com.eg.android.AlipayGphone");
                    if (zfb) {
                        mCallBack.clickPay(1);
                    } else {
                        String toast = getContext().getString(com.selralix.R.string.no_install_alipay);
                        Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * This method and clickZfbPay always set one option selected and the other unselected,
     * together with the matching icons.
     */
    private void clickWxPay() {
        ivWxPay.setSelected(true);
        ivZfbPay.setSelected(false);
        ivWxPay.setImageResource(com.selralix.R.drawable.ic_recharge_dialog_selected);
        ivZfbPay.setImageResource(com.selralix.R.drawable.ic_recharge_dialog_normal);
    }
    private void clickZfbPay() {
        ivWxPay.setSelected(false);
        ivZfbPay.setSelected(true);
        ivWxPay.setImageResource(com.selralix.R.drawable.ic_recharge_dialog_normal);
        ivZfbPay.setImageResource(com.selralix.R.drawable.ic_recharge_dialog_selected);
    }

    public interface CallBack {
        void clickPay(int type);
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Writes into views found in onCreate, so it must be called after the dialog has been created
     * (for example after show()); earlier calls hit null fields.
     */
    public void setData(String cny, String price) {
        tvCny.setText(cny);
        tvPrice.setText(price);
    }
}
