/*
 * Shows the empty state for tide details, with a label for the current datum type and a row the
 * user taps to switch it; the host sets the text and supplies the click handling.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selralix.R;

public final class TideDetailNoDataView extends FrameLayout {
    private final View llBenType;
    private final TextView tvBenType;

    public TideDetailNoDataView(Context context) {
        this(context, null);
    }

    public TideDetailNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = LayoutInflater.from(context).inflate(R.layout.view_tide_detail_no_data, this, true);
        tvBenType = v.findViewById(R.id.tvNoDataBenType);
        llBenType = v.findViewById(R.id.llNoDataBenType);
    }

    public void setBenType(String text) {
        tvBenType.setText(text);
    }


    /**
     * The listener goes on the whole container row, not just the text, so taps anywhere on the row
     * trigger it.
     */
    public void setOnSwitchBenTypeClickListener(OnClickListener listener) {
        llBenType.setOnClickListener(listener);
    }
}
