/*
 * Shows a video seek bar with the time at the thumb on the left and the total duration on the
 * right. The bar's max is reset to the view's measured width on every measure pass, so progress is
 * counted in pixels. recordProgress turns the stored percentage into a pixel base, and
 * setSeekProgress moves the thumb by an offset from that base. getSeekTime and the left label both
 * scale progress back into a time in the same way.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.dateTime.RelativeDateFormat;

public class VideoBottomSliderView extends RelativeLayout {
    private static final String TAG = VideoBottomSliderView.class.getSimpleName();

    private NoClickAbleSeekBar seekTime;
    private TextView tvLeft;
    private TextView tvRight;
    /**
     * Base position in bar units from which setSeekProgress offsets are applied. Only
     * recordProgress sets it, so offsets are measured from the last recorded point.
     */
    private int mCurrent;
    private long mVideoDuration;
    /**
     * Last progress passed to setVideoProgressAndDuration. recordProgress divides it by 100, so it
     * is treated as a percentage of the bar.
     */
    private int mProgress;
    public VideoBottomSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoBottomSliderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_bottom_slider, this, true);
        seekTime = view.findViewById(R.id.seekTime);
        tvLeft = view.findViewById(R.id.tvLeft);
        tvRight = view.findViewById(R.id.tvRight);
        seekTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int max = seekTime.getMax();
                // The multiply is done in long because mVideoDuration is long, so a wide bar and a
                // long duration cannot overflow int before the divide. For example, duration
                // 120000, max 1000 and progress 250 give 30000.
                int seek = (int) (mVideoDuration * progress / max);
                String sleepTimeText = RelativeDateFormat.getMMSSStr(seek);
                tvLeft.setText(sleepTimeText);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "onStopTrackingTouch");
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With the width as max, one progress unit is one pixel of this view, so offsets given to
        // setSeekProgress are in pixels.
        int max = getMeasuredWidth();
        seekTime.setMax(max);
    }

    public void setSeekProgress(int addProgress) {
        // The result is clamped to the bar's range. With mCurrent 400 and max 1000, an offset of
        // -500 gives 0 and an offset of 700 gives 1000.
        int progress = mCurrent + addProgress;
        if (progress < 0) {
            progress = 0;
        }
        if (progress > seekTime.getMax()) {
            progress = seekTime.getMax();
        }
        seekTime.setProgress(progress);
    }

    public void recordProgress() {
        int max = seekTime.getMax();
        // Converts the percentage into bar units: mProgress 40 with max 1000 gives mCurrent 400.
        // Call this before a run of setSeekProgress calls so that each offset starts from the same
        // point.
        mCurrent = mProgress * max / 100;
        Log.e(TAG, "recordProgress mCurrent: " + mCurrent + " mProgress: " + mProgress + " max: " + max);
    }

    public void setVideoProgressAndDuration(int progress, long videoDuration){
        mProgress = progress;
        // The total-time label is written only while the duration is still 0, which means on the
        // first call. Later calls change the duration used for seeking but leave that label
        // unchanged.
        if (mVideoDuration == 0) {
            // 初始化时间
            String sleepTimeText = RelativeDateFormat.getMMSSStr(videoDuration);
            tvRight.setText(sleepTimeText);
        }
        mVideoDuration = videoDuration;
    }

    public int getSeekTime() {
        int max = seekTime.getMax();
        int progress = seekTime.getProgress();
        // Uses the same formula as onProgressChanged, so the value returned matches the time shown
        // in the left label.
        return (int) (mVideoDuration * progress / max);
    }
}
