package com.selralix.abp.other.weather.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.preferences.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Map layer settings: picking the satellite layer is kept and handed back to the map screen. */
@RunWith(RobolectricTestRunner.class)
public class MapLayerSettingJobTest {

    @Test
    public void satelliteLayerIsKeptAndReturned() {
        MyPreferences.setMapLayerType(0);
        MapSettingAct act = Robolectric.buildActivity(MapSettingAct.class).setup().visible().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = act.findViewById(R.id.rvMapSetting);
        HomeBackend.tap(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout()
                .findViewById(R.id.llSatelliteLayer));
        HomeBackend.tap(act.findViewById(R.id.tvFinish));

        assertEquals(1, MyPreferences.getMapLayerType());
        ShadowActivity shadow = shadowOf(act);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(1, result.getIntExtra("MAP_LAYER_TYPE", -1));
    }
}
