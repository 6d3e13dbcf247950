package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvirio.MePage;
import com.fenvirio.fragment.MeFragment;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.home.HomeBackend;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/**
 * The prize draw from the me page: the draw lists the back end's prizes, a prize opens its
 * details, and taking part with a ticket counts the angler's entry.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeDrawJobTest {
    private static final String PRIZE = "Carbon spinning rod 2.1 m";
    /** The details show the product's own name (its proname), the list card its title. */
    private static final String PRODUCT = "Carbon spinning rod";
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        SharedDataJobsTest.restartPreferences();
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        System.setProperty(BackendUrl.CHAT_SETTING, backend.gateUrl());
    }

    @After
    public void stopBackend() throws Exception {
        MePage.close();
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
        SharedDataJobsTest.restartPreferences();
    }

    @Test
    public void takingPartInAPrizeDrawCountsTheEntry() throws Exception {
        MeFragment me = MePage.open();
        DBHomeActivity draw = MePage.tap(me, R.id.llTreasure, DBHomeActivity.class);

        ViewGroup prizes = draw.findViewById(R.id.recyclerview);
        MePage.await(() -> prizeCard(prizes) != null);
        View card = prizeCard(prizes);
        assertNotNull("no prize listed", card);
        HomeBackend.tap(card);

        DBPrizeDetailsActivity details = MePage.startNext(draw, DBPrizeDetailsActivity.class);
        TextView title = details.findViewById(R.id.tvTitle);
        MePage.await(() -> PRODUCT.contentEquals(title.getText()));
        assertEquals(PRODUCT, title.getText().toString());

        HomeBackend.tap(details.findViewById(R.id.tvLottery));
        TextView myEntries = details.findViewById(R.id.tvMyBetCounts);
        MePage.await(() -> myEntries.getVisibility() == View.VISIBLE);
        assertEquals(details.getString(R.string.text_db_28) + 1 + details.getString(R.string.text_db_29),
                myEntries.getText().toString());
    }

    private static View prizeCard(ViewGroup prizes) {
        for (int i = 0; i < prizes.getChildCount(); i++) {
            TextView title = prizes.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null && PRIZE.contentEquals(title.getText())) return prizes.getChildAt(i);
        }
        return null;
    }
}
