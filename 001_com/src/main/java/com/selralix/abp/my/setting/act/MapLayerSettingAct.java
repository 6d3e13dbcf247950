/*
 * Shows three map provider options, with a tick on the selected one, and saves the choice only
 * when Apply is pressed, then restarts the home screen on a new task. Back closes without saving.
 */
package com.selralix.abp.my.setting.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.base.BaseActivity;

public class MapLayerSettingAct extends BaseActivity {

    private ImageView ivCheckAuto, ivCheckGaode, ivCheckMapLibre;
    private int mapService;

    /**
     * Takes a Context because it only starts the screen.
     */
    public static void start(Context activity) {
        activity.startActivity(new Intent(activity, MapLayerSettingAct.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_map_layer);
        initView();
        setMapService(MyPreferences.getMapService());
    }

    private void initView() {
        ivCheckAuto = findViewById(R.id.ivCheckAuto);
        ivCheckGaode = findViewById(R.id.ivCheckGaode);
        ivCheckMapLibre = findViewById(R.id.ivCheckMapLibre);
        findViewById(R.id.rlBack).setOnClickListener(v -> finish());
        // 0 自动，1 高德，2 MapLibre
        findViewById(R.id.rlAuto).setOnClickListener(v -> setMapService(0));
        findViewById(R.id.rlGaode).setOnClickListener(v -> setMapService(1));
        findViewById(R.id.rlMapLibre).setOnClickListener(v -> setMapService(2));
        TextView tvApply = findViewById(R.id.tvApply);
        tvApply.setOnClickListener(v -> {
            // Saved first so the relaunched home screen reads the new value.
            MyPreferences.setMapService(mapService);
            Intent intent = new Intent(this, HomeAct.class);
            // Clearing the task discards existing screens, so nothing built with the old provider
            // remains.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }

    /**
     * Updates only the pending choice; any value other than 1 or 2, including an unexpected stored
     * one, shows the automatic tick.
     */
    private void setMapService(int mapService) {
        this.mapService = mapService;

        ivCheckAuto.setVisibility(View.GONE);
        ivCheckGaode.setVisibility(View.GONE);
        ivCheckMapLibre.setVisibility(View.GONE);
        if (mapService == 1)
            ivCheckGaode.setVisibility(View.VISIBLE);
        else if (mapService == 2)
            ivCheckMapLibre.setVisibility(View.VISIBLE);
        else
            ivCheckAuto.setVisibility(View.VISIBLE);

    }
}
