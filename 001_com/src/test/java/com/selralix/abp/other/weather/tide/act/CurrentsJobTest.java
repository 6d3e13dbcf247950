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

import stubs.backend.BackendServer;

/** Currents of a spot: the currents tab lists the served hourly currents, under the VIP cover for a user who has not paid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CurrentsJobTest {
    private static final String SPOT = "wsthe6";
    private BackendServer backend;
    private ActivityController<NewTideActV2> screen;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, ForecastData.write(SPOT));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        System.setProperty(BackendUrl.CHAT_SETTING, backend.gateUrl());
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
    public void currentsTabListsTheHourlyCurrentsUnderTheVipCover() throws Exception {
        View page = openCurrentsTab();
        assertEquals("0.35m/s", ((TextView) firstHour(page).itemView.findViewById(R.id.tvTotalL)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.wrapVip).getVisibility());
    }

    @Test
    public void aPaidUserSeesTheCurrentsUncovered() throws Exception {
        SharedDataJobsTest.acceptPrivacy();
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\","
                + "\"isVip\":1,\"vipExpireTime\":" + (System.currentTimeMillis() + 86_400_000L) + "}}");
        View page = openCurrentsTab();
        assertEquals("0.35m/s", ((TextView) firstHour(page).itemView.findViewById(R.id.tvTotalL)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.wrapVip).getVisibility());
    }

    /** Opens the spot's screen, taps the currents tab and waits for its first hour row. */
    private View openCurrentsTab() throws Exception {
        MyPreferences.putBenType("OLAT");
        Intent intent = new Intent().putExtra(NewTideActV2.EXTRA_GEO_HASH, SPOT).putExtra(NewTideActV2.EXTRA_TITLE, "Reef");
        screen = Robolectric.buildActivity(NewTideActV2.class, intent).setup().visible().windowFocusChanged(true);
        NewTideActV2 act = screen.get();
        RecyclerView tabs = act.findViewById(R.id.recyclerViewTabs);
        for (int i = 0; i < 1000 && tabs.findViewHolderForAdapterPosition(5) == null; i++) idle();
        HomeBackend.tap(HomeBackend.row(tabs, 5));

        View page = null;
        for (int i = 0; i < 1000 && (page == null || firstHour(page) == null); i++) {
            idle();
            for (Fragment f : act.getSupportFragmentManager().getFragments()) {
                if (f instanceof CurrentsFragment && f.isResumed()) page = f.getView();
            }
        }
        assertNotNull("no currents listed", page == null ? null : firstHour(page));
        return page;
    }

    private static RecyclerView.ViewHolder firstHour(View page) {
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1);
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
