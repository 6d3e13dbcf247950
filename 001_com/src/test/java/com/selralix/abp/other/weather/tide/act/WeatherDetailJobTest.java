package com.selralix.abp.other.weather.tide.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.fragment.WeatherDetailFragment;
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

import stubs.backend.BackendServer;

/** Weather detail of a port: the weather tab shows the day's forecast served by the back end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.fenvirio.JobTestApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherDetailJobTest {
    private static final String PORT = "wx4g0b";
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, ForecastData.write(PORT));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.clearProperty(BackendUrl.SETTING);
        backend.close();
    }

    @Test
    public void weatherTabShowsTheForecastTemperature() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MyPreferences.putBenType("OLAT");
        Intent intent = new Intent().putExtra(NewTideActV2.EXTRA_GEO_HASH, PORT).putExtra(NewTideActV2.EXTRA_TITLE, "Harbour");
        NewTideActV2 act = Robolectric.buildActivity(NewTideActV2.class, intent).setup().visible().get();
        RecyclerView tabs = act.findViewById(R.id.recyclerViewTabs);
        for (int i = 0; i < 1500 && (tabs.getAdapter() == null || tabs.getChildCount() < 3); i++) idle();
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();

        WeatherDetailFragment weather = null;
        TextView tmp = null;
        for (int i = 0; i < 500 && (tmp == null || tmp.getText().length() == 0); i++) {
            idle();
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (f instanceof WeatherDetailFragment && f.getView() != null) weather = (WeatherDetailFragment) f;
            }
            if (weather != null) tmp = weather.getView().findViewById(R.id.curWeather).findViewById(R.id.tvTmp);
        }
        assertTrue("no temperature shown", tmp != null && tmp.getText().length() > 0);
        assertEquals("21\u2103", tmp.getText().toString());
        RecyclerView days = weather.getView().findViewById(R.id.recyclerView);
        assertEquals(4, days.getAdapter().getItemCount());
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
