/*
 * Inflates an empty-state view with an image and two text lines, and forwards taps on the second
 * line to a listener supplied later through init.
 */
package com.selralix.abp.my.generalize.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.Global;

public class EmptyViewHolder {

    private View rootView;
    private ImageView ivImage;
    private TextView tvText1;
    private TextView tvText2;
    private View.OnClickListener listener;

    public EmptyViewHolder() {
        initView(View.inflate(Global.CONTEXT, R.layout.empty_view, null));
    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.rootView);
        ivImage = view.findViewById(R.id.ivImage);
        tvText1 = view.findViewById(R.id.tvText1);
        tvText2 = view.findViewById(R.id.tvText2);
        // Bound once and reads listener at tap time, so init can replace or clear it without
        // rebinding; taps before init do nothing.
        tvText2.setOnClickListener(v -> {
            if (listener != null)
                listener.onClick(v);
        });
    }

    /**
     * resId must be a drawable resource id; a null listener makes the second line inert.
     */
    public void init(int resId, String textTop, String textBottom, View.OnClickListener onClickListener) {
        this.listener = onClickListener;
        ivImage.setImageResource(resId);
        tvText1.setText(textTop);
        tvText2.setText(textBottom);
    }

    public View getRootView() {
        return rootView;
    }
}
