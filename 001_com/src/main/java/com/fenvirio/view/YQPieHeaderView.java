/*
 * Header that shows a result index as a number and as a needle image rotated across a half dial.
 * setData rounds the index and caps it at 100, then colours the number and description with
 * YQUtils. It fills a second line with the extreme-weather items, or with a secondary description
 * when there are none. Finally it maps the index linearly to a needle angle between -90 and 90
 * degrees.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.fenvirio.model.YQSeaFishContentModel;
import com.fenvirio.model.enumm.WeatherState;
import com.fenvirio.utils.WeatherUtils;
import com.fenvirio.utils.YQUtils;

public class YQPieHeaderView extends FrameLayout {
    public YQPieHeaderView(Context context) {
        super(context);
        init();
    }

    public YQPieHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private TextView tvIndex, tvIndexDec, tvIndexDec2;
    private ImageView ivIndex;

    private void init() {
        LayoutInflater from = LayoutInflater.from(getContext());
        View view = from.inflate(R.layout.header_yq_pie, this, true);
        tvIndex = view.findViewById(R.id.tvIndex);
        tvIndexDec = view.findViewById(R.id.tvIndexDec);
        tvIndexDec2 = view.findViewById(R.id.tvIndexDec2);
        ivIndex = view.findViewById(R.id.ivIndex);
    }

    public void setData(YQSeaFishContentModel data) {
        if (data == null) {
            return;
        }
        // With no index, the texts become "-" and the needle is set to -90, the same angle an
        // index of 0 gives. tvIndexDec2 keeps whatever colour it had before.
        if (data.getResultIndex() == null) {
            tvIndex.setText("-");
            tvIndexDec.setText("-");
            tvIndexDec2.setText("-");
            ivIndex.setRotation(-90);
            int resultIndexColor = YQUtils.getResultIndexColor(tvIndexDec.getContext(), 0);
            tvIndex.setTextColor(resultIndexColor);
            tvIndexDec.setTextColor(resultIndexColor);
            return;
        }
        // Only an upper cap is applied; for example, 100.4 rounds to 100 and 130 is capped to 100,
        // while negative values are left as they are.
        long resultIndex = Math.round(data.getResultIndex());
        if (resultIndex >= 100) resultIndex = 100;
        String indexStr = String.valueOf(resultIndex);
        tvIndex.setText(indexStr);
        String resultIndexDec = YQUtils.getResultIndexDec(tvIndexDec.getContext(), resultIndex);
        tvIndexDec.setText(resultIndexDec);
        // Same join as in the line header: each item ends with "、" and the last character is
        // deleted. If no flag is set, that deletion removes the ":".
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
            String resultIndexDec2 = YQUtils.getResultIndexDec2(tvIndexDec.getContext(), resultIndex);
            tvIndexDec2.setTextColor(tvIndexDec2.getContext().getColor(R.color.color_999999));
            tvIndexDec2.setText(resultIndexDec2);
        }
        // Rotation = index / 100 * 180 - 90. For example, 0 gives -90, 50 gives 0 and 100 gives
        // 90.
        float v = resultIndex / 100f;
        float rotate = v * 180 - 90;
        ivIndex.setRotation(rotate);
        int resultIndexColor = YQUtils.getResultIndexColor(tvIndexDec.getContext(), resultIndex);
        tvIndex.setTextColor(resultIndexColor);
        tvIndexDec.setTextColor(resultIndexColor);
    }
}
