/*
 * Popup version of the same three-switch settings panel, inflating the same layout and following
 * the same toggle, reset and load-from-preferences rules. The popup wraps its content, takes focus
 * and closes on outside touches; showAtAnchor drops it down from the anchor, moved left and up so
 * that it overlaps the anchor's right edge. Changes are reported through a
 * TideCalendarConfigPopDialog.CallBack set with setCallBack.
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

public class CalendarRightConfigPopDialog extends PopupWindow {
    /**
     * Listener typed as TideCalendarConfigPopDialog.CallBack; each change calls its
     * onConfigChange.
     */
    private TideCalendarConfigPopDialog.CallBack mCallBack;
    public CalendarRightConfigPopDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_calendar_right_config, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touch enabled: touches outside the popup dismiss it, and back
        // presses reach it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable keeps the popup looking borderless while still
        // allowing outside touches to dismiss it.
        setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), android.R.color.transparent, null));
        ImageView ivSelected1 = contentView.findViewById(R.id.ivSelected1);
        ImageView ivSelected2 = contentView.findViewById(R.id.ivSelected2);
        ImageView ivSelected3 = contentView.findViewById(R.id.ivSelected3);
        TextView tvReset = contentView.findViewById(R.id.tvReset);

        // Each click reads the old selected flag, sets the opposite icon and flag, stores the new
        // value, then notifies.
        ivSelected1.setOnClickListener(v->{
            boolean isSelected = v.isSelected();
            if(isSelected){
                ivSelected1.setImageResource(R.drawable.ic_tide_calendar_close_2);
            }else{
                ivSelected1.setImageResource(R.drawable.ic_tide_calendar_open);
            }
            ivSelected1.setSelected(!isSelected);
            MyPreferences.setTideCalendarConfig1(!isSelected);
            if(mCallBack != null){
                mCallBack.onConfigChange();
            }
        });

        ivSelected2.setOnClickListener(v->{
            boolean isSelected = v.isSelected();
            if(isSelected){
                ivSelected2.setImageResource(R.drawable.ic_tide_calendar_close_2);
            }else{
                ivSelected2.setImageResource(R.drawable.ic_tide_calendar_open);
            }
            ivSelected2.setSelected(!isSelected);
            MyPreferences.setTideCalendarConfig2(!isSelected);
            if(mCallBack != null){
                mCallBack.onConfigChange();
            }
        });

        ivSelected3.setOnClickListener(v->{
            boolean isSelected = v.isSelected();
            if(isSelected){
                ivSelected3.setImageResource(R.drawable.ic_tide_calendar_close_2);
            }else{
                ivSelected3.setImageResource(R.drawable.ic_tide_calendar_open);
            }
            ivSelected3.setSelected(!isSelected);
            MyPreferences.setTideCalendarConfig3(!isSelected);
            if(mCallBack != null){
                mCallBack.onConfigChange();
            }
        });

        // Reset stores switch 1 off, switch 2 on and switch 3 off, then sends one notification.
        tvReset.setOnClickListener(v->{

            ivSelected1.setImageResource(R.drawable.ic_tide_calendar_close_2);
            ivSelected1.setSelected(false);
            MyPreferences.setTideCalendarConfig1(false);

            ivSelected2.setImageResource(R.drawable.ic_tide_calendar_open);
            ivSelected2.setSelected(true);
            MyPreferences.setTideCalendarConfig2(true);

            ivSelected3.setImageResource(R.drawable.ic_tide_calendar_close_2);
            ivSelected3.setSelected(false);
            MyPreferences.setTideCalendarConfig3(false);
            if(mCallBack != null){
                mCallBack.onConfigChange();
            }
        });

        // The views are set to the stored values last, so the popup opens showing the saved state.
        boolean config1 = MyPreferences.getTideCalendarConfig1();
        if(config1){
            ivSelected1.setSelected(true);
            ivSelected1.setImageResource(R.drawable.ic_tide_calendar_open);
        }else{
            ivSelected1.setSelected(false);
            ivSelected1.setImageResource(R.drawable.ic_tide_calendar_close_2);
        }
        boolean config2 = MyPreferences.getTideCalendarConfig2();
        if(config2){
            ivSelected2.setSelected(true);
            ivSelected2.setImageResource(R.drawable.ic_tide_calendar_open);
        }else{
            ivSelected2.setSelected(false);
            ivSelected2.setImageResource(R.drawable.ic_tide_calendar_close_2);
        }
        boolean config3 = MyPreferences.getTideCalendarConfig3();
        if(config3){
            ivSelected3.setSelected(true);
            ivSelected3.setImageResource(R.drawable.ic_tide_calendar_open);
        }else{
            ivSelected3.setSelected(false);
            ivSelected3.setImageResource(R.drawable.ic_tide_calendar_close_2);
        }
    }

    public void showAtAnchor(View anchor) {
        // Shifts the popup left so that its right edge sits 6 dp left of the anchor's right edge.
        // Example: if the width dimension is 360 px, 6 dp is 12 px and the anchor is 48 px wide,
        // xOff = -(360 + 12 - 48) = -324.
        int xOff = -((int) anchor.getContext().getResources().getDimension(R.dimen.com_pop_tide_calendar_config_width_180) + DensityUtils.dip2px(anchor.getContext(),6f) -anchor.getWidth());
        // A negative y offset raises the popup above the anchor's bottom edge. Example: an anchor
        // 48 px tall, with 5 dp at 10 px, gives -(24 - 10) = -14, so the popup starts 14 px above
        // the anchor's bottom.
        showAsDropDown(anchor,xOff,-(anchor.getHeight()/2 - DensityUtils.dip2px(anchor.getContext(),5f)));
    }

    public void setCallBack(TideCalendarConfigPopDialog.CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Declared here with the same method, but setCallBack takes the TideCalendarConfigPopDialog
     * type.
     */
    public interface CallBack{
        void onConfigChange();
    }
}
