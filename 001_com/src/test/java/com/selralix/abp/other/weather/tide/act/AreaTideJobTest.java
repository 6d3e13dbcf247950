package com.selralix.abp.other.weather.tide.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.find.FindBackend;
import com.selralix.abp.find.main.act.AreaHomeAct;
import com.selralix.abp.home.HomeBackend;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.service.LocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** Tide of an area's place: the weather of an area page opens the tide screen on the area's place. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaTideJobTest {
    private FindBackend backend;
    private ServiceController<LocationService> location;
    private ActivityController<NewTideActV2> tide;

    @Before
    public void setUp() throws Exception {
        backend = FindBackend.start();
        location = Robolectric.buildService(LocationService.class).create();
        FindBackend.shippedTables();
        DBRegionHelper.getInstance().saveRegion(new Region(1L, "en", "CN.ZJ.HZ", "Hangzhou", "Hangzhou", 1, 0, 0, "wtmkq"));
        CatchesPreferences.setMyLocation("wtmkqb");
    }

    @After
    public void tearDown() throws Exception {
        if (tide != null) tide.pause().stop().destroy();
        location.destroy();
        java.lang.reflect.Field instance = LocationService.class.getDeclaredField("locationService");
        instance.setAccessible(true);
        instance.set(null, null);
        backend.close();
    }

    @Test
    public void areaWeatherOpensTheTideScreenOnTheAreasPlace() throws Exception {
        AreaHomeAct area = Robolectric.buildActivity(AreaHomeAct.class, new Intent().putExtra("id", "CN.ZJ.HZ")).setup().visible().windowFocusChanged(true).get();
        FindBackend.idleUntil(() -> FindBackend.texts(area.getWindow().getDecorView()).contains("Willow Pond"));
        HomeBackend.tap(area.findViewById(R.id.titleWeatherLay));

        Intent next = shadowOf(area).getNextStartedActivity();
        assertEquals(NewTideActV2.class.getName(), next.getComponent().getClassName());
        tide = Robolectric.buildActivity(NewTideActV2.class, next).setup().windowFocusChanged(true);
        assertFalse("the tide screen closed for want of a place", tide.get().isFinishing());
        assertEquals("Hangzhou", ((TextView) tide.get().findViewById(R.id.tvTitle)).getText().toString().trim());
    }
}
