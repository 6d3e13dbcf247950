/*
 * A non-cancellable dialog that explains a topic and closes only from its tvDismiss button. It
 * sets its width from the screen size and puts a drawable at the start of the tip text as an
 * inline image span.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvedex.base.DensityUtils;
import com.lorvedex.base.R;

public class YQExplainDialog extends Dialog {
    public YQExplainDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(com.selralix.R.layout.dialog_yq_explain);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Screen width minus a 31 dp margin on each side.
        params.width = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 31) * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        ImageSpan span = new ImageSpan(getContext(), com.selralix.R.drawable.ic_sun_moon_theory_tip);
        // Two leading spaces: the span below replaces the first one with the image, and the second
        // keeps a gap before the text.
        String url = "  " + getContext().getString(com.selralix.R.string.text_sun_moon_theory_dec_6);
        SpannableString spannable = new SpannableString(url);
        // The span covers only index 0, the first space.
        spannable.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(com.selralix.R.id.tvTip)).setText(spannable);

        findViewById(com.selralix.R.id.tvDismiss).setOnClickListener(view -> dismiss());
    }
}
