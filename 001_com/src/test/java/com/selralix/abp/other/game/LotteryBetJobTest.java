package com.selralix.abp.other.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.game.gameV2.ui.GameMainV2Act;
import com.selralix.abp.other.game.gameV2.ui.PrizeDetailAct;
import com.selralix.network.BackendUrl;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** The guessing game: the prize grid, a prize's page and a bet on it, which shows my share count from the reply. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class LotteryBetJobTest {

    private static final String VM = System.getProperty("java.vm.name");

    /** A user past the startup screen: fresh preferences, the privacy terms accepted (the app then sets itself up). */
    @Before
    public void setUpApp() throws Exception {
        // As on a device, Retrofit answers on the main thread (it looks for the Dalvik VM; the retrofit2 entry in
        // @Config gives these tests a sandbox of their own, where Retrofit starts after this line)
        System.setProperty("java.vm.name", "Dalvik");
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
    }

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty("java.vm.name", VM);
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void aPrizeFromTheGridTakesABet() throws Exception {
        GameMainV2Act home = Robolectric.buildActivity(GameMainV2Act.class).setup().visible().windowFocusChanged(true).get();
        RecyclerView grid = home.findViewById(R.id.myRecyclerview);
        waitFor(() -> grid.getChildCount() > 1);
        assertEquals(StringUtils.getString(R.string.Lottery_Homepage_TEXTG) + " : 7",
                ((TextView) home.findViewById(R.id.titleTicketNum)).getText().toString());
        // child 0 is the header; the first prize follows
        View firstPrize = HomeBackend.row(grid, 1);
        assertEquals("Carbon spinning rod", ((TextView) firstPrize.findViewById(R.id.name)).getText().toString());
        HomeBackend.tap(firstPrize);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PrizeDetailAct.class.getName(), opened.getComponent().getClassName());

        PrizeDetailAct prize = Robolectric.buildActivity(PrizeDetailAct.class, opened).setup().visible().windowFocusChanged(true).get();
        TextView title = prize.findViewById(R.id.tvTitle);
        TextView myShares = prize.findViewById(R.id.tvMyJoinCount);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Carbon spinning rod", title.getText().toString());
        assertEquals(View.GONE, myShares.getVisibility());

        HomeBackend.tap(prize.findViewById(R.id.tvJoinLottery));
        waitFor(() -> myShares.getVisibility() == View.VISIBLE);

        assertEquals(String.format(StringUtils.getString(R.string.Lottery_Homepage_JoinCountAA), 1), myShares.getText().toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
