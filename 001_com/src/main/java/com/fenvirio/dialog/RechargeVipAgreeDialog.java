/*
 * Shows a centered agreement dialog that cannot be cancelled, whose description text holds one
 * tappable phrase that opens a help page in PublicWebViewAct. The layout is inflated in onCreate.
 * Window sizing, view lookup, button listeners and the clickable span are then set up in that
 * order. The close icon only dismisses, while OK dismisses and then reports agreement through the
 * CallBack given to setCallBack.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.util.LanguageUtil;
import com.lorvedex.base.R;

public class RechargeVipAgreeDialog extends Dialog {

    private CallBack mCallBack;

    private TextView tvDec;

    public RechargeVipAgreeDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set here rather than in the constructor, so the views exist only
        // once the dialog is first shown. initView must run before initAgreement because
        // initAgreement writes into tvDec.
        setContentView(com.selralix.R.layout.dialog_recharge_vip_agree);
        initParams();
        initView();
        initListener();

        initAgreement();
    }

    private void initParams() {
        // Neither an outside tap nor the back key closes the dialog, so the close icon and OK are
        // the only ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(params);
        }
    }

    private void initView() {
        tvDec = findViewById(com.selralix.R.id.tvDec);
    }

    private void initListener() {
        findViewById(com.selralix.R.id.ivClose).setOnClickListener(view -> {
            dismiss();
        });

        findViewById(com.selralix.R.id.tvOK).setOnClickListener(view -> {
            // With no callback set, OK only closes the dialog.
            dismiss();
            if (mCallBack != null) {
                mCallBack.onAgree();
            }
        });
    }

    private void initAgreement() {
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan below.
        tvDec.setMovementMethod(LinkMovementMethod.getInstance());
        String text = getContext().getString(com.selralix.R.string.text_recharge_vip_agree_2);
        SpannableString sbText = new SpannableString(text);
        String appText = getContext().getString(com.selralix.R.string.text_recharge_vip_agree_3);
        // The span covers the first occurrence of the phrase inside the full text. If the phrase
        // is absent, indexOf returns -1 and the text is shown without a link.
        int appIndex = text.indexOf(appText);
        if (appIndex >= 0) {
            sbText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    String baseUrl = "https://s0.tidehelp.example/help/angler/vip.html";
                    // The LanguageUtil suffix is appended directly to the base address, so the
                    // page opened follows the current app language.
                    String url = baseUrl + LanguageUtil.getInstance().getWebLanguage();
                    Intent intent = new Intent(getContext(), PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Replaces the default link look with no underline and a fixed colour
                    // resource.
                    ds.setUnderlineText(false);// 去掉下划线
                    ds.setColor(getContext().getColor(com.selralix.R.color.color_3AA0FF));
                }
            }, appIndex, appIndex + appText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        tvDec.setText(sbText);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onAgree();
    }
}
