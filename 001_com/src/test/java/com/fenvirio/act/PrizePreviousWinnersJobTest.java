package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirio.MePage;
import com.fenvirio.adapter.DBDetailsPreviousWinAdapter;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import stubs.backend.BackendServer;

/** A prize draw's details show the last round's winners; "all" opens the list of previous winners; leaving before the details come is safe. */
@RunWith(RobolectricTestRunner.class)
public class PrizePreviousWinnersJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        SharedDataJobsTest.restartPreferences();
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        MePage.close();
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
        SharedDataJobsTest.restartPreferences();
    }

    @Test
    public void aPrizesPreviousWinnersAreListed() throws Exception {
        // as the prize draw's list opens a prize (DBPrizeDetailsActivity.start)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBPrizeDetailsActivity.class)
                .putExtra("extra_prize_id", 42L);
        DBPrizeDetailsActivity details = MePage.start(Robolectric.buildActivity(DBPrizeDetailsActivity.class, intent));
        View lastRound = details.findViewById(R.id.clPreviousRecord);
        MePage.await(() -> lastRound.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, lastRound.getVisibility());

        HomeBackend.tap(details.findViewById(R.id.llPreviousWinAll));
        DBPreviousWinDetailsActivity winners = MePage.startNext(details, DBPreviousWinDetailsActivity.class);
        assertEquals("Carbon spinning rod", ((TextView) winners.findViewById(R.id.tvTitle)).getText().toString());
        ViewGroup list = winners.findViewById(R.id.recyclerView);
        MePage.await(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("L*", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals(winners.getString(R.string.text_db_34) + " 10086",
                ((TextView) row.findViewById(R.id.tvLotteryNos)).getText().toString());
        assertEquals(winners.getString(R.string.Lottery_Homepage_LOTTERYC) + " 41",
                ((TextView) row.findViewById(R.id.tvPrizeId)).getText().toString());
    }

    @Test
    public void anEmptyWinnerListClearsTheLastRoundsRows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBPrizeDetailsActivity.class)
                .putExtra("extra_prize_id", 42L);
        DBPrizeDetailsActivity details = MePage.start(Robolectric.buildActivity(DBPrizeDetailsActivity.class, intent));
        RecyclerView rows = details.findViewById(R.id.recyclerviewPreviousWin);
        MePage.await(() -> rows.getChildCount() == 1);
        assertEquals(1, rows.getChildCount());

        ((DBDetailsPreviousWinAdapter) rows.getAdapter()).setData(Collections.emptyList());
        MePage.await(() -> rows.getChildCount() == 0);
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void goingBackBeforeThePrizeArrivesKeepsTheAppRunning() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBPrizeDetailsActivity.class)
                .putExtra("extra_prize_id", 42L);
        ActivityController<DBPrizeDetailsActivity> controller = Robolectric.buildActivity(DBPrizeDetailsActivity.class, intent);
        DBPrizeDetailsActivity details = controller.create().get();
        // the user goes back before the prize (with its sponsor's logo) has come from the back end
        controller.destroy();
        MePage.await(() -> backend.lastBody("angler/v3/lottery@prizeDetail") != null);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(details.isDestroyed());
    }
}
