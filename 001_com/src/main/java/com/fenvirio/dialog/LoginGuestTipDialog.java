/*
 * A dialog that is not cancelable, with three buttons. Each button dismisses the dialog and then
 * runs its own Runnable. The body text embeds three phrases, and addPrivacyLink turns each one
 * into a link that opens PublicWebViewAct.start with a fixed target. The window styling is applied
 * in onStart, so it is applied again every time the dialog is shown.
 */
package com.fenvirio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selralix.R;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.util.LanguageUtil;

/**
 * 二次确认弹窗：「同意并继续」/ 「暂不同意，以游客身份进入」/ 「不同意，退出」。
 */
public class LoginGuestTipDialog extends Dialog {

    /**
     * The content is built here in the constructor rather than in onCreate. requestWindowFeature
     * has to come before setContentView, because the platform rejects feature requests once
     * content has been added.
     */
    public LoginGuestTipDialog(@NonNull Activity context,
                               @NonNull Runnable onAgree,
                               @NonNull Runnable onVisit,
                               @NonNull Runnable onExit) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login_guest_tip);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView tvGuestTip = findViewById(R.id.tvGuestTip);
        bindPrivacyText(context, tvGuestTip);

        findViewById(R.id.tvGuestAgree).setOnClickListener(v -> {
            dismiss();
            onAgree.run();
        });
        findViewById(R.id.tvGuestVisit).setOnClickListener(v -> {
            dismiss();
            onVisit.run();
        });
        findViewById(R.id.tvGuestExit).setOnClickListener(v -> {
            dismiss();
            onExit.run();
        });
    }

    /**
     * For example, a screen 1080 px wide at density 3 gives min(803, 1080) = 803. A screen 2000 px
     * wide at density 2 gives min(1488, 720) = 720. The width is therefore about 74% of the
     * screen, capped at 360 dp.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) return;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The dimAmount set below only takes effect because FLAG_DIM_BEHIND is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Math.min((int) (metrics.widthPixels * 0.744f), (int) (metrics.density * 360f));
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    /**
     * The agreement URL gets its language suffix when the text is bound, not when it is tapped.
     * The privacy and minor-rule targets have no suffix.
     */
    private void bindPrivacyText(Activity context, TextView textView) {
        String agreement = context.getString(R.string.Main_Privacy_Text_2);
        String privacy = context.getString(R.string.Main_Privacy_Text_3);
        String minorRule = context.getString(R.string.login_privacy_minor_rules);
        String text = context.getString(R.string.login_guest_tip_body,
                agreement, privacy, minorRule);
        SpannableString spannable = new SpannableString(text);

        addPrivacyLink(context, spannable, text, agreement,
                "https://www.vendor.example/agreement" + LanguageUtil.getInstance().getWebLanguage());
        addPrivacyLink(context, spannable, text, privacy,
                "https://s0.vendor.example/help/angler/user.html");
        addPrivacyLink(context, spannable, text, minorRule,
                "https://s0.vendor.example/cpii/minor-protection-rules/zh_hans");

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a tapped link from flashing the selection color.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(spannable);
    }

    /**
     * Only the first occurrence of clickText in text is linked. If clickText is absent, nothing is
     * changed. The span covers exactly the length of the phrase.
     */
    private void addPrivacyLink(Activity context, SpannableString spannable, String text,
                                String clickText, String targetUrl) {
        int start = text.indexOf(clickText);
        if (start < 0) return;
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PublicWebViewAct.start(context, targetUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getColor(R.color.color_3485FF));
                ds.setUnderlineText(false);
            }
        }, start, start + clickText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
