package com.selralix.abp.other.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.game.gameV2.ui.GameMainV2Act;
import com.selralix.abp.other.game.gameV2.ui.GameShowPrizeStoriesAct;
import com.selralix.abp.other.game.ui.ShowPrizeListAct;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * The prize shows at the foot of the game home: "show my prize" lists the prizes I won, to be shown in a post;
 * "view all" after the winners' posts lists them all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class ShowPrizeJobTest {

    private static final String VM = System.getProperty("java.vm.name");
    private BackendServer backend;
    private ActivityController<ShowPrizeListAct> shown;

    /** A user past the startup screen: fresh preferences, the privacy terms accepted (the app then sets itself up). */
    @Before
    public void setUp() throws Exception {
        // Retrofit answers on the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        // the list leaves the event bus
        if (shown != null) shown.destroy();
        System.setProperty("java.vm.name", VM);
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void showMyPrizeListsThePrizesIWon() throws Exception {
        GameMainV2Act home = Robolectric.buildActivity(GameMainV2Act.class).setup().visible().windowFocusChanged(true).get();
        RecyclerView grid = home.findViewById(R.id.myRecyclerview);
        waitFor(() -> grid.getChildCount() > 1);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(() -> home.findViewById(R.id.showPrize) != null);
        HomeBackend.tap(home.findViewById(R.id.showPrize));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowPrizeListAct.class.getName(), opened.getComponent().getClassName());

        shown = Robolectric.buildActivity(ShowPrizeListAct.class, opened).setup().visible().windowFocusChanged(true);
        RecyclerView won = shown.get().findViewById(R.id.myRecyclerview);
        waitFor(() -> won.getChildCount() > 0);
        assertEquals("Harbor Tackle", ((TextView) won.getChildAt(0).findViewById(R.id.titleBrandName)).getText().toString());
    }

    @Test
    public void viewAllListsTheWinnersPosts() throws Exception {
        GameMainV2Act home = Robolectric.buildActivity(GameMainV2Act.class).setup().visible().windowFocusChanged(true).get();
        RecyclerView grid = home.findViewById(R.id.myRecyclerview);
        waitFor(() -> grid.getChildCount() > 1);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitFor(() -> home.findViewById(R.id.showPrizeRv) != null
                && ((RecyclerView) home.findViewById(R.id.showPrizeRv)).getChildCount() > 1);
        RecyclerView posts = home.findViewById(R.id.showPrizeRv);
        // "view all", the list's footer after the posts, scrolled to
        HomeBackend.row(posts, posts.getAdapter().getItemCount() - 1);
        HomeBackend.tap(((BaseQuickAdapter<?, ?>) posts.getAdapter()).getFooterLayout().getChildAt(0));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(GameShowPrizeStoriesAct.class.getName(), opened.getComponent().getClassName());

        GameShowPrizeStoriesAct all = Robolectric.buildActivity(GameShowPrizeStoriesAct.class, opened).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = all.findViewById(R.id.myRecyclerview);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("Lucky Lu", ((TextView) list.getChildAt(0).findViewById(R.id.userName)).getText().toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
