package com.selralix.abp.other.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.game.gameV2.ui.GameMainV2Act;
import com.selralix.abp.other.game.gameV2.ui.LotteryRecordAct;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** My lottery records when a draw I am in has no lottery numbers listed for me. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class LotteryRecordsNoNumbersTest {

    private static final String VM = System.getProperty("java.vm.name");
    private BackendServer backend;

    /** A user past the startup screen; the first of my records lists no lottery numbers. */
    @Before
    public void setUp() throws Exception {
        // Retrofit answers on the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
        backend = BackendServer.start(0, Paths.get(getClass().getResource("/backend-h5-no-numbers").toURI()));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("java.vm.name", VM);
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void aRecordWithNoLotteryNumbersIsListed() throws Exception {
        GameMainV2Act home = Robolectric.buildActivity(GameMainV2Act.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(home.findViewById(R.id.titleDrawRecord));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LotteryRecordAct.class.getName(), opened.getComponent().getClassName());

        LotteryRecordAct records = Robolectric.buildActivity(LotteryRecordAct.class, opened).setup().visible().windowFocusChanged(true).get();
        // the first tab, "All"
        Fragment all = records.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = all.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);

        assertEquals("Harbor Tackle", ((TextView) list.getChildAt(0).findViewById(R.id.lotteryName)).getText().toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
