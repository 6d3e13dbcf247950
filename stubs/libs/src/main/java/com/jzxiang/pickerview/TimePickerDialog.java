// Stands in for TimePickerDialog 1.0.x (com.jzxiang.pickerview) TimePickerDialog: a bottom dialog fragment with
// cancel / title / sure and a date picker (plus a time picker for the types with hours), built in code; sure reports
// the chosen moment in milliseconds to the OnDateSetListener.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Type mType = Type.ALL;
    private int mThemeColor = 0xFFE60012;
    private String mTitle = "";
    private String mCancel = "Cancel";
    private String mSure = "Sure";
    private long mCurrentMillSeconds = System.currentTimeMillis();
    private OnDateSetListener mCallBack;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private View createView() {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(requireContext());
        bar.setBackgroundColor(mThemeColor);
        TextView cancel = barText(mCancel);
        TextView title = barText(mTitle);
        TextView sure = barText(mSure);
        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> sureClicked());
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(sure);
        root.addView(bar);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mCurrentMillSeconds);
        if (mType != Type.HOURS_MINS) {
            mDatePicker = new DatePicker(requireContext());
            mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            root.addView(mDatePicker);
        }
        if (mType == Type.ALL || mType == Type.MONTH_DAY_HOUR_MIN || mType == Type.HOURS_MINS) {
            mTimePicker = new TimePicker(requireContext());
            mTimePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setMinute(calendar.get(Calendar.MINUTE));
            root.addView(mTimePicker);
        }
        return root;
    }

    private TextView barText(String text) {
        TextView view = new TextView(requireContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        view.setText(text);
        return view;
    }

    private void sureClicked() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mCurrentMillSeconds);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        if (mDatePicker != null) {
            calendar.set(Calendar.YEAR, mDatePicker.getYear());
            calendar.set(Calendar.MONTH, mType == Type.YEAR ? 0 : mDatePicker.getMonth());
            calendar.set(Calendar.DAY_OF_MONTH, mType == Type.YEAR || mType == Type.YEAR_MONTH ? 1
                    : mDatePicker.getDayOfMonth());
        }
        if (mTimePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getHour());
            calendar.set(Calendar.MINUTE, mTimePicker.getMinute());
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        }
        if (mCallBack != null) {
            mCallBack.onDateSet(this, calendar.getTimeInMillis());
        }
        dismiss();
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder() {
        }

        /** The app's copy of the library took the owning context here. */
        public Builder(Context context) {
        }

        public Builder setType(Type type) {
            dialog.mType = type;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.mThemeColor = color;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.mTitle = title;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            dialog.mCancel = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            dialog.mSure = sure;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            dialog.mCurrentMillSeconds = millseconds;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.mCallBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
