package com.selralix.abp.other.catchesMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvirio.adapter.MapBaitAdapter;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.other.catchesMap.adapter.AnalysisAdapter;
import com.selralix.abp.other.catchesMap.adapter.CatchesAdapter;
import com.selralix.abp.other.catchesMap.fragment.AnalysisFragment;
import com.selralix.abp.other.catchesMap.fragment.CatchesMapFragment;
import com.selralix.abp.other.catchesMap.fragment.MapBaitFragment;
import com.selralix.abp.other.catchesMap.fragment.MapCatchesFragment;
import com.selralix.abp.other.weather.adapter.SearchAdapterNew;
import com.selralix.library.algorithm.Geohash;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.MyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import com.fenvirio.SpeciesDb;

import stubs.backend.BackendServer;

/**
 * The catch map tab of the home screen (the AMap variant, chosen in China): its panel pages list
 * the catches of the map area, the baits they were caught on and the area's catch analysis, from
 * the back end; its place search (AMap's, a stand-in here) moves the map to a found place.
 */
@RunWith(RobolectricTestRunner.class)
public class CatchesMapTabJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer backend;
    private ActivityController<HomeAct> homeController;
    private CatchesMapFragment map;

    @Before
    public void openTheMapTab() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        System.setProperty(BackendUrl.CHAT_SETTING, backend.gateUrl());
        SharedDataJobsTest.restartPreferences();
        // The panel's fingerling rows name their species from the shipped species database.
        SpeciesDb.reset();
        SharedDataJobsTest.acceptPrivacy();
        MyPreferences.setMyInformation("{\"data\":{\"userno\":10001,\"accessToken\":\"token-1\",\"nickname\":\"Angler\",\"hasc\":\"CN.GD\"}}");
        homeController = Robolectric.buildActivity(HomeAct.class).setup().visible().windowFocusChanged(true);
        HomeAct home = homeController.get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeBackend.tap(home.findViewById(R.id.rlFind));
        shadowOf(Looper.getMainLooper()).idle();
        map = (CatchesMapFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_1");
    }

    @After
    public void stopBackend() throws Exception {
        // The map fragment stays registered on the event bus until its activity is destroyed.
        homeController.pause().stop().destroy();
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
        SharedDataJobsTest.restartPreferences();
        SpeciesDb.reset();
    }

    @Test
    public void catchesAndBaitsOfTheAreaAreListed() throws Exception {
        HomeBackend.tap(map.requireView().findViewById(R.id.tvTabCatches));
        MapCatchesFragment catches = panelPage(MapCatchesFragment.class);
        CatchesAdapter catchList = (CatchesAdapter) catches.getRecyclerView().getAdapter();
        waitFor(() -> catchList.getData().size() == 2);
        assertEquals("Lake perch", catchList.getData().get(0).getCustomFishName());

        HomeBackend.tap(map.requireView().findViewById(R.id.tvTabBait));
        assertEquals(2, ((ViewPager) map.requireView().findViewById(R.id.vpPanel)).getCurrentItem());
        MapBaitAdapter baitList = (MapBaitAdapter) panelPage(MapBaitFragment.class).getRecyclerView().getAdapter();
        waitFor(() -> baitList.getData().size() == 2);
        assertEquals("Red worm", baitList.getData().get(0).getName());
    }

    @Test
    public void analysisOfTheAreaIsShown() throws Exception {
        HomeBackend.tap(map.requireView().findViewById(R.id.tvAnalysis));
        AnalysisFragment analysis = panelPage(AnalysisFragment.class);
        waitFor(() -> analysis.getRecyclerView().getAdapter() instanceof AnalysisAdapter);
        assertTrue(analysis.getRecyclerView().getAdapter() instanceof AnalysisAdapter);
        assertEquals(8, analysis.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void aFoundPlaceBecomesTheMapCentre() throws Exception {
        HomeBackend.tap(map.requireView().findViewById(R.id.ivSearch));
        assertEquals(View.VISIBLE, map.requireView().findViewById(R.id.flSearchRoot).getVisibility());
        EditText query = map.requireView().findViewById(R.id.etSearchTop);
        query.setText("Dameisha");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = map.requireView().findViewById(R.id.rvSearchTop);
        waitFor(() -> found.getAdapter().getItemCount() == 2);
        assertEquals("Dameisha Harbour", ((SearchAdapterNew) found.getAdapter()).getData().get(0).getName());

        HomeBackend.tap(found.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, map.requireView().findViewById(R.id.flSearchRoot).getVisibility());
        assertEquals(Geohash.encode(22.5902, 114.3101), map.getParamMap().get("centerGeohash"));
    }

    @Test
    public void catchesOfAnAreaThatFailedToLoadLoadWhenThePanelIsOpenedAgain() throws Exception {
        // the catch list of the area first gets an answer it cannot read
        File route = new File(folder.getRoot(), "angler/v3/search@mapPoints.json");
        route.getParentFile().mkdirs();
        Files.write(route.toPath(), "<html>busy</html>".getBytes());
        backend.close();
        backend = BackendServer.start(0, folder.getRoot().toPath());
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        HomeBackend.tap(map.requireView().findViewById(R.id.tvTabCatches));
        MapCatchesFragment catches = panelPage(MapCatchesFragment.class);
        waitFor(() -> backend.lastBody("angler/v3/search@mapPoints") != null);
        waitFor(() -> !catches.requireView().findViewById(R.id.pbProgress).isShown());
        CatchesAdapter catchList = (CatchesAdapter) catches.getRecyclerView().getAdapter();
        assertEquals(0, catchList.getData().size());

        // then the back end answers again, and the user closes the panel and opens it again on
        // the same area
        try (InputStream data = BackendServer.class.getResourceAsStream("/backend/angler/v3/search@mapPoints.json")) {
            Files.write(route.toPath(), data.readAllBytes());
        }
        View handle = map.requireView().findViewById(R.id.llPanelHandle);
        HomeBackend.tap(handle);
        HomeBackend.tap(handle);
        waitFor(() -> catchList.getData().size() == 2);
        assertEquals(2, catchList.getData().size());
        assertEquals("Lake perch", catchList.getData().get(0).getCustomFishName());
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
