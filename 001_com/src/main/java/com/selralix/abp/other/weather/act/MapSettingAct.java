/*
 * Shows a map-settings list whose only content is a header built by MapSettingHeaderHolder,
 * because the adapter starts with no data. The back arrow, the finish text and the system back key
 * all go through backToPreAct, which returns RESULT_OK with the map layer type read from
 * MyPreferences.
 */
package com.selralix.abp.other.weather.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.weather.adapter.MapSettingAdapter;
import com.selralix.abp.other.weather.viewHolder.MapSettingHeaderHolder;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StatusBarUtils;
import com.selralix.widget.SlidingLayout;

/**
 * @des 地图设置
 */
public class MapSettingAct extends AppCompatActivity {

    private RecyclerView rvMapSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_map_setting);

        // initView must run before init, because init sets the layout manager and adapter on
        // rvMapSetting, which initView looks up.
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        new SlidingLayout(this).bindActivity(this);

        init();
    }

    private void initView() {
        rvMapSetting = (RecyclerView) findViewById(R.id.rvMapSetting);

        findViewById(R.id.rlBack).setOnClickListener(v -> backToPreAct());

        findViewById(R.id.tvFinish).setOnClickListener(v -> backToPreAct());
    }

    private void init() {
        // With null data the list has no item rows, so the header view is all that is displayed.
        MapSettingAdapter mapSettingAdapter = new MapSettingAdapter(null);
        MapSettingHeaderHolder headerHolder = new MapSettingHeaderHolder(this);
        mapSettingAdapter.setHeaderView(headerHolder.getRootView());

        rvMapSetting.setLayoutManager(new LinearLayoutManager(this));
        rvMapSetting.setAdapter(mapSettingAdapter);

    }

    @Override
    public void onBackPressed() {
        // The default back handling would close the screen without a result, so the
        // result-returning exit is used instead.
        backToPreAct();
    }

    private void backToPreAct() {
        Intent intent = new Intent();
        // The layer type is read from preferences at exit, so the caller gets whatever value is
        // stored at that moment rather than one held by this activity.
        intent.putExtra("MAP_LAYER_TYPE", MyPreferences.getMapLayerType());
        setResult(RESULT_OK, intent);
        finish();
    }
}
