/*
 * Header card that shows a result index, a text description, an extreme-weather line and a marker
 * image placed along a horizontal bar. setData caps the rounded index at 100 and gets the
 * description and colour from YQUtils. It stores the index in mResultIndex, and setImageIndexX
 * then reads that value to place the marker. fullScreen resizes one inner container on its own, to
 * the full or half screen width. The card's corners are rounded by an outline set up once in init.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.fenvirio.model.YQSeaFishContentModel;
import com.fenvirio.model.enumm.WeatherState;
import com.fenvirio.utils.WeatherUtils;
import com.fenvirio.utils.YQUtils;
import com.lorvedex.base.DensityUtils;

public class YQLineHeaderView extends FrameLayout {
    private static final String TAG = "YQLineHeaderView";

    public YQLineHeaderView(Context context) {
        super(context);
        init();
    }

    public YQLineHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private View flWidth, flChangWidth;
    private TextView tvIndex, tvIndexDec, tvIndexDec2;
    private ImageView ivResultIndex;

    private void init() {
        LayoutInflater from = LayoutInflater.from(getContext());
        View view = from.inflate(R.layout.header_yq_line, this, true);
        View llOutLine = view.findViewById(R.id.llOutLine);
        tvIndex = view.findViewById(R.id.tvIndex);
        tvIndexDec = view.findViewById(R.id.tvIndexDec);
        tvIndexDec2 = view.findViewById(R.id.tvIndexDec2);
        flWidth = view.findViewById(R.id.flWidth);
        ivResultIndex = view.findViewById(R.id.ivResultIndex);
        flChangWidth = view.findViewById(R.id.flChangWidth);
        // The outline alone only shapes the shadow. The setClipToOutline call after it is what
        // clips the children to the rounded corners, whose radius is 18 pixels.
        llOutLine.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 18);
            }
        });
        llOutLine.setClipToOutline(true);
    }

    /**
     * Last rounded index, at most 100. It is shared between setData and setImageIndexX, so the
     * marker position always follows the value stored most recently.
     */
    private long mResultIndex;

    public void setData(YQSeaFishContentModel data) {
        if (data == null) {
            return;
        }
        // With no index, the texts become "-", the marker returns to x 0 and the colours are those
        // for an index of 0. mResultIndex keeps its previous value, and tvIndexDec2 keeps its
        // previous colour.
        if (data.getResultIndex() == null) {
            tvIndex.setText("-");
            tvIndexDec.setText("-");
            tvIndexDec2.setText("-");
            ivResultIndex.setX(0);
            int resultIndexColor = YQUtils.getResultIndexColor(tvIndexDec.getContext(), 0);
            tvIndex.setTextColor(resultIndexColor);
            tvIndexDec.setTextColor(resultIndexColor);
            return;
        }
        // Only an upper cap is applied. For example, 99.6 rounds to 100 and 123.4 rounds to 123,
        // which is then capped to 100. Values below 0 pass through unchanged.
        mResultIndex = Math.round(data.getResultIndex());
        if (mResultIndex >= 100) mResultIndex = 100;
        String resultIndex = String.valueOf(mResultIndex);
        tvIndex.setText(resultIndex);
        String resultIndexDec = YQUtils.getResultIndexDec(tvIndexDec.getContext(), mResultIndex);
        tvIndexDec.setText(resultIndexDec);
        // Every item is appended with a trailing "、", and the delete call then removes the last
        // character. For example, weather and wind give "label:W、Wind、", which becomes
        // "label:W、Wind". If none of the three flags is set, the delete removes the ":" instead.
        if (data.getExtremeCount() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(tvIndexDec2.getContext().getString(R.string.text_extreme_weather)).append(":");
            WeatherState extremeWeather = data.getExtremeWeather();
            if (extremeWeather != null) {
                sb.append(WeatherUtils.getWeatherStateStr(tvIndexDec2.getContext(), extremeWeather)).append("、");
            }
            if (data.isExtremewind()) {
                sb.append(tvIndexDec2.getContext().getString(R.string.Home_Settings_WindSpeed)).append("、");
            }
            if (data.isExtremeHtsgw()) {
                sb.append(tvIndexDec2.getContext().getString(R.string.public_Weather_WaveHeight)).append("、");
            }
            sb.delete(sb.length() - 1, sb.length());
            tvIndexDec2.setText(sb.toString());
            tvIndexDec2.setTextColor(tvIndexDec2.getContext().getColor(R.color.color_FFFF3C46));
        } else {
            // With no extreme items the line is only cleared, and its colour is not reset.
            tvIndexDec2.setText("");
        }
        int resultIndexColor = YQUtils.getResultIndexColor(tvIndexDec.getContext(), mResultIndex);
        tvIndex.setTextColor(resultIndexColor);
        tvIndexDec.setTextColor(resultIndexColor);
        setImageIndexX();
    }

    /**
     * 是否全屏
     */
    public void fullScreen(boolean isFullScreen) {
        // The cast requires flChangWidth's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) flChangWidth.getLayoutParams();
        if (isFullScreen) {
            linearLayoutParam.width = DensityUtils.getScreenW(getContext());
        } else {
            linearLayoutParam.width = DensityUtils.getScreenW(getContext()) / 2;
        }
        flChangWidth.setLayoutParams(linearLayoutParam);
    }

    /**
     * The marker x is (flWidth width minus a 12-unit margin) times index/100. For example, a 300px
     * bar with a 12px margin at index 50 gives 288 * 0.5 = 144. The result depends on flWidth
     * already being laid out, because getWidth returns 0 before layout.
     */
    private void setImageIndexX() {
        float margin = getContext().getResources().getDimension(R.dimen.com_yq_12);
        float startX = flWidth.getWidth() - margin;
        float percent = mResultIndex / 100f;
        ivResultIndex.setX(startX * percent);
        Log.e(TAG, "setImageIndexX");
    }

}
