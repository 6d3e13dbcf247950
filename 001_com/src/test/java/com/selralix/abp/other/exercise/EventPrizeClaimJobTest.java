package com.selralix.abp.other.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;
import com.selralix.abp.my.personal.act.LocListAct;
import com.selralix.abp.other.exercise.act.ExercieseResultAct;
import com.selralix.abp.other.game.gameV2.ui.GetGiftAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Paths;

import stubs.backend.BackendServer;

/** An ended event's results, where I am among the winners: "claim" opens the prize's claim, sent with my address. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class EventPrizeClaimJobTest {

    private static final String VM = System.getProperty("java.vm.name");
    private BackendServer backend;

    /** A user past the startup screen: fresh preferences, the privacy terms accepted (the app then sets itself up). */
    @Before
    public void setUp() throws Exception {
        // Retrofit answers on the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
        // the results name angler 10001 a winner
        backend = MyJobs.start(Paths.get(getClass().getResource("/backend-event-prize").toURI()));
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
    public void aWinnerClaimsTheEventsPrize() throws Exception {
        // as an ended event's page opens its results
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExercieseResultAct.class).putExtra("key", "3001");
        ExercieseResultAct results = Robolectric.buildActivity(ExercieseResultAct.class, intent).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        HomeBackend.idleUntil(() -> list.getChildCount() > 0);
        View claimButton = list.getChildAt(0).findViewById(R.id.receiveTv);
        assertEquals(View.VISIBLE, claimButton.getVisibility());

        HomeBackend.tap(claimButton);
        Intent opened = shadowOf(results).getNextStartedActivity();
        assertEquals(GetGiftAct.class.getName(), opened.getComponent().getClassName());
        GetGiftAct claim = Robolectric.buildActivity(GetGiftAct.class, opened).setup().visible().windowFocusChanged(true).get();
        TextView sponsor = claim.findViewById(R.id.titleBrandName);
        HomeBackend.idleUntil(() -> sponsor.getText().length() > 0);
        assertEquals("Harbor Tackle", sponsor.getText().toString());

        HomeBackend.tap(claim.findViewById(R.id.locLay));
        ShadowActivity.IntentForResult pick = shadowOf(claim).getNextStartedActivityForResult();
        LocListAct addresses = Robolectric.buildActivity(LocListAct.class, pick.intent).setup().visible().windowFocusChanged(true).get();
        RecyclerView rows = addresses.findViewById(R.id.mRecyclerView);
        HomeBackend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // back from the list hands over the default address
        HomeBackend.tap(addresses.findViewById(R.id.ivBack));
        shadowOf(claim).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());

        HomeBackend.tap(claim.findViewById(R.id.submit));
        HomeBackend.idleUntil(claim::isFinishing);
        assertTrue(claim.isFinishing());
    }
}
