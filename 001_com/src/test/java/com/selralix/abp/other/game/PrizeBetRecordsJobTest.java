package com.selralix.abp.other.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.game.gameV2.ui.BettingRecordAct;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** A prize's page opens who has bet on it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class PrizeBetRecordsJobTest {

    private static final String VM = System.getProperty("java.vm.name");
    private BackendServer backend;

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
        System.setProperty("java.vm.name", VM);
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void aPrizesJoinRecordListsItsBets() throws Exception {
        // as the game home opens a prize
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrizeDetailAct.class).putExtra("id", 42L);
        PrizeDetailAct prize = Robolectric.buildActivity(PrizeDetailAct.class, intent).setup().visible().windowFocusChanged(true).get();
        TextView title = prize.findViewById(R.id.tvTitle);
        waitFor(() -> title.getText().length() > 0);

        HomeBackend.tap(prize.findViewById(R.id.llJoinRecord));
        Intent opened = shadowOf(prize).getNextStartedActivity();
        assertEquals(BettingRecordAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", opened.getStringExtra("key"));

        BettingRecordAct records = Robolectric.buildActivity(BettingRecordAct.class, opened).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.userName) != null);
        assertEquals("Reel Rita", ((TextView) list.getChildAt(0).findViewById(R.id.userName)).getText().toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
