package com.selralix.abp.other.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.game.gameV2.ui.PrizeDetailAct;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** A prize drawn with no winner on record: its page opens and its winner card stays put. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class PrizeDetailNoWinnerTest {

    private static final String VM = System.getProperty("java.vm.name");
    private BackendServer backend;

    /** A user past the startup screen; the prize's detail says it is drawn (status 2) and names no winner. */
    @Before
    public void setUp() throws Exception {
        // Retrofit answers on the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
        backend = BackendServer.start(0, Paths.get(getClass().getResource("/backend-h5-drawn-prize").toURI()));
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("java.vm.name", VM);
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void theWinnerCardOfADrawnPrizeWithNoWinnerOpensNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrizeDetailAct.class).putExtra("id", 42L);
        PrizeDetailAct prize = Robolectric.buildActivity(PrizeDetailAct.class, intent).setup().visible().windowFocusChanged(true).get();
        TextView title = prize.findViewById(R.id.tvTitle);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Carbon spinning rod", title.getText().toString());

        HomeBackend.tap(prize.findViewById(R.id.llWinUser));
        assertNull(shadowOf(prize).getNextStartedActivity());
        assertFalse(prize.isFinishing());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
