package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvirio.MePage;
import com.selralix.R;
import com.selralix.SharedDataJobsTest;
import com.selralix.abp.my.personal.model.MyAddress;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;

import stubs.backend.BackendServer;

/** A won prize's claim page keeps the address picked from my address list until another one is picked and sends the claim with it; it may be closed before the prize has loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class PrizeCollectionJobTest {
    private static final String VM = System.getProperty("java.vm.name");
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Retrofit answers on the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        SharedDataJobsTest.restartPreferences();
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty("java.vm.name", VM);
        MePage.close();
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
        SharedDataJobsTest.restartPreferences();
    }

    @Test
    public void theChosenAddressStaysWhenTheListReturnsNone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBPrizeCollectionActivity.class)
                .putExtra(DBPrizeCollectionActivity.EXTRA_PRIZE_ID, 42L)
                .putExtra(DBPrizeCollectionActivity.EXTRA_WIN_LOTTERY_ID, 7L);
        DBPrizeCollectionActivity claim = MePage.start(Robolectric.buildActivity(DBPrizeCollectionActivity.class, intent));

        // an address is picked from the list
        claim.findViewById(R.id.llAddAddress).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(claim).getNextStartedActivityForResult();
        assertNotNull(pick);
        MyAddress.DataEntity home = new MyAddress.DataEntity();
        home.setAddressid("5");
        home.setContact("Li Wei");
        home.setMobile("13800000000");
        home.setCounty("");
        home.setAddress("1 Harbor Road");
        shadowOf(claim).receiveResult(pick.intent, 1021, new Intent(pick.intent).putExtra("data", home));
        assertEquals("Li Wei", ((TextView) claim.findViewById(R.id.tvName)).getText().toString());

        // the list is opened again and left with no address entry
        claim.findViewById(R.id.llAddress).performClick();
        ShadowActivity.IntentForResult again = shadowOf(claim).getNextStartedActivityForResult();
        assertNotNull(again);
        shadowOf(claim).receiveResult(again.intent, 1021, new Intent(again.intent).putExtra("data", (Serializable) null));
        assertEquals(View.VISIBLE, claim.findViewById(R.id.llAddress).getVisibility());

        claim.findViewById(R.id.tvSubmit).performClick();
        MePage.await(claim::isFinishing);
        assertTrue(claim.isFinishing());
        assertTrue(backend.lastBody("angler/v4/lottery@getLotteryPrize").contains("\"addressid\":\"5\""));
    }

    @Test
    public void closingBeforeThePrizeArrivesKeepsTheAppRunning() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DBPrizeCollectionActivity.class)
                .putExtra(DBPrizeCollectionActivity.EXTRA_PRIZE_ID, 42L)
                .putExtra(DBPrizeCollectionActivity.EXTRA_WIN_LOTTERY_ID, 7L);
        ActivityController<DBPrizeCollectionActivity> controller = Robolectric.buildActivity(DBPrizeCollectionActivity.class, intent);
        DBPrizeCollectionActivity claim = controller.create().get();
        // the user goes back before the prize has come from the back end
        controller.destroy();
        MePage.await(() -> backend.lastBody("angler/v3/lottery@getLotteryBases") != null);
        assertNotNull(backend.lastBody("angler/v3/lottery@getLotteryBases"));
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(claim.isDestroyed());
    }
}
