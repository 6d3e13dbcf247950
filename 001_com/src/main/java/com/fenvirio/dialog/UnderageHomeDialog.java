/*
 * Asks whether to enter minor mode, using a bottom sheet with a consent checkbox next to a rules
 * link. Entering needs consent: with the box ticked, onEnter runs at once; otherwise
 * UnderageAgreeDialog is shown, and its agree callback ticks the box, closes this dialog and runs
 * onEnter. The later and close buttons only dismiss. onStart applies the window styling again each
 * time the dialog shows.
 */
package com.fenvirio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selralix.R;
import com.selralix.abp.my.setting.act.PublicWebViewAct;

/**
 * 是否进入未成年人模式提示弹窗
 */
public class UnderageHomeDialog extends Dialog {

    public UnderageHomeDialog(@NonNull Context context, Runnable onEnter) {
        super(context);
        // requestWindowFeature must come before setContentView; Android throws if it is called
        // after the content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_underage_home);
        setCanceledOnTouchOutside(false);
        bindMinorPrivacy(context);
        findViewById(R.id.tvUnderageEnable).setOnClickListener(v -> {
            // The checkbox is read at tap time, so its current state decides which path is taken.
            CheckBox cbMinorPrivacyHome = findViewById(R.id.cbMinorPrivacyHome);
            if (cbMinorPrivacyHome.isChecked()) {
                dismiss();
                onEnter.run();
            } else {
                showMinorAgreeDialog(context, () -> {
                    // Ticks the box so that the consent is still shown if this same dialog
                    // instance is shown again.
                    cbMinorPrivacyHome.setChecked(true);
                    dismiss();
                    onEnter.run();
                });
            }
        });
        findViewById(R.id.tvUnderageLater).setOnClickListener(v -> dismiss());
        findViewById(R.id.ivUnderageClose).setOnClickListener(v -> dismiss());
    }

    private void bindMinorPrivacy(Context context) {
        TextView tvMinorPrivacyHome = findViewById(R.id.tvMinorPrivacyHome);
        String rulesName = context.getString(R.string.login_privacy_minor_rules);
        String fullText = context.getString(R.string.underage_privacy_agreement, rulesName);
        SpannableString spannableString = new SpannableString(fullText);
        int start = fullText.indexOf(rulesName);
        if (start >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // With a context that is not an Activity, tapping the link does nothing.
                    if (context instanceof Activity) {
                        PublicWebViewAct.start((Activity) context, "https://static.anglerhub.example/cpii/minor-protection-rules/zh_hans");
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(context.getColor(R.color.color_3485FF));
                    ds.setUnderlineText(false);
                }
            }, start, start + rulesName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvMinorPrivacyHome.setText(spannableString);
        tvMinorPrivacyHome.setMovementMethod(LinkMovementMethod.getInstance());
        tvMinorPrivacyHome.setHighlightColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * Needs an Activity because UnderageAgreeDialog takes one; otherwise it only shows a toast,
     * onAgree never runs, and this dialog stays open.
     */
    private void showMinorAgreeDialog(Context context, Runnable onAgree) {
        if (!(context instanceof Activity)) {
            Toast.makeText(context, R.string.underage_privacy_agreement_required, Toast.LENGTH_SHORT).show();
            return;
        }
        UnderageAgreeDialog dialog = new UnderageAgreeDialog((Activity) context);
        // onAgree::run adapts the Runnable to the single-method CallBack.
        dialog.setCallBack(onAgree::run);
        dialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.5F;
        window.setAttributes(params);
    }
}
