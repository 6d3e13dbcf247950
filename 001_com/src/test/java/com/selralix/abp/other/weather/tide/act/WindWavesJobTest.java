package com.selralix.abp.other.weather.tide.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.event.TideRefreshEvent;
import com.fenvirio.fragment.WindWavesFragment;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import stubs.backend.BackendServer;

/**
 * Wind and waves of a spot: a place without tide constants opens on the wind and waves tab, whose
 * hourly rows show the wave height the back end forecasts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WindWavesJobTest {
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
    public void hourlyRowsShowTheForecastWaveHeight() throws Exception {
        MyPreferences.putBenType("OLAT");
        MyPreferences.setWeatherDataType(0);
        Intent intent = new Intent().putExtra(NewTideActV2.EXTRA_GEO_HASH, SPOT).putExtra(NewTideActV2.EXTRA_TITLE, "Reef");
        screen = Robolectric.buildActivity(NewTideActV2.class, intent).setup().visible().windowFocusChanged(true);
        NewTideActV2 act = screen.get();

        RecyclerView.ViewHolder row = null;
        for (int i = 0; i < 1000 && row == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (f instanceof WindWavesFragment && f.isResumed()) {
                    RecyclerView rows = f.getView().findViewById(R.id.recyclerView);
                    row = rows.findViewHolderForAdapterPosition(1);
                }
            }
        }
        assertNotNull("no wind and waves rows", row);
        assertEquals("1.2m", ((TextView) row.itemView.findViewById(R.id.tvHtsgw)).getText().toString());
    }

    @Test
    public void ecmwfForecastEndsAtTheSecondDayForAUserWhoHasNotPaid() throws Exception {
        MyPreferences.putBenType("OLAT");
        MyPreferences.setWeatherDataType(1);
        Intent intent = new Intent().putExtra(NewTideActV2.EXTRA_GEO_HASH, SPOT).putExtra(NewTideActV2.EXTRA_TITLE, "Reef");
        screen = Robolectric.buildActivity(NewTideActV2.class, intent).setup().visible().windowFocusChanged(true);
        NewTideActV2 act = screen.get();

        RecyclerView.Adapter<?> rows = null;
        for (int i = 0; i < 1000 && (rows == null || rows.getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (f instanceof WindWavesFragment && f.isResumed()) rows = ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter();
            }
        }
        MyPreferences.setWeatherDataType(0);
        assertNotNull("no wind and waves rows", rows);
        int days = 0;
        for (int i = 0; i < rows.getItemCount(); i++) if (rows.getItemViewType(i) == 1) days++;
        assertEquals("day headers", 2, days);
        assertEquals("the VIP offer ends the list", 2, rows.getItemViewType(rows.getItemCount() - 1));
    }

    @Test
    public void switchingToEcmwfWhileALongerForecastIsStillBeingReadShowsEcmwf() throws Exception {
        MyPreferences.putBenType("OLAT");
        MyPreferences.setWeatherDataType(0);
        Intent intent = new Intent().putExtra(NewTideActV2.EXTRA_GEO_HASH, SPOT).putExtra(NewTideActV2.EXTRA_TITLE, "Reef");
        screen = Robolectric.buildActivity(NewTideActV2.class, intent).setup().visible().windowFocusChanged(true);
        NewTideActV2 act = screen.get();

        WindWavesFragment waves = null;
        RecyclerView.Adapter<?> rows = null;
        for (int i = 0; i < 1000 && (rows == null || rows.getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (f instanceof WindWavesFragment && f.isResumed()) {
                    waves = (WindWavesFragment) f;
                    rows = ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter();
                }
            }
        }
        assertNotNull("no wind and waves rows", rows);

        // A GFS forecast of a year of hours is read while the user switches to ECMWF, whose
        // shorter forecast is ready first.
        MyPreferences.setWeatherData(SPOT, yearOfGfsHours(), MyPreferences.getWeatherTime(SPOT));
        EventBus.getDefault().post(new TideRefreshEvent());
        waves.getView().findViewById(R.id.llEcm).performClick();

        for (int i = 0; i < 3000 && rows.getItemCount() < 1000 && rows.getItemViewType(rows.getItemCount() - 1) != 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MyPreferences.setWeatherDataType(0);
        assertEquals("the ECMWF list, ended by the VIP offer", 2, rows.getItemViewType(rows.getItemCount() - 1));
    }

    /** An hourly GFS forecast (21 °C) from an hour ago over the next 365 days, as stored after a download. */
    private static String yearOfGfsHours() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long hour = System.currentTimeMillis() / 3_600_000L * 3_600_000L - 3_600_000L;
        StringBuilder ftime = new StringBuilder();
        StringBuilder tmp = new StringBuilder();
        for (int i = 0; i < 365 * 24; i++) {
            ftime.append(i == 0 ? "" : ",").append('"').append(format.format(hour + i * 3_600_000L)).append('"');
            tmp.append(i == 0 ? "" : ",").append("294.15");
        }
        return "{\"atmos\":{\"dataset\":{\"ftime\":[" + ftime + "],\"tmp\":[" + tmp + "]}}}";
    }
}
