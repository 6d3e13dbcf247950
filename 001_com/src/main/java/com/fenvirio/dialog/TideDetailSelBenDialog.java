/*
 * Shows a bottom sheet for choosing one of three tide reference options, marking the one stored in
 * MyPreferences. Choosing an option closes the sheet and hands its type string to the CallBack.
 * OLAT goes to requestV2Tide, while MSL and LAT go to requestV3Tide. The sheet does not write the
 * preference itself. A help icon opens an explanatory web page without closing the sheet.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.preferences.MyPreferences;
import com.lorvedex.base.R;

public class TideDetailSelBenDialog extends Dialog {
    private CallBack mCallBack;

    private ImageView ivClose;
    /**
     * Tappable rows for the three options. Their check-mark ImageViews are looked up only as
     * locals in initView.
     */
    private View clOLatBen;
    private View clMslBen;
    private View clLatBen;
    private ImageView tvDescribe;

    public TideDetailSelBenDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.dialog_tide_detail_sel_ben);
        initParams();
        initView();
        initListener();
    }

    private void initParams() {
        // The back key closes the sheet, but a tap outside it does not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(params);
        }
    }

    private void initView() {
        ivClose = findViewById(com.selralix.R.id.ivClose);
        clOLatBen = findViewById(com.selralix.R.id.clOLatBen);
        clMslBen = findViewById(com.selralix.R.id.clMslBen);
        clLatBen = findViewById(com.selralix.R.id.clLatBen);
        tvDescribe = findViewById(com.selralix.R.id.tvDescribe);

        ImageView ivOLatBen = findViewById(com.selralix.R.id.ivOLatBen);
        ImageView ivMslBen = findViewById(com.selralix.R.id.ivMslBen);
        ImageView ivLatBen = findViewById(com.selralix.R.id.ivLatBen);

        // Any stored value other than OLAT or MSL, null included, marks LAT, so LAT acts as the
        // default. The preference is read once, at construction.
        String type = MyPreferences.getBenType();
        if ("OLAT".equals(type)) {
            ivOLatBen.setVisibility(View.VISIBLE);
            ivLatBen.setVisibility(View.GONE);
            ivMslBen.setVisibility(View.GONE);
        } else if ("MSL".equals(type)) {
            ivOLatBen.setVisibility(View.GONE);
            ivLatBen.setVisibility(View.GONE);
            ivMslBen.setVisibility(View.VISIBLE);
        } else {
            ivOLatBen.setVisibility(View.GONE);
            ivLatBen.setVisibility(View.VISIBLE);
            ivMslBen.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        ivClose.setOnClickListener(view -> dismiss());

        clOLatBen.setOnClickListener(view -> {
            // Each option dismisses before calling back. With no callback set, it only closes the
            // sheet.
            dismiss();
            if (mCallBack != null) {
                mCallBack.requestV2Tide("OLAT");
            }
        });

        clMslBen.setOnClickListener(view -> {
            dismiss();
            if (mCallBack != null) {
                mCallBack.requestV3Tide("MSL");
            }
        });

        clLatBen.setOnClickListener(view -> {
            dismiss();
            if (mCallBack != null) {
                mCallBack.requestV3Tide("LAT");
            }
        });

        tvDescribe.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), PublicWebViewAct.class);
            Bundle bundle = new Bundle();
            // Opens PublicWebViewAct with a fixed address and a title from string resources,
            // leaving the sheet open underneath.
            bundle.putString("url", "https://s0.tidehelp.example/help/global/tips.html");
            bundle.putString("title", view.getContext().getString(com.selralix.R.string.Home_Settings_Reminder));
            intent.putExtras(bundle);
            view.getContext().startActivity(intent);
        });
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Receives the chosen type string. Which method is called depends on the option, as wired in
     * initListener.
     */
    public interface CallBack {
        void requestV3Tide(String type);

        void requestV2Tide(String type);
    }

}
