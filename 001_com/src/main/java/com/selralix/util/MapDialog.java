/*
 * Dialog that shows the mapprogress layout with the Dialog style. Its window is pinned to the top
 * of the screen, fully opaque, and does not dim what lies behind it.
 */
package com.selralix.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.selralix.R;

/**
 * A progress dialog shown at the top of the window without dimming.
 */
public class MapDialog extends Dialog {

    private WindowManager.LayoutParams lp;
    private Context mContext;
    private LayoutInflater inflater;

    public MapDialog(Context context) {
        super(context, R.style.Dialog);
        mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.mapprogress, null);
        this.setContentView(layout);
        // These attributes belong to the window. They are changed after setContentView and then
        // written back with setAttributes so the changes take effect.
        lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.TOP;
        lp.dimAmount = 0f; // 取消遮罩层
        lp.alpha = 1.0f;
        this.getWindow().setAttributes(lp);
    }


}
