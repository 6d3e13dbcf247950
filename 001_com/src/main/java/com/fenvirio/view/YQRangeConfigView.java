/*
 * Editor for one setting that has a weight and a value range. The weight is a SeekBar with
 * minus/plus buttons. The range is a two-thumb RangeSeekBar whose left button lowers the left
 * thumb and whose right button raises the right thumb. An expand toggle shows or hides two extra
 * rows. Changes reach the optional CallBack in raw integer progress units. bindViewData shows the
 * range as integers, while bindViewData2 divides the shown values by a scale. The boundaries and
 * scale are kept in fields that the click handlers and the range listener read. The range listener
 * is installed only by the bind methods, so range changes before binding are neither shown nor
 * reported.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.selralix.R;

public class YQRangeConfigView extends FrameLayout {
    public YQRangeConfigView(Context context) {
        super(context);
        init();
    }

    public YQRangeConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private ImageView ivTmpSeekLeft, ivTmpSeekRight;
    private SeekBar seekTmp;
    private TextView tvTmpWeight, tvTmpRange;
    private ImageView ivTmpRangSbLeft, ivTmpRangSbRight;
    private RangeSeekBar rangeSbTmp;
    private TextView tvUnitText, tvUnit;
    private View llTmpExpand;
    private ImageView ivTmpExpand;
    private TextView tvTmpExpand;
    private View llTmpRange1;
    private View llTmpRange2;

    /**
     * Clamp limits for the range buttons, set by the bind methods. mScale defaults to 1, which
     * selects the integer listener.
     */
    private int mTmpMinBoundary;
    private int mTmpMaxBoundary;
    private int mScale = 1;

    private void init() {
        LayoutInflater from = LayoutInflater.from(getContext());
        View view = from.inflate(R.layout.view_yq_range_config, this, true);
        ivTmpSeekLeft = view.findViewById(R.id.ivTmpSeekLeft);
        ivTmpSeekRight = view.findViewById(R.id.ivTmpSeekRight);
        seekTmp = view.findViewById(R.id.seekTmp);
        tvTmpWeight = view.findViewById(R.id.tvTmpWeight);
        ivTmpRangSbLeft = view.findViewById(R.id.ivTmpRangeSbLeft);
        ivTmpRangSbRight = view.findViewById(R.id.ivTmpRangeSbRight);
        rangeSbTmp = view.findViewById(R.id.rangeSbTmp);
        tvTmpRange = view.findViewById(R.id.tvTmpRange);
        tvUnitText = view.findViewById(R.id.tvUnitText);
        tvUnit = view.findViewById(R.id.tvUnit);
        llTmpExpand = view.findViewById(R.id.llTmpExpand);
        ivTmpExpand = view.findViewById(R.id.ivTmpExpand);
        tvTmpExpand = view.findViewById(R.id.tvTmpExpand);
        llTmpRange1 = view.findViewById(R.id.llTmpRange1);
        llTmpRange2 = view.findViewById(R.id.llTmpRange2);
        // The extra range rows start hidden; the llTmpExpand click handler toggles them.
        llTmpRange1.setVisibility(GONE);
        llTmpRange2.setVisibility(GONE);
        initTmpListener();
    }

    private void initTmpListener() {
        ivTmpSeekLeft.setOnClickListener(v -> {
            // The new progress is clamped to 0..100, the usual SeekBar maximum. The setProgress
            // call then triggers onProgressChanged, which updates the label.
            int progress = seekTmp.getProgress() - 1;
            if (progress < 0) {
                progress = 0;
            } else if (progress > 100) {
                progress = 100;
            }
            seekTmp.setProgress(progress);
        });
        ivTmpSeekRight.setOnClickListener(v -> {
            int progress = seekTmp.getProgress() + 1;
            if (progress < 0) {
                progress = 0;
            } else if (progress > 100) {
                progress = 100;
            }
            seekTmp.setProgress(progress);
        });
        seekTmp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvTmpWeight.setText(String.valueOf(progress));
                if (mCallBack != null) {
                    mCallBack.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The left thumb's float progress is rounded, lowered by 1 and held at mTmpMinBoundary or
        // above, while the right thumb is kept. For example, 10.0 becomes 9, and a thumb already
        // at the boundary stays there.
        ivTmpRangSbLeft.setOnClickListener(v -> {
            int tmpMin = Math.round(rangeSbTmp.getLeftSeekBar().getProgress()) - 1;
            if (tmpMin < mTmpMinBoundary) {
                tmpMin = mTmpMinBoundary;
            }
            int tmpMax = Math.round(rangeSbTmp.getRightSeekBar().getProgress());
            rangeSbTmp.setProgress(tmpMin, tmpMax);
        });
        // Mirror of the left button: the right thumb goes up by 1 but not past mTmpMaxBoundary.
        ivTmpRangSbRight.setOnClickListener(v -> {
            int tmpMin = Math.round(rangeSbTmp.getLeftSeekBar().getProgress());
            int tmpMax = Math.round(rangeSbTmp.getRightSeekBar().getProgress()) + 1;
            if (tmpMax > mTmpMaxBoundary) {
                tmpMax = mTmpMaxBoundary;
            }
            rangeSbTmp.setProgress(tmpMin, tmpMax);
        });
        // Both rows are toggled together, and llTmpRange1's visibility decides which way the
        // toggle goes.
        llTmpExpand.setOnClickListener(v -> {
            if (llTmpRange1.getVisibility() == VISIBLE) {
                llTmpRange1.setVisibility(GONE);
                llTmpRange2.setVisibility(GONE);
                ivTmpExpand.setImageResource(R.drawable.ic_yq_expand_down);
                tvTmpExpand.setText(v.getContext().getString(R.string.text_expand));
            } else {
                llTmpRange1.setVisibility(VISIBLE);
                llTmpRange2.setVisibility(VISIBLE);
                ivTmpExpand.setImageResource(R.drawable.ic_yq_fold_up);
                tvTmpExpand.setText(v.getContext().getString(R.string.text_fold_up));
            }
        });
    }

    /**
     * 范围按整数展示
     *
     * @param tmpMinBoundary 背景最小值
     * @param tmpMaxBoundary 背景最大值
     * @param tmpWeight      权重
     * @param tmpLeft        范围最小
     * @param tmpRight       范围最大
     * @param unitTitle      单位文字
     * @param unitText       单位
     */
    public void bindViewData(int tmpMinBoundary, int tmpMaxBoundary, int tmpWeight
            , int tmpLeft, int tmpRight, String unitTitle, String unitText) {
        // mScale is not reset here, so the listener branch follows whatever scale is currently
        // stored (1 unless bindViewData2 set another).
        initRangeListener();
        mTmpMinBoundary = tmpMinBoundary;
        mTmpMaxBoundary = tmpMaxBoundary;
        tvTmpWeight.setText(String.valueOf(tmpWeight));
        seekTmp.setProgress(tmpWeight);
        // Setting steps to max - min makes each step one unit; for example, bounds -10..40 give 50
        // steps. The steps and range are set before the progress, so that the thumb values fall
        // inside the new bounds.
        rangeSbTmp.setSteps(mTmpMaxBoundary - mTmpMinBoundary);
        rangeSbTmp.setRange(mTmpMinBoundary, mTmpMaxBoundary);
        rangeSbTmp.setProgress(tmpLeft, tmpRight);
        String tmpRange = tmpLeft + "-" + tmpRight;
        tvTmpRange.setText(tmpRange);
        tvUnitText.setText(unitTitle);
        String unit = "(" + unitText + ")";
        tvUnit.setText(unit);
    }


    /**
     * 范围按进度除以 scale 后展示
     *
     * @param scale          缩放比例
     * @param tmpMinBoundary 背景最小值
     * @param tmpMaxBoundary 背景最大值
     * @param tmpWeight      权重
     * @param tmpLeft        范围最小
     * @param tmpRight       范围最大
     * @param unitTitle      单位文字
     * @param unitText       单位
     */
    public void bindViewData2(int scale, int tmpMinBoundary, int tmpMaxBoundary, int tmpWeight
            , int tmpLeft, int tmpRight, String unitTitle, String unitText) {
        // mScale must be stored before initRangeListener, because that call picks its listener
        // branch from it.
        mScale = scale;
        initRangeListener();
        mTmpMinBoundary = tmpMinBoundary;
        mTmpMaxBoundary = tmpMaxBoundary;
        tvTmpWeight.setText(String.valueOf(tmpWeight));
        seekTmp.setProgress(tmpWeight);
        rangeSbTmp.setSteps(mTmpMaxBoundary - mTmpMinBoundary);
        rangeSbTmp.setRange(mTmpMinBoundary, mTmpMaxBoundary);
        rangeSbTmp.setProgress(tmpLeft, tmpRight);
        // Float division shows decimals. For example, with scale 10, 15 and 250 give "1.5-25.0".
        String tmpRange = tmpLeft * 1f / scale + "-" + tmpRight * 1f / scale;
        tvTmpRange.setText(tmpRange);
        tvUnitText.setText(unitTitle);
        String unit = "(" + unitText + ")";
        tvUnit.setText(unit);
    }

    private void initRangeListener() {
        // The branch is chosen once per bind call. The scaled listener reads mScale at each event,
        // and both branches pass unscaled integers to the callback.
        if (mScale > 1) {
            rangeSbTmp.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    // Thumb values arrive as floats and are rounded to whole progress units before
                    // being shown and reported.
                    int tmpMin = Math.round(leftValue);
                    int tmpMax = Math.round(rightValue);
                    String tmpRange = tmpMin * 1f / mScale + "-" + tmpMax * 1f / mScale;
                    tvTmpRange.setText(tmpRange);
                    if (mCallBack != null) {
                        mCallBack.onRangeChanged(tmpMin, tmpMax);
                    }
                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                }
            });
        } else {
            rangeSbTmp.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    int tmpMin = Math.round(leftValue);
                    int tmpMax = Math.round(rightValue);
                    String tmpRange = tmpMin + "-" + tmpMax;
                    tvTmpRange.setText(tmpRange);
                    if (mCallBack != null) {
                        mCallBack.onRangeChanged(tmpMin, tmpMax);
                    }
                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                }
            });
        }
    }

    /**
     * Optional listener; every use is null-checked, so the view works without one.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * onProgressChanged receives the weight. onRangeChanged receives the rounded thumb values in
     * raw units, never divided by the scale.
     */
    public interface CallBack {
        void onProgressChanged(int progress);

        void onRangeChanged(int min, int max);
    }
}
