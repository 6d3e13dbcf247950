/*
 * Shows a small popup with three on/off switches and a reset action, each switch backed by its own
 * MyPreferences flag. A switch's selected state mirrors its flag: selected means on and shows the
 * open icon. Every change writes the new value to MyPreferences at once and then notifies the
 * CallBack so the host can redraw. showAtAnchor places the popup relative to a tapped view.
 */
package com.fenvirio.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.selralix.R;
import com.selralix.preferences.MyPreferences;
import com.lorvedex.base.DensityUtils;

public class TideCalendarConfigPopDialog extends PopupWindow {
    private CallBack mCallBack;

    public TideCalendarConfigPopDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_tide_calendar_config, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside close the popup. The
        // transparent background leaves only the inflated layout visible.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), android.R.color.transparent, null));


        ImageView ivSelected1 = view.findViewById(R.id.ivSelected1);
        ImageView ivSelected2 = view.findViewById(R.id.ivSelected2);
        ImageView ivSelected3 = view.findViewById(R.id.ivSelected3);
        TextView tvReset = view.findViewById(R.id.tvReset);

        ivSelected1.setOnClickListener(view1 -> {
            // The icon is chosen from the state before the flip. A switch that was on gets the
            // close icon and ends up off, and one that was off gets the open icon and ends up on.
            boolean selected = view1.isSelected();
            if (selected) {
                ivSelected1.setImageResource(R.drawable.ic_tide_calendar_close);
            } else {
                ivSelected1.setImageResource(R.drawable.ic_tide_calendar_open);
            }
            selected = !selected;
            ivSelected1.setSelected(selected);
            // The value is persisted before the callback fires, so a host reading MyPreferences
            // inside onConfigChange sees the new value.
            MyPreferences.setTideCalendarConfig1(selected);

            if (mCallBack != null) {
                mCallBack.onConfigChange();
            }

        });

        // Same toggle as the first switch, backed by the second flag.
        ivSelected2.setOnClickListener(view1 -> {
            boolean selected = view1.isSelected();
            if (selected) {
                ivSelected2.setImageResource(R.drawable.ic_tide_calendar_close);
            } else {
                ivSelected2.setImageResource(R.drawable.ic_tide_calendar_open);
            }
            selected = !selected;
            ivSelected2.setSelected(selected);
            MyPreferences.setTideCalendarConfig2(selected);
            if (mCallBack != null) {
                mCallBack.onConfigChange();
            }

        });

        ivSelected3.setOnClickListener(view1 -> {
            boolean selected = view1.isSelected();
            if (selected) {
                ivSelected3.setImageResource(R.drawable.ic_tide_calendar_close);
            } else {
                ivSelected3.setImageResource(R.drawable.ic_tide_calendar_open);
            }
            selected = !selected;
            ivSelected3.setSelected(selected);
            MyPreferences.setTideCalendarConfig3(selected);
            if (mCallBack != null) {
                mCallBack.onConfigChange();
            }

        });

        // Reset restores fixed defaults: switch 1 off, switch 2 on and switch 3 off. It notifies
        // the callback once, after all three are written.
        tvReset.setOnClickListener(view12 -> {
            ivSelected1.setImageResource(R.drawable.ic_tide_calendar_close);
            ivSelected1.setSelected(false);
            MyPreferences.setTideCalendarConfig1(false);

            ivSelected2.setImageResource(R.drawable.ic_tide_calendar_open);
            ivSelected2.setSelected(true);
            MyPreferences.setTideCalendarConfig2(true);

            ivSelected3.setImageResource(R.drawable.ic_tide_calendar_close);
            ivSelected3.setSelected(false);
            MyPreferences.setTideCalendarConfig3(false);

            if (mCallBack != null) {
                mCallBack.onConfigChange();
            }

        });

        // The initial state is loaded after the listeners are attached. The flags are read only
        // here, at construction.
        if(MyPreferences.getTideCalendarConfig1()) {
            ivSelected1.setSelected(true);
            ivSelected1.setImageResource(R.drawable.ic_tide_calendar_open);
        } else {
            ivSelected1.setSelected(false);
            ivSelected1.setImageResource(R.drawable.ic_tide_calendar_close);
        }

        if(MyPreferences.getTideCalendarConfig2()) {
            ivSelected2.setSelected(true);
            ivSelected2.setImageResource(R.drawable.ic_tide_calendar_open);
        } else {
            ivSelected2.setSelected(false);
            ivSelected2.setImageResource(R.drawable.ic_tide_calendar_close);
        }

        if(MyPreferences.getTideCalendarConfig3()) {
            ivSelected3.setSelected(true);
            ivSelected3.setImageResource(R.drawable.ic_tide_calendar_open);
        } else {
            ivSelected3.setSelected(false);
            ivSelected3.setImageResource(R.drawable.ic_tide_calendar_close);
        }
    }

    public void showAtAnchor(View anchor) {
        float width = anchor.getContext().getResources().getDimension(R.dimen.com_pop_tide_calendar_config_width_180);
        // showAsDropDown puts the popup's left edge at the anchor's left plus xPos. Provided the
        // popup is as wide as the dimension, its right edge lands 6dp inside the anchor's right
        // edge. For a 540px popup, a 100px anchor and 6dp = 18px, xPos = -(540 + 18 - 100) = -458.
        int xPos = -((int) width + DensityUtils.dip2px(anchor.getContext(), 6f) - anchor.getWidth());
        // Lifts the popup so its top sits 5dp below the anchor's vertical centre. A 120px anchor
        // with 5dp = 15px gives yPos = -(60 - 15) = -45.
        int yPos = -(anchor.getHeight() / 2 - DensityUtils.dip2px(anchor.getContext(), 5f));

        showAsDropDown(anchor, xPos, yPos);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onConfigChange();
    }
}
