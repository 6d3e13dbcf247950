/*
 * Shows a screen with one switch that reads and writes the personalized ad recommendation
 * preference and passes each change to AdSdkHelper. Tapping the surrounding row toggles the
 * switch, and the back area closes the screen.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.selralix.R;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.ad.AdSdkHelper;
import com.fenvirio.base.BaseActivity;

public class AdRecommendOpenActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AdRecommendOpenActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ad_recommend_open);

        initView();
    }

    private void initView() {
        View rlBack = findViewById(R.id.rlBack);
        View llPersonalizedRecommendation = findViewById(R.id.llPersonalizedRecommendation);
        SwitchCompat swPersonalizedRecommendation = findViewById(R.id.swPersonalizedRecommendation);
        rlBack.setOnClickListener(v -> {
            finish();

        });
        // The saved value is applied before the change listener is attached, so this initial
        // setChecked neither writes the preference nor calls the SDK.
        swPersonalizedRecommendation.setChecked( MyPreferences.getADRecommendOpen());
        swPersonalizedRecommendation.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MyPreferences.setADRecommendOpen(isChecked);
            AdSdkHelper.switchRecommend(isChecked);

        });
        llPersonalizedRecommendation.setOnClickListener(v -> {
            // toggle() fires the change listener above, so row taps and direct switch taps share
            // one save-and-notify path.
            swPersonalizedRecommendation.toggle();

        });

    }

}
