package com.selralix.abp.other.weather.tide.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.fragment.WeatherDetailFragment;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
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
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendServer;

/** Weather detail of a port: the weather tab shows the day's forecast served by the back end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherDetailJobTest {
    private static final String PORT = "wx4g0b";
    private BackendServer backend;
    private ActivityController<NewTideActV2> screen;

    private java.nio.file.Path forecast;

    @Before
    public void startBackend() throws Exception {
        forecast = ForecastData.write(PORT);
        backend = BackendServer.start(0, forecast);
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
    public void weatherTabShowsTheForecastTemperature() throws Exception {
        assertWeatherTabShows21Degrees();
    }

    @Test
    public void weatherComesFromTheTideServerWhenTheForecastServerFails() throws Exception {
        java.nio.file.Path fallback = forecast.resolve("v3/getweatherall/" + PORT + ".json");
        java.nio.file.Files.createDirectories(fallback.getParent());
        java.nio.file.Files.move(forecast.resolve("v1/forecast/getweatherall/" + PORT + ".json"), fallback);
        assertWeatherTabShows21Degrees();
    }

    @Test
    public void weatherTabShowsEachDayWithAnIconAndTheWindHoursSideBySide() throws Exception {
        View tab = assertWeatherTabShows21Degrees().getView();
        // the hourly chart decodes the weather icons as it draws: scrolled into the window, drawn as a phone does
        assertTrue("hour chart not shown", HomeBackend.shown(tab.findViewById(R.id.trendChartView2)));
        HomeBackend.drawFrames(tab.getRootView());
        RecyclerView days = tab.findViewById(R.id.recyclerView);
        int left = -1;
        for (int i = 1; i < days.getAdapter().getItemCount(); i++) { // the selected day 0 shows its date instead
            View day = HomeBackend.row(days, i);
            int[] at = new int[2];
            day.getLocationOnScreen(at);
            assertTrue("day " + i + " not beside the one before", at[0] > left);
            left = at[0];
            ImageView icon = day.findViewById(R.id.ivWeatherImg);
            assertTrue("day " + i + " shows no icon", HomeBackend.shown(icon) && icon.getDrawable() != null);
        }
        LinearLayout hours = tab.findViewById(R.id.llTime);
        assertTrue("hours " + hours.getChildCount(), hours.getChildCount() >= 3);
        assertTrue("the hours take more than a row", hours.getHeight() < 2 * hours.getChildAt(0).getHeight());
        int[] first = new int[2], second = new int[2], third = new int[2];
        hours.getChildAt(0).getLocationOnScreen(first);
        hours.getChildAt(1).getLocationOnScreen(second);
        hours.getChildAt(2).getLocationOnScreen(third);
        assertTrue("hours not side by side", first[0] < second[0] && second[0] < third[0]);
    }

    private WeatherDetailFragment assertWeatherTabShows21Degrees() throws Exception {
        MyPreferences.putBenType("OLAT");
        Intent intent = new Intent().putExtra(NewTideActV2.EXTRA_GEO_HASH, PORT).putExtra(NewTideActV2.EXTRA_TITLE, "Harbour");
        screen = Robolectric.buildActivity(NewTideActV2.class, intent).setup().visible().windowFocusChanged(true);
        NewTideActV2 act = screen.get();
        RecyclerView tabs = act.findViewById(R.id.recyclerViewTabs);
        for (int i = 0; i < 1500 && (tabs.getAdapter() == null || tabs.getChildCount() < 3); i++) idle();
        HomeBackend.tap(HomeBackend.row(tabs, 2));

        WeatherDetailFragment weather = null;
        TextView temperature = null;
        for (int i = 0; i < 500 && (temperature == null || temperature.getText().length() == 0); i++) {
            idle();
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (f instanceof WeatherDetailFragment && f.getView() != null) weather = (WeatherDetailFragment) f;
            }
            if (weather != null) temperature = weather.getView().findViewById(R.id.curWeather).findViewById(R.id.tvTmp);
        }
        assertTrue("no temperature shown", temperature != null && temperature.getText().length() > 0);
        assertEquals("21\u2103", temperature.getText().toString());
        RecyclerView days = weather.getView().findViewById(R.id.recyclerView);
        // today and the following days of the served series (three full days or more, whatever the hour)
        assertTrue("days " + days.getAdapter().getItemCount(), days.getAdapter().getItemCount() >= 3);
        return weather;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
