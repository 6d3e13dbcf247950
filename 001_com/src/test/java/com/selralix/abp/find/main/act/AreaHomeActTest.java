package com.selralix.abp.find.main.act;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selralix.abp.find.FindBackend;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;
import com.selralix.service.LocationService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home page of an area: its catch counts and hot fishing places, from the area-home answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AreaHomeActTest {
    private FindBackend backend;
    private ServiceController<LocationService> location;

    @Before
    public void setUp() throws Exception {
        backend = FindBackend.start();
        // The main screen starts the location service when the app opens; the area page asks it for a fix
        location = Robolectric.buildService(LocationService.class).create();
        // The area's row in the shipped region table, whose place the weather is asked for
        FindBackend.shippedTables();
        DBRegionHelper.getInstance().saveRegion(new Region(1L, "en", "CN.ZJ.HZ", "Hangzhou", "Hangzhou", 1, 0, 0, "wtmkq"));
    }

    @After
    public void tearDown() throws Exception {
        location.destroy();
        // The service keeps its last instance in a static; later tests start without one, as the app does
        java.lang.reflect.Field instance = LocationService.class.getDeclaredField("locationService");
        instance.setAccessible(true);
        instance.set(null, null);
        backend.close();
    }

    @Test
    public void showsTheAreaCountsAndHotPlaces() throws Exception {
        Intent intent = new Intent().putExtra("id", "CN.ZJ.HZ");
        AreaHomeAct activity = Robolectric.buildActivity(AreaHomeAct.class, intent).setup().visible().windowFocusChanged(true).get();
        View root = activity.getWindow().getDecorView();

        FindBackend.idleUntil(() -> FindBackend.texts(root).contains("Willow Pond"));
        List<String> texts = FindBackend.texts(root);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("23")));
        assertTrue(texts.toString(), texts.contains("Willow Pond"));
    }
}
