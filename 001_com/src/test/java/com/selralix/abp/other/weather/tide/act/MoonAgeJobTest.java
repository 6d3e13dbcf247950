package com.selralix.abp.other.weather.tide.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.weather.tide.fragment.V2MonthsAgeFragment;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;

/**
 * Moon age: for a spot without tide constants the calendar tab shows the moon-age calendar,
 * computed on the device, of the coming months (three for a user who has not paid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoonAgeJobTest {
    private static final String SPOT = "wsthe6";
    private BackendServer backend;
    private ActivityController<NewTideActV2> screen;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, ForecastData.write(SPOT));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        SharedDataJobsTest.restartPreferences();
    }

    @After
    public void stopBackend() throws Exception {
        if (screen != null) screen.pause().stop().destroy();
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
        SharedDataJobsTest.restartPreferences();
    }

    @Test
    public void calendarTabShowsTheMoonAgeOfTheComingThreeMonths() throws Exception {
        MyPreferences.putBenType("OLAT");
        Intent intent = new Intent().putExtra(NewTideActV2.EXTRA_GEO_HASH, SPOT).putExtra(NewTideActV2.EXTRA_TITLE, "Reef");
        screen = Robolectric.buildActivity(NewTideActV2.class, intent).setup().visible().windowFocusChanged(true);
        NewTideActV2 act = screen.get();
        RecyclerView tabs = act.findViewById(R.id.recyclerViewTabs);
        for (int i = 0; i < 1000 && tabs.findViewHolderForAdapterPosition(6) == null; i++) idle();
        HomeBackend.tap(HomeBackend.row(tabs, 6));

        RecyclerView months = null;
        for (int i = 0; i < 500 && (months == null || months.getChildCount() == 0); i++) {
            idle();
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (f instanceof V2MonthsAgeFragment && f.isResumed()) months = f.getView().findViewById(R.id.month);
            }
        }
        assertNotNull("no moon-age calendar", months);
        assertEquals(3, months.getAdapter().getItemCount());
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
