package com.selralix.abp.other.weather.tide.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.fragment.CurrentsFragment;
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

/** Currents of a spot: the currents tab lists the served hourly currents, under the VIP cover for a user who has not paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.fenvirio.JobTestApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class CurrentsJobTest {
    private static final String SPOT = "wsthe6";
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, ForecastData.write(SPOT));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.clearProperty(BackendUrl.SETTING);
        backend.close();
    }

    @Test
    public void currentsTabListsTheHourlyCurrentsUnderTheVipCover() throws Exception {
        MyPreferences.putBenType("OLAT");
        Intent intent = new Intent().putExtra(NewTideActV2.EXTRA_GEO_HASH, SPOT).putExtra(NewTideActV2.EXTRA_TITLE, "Reef");
        NewTideActV2 act = Robolectric.buildActivity(NewTideActV2.class, intent).setup().visible().get();
        RecyclerView tabs = act.findViewById(R.id.recyclerViewTabs);
        for (int i = 0; i < 1000 && tabs.findViewHolderForAdapterPosition(5) == null; i++) idle();
        tabs.findViewHolderForAdapterPosition(5).itemView.performClick();

        View page = null;
        RecyclerView.ViewHolder row = null;
        for (int i = 0; i < 1000 && row == null; i++) {
            idle();
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (f instanceof CurrentsFragment && f.isResumed()) page = f.getView();
            }
            if (page != null) row = ((RecyclerView) page.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1);
        }
        assertNotNull("no currents listed", row);
        assertEquals("0.35m/s", ((TextView) row.itemView.findViewById(R.id.tvTotalL)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.wrapVip).getVisibility());
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
