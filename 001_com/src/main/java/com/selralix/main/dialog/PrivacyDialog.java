/*
 * Shows a privacy-consent dialog that the user cannot dismiss by tapping outside or pressing back.
 * Its confirm and decline buttons call back to an OnClickListener, and its body text holds
 * tappable links to the privacy policy and the service agreement. onCreateView inflates the layout
 * and looks up the three TextViews. setUiBeforeShow then uses those views to wire the buttons and
 * build the linked text, so it must run after onCreateView. Each link opens PublicWebViewAct with
 * the target address in the "url" extra.
 */
package com.selralix.main.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.library.flyco.dialog.widget.base.BaseDialog;
import com.selralix.network.Url;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;

public class PrivacyDialog extends BaseDialog {

/*
隐私政策提示弹框
 */

    TextView tvConfirm; // 同意按钮
    TextView tvDis; // 拒绝按钮
    TextView tvPrivacyText; // 隐私政策文字
    /**
     * May be null, in which case button taps do nothing. The click handlers read it at tap time,
     * so it can be set any time before a button is tapped.
     */
    private PrivacyDialog.OnClickListener onClickListener;

    public void setOnClickListener(PrivacyDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        setCanceledOnTouchOutside(false);  // 点击屏幕不消失
        // With both settings off, neither a tap outside nor the back key closes the dialog.
        setCancelable(false); // 点击取消按钮不消失
        View inflate = View.inflate(mContext, R.layout.dialog_privacy_confirm, null);
        tvConfirm = (TextView) inflate.findViewById(R.id.tvConfirm);
        tvDis = (TextView) inflate.findViewById(R.id.tvDis);
        tvPrivacyText = (TextView) inflate.findViewById(R.id.tvPrivacyText);

        return inflate;
    }


    @Override
    public void setUiBeforeShow() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) onClickListener.onConfirm();
            }
        });

        tvDis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) onClickListener.onDis();
            }
        });

        initPrivacyText();
    }

    private void initPrivacyText() {
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans set
        // below.
        tvPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        String privacyTitle = StringUtils.getString(R.string.Welcome_Guide_PrivacyPolicy);
        String s = StringUtils.getString(R.string.Welcome_Guide_GlobalTidePrivacy);
        // Only the first occurrence of the title is linked. If the title is missing, nothing below
        // runs: the layout's own text stays and no service link is made either.
        int privacyIndex = s.indexOf(privacyTitle);
        if (privacyIndex != -1) {
            SpannableString spannableString = new SpannableString(s);

            // 隐私政策点击事件
            ClickableSpan what = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
// 隐私政策链接
                    String url = Url.URL_PRIVACY + LanguageUtil.getInstance().getWebLanguage();
                    Intent intent = new Intent(mContext, PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            };

            // The span covers exactly the title. For example, a title of length 6 found at index
            // 10 makes characters 10 to 15 tappable (end index 16 exclusive).
            spannableString.setSpan(what, privacyIndex, privacyIndex + privacyTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // 服务协议点击事件
            String serviceTitle = "《渔获APP用户服务协议》";

            // The service title is a fixed literal, so it is linked only when the localized text
            // contains it verbatim; otherwise only the privacy link is set.
            int serviceIndex = s.indexOf(serviceTitle);

            if (serviceIndex != -1) {
                ClickableSpan serviceSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // 服务协议链接
                        String url = Url.URL_SER;
                        Intent intent = new Intent(mContext, PublicWebViewAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                };
                spannableString.setSpan(serviceSpan, serviceIndex, serviceIndex + serviceTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvPrivacyText.setText(spannableString);
        }
    }


    public interface OnClickListener {
        void onConfirm();

        void onDis();

    }
}
