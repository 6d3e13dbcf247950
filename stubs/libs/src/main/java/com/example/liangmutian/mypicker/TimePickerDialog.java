// Stands in for MyPicker (com.example.liangmutian.mypicker) TimePickerDialog: a bottom dialog with hour and minute
// pickers built in code; confirm reports {hour, minute} to the OnTimeSelectedListener.
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public class TimePickerDialog extends Dialog {

    public interface OnTimeSelectedListener {
        void onTimeSelected(int[] times);
    }

    private TimePickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private OnTimeSelectedListener listener;
        private int selectHour;
        private int selectMinute;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnTimeSelectedListener(OnTimeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectHour(int hour) {
            selectHour = hour;
            return this;
        }

        public Builder setSelectMinute(int minute) {
            selectMinute = minute;
            return this;
        }

        public TimePickerDialog create() {
            final TimePickerDialog dialog = new TimePickerDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFFFFFFF);
            LinearLayout bar = new LinearLayout(context);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            TextView cancel = new TextView(context);
            cancel.setText("Cancel");
            cancel.setPadding(padding, padding, padding, padding);
            TextView confirm = new TextView(context);
            confirm.setText("OK");
            confirm.setGravity(Gravity.END);
            confirm.setPadding(padding, padding, padding, padding);
            bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            bar.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(bar);
            LinearLayout pickers = new LinearLayout(context);
            pickers.setGravity(Gravity.CENTER);
            final NumberPicker hour = new NumberPicker(context);
            hour.setMinValue(0);
            hour.setMaxValue(23);
            hour.setValue(selectHour);
            final NumberPicker minute = new NumberPicker(context);
            minute.setMinValue(0);
            minute.setMaxValue(59);
            minute.setValue(selectMinute);
            pickers.addView(hour);
            pickers.addView(minute);
            root.addView(pickers);
            cancel.setOnClickListener(v -> dialog.dismiss());
            confirm.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTimeSelected(new int[]{hour.getValue(), minute.getValue()});
                }
                dialog.dismiss();
            });
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
