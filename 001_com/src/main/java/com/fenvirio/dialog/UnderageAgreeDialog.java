/*
 * Shows a full-width sheet at the bottom of the screen whose agreement text links to the minor
 * protection rules page. onCreate builds the content the first time the dialog is shown, so the
 * CallBack can be set at any point before the agree tap. Only agree reaches the callback; disagree
 * just closes the sheet.
 */
package com.fenvirio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.lorvedex.base.R;

/**
 * 未成年人功能确认协议
 */
public class UnderageAgreeDialog extends Dialog {

    private final Activity activity;

    private CallBack callBack;

    public UnderageAgreeDialog(Activity activity) {
        super(activity, R.style.BaseDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.selralix.R.layout.dialog_login_agree);

        // Back and outside taps are both disabled, so one of the two buttons is the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }

        TextView tvAgreeText = findViewById(com.selralix.R.id.tvAgreeText);
        String rulesName = getContext().getString(com.selralix.R.string.login_privacy_minor_rules);
        String fullText = getContext().getString(com.selralix.R.string.underage_privacy_agreement, rulesName);
        SpannableString spannableString = new SpannableString(fullText);
        // The rules name is inserted into the template, then searched for in the result so that
        // the link covers exactly those characters; if it is not found, indexOf gives -1 and the
        // text shows with no link. Example: a name of length 8 found at 12 spans 12 to 20, end
        // exclusive.
        int start = fullText.indexOf(rulesName);
        if (start >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String link = "https://static.anglerhub.example/cpii/minor-protection-rules/zh_hans";
                    // Opens the rules page through PublicWebViewAct using the Activity kept from
                    // the constructor.
                    PublicWebViewAct.start(activity, link);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(getContext().getColor(com.selralix.R.color.color_3485FF));
                    ds.setUnderlineText(false);
                }
            }, start, start + rulesName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvAgreeText.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; the transparent highlight
        // hides the tap flash.
        tvAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreeText.setHighlightColor(android.graphics.Color.TRANSPARENT);

        findViewById(com.selralix.R.id.tvDisAgree).setOnClickListener(v -> dismiss());
        findViewById(com.selralix.R.id.tvAgree).setOnClickListener(v -> {
            // Dismisses first and then calls onAgree, so the sheet is already closing when the
            // callback runs; with no callback set, the tap still closes it.
            dismiss();
            if (callBack != null) callBack.onAgree();
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onAgree();
    }
}
