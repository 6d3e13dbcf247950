/*
 * A confirmation dialog sized to 87% of the screen width, with confirm and cancel buttons and a
 * line of text containing one link. The layout is built in onCreate, so the view fields exist only
 * after the dialog is first shown. Confirm dismisses and then calls onConfirm, cancel only
 * dismisses, and tapping the linked phrase calls clickUrl. The callback is read when a click
 * happens, may still be null then, and both paths check for that.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selralix.R;
import com.fenvirio.utils.DensityUtils;

public class LocationConfirmDialog extends Dialog {


    private TextView tvConfirm, tvCancel, tvAgreement;

    public LocationConfirmDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_location_confirm);
        initWH();
        initView();
        initListener();
        initAgree();
    }

    /**
     * For example, a screen 1080 px wide gives 1080 * 0.87 = 939.6, which is cast to 939. The
     * height keeps whatever the layout and theme set.
     */
    private void initWH() {
        if (getWindow() != null) {
            int screenWidth = DensityUtils.getScreenW(getContext());
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = (int) (screenWidth * 0.87);
            getWindow().setAttributes(params);
        }
    }

    private void initView() {
        tvConfirm = findViewById(R.id.tvConfirm);
        tvCancel = findViewById(R.id.tvCancel);
        tvAgreement = findViewById(R.id.tvAgreement);
    }

    /**
     * The dialog is dismissed before the callback runs, so it closes even when no callback has
     * been set.
     */
    private void initListener() {
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (mCallBack == null) return;
            mCallBack.onConfirm();
        });

        tvCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * The link phrase (text_6) is found inside the full sentence (text_5) with indexOf, so only
     * its first occurrence becomes clickable. If the phrase is missing, the sentence is shown as
     * plain text. The movement method is needed for the ClickableSpan to receive taps at all.
     */
    private void initAgree() {
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        String product = getContext().getString(R.string.dialog_location_confirm_text_5);
        SpannableString privacyText = new SpannableString(product);
        String privacyGeLobal = getContext().getString(R.string.dialog_location_confirm_text_6);
        int privacyStart = product.indexOf(privacyGeLobal);
        if (privacyStart >= 0) {
            privacyText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (mCallBack != null) {
                        mCallBack.clickUrl();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // This replaces the default link style: no underline, and a fixed color from
                    // resources.
                    ds.setUnderlineText(false);
                    ds.setColor(getContext().getColor(R.color.color_349CF5));
                }
            }, privacyStart, privacyStart + privacyGeLobal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        tvAgreement.setText(privacyText);
    }

    public interface CallBack {
        void onConfirm();

        void clickUrl();
    }

    /**
     * Because this is read at click time, setCallBack may be called before or after show.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
