/*
 * A bottom-anchored, full-width consent sheet that neither the back key nor an outside tap can
 * close, so only its two buttons dismiss it. Agree dismisses and then calls onAgree. Disagree only
 * dismisses, with no callback. The body comes from a format string that embeds three phrases, and
 * each phrase found in the result becomes a link that opens PublicWebViewAct with a "url" extra.
 * The dialog style comes from the base module's R, while the layout, strings, ids and colors come
 * from com.selralix.R.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.util.LanguageUtil;
import com.lorvedex.base.R;

public class LoginAgreeDialog extends Dialog {


    private TextView tvAgreeText, tvDisAgree, tvAgree;

    public LoginAgreeDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.selralix.R.layout.dialog_login_agree);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // No null check on the window here. These attributes replace the theme's size so the sheet
        // spans the width, wraps its content and sits at the bottom.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        // initListener also looks up tvAgreeText, which initAgreement uses, so this order must be
        // kept.
        initListener();
        initAgreement();
    }

    private void initListener() {
        tvAgreeText = findViewById(com.selralix.R.id.tvAgreeText);
        tvDisAgree = findViewById(com.selralix.R.id.tvDisAgree);
        tvDisAgree.setOnClickListener(v -> {
            dismiss();
        });

        tvAgree = findViewById(com.selralix.R.id.tvAgree);
        tvAgree.setOnClickListener(v -> {
            dismiss();
            if (mCallBack != null) {
                mCallBack.onAgree();
            }
        });
    }

    /**
     * The three phrases are placed into login_agree_dialog_text in this order: agreement, privacy,
     * minor rules. Each phrase is then searched for in the formatted text, and only its first
     * occurrence is linked. A phrase that cannot be found is left as plain text.
     */
    private void initAgreement() {
        tvAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
        String child = getContext().getString(com.selralix.R.string.login_privacy_minor_rules);
        String text = getContext().getString(com.selralix.R.string.login_agree_dialog_text, getContext().getString(com.selralix.R.string.Main_Privacy_Text_2), getContext().getString(com.selralix.R.string.Main_Privacy_Text_3), child);
        SpannableString agreementText = new SpannableString(text);
        String agreement = getContext().getString(com.selralix.R.string.Main_Privacy_Text_2);
        int agreementStart = text.indexOf(agreement);
        if (agreementStart >= 0) {
            agreementText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The web language suffix is read when the link is tapped, so it follows the
                    // current language setting rather than the one in effect when the dialog was
                    // created.
                    String country = LanguageUtil.getInstance().getWebLanguage();
                    String url = "https://www.vendor.example/agreement" + country;
                    Intent intent = new Intent(getContext(), PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    // The URL is passed through a Bundle under the key "url". The third link uses
                    // putExtra with the same key, which ends up in the same extras.
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(getContext().getColor(com.selralix.R.color.color_3485FF));
                }
            }, agreementStart, agreementStart + agreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        String privacy = getContext().getString(com.selralix.R.string.Main_Privacy_Text_3);
        int privacyStart = text.indexOf(privacy);
        if (privacyStart >= 0) {
            agreementText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                    String country = LanguageUtil.getInstance().getWebLanguage();
                    // As with the first link, the language suffix is appended straight onto the
                    // end of the path.
                    String url = "https://s0.vendor.example/help/angler/user.html" + country;
                    Intent intent = new Intent(getContext(), PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(getContext().getColor(com.selralix.R.color.color_3485FF));
                }
            }, privacyStart, privacyStart + privacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        int childStart = text.indexOf(child);
        if (childStart >= 0) {
            agreementText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(getContext(), PublicWebViewAct.class);
                    // This address is fixed and gets no language suffix.
                    String url = "https://s0.vendor.example/cpii/minor-protection-rules/zh_hans";
                    intent.putExtra("url", url);
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(getContext().getColor(com.selralix.R.color.color_3485FF));
                }
            }, childStart, childStart + child.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        tvAgreeText.setText(agreementText);
    }

    public interface CallBack {
        void onAgree();
    }

    /**
     * If no callback is set, agree still dismisses the dialog.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
