/*
 * Builds a full-width bottom sheet with five actions, all wired once in the constructor. Unit
 * settings and share close the sheet before acting. Navigation and the help link act while the
 * sheet stays open, and cancel only closes it. Share and navigation are forwarded to the CallBack
 * set by setCallBack and are skipped when none is set.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.util.LanguageUtil;
import com.fenvirio.act.UnUnitSetActivity;
import com.lorvedex.base.R;

public class ShareAndNavDialog extends Dialog {
    private CallBack mCallBack;

    private TextView tvUnitSet;
    private TextView tvShare;
    private TextView tvNav;
    private TextView tvIconDec;
    private TextView tvCancel;

    public ShareAndNavDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.dialog_share_and_nav);
        initWH();
        initView();
        initListener();
    }

    private void initWH() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Full window width and content height, pinned to the bottom edge.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(params);
        }
    }

    private void initView() {
        tvUnitSet = findViewById(com.selralix.R.id.tvUnitSet);
        tvShare = findViewById(com.selralix.R.id.tvShare);
        tvNav = findViewById(com.selralix.R.id.tvNav);
        tvIconDec = findViewById(com.selralix.R.id.tvIconDec);
        tvCancel = findViewById(com.selralix.R.id.tvCancel);
    }

    private void initListener() {
        tvUnitSet.setOnClickListener(view -> {
            dismiss();
            // UnUnitSetActivity is started from the clicked view's context after the dismissal.
            UnUnitSetActivity.start(view.getContext());
        });

        tvShare.setOnClickListener(view -> {
            dismiss();
            if (mCallBack == null) return;
            mCallBack.shareBack();
        });

        // Unlike share, this does not dismiss, so the caller decides whether the sheet closes.
        tvNav.setOnClickListener(view -> {
            if (mCallBack == null) return;
            mCallBack.navBack();
        });

        tvIconDec.setOnClickListener(view -> {
            String baseUrl = "https://s0.tidehelp.example/helpglobal/";
            // The help address gets the current web language suffix appended, and the page title
            // comes from a string resource.
            String url = baseUrl + LanguageUtil.getInstance().getWebLanguage();
            Intent intent = new Intent(view.getContext(), PublicWebViewAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", view.getContext().getString(com.selralix.R.string.text_tide_detail_7));
            intent.putExtras(bundle);
            view.getContext().startActivity(intent);
        });

        tvCancel.setOnClickListener(view -> dismiss());
    }

    /**
     * The field is read at tap time, so a replacement affects only later clicks.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void shareBack();

        void navBack();
    }
}
