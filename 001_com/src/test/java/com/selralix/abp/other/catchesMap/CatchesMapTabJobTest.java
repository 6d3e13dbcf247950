package com.selralix.abp.other.catchesMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.other.catchesMap.adapter.AnalysisAdapter;
import com.selralix.abp.other.catchesMap.adapter.CatchesAdapter;
import com.fenvirio.adapter.MapBaitAdapter;
import com.selralix.abp.other.catchesMap.fragment.AnalysisFragment;
import com.selralix.abp.other.catchesMap.fragment.CatchesMapFragment;
import com.selralix.abp.other.catchesMap.fragment.MapBaitFragment;
import com.selralix.abp.other.catchesMap.fragment.MapCatchesFragment;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * The catch map tab of the home screen (the AMap variant, chosen in China): its panel pages list
 * the catches of the map area, the baits they were caught on and the area's catch analysis, from
 * the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class CatchesMapTabJobTest {

    private BackendServer backend;
    private HomeAct home;
    private CatchesMapFragment map;

    @Before
    public void openTheMapTab() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        SharedDataJobsTest.restartPreferences();
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\"}}");
        home = Robolectric.buildActivity(HomeAct.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rlFind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        map = (CatchesMapFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_1");
    }

    @After
    public void stopBackend() throws Exception {
        System.clearProperty(BackendUrl.SETTING);
        backend.close();
        SharedDataJobsTest.restartPreferences();
    }

    @Test
    public void catchesAndBaitsOfTheAreaAreListed() throws Exception {
        map.requireView().findViewById(R.id.tvTabCatches).performClick();
        MapCatchesFragment catches = panelPage(MapCatchesFragment.class);
        CatchesAdapter catchList = (CatchesAdapter) catches.getRecyclerView().getAdapter();
        waitFor(() -> catchList.getData().size() == 2);
        assertEquals("Lake perch", catchList.getData().get(0).getCustomFishName());

        map.requireView().findViewById(R.id.tvTabBait).performClick();
        assertEquals(2, ((ViewPager) map.requireView().findViewById(R.id.vpPanel)).getCurrentItem());
        MapBaitAdapter baitList = (MapBaitAdapter) panelPage(MapBaitFragment.class).getRecyclerView().getAdapter();
        waitFor(() -> baitList.getData().size() == 2);
        assertEquals("Red worm", baitList.getData().get(0).getName());
    }

    @Test
    public void analysisOfTheAreaIsShown() throws Exception {
        map.requireView().findViewById(R.id.tvAnalysis).performClick();
        AnalysisFragment analysis = panelPage(AnalysisFragment.class);
        waitFor(() -> analysis.getRecyclerView().getAdapter() instanceof AnalysisAdapter);
        assertTrue(analysis.getRecyclerView().getAdapter() instanceof AnalysisAdapter);
        assertEquals(8, analysis.getRecyclerView().getAdapter().getItemCount());
    }

    private <T extends Fragment> T panelPage(Class<T> type) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : map.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
