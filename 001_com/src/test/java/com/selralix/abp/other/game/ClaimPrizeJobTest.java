package com.selralix.abp.other.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvirio.base.SDBasePref;
import com.selralix.R;
import com.selralix.abp.other.game.gameV2.ui.GetGiftAct;
import com.selralix.abp.other.game.gameV2.ui.LotteryRecordAct;
import com.selralix.network.BackendUrl;
import com.selralix.preferences.BasePreferences;
import com.selralix.util.Global;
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

/**
 * A won draw in my records opens the prize's claim page with the prize to claim. (Sending the claim ends in a
 * toast, and every toast goes through MyApplicaton, whose class loads the ffmpeg native libraries: it cannot run
 * here.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "retrofit2")
public class ClaimPrizeJobTest {

    private static final String VM = System.getProperty("java.vm.name");
    private BackendServer backend;

    /** What MyApplication.onCreate sets up for the screens (it cannot start here: the analytics SDK fails bytecode verification). */
    @Before
    public void setUp() throws Exception {
        // Retrofit answers on the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        Fresco.initialize(RuntimeEnvironment.getApplication());
        SDBasePref.init(RuntimeEnvironment.getApplication(), "AnglerPreferences");
        Global.init(RuntimeEnvironment.getApplication());
        BasePreferences.load(RuntimeEnvironment.getApplication());
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("java.vm.name", VM);
        System.clearProperty(BackendUrl.SETTING);
        backend.close();
    }

    @Test
    public void aWonDrawOpensItsClaimPage() throws Exception {
        // as the game home's title bar opens my records
        LotteryRecordAct records = Robolectric.buildActivity(LotteryRecordAct.class).setup().visible().get();
        Fragment all = records.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = all.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View won = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(StringUtils.getString(R.string.Lottery_Homepage_Won), ((TextView) won.findViewById(R.id.tvStatus)).getText().toString());

        won.findViewById(R.id.buttonGO).performClick();
        Intent opened = shadowOf(records).getNextStartedActivity();
        assertEquals(GetGiftAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("10086", opened.getStringExtra("lotteryNo"));
        assertEquals("40", opened.getStringExtra("prizeId"));

        GetGiftAct claim = Robolectric.buildActivity(GetGiftAct.class, opened).setup().visible().get();
        TextView sponsor = claim.findViewById(R.id.titleBrandName);
        waitFor(() -> sponsor.getText().length() > 0);
        assertEquals("Harbor Tackle", sponsor.getText().toString());
        assertEquals(View.VISIBLE, claim.findViewById(R.id.submit).getVisibility());
        // no address yet: the page asks for one
        assertEquals(claim.getString(R.string.MeProfile_AddNewAddress_AddAddress),
                ((TextView) claim.findViewById(R.id.tvAddressAndDetail)).getText().toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
