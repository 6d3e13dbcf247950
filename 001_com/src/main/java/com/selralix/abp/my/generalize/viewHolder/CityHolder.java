/*
 * Builds one row with a city name and a progress bar whose maximum is the total count and whose
 * progress is the city's count; for example, 30 of 120 fills a quarter of the bar.
 */
package com.selralix.abp.my.generalize.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.util.Global;

public class CityHolder {

    private static final String TAG = "CityHolder";

    private LinearLayout rootView;
    private ProgressBar pbCity;
    private TextView tvCity;

    public CityHolder(String cityName, int totalCount, int cityCount) {
        // Inflated with the global context and no parent, so the caller must attach getRootView
        // itself.
        initView(View.inflate(Global.CONTEXT, R.layout.item_city, null));
        tvCity.setText(cityName);
        pbCity.setMax(totalCount);
        pbCity.setProgress(cityCount);
    }

    private void initView(View view) {
        tvCity = view.findViewById(R.id.tvCity);
        pbCity = view.findViewById(R.id.pbCity);
        rootView = view.findViewById(R.id.rootView);
    }

    public View getRootView() {
        return rootView;
    }
}
