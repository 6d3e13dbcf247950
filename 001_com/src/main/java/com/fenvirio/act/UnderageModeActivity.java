/*
 * Shows a screen whose open/close button requires the minor-privacy checkbox to be ticked. If it
 * is not ticked, an agreement dialog appears, and accepting it ticks the box and continues. The
 * agreement sentence is built from two string resources, with the rules name inside it turned into
 * a tappable link that opens a web page. openClose, the step both paths end in, is an empty
 * protected hook here.
 */
package com.fenvirio.act;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.fenvirio.base.SDBaseActivity;
import com.fenvirio.dialog.UnderageAgreeDialog;

public class UnderageModeActivity extends SDBaseActivity {
    private View flBack;
    private TextView tvOpenClose;
    private CheckBox cbMinorPrivacy;
    private UnderageAgreeDialog underageAgreeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_underage_mode);
        initView();
        initListener();
    }

    private void initView() {
        flBack = findViewById(R.id.flBack);
        tvOpenClose = findViewById(R.id.tvOpenClose);
        cbMinorPrivacy = findViewById(R.id.cbMinorPrivacy);
        TextView tvMinorPrivacy = findViewById(R.id.tvMinorPrivacy);
        String urlName = getString(R.string.login_privacy_minor_rules);
        // The rules name is inserted into the agreement template so createText can find the same
        // substring and make it the link.
        String content = getString(R.string.underage_privacy_agreement, urlName);
        SpannableString agreement = createText(content, urlName);
        tvMinorPrivacy.setText(agreement);
        // ClickableSpan only receives taps when LinkMovementMethod is set; the transparent
        // highlight hides the press tint over the link.
        tvMinorPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvMinorPrivacy.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Spans the first occurrence of urlName, from index to index plus its length; e.g. content
     * "Agree to Rules" with urlName "Rules" spans 9 to 14. If the name is absent, the text is
     * returned without a link.
     */
    private SpannableString createText(String content, String urlName) {
        SpannableString spanStr = new SpannableString(content);
        int index = content.indexOf(urlName);
        if (index >= 0) {
            spanStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String linkUrl = "https://static.app.example/cpii/minor-protection-rules/zh_hans";
                    PublicWebViewAct.start(UnderageModeActivity.this, linkUrl);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getColor(R.color.color_3485FF));
                    // Colours the link and drops the default underline.
                    ds.setUnderlineText(false);
                }
            }, index, index + urlName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    private void initListener() {
        flBack.setOnClickListener(v -> finish());
        tvOpenClose.setOnClickListener(v -> {
            if (!cbMinorPrivacy.isChecked()) {
                showUnderageAgreeDialog();
            } else {
                openClose();
            }
        });
    }

    private void showUnderageAgreeDialog() {
        // The dialog and its callback are created once and reused; the isShowing check stops a
        // second tap from showing it again.
        if (underageAgreeDialog == null) {
            underageAgreeDialog = new UnderageAgreeDialog(UnderageModeActivity.this);
            underageAgreeDialog.setCallBack(() -> {
                cbMinorPrivacy.setChecked(true);
                openClose();
            });
        }
        if (!underageAgreeDialog.isShowing()) {
            underageAgreeDialog.show();
        }
    }

    protected void openClose() {

    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        if (underageAgreeDialog != null)
            underageAgreeDialog.dismiss();
        super.onDestroy();
    }
}
