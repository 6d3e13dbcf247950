package com.selralix.abp.other.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.other.game.gameV2.ui.LotteryRulesAct;
import com.selralix.network.BackendUrl;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** A draw's rules page: the bet-time sum and the lucky number of a drawn prize. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class LotteryRulesJobTest {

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

    @After
    public void stop() throws Exception {
        System.setProperty("java.vm.name", VM);
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        if (backend != null) backend.close();
    }

    @Test
    public void drawnPrizeShowsItsSumAndLuckyNumber() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());

        LotteryRulesAct activity = open();
        TextView num = activity.findViewById(R.id.tvNum);
        TextView lucky = activity.findViewById(R.id.tvLucky);
        waitFor(() -> num.getText().length() > 0);

        assertEquals("=17345678901234", num.getText().toString());
        assertEquals(String.format(StringUtils.getString(R.string.Lottery_Homepage_RULEB), "10086"), lucky.getText().toString());
    }

    private static LotteryRulesAct open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryRulesAct.class).putExtra("id", 42L);
        return Robolectric.buildActivity(LotteryRulesAct.class, intent).setup().windowFocusChanged(true).get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
