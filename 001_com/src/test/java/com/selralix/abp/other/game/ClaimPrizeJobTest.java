package com.selralix.abp.other.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.LocListAct;
import com.selralix.abp.other.game.gameV2.ui.GetGiftAct;
import com.selralix.abp.other.game.gameV2.ui.LotteryRecordAct;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.BackendServer;

/** A won draw in my records opens the prize's claim page; with an address from my address list the claim is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class ClaimPrizeJobTest {

    private static final String VM = System.getProperty("java.vm.name");
    private BackendServer backend;

    /** A user past the startup screen: fresh preferences, the privacy terms accepted (the app then sets itself up). */
    @Before
    public void setUp() throws Exception {
        // Retrofit answers on the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
        backend = MyJobs.start(null);
        // the address list's regions, and its signed-in owner
        MyJobs.publicData();
        MyJobs.signIn();
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("java.vm.name", VM);
        MyJobs.stop(backend);
    }

    @Test
    public void aWonDrawOpensItsClaimPage() throws Exception {
        // as the game home's title bar opens my records
        LotteryRecordAct records = Robolectric.buildActivity(LotteryRecordAct.class).setup().visible().windowFocusChanged(true).get();
        Fragment all = records.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = all.requireView().findViewById(R.id.recyclerView);
        HomeBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(1);
        HomeBackend.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        View won = HomeBackend.row(list, 1);
        assertEquals(StringUtils.getString(R.string.Lottery_Homepage_Won), ((TextView) won.findViewById(R.id.tvStatus)).getText().toString());

        HomeBackend.tap(won.findViewById(R.id.buttonGO));
        Intent opened = shadowOf(records).getNextStartedActivity();
        assertEquals(GetGiftAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("10086", opened.getStringExtra("lotteryNo"));
        assertEquals("40", opened.getStringExtra("prizeId"));

        GetGiftAct claim = Robolectric.buildActivity(GetGiftAct.class, opened).setup().visible().windowFocusChanged(true).get();
        TextView sponsor = claim.findViewById(R.id.titleBrandName);
        HomeBackend.idleUntil(() -> sponsor.getText().length() > 0);
        assertEquals("Harbor Tackle", sponsor.getText().toString());
        assertEquals(View.VISIBLE, claim.findViewById(R.id.submit).getVisibility());
        // no address yet: the page asks for one
        assertEquals(claim.getString(R.string.MeProfile_AddNewAddress_AddAddress),
                ((TextView) claim.findViewById(R.id.tvAddressAndDetail)).getText().toString());

        HomeBackend.tap(claim.findViewById(R.id.locLay));
        ShadowActivity.IntentForResult pick = shadowOf(claim).getNextStartedActivityForResult();
        assertEquals(LocListAct.class.getName(), pick.intent.getComponent().getClassName());
        LocListAct addresses = Robolectric.buildActivity(LocListAct.class, pick.intent).setup().visible().windowFocusChanged(true).get();
        RecyclerView rows = addresses.findViewById(R.id.mRecyclerView);
        HomeBackend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // back from the list hands over the default address
        HomeBackend.tap(addresses.findViewById(R.id.ivBack));
        shadowOf(claim).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("Li Wei", ((TextView) claim.findViewById(R.id.tvName)).getText().toString());

        HomeBackend.tap(claim.findViewById(R.id.submit));
        HomeBackend.idleUntil(claim::isFinishing);
        assertTrue(claim.isFinishing());
    }
}
