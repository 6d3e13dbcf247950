/*
 * A cancelable dialog that offers two choices, buying VIP or watching a video, and forwards each
 * to CallBack without dismissing, so the caller decides what happens next. A close icon dismisses
 * it. The description starts as a formatted string built from the stored maximum spot count, and
 * setTimeDec can replace it with any text.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selralix.preferences.MyPreferences;
import com.lorvedex.base.DensityUtils;
import com.lorvedex.base.R;

public class YQJiLiDialog extends Dialog {
    public interface CallBack {
        void clickBuyVip();

        void clickWatchVideo();
    }

    private TextView tvTimeDec;
    private CallBack mCallBack;

    public YQJiLiDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.dialog_yq_ji_li);
        initParams();
        initView();
        // initData must follow initView, which assigns tvTimeDec.
        initData();
    }

    private void initParams() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Screen width minus a 27 dp margin on each side.
            params.width = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 27) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private void initView() {
        findViewById(com.selralix.R.id.ivClose).setOnClickListener(view -> {
            dismiss();
        });
        // Taps on either option are dropped while no callback is set.
        findViewById(com.selralix.R.id.tvLeft).setOnClickListener(view -> {
            if (mCallBack != null)
                mCallBack.clickBuyVip();
        });
        findViewById(com.selralix.R.id.tvRight).setOnClickListener(view -> {
            if (mCallBack != null)
                mCallBack.clickWatchVideo();
        });
        tvTimeDec = findViewById(com.selralix.R.id.tvTimeDec);
    }

    private void initData() {
        int maxSpotCount = MyPreferences.getMaxSpotCount();
        // The count is passed as the format argument of the string resource.
        tvTimeDec.setText(getContext().getString(com.selralix.R.string.text_yq_ji_li_non_member, maxSpotCount));
    }

    /**
     * Replaces the whole description with the given text as is; no formatting is applied.
     */
    public void setTimeDec(String sign) {
        tvTimeDec.setText(sign);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
