/*
 * Edits two tide offsets stored per geoHash: a time offset in minutes and a height offset. Both
 * seek bars hold biased progress values; their listeners decode progress into the text views, and
 * Save parses those texts back and stores them through MyPreferences under mGeoHash. It then
 * notifies the callback and dismisses. initData loads the stored pair on open, treating zero as no
 * offset.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.selralix.R;
import com.selralix.preferences.MyPreferences;
import com.lorvedex.base.DensityUtils;

public class YQTideEditDialog extends Dialog {
    private final String mGeoHash;

    private TextView tvTime, tvHeight;
    private SeekBar seekTime, seekHeight;

    /**
     * Progress bias for the time bar: progress 360 means 0 minutes, and lower progress means
     * negative offsets, e.g. 300 gives -60.
     */
    private static final int LIMIT_MINUTE = 360;

    private CallBack mCallBack;
    public interface CallBack{
        void clickSave();
    }

    public YQTideEditDialog(Context context, String geoHash) {
        super(context, R.style.DialogFullStyle);
        mGeoHash = geoHash;
        setContentView(R.layout.dialog_yq_tide_edit);
        initLayoutParam();
        initView();
        initLayoutParam();
        initData();
    }

    private void initLayoutParam() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtils.getScreenW(getContext());
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }


    private void initView() {
        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
        seekTime = findViewById(R.id.seekTime);
        seekHeight = findViewById(R.id.seekHeight);

        tvHeight = findViewById(R.id.tvHeight);
        tvTime = findViewById(R.id.tvTime);

        CardView cdReset = findViewById(R.id.cdReset);
        CardView cdSave = findViewById(R.id.cdSave);

        seekTime.setOnSeekBarChangeListener(new LimitSeekChange());
        seekHeight.setOnSeekBarChangeListener(new HeightSeekChange());

        // Reset puts both bars at their bias points, which the listeners display as 0 and 0.0.
        cdReset.setOnClickListener(view -> {
            seekTime.setProgress(LIMIT_MINUTE);
            seekHeight.setProgress(30);
        });

        cdSave.setOnClickListener(view -> {
            // Save reads the displayed text rather than the progress, so it depends on the
            // listeners having written both views; the text comes from String.valueOf and
            // therefore parses back.
            String offsetTime = tvTime.getText().toString();
            String offsetHeight = tvHeight.getText().toString();
            int limitMinute = Integer.parseInt(offsetTime);
            float limit_height = Float.parseFloat(offsetHeight);
            MyPreferences.setTideEditData(mGeoHash, limitMinute, limit_height);
            if (mCallBack != null) mCallBack.clickSave();
            dismiss();
        });
    }

    private void initData() {
        int limitTime = MyPreferences.getTideEditTime(mGeoHash);
        if(limitTime == 0) {
            seekTime.setProgress(LIMIT_MINUTE);
        } else {
            // A stored -30 becomes progress 330, which the listener shows as "-30".
            seekTime.setProgress(LIMIT_MINUTE + limitTime);
        }

        float limitHeight = MyPreferences.getTideEditHeight(mGeoHash);
        // A stored exact 0.0 means no offset, so the bar goes to the neutral progress 30.
        if(limitHeight == 0) {
            seekHeight.setProgress(30);
        } else {
            // Height is encoded in tenths above a bias of 30, e.g. 1.5 gives 45 and -0.5 gives 25;
            // the int cast truncates, so 1.25 becomes 42 and shows as 1.2.
            seekHeight.setProgress((int)(30 + 10 * limitHeight));
        }
    }

    private class LimitSeekChange implements SeekBar.OnSeekBarChangeListener{
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Removes the bias so the text shows signed minutes.
            i = i - LIMIT_MINUTE;
            tvTime.setText(String.valueOf(i));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    private class HeightSeekChange implements SeekBar.OnSeekBarChangeListener{
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Reverses the encoding used in initData, e.g. progress 45 gives 1.5 and progress 25
            // gives -0.5.
            float f = (float)(i - 30) / 10.0f;
            tvHeight.setText(String.valueOf(f));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * The callback fires only after the preferences have been written and before the dialog
     * dismisses.
     */
    public void setmCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
