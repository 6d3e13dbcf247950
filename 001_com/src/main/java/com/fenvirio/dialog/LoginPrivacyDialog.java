/*
 * A consent dialog that is not cancelable, with agree and disagree buttons. Each button dismisses
 * the dialog and then runs the Runnable it was given. The title depends on whether this is an
 * update. The body embeds four phrases, and each one becomes a link through addPrivacyLink.
 * onStart sizes the window each time the dialog is shown. After layout, onStart also shrinks the
 * scroll area when the content would be taller than 76% of the screen.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selralix.R;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.util.LanguageUtil;

public class LoginPrivacyDialog extends Dialog {

    /**
     * update only decides which title string is shown. requestWindowFeature has to come before
     * setContentView.
     */
    public LoginPrivacyDialog(@NonNull Activity context, boolean update, @NonNull Runnable onAgree,
                              @NonNull Runnable onDisagree) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login_privacy);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(update ? R.string.login_privacy_update_title : R.string.login_privacy_title);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView tvPrivacy = findViewById(R.id.tvPrivacy);
        bindPrivacyText(context, tvPrivacy);

        findViewById(R.id.tvAgree).setOnClickListener(v -> {
            dismiss();
            onAgree.run();
        });
        findViewById(R.id.tvDisagree).setOnClickListener(v -> {
            dismiss();
            onDisagree.run();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) return;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is about 74% of the screen, capped at 360 dp. For example, at 1080 px and
        // density 3 this gives min(803, 1080) = 803.
        params.width = Math.min((int) (metrics.widthPixels * 0.744f), (int) (metrics.density * 360f));
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.5f;
        window.setAttributes(params);

        // The height is reset to WRAP_CONTENT on every start, so a shrink from an earlier show
        // does not carry over. The check is posted so that it runs after layout, when the measured
        // heights are available.
        View scroll = findViewById(R.id.scrollPrivacy);
        scroll.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 内容超出屏幕高度的 76% 时压缩滚动区域
        scroll.post(() -> {
            // If the dialog was dismissed before this runnable ran, the sizes are left alone.
            if (!isShowing()) return;
            // For example, a screen height of 2400 gives a limit of 1824. Content 2000 tall gives
            // reduce = 176, so a scroll area 1500 tall becomes 1324. Math.max keeps the height
            // from going below 0.
            int maxHeight = (int) (metrics.heightPixels * 0.76f);
            View content = findViewById(R.id.privacyContent);
            if (content.getHeight() > maxHeight) {
                int reduce = content.getHeight() - maxHeight;
                scroll.getLayoutParams().height = Math.max(0, scroll.getHeight() - reduce);
                scroll.requestLayout();
            }
        });
    }

    private void bindPrivacyText(Activity context, TextView textView) {
        String agreement = context.getString(R.string.Main_Privacy_Text_2);
        String privacy = context.getString(R.string.Main_Privacy_Text_3);
        String minorRule = context.getString(R.string.login_privacy_minor_rules);
        // The general phrase is itself built from a format string, and the whole result is linked
        // as a single phrase.
        String general = context.getString(R.string.login_privacy_summary_format,
                context.getString(R.string.public_general_privacy_2));
        String text = context.getString(R.string.login_privacy_body,
                agreement, privacy, minorRule, general);
        SpannableString spannable = new SpannableString(text);

        // The agreement and general links get the language suffix when the text is bound. The
        // privacy and minor-rule targets have no suffix.
        addPrivacyLink(context, spannable, text, agreement,
                "https://www.vendor.example/agreement" + LanguageUtil.getInstance().getWebLanguage());
        addPrivacyLink(context, spannable, text, general,
                "https://www.vendor.example/abstract_agreement" + LanguageUtil.getInstance().getWebLanguage());
        addPrivacyLink(context, spannable, text, privacy,
                "https://s0.vendor.example/help/angler/user.html");
        addPrivacyLink(context, spannable, text, minorRule,
                "https://s0.vendor.example/cpii/minor-protection-rules/zh_hans");

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(spannable);
    }

    /**
     * Only the first occurrence of clickText is linked. If clickText is not in the text, nothing
     * is done. Clicks go to PublicWebViewAct.start with the target that was captured.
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
