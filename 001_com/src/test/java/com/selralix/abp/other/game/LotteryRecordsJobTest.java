package com.selralix.abp.other.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.game.gameV2.ui.GameMainV2Act;
import com.selralix.abp.other.game.gameV2.ui.LotteryRecordAct;
import com.selralix.abp.other.game.gameV2.ui.PrizeDetailAct;
import com.selralix.network.BackendUrl;
import com.selralix.util.StringUtils;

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

/** My lottery records (from the game home's title bar) and a prize's previous winners. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class LotteryRecordsJobTest {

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
    public void myRecordsListTheDrawsIBetOn() throws Exception {
        GameMainV2Act home = Robolectric.buildActivity(GameMainV2Act.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(home.findViewById(R.id.titleDrawRecord));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LotteryRecordAct.class.getName(), opened.getComponent().getClassName());

        LotteryRecordAct records = Robolectric.buildActivity(LotteryRecordAct.class, opened).setup().visible().windowFocusChanged(true).get();
        // the first tab, "All"
        Fragment all = records.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = all.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);

        View row = list.getChildAt(0);
        assertEquals("Harbor Tackle", ((TextView) row.findViewById(R.id.lotteryName)).getText().toString());
        assertEquals(StringUtils.getString(R.string.Lottery_Homepage_DrawingA), ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(StringUtils.getString(R.string.Lottery_Homepage_LOTTERYC) + " 42  "
                        + String.format(StringUtils.getString(R.string.Lottery_Homepage_LOTTERYD), "379"),
                ((TextView) row.findViewById(R.id.tvBetPrizeId)).getText().toString());
    }

    @Test
    public void aPrizePageListsItsPreviousWinners() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrizeDetailAct.class).putExtra("id", 42L);
        PrizeDetailAct prize = Robolectric.buildActivity(PrizeDetailAct.class, intent).setup().visible().windowFocusChanged(true).get();
        // the second tab, previous winners
        ((ViewPager) prize.findViewById(R.id.vpPrizeDetail)).setCurrentItem(1);
        Fragment winners = prize.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = winners.requireView().findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tvNickname) != null);

        View row = list.getChildAt(0);
        assertEquals("Lucky Lu", ((TextView) row.findViewById(R.id.tvNickname)).getText().toString());
        assertEquals(String.format(StringUtils.getString(R.string.Lottery_Homepage_WinId), "10086, 10090"),
                ((TextView) row.findViewById(R.id.tvWinNo)).getText().toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
