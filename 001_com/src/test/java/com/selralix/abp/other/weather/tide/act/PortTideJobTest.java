package com.selralix.abp.other.weather.tide.act;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.abp.home.HomeBackend;
import com.selralix.R;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

import stubs.backend.BackendServer;

/**
 * The tide of a port: the port's harmonic constants come from the back end, the day's curve is
 * computed on the device, and the tide page lists the day's high and low waters with their times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PortTideJobTest {
    private static final String PORT = "wx4g0b";
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, Paths.get(getClass().getResource("/backend-h2").toURI()));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void tidePageListsTheDaysHighAndLowWaters() throws Exception {
        MyPreferences.putBenType("OLAT");
        Intent intent = new Intent()
                .putExtra(NewTideActV2.EXTRA_GEO_HASH, PORT)
                .putExtra(NewTideActV2.EXTRA_TITLE, "Harbour");
        NewTideActV2 act = Robolectric.buildActivity(NewTideActV2.class, intent).setup().visible().windowFocusChanged(true).get();
        RecyclerView peaks = null;
        for (int i = 0; i < 1000; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            peaks = act.findViewById(R.id.tidesRV);
            if (peaks != null && peaks.getAdapter() != null && peaks.getAdapter().getItemCount() >= 3
                    && peaks.getChildCount() > 0) break;
        }
        assertTrue("no high and low waters listed", peaks != null && peaks.getAdapter() != null
                && peaks.getAdapter().getItemCount() >= 3);
        assertTrue("no tide row shown", peaks.getChildCount() > 0 && HomeBackend.shown(peaks));
        for (int i = 0; i < peaks.getChildCount(); i++) {
            TextView time = peaks.getChildAt(i).findViewById(R.id.time);
            assertTrue("row " + i + " time not shown", HomeBackend.shown(time));
            assertTrue("time " + time.getText(), time.getText().toString().matches("\\d{1,2}:\\d{2}"));
        }
    }
}
