/*
 * Dialog with three on/off switches backed by MyPreferences and a reset action. Each switch's
 * selected state mirrors its stored value: a click flips the icon, the selected flag and the
 * stored value, then notifies the optional callback. The starting state is read from preferences
 * when the dialog is built, and showAtAnchor places the window at the top right, near the anchor,
 * before showing it.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selralix.R;
import com.selralix.preferences.MyPreferences;
import com.lorvedex.base.DensityUtils;

public class CalendarRightConfigDialog extends Dialog {
    /**
     * Optional listener; when it is null, clicks still save to preferences and only the
     * notification is skipped.
     */
    private CallBack mCallBack;

    public CalendarRightConfigDialog(@NonNull Context context) {
        super(context, com.lorvedex.base.R.style.BaseDialog);
        setContentView(R.layout.pop_calendar_right_config);
        // Parameters are set before the views are wired, and both happen at construction, so the
        // state shown is whatever was stored when the dialog was created.
        initParams();
        initView();
    }

    private void initParams() {
        // Touching outside the dialog or pressing back closes it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initView() {
        ImageView ivSelected1 = findViewById(R.id.ivSelected1);
        ImageView ivSelected2 = findViewById(R.id.ivSelected2);
        ImageView ivSelected3 = findViewById(R.id.ivSelected3);
        TextView tvReset = findViewById(R.id.tvReset);

        // Switch 1 handler; switches 2 and 3 follow the same steps with their own preference
        // setter.
        ivSelected1.setOnClickListener(v->{
            // The current selected flag is the old value: true means the switch is being turned
            // off, so the closed icon is set and false is stored.
            boolean isSelected = v.isSelected();
            if(isSelected){
                ivSelected1.setImageResource(R.drawable.ic_tide_calendar_close_2);
            }else{
                ivSelected1.setImageResource(R.drawable.ic_tide_calendar_open);
            }
            ivSelected1.setSelected(!isSelected);
            // The value is stored before the callback runs, so a listener that reads preferences
            // sees the new state.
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

        // Reset restores fixed defaults: switch 1 off, switch 2 on, switch 3 off. All three are
        // stored, and a single callback follows.
        tvReset.setOnClickListener(v->{

            ivSelected1.setImageResource(R.drawable.ic_tide_calendar_close_2);
            ivSelected1.setSelected(false);
            MyPreferences.setTideCalendarConfig1(false);

            // Switch 2 is the only one whose default is on.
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

        // Loads the stored values and sets the selected flag and icon of each switch to match, so
        // that the first click toggles from the real saved state.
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

    /**
     * Places the dialog window against the top-right corner before showing it. If getWindow
     * returns null the placement is skipped but the dialog is still shown.
     */
    public void showAtAnchor(View anchor) {
        int marginRight = DensityUtils.dip2px(anchor.getContext(), 10f);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int yPos = location[1];
        // Example: an anchor whose top is at 300 px on screen, on a display where 12 dp is 24 px,
        // gives y = 276, so the window starts 24 px above the anchor.
        int y = yPos - DensityUtils.dip2px(anchor.getContext(), 12f);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // With RIGHT gravity, x counts inward from the right edge, so the window sits 10 dp
            // from the right side.
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            lp.x = marginRight;
            lp.y = y;
            getWindow().setAttributes(lp);
        }
        show();
    }

    /**
     * Called after any change made by a switch or by reset.
     */
    public interface CallBack{
        void onConfigChange();
    }
    public void setCallBack(CallBack callBack){
        this.mCallBack = callBack;
    }
}
