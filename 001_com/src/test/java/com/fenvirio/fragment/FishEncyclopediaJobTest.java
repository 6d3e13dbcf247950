package com.fenvirio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenvirio.MePage;
import com.fenvirio.SpeciesDb;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.fragment.FishTypeFrag;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

import stubs.backend.BackendServer;

/**
 * The fish encyclopedia tab shows the back end's species and photo counts, one page per tab, and
 * the first tab lists the orders of its kind from the species database.
 */
@RunWith(RobolectricTestRunner.class)
public class FishEncyclopediaJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        SpeciesDb.reset();
        backend = BackendServer.start(0, Paths.get(getClass().getResource("/backend-h2").toURI()));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
        SpeciesDb.reset();
    }

    @Test
    public void encyclopediaShowsCountsAndTabs() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        FragmentActivity host = controller.setup().windowFocusChanged(true).get();
        BaiKeFragment baiKe = new BaiKeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, baiKe).commitNow();

        ViewPager pager = baiKe.requireView().findViewById(R.id.viewpager);
        for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(host.getString(R.string.Encyclopedia_Homepage_AquaticOrganisms, "1532", "48210"),
                ((TextView) baiKe.requireView().findViewById(R.id.fishInfo)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        FishTypeFrag fresh = (FishTypeFrag) baiKe.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":0");
        ExpandableListView orders = (ExpandableListView)
                ((ViewGroup) fresh.requireView().findViewById(R.id.baikeRel)).getChildAt(0);
        assertEquals(1, orders.getExpandableListAdapter().getGroupCount());
        assertEquals("Perciformes", ((Fish) orders.getExpandableListAdapter().getGroup(0)).getOrderName());
    }

    @Test
    @Config(instrumentedPackages = "retrofit2")
    public void leavingBeforeTheCountsArriveKeepsTheAppRunning() throws Exception {
        String vm = System.getProperty("java.vm.name");
        // Retrofit answers on the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        try {
            leaveBeforeTheCountsArrive();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private void leaveBeforeTheCountsArrive() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme_NoActionBar);
        FragmentActivity host = controller.setup().windowFocusChanged(true).get();
        BaiKeFragment baiKe = new BaiKeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, baiKe).commitNow();
        TextView info = baiKe.requireView().findViewById(R.id.fishInfo);
        String shown = info.getText().toString();

        // the user leaves the tab before the back end answers
        host.getSupportFragmentManager().beginTransaction().remove(baiKe).commitNow();
        MePage.await(() -> backend.lastBody("angler/v3/fish@fishCounts") != null);
        assertNotNull(backend.lastBody("angler/v3/fish@fishCounts"));
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(baiKe.isAdded());
        assertEquals(shown, info.getText().toString());
    }
}
