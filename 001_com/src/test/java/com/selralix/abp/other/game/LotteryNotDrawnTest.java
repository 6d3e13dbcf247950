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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A draw's rules page before the draw: the back end answers HTTP 403 and the page shows the not-drawn text. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class LotteryNotDrawnTest {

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

    private MockWebServer server;

    @After
    public void stop() throws Exception {
        System.setProperty("java.vm.name", VM);
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        if (server != null) server.shutdown();
    }

    @Test
    public void prizeNotDrawnYetShowsTheWaitingText() throws Exception {
        server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(403).setBody("{\"code\":403}"));
        server.start();
        System.setProperty(BackendUrl.SETTING, server.url("/").toString());

        LotteryRulesAct activity = open();
        TextView num = activity.findViewById(R.id.tvNum);
        TextView lucky = activity.findViewById(R.id.tvLucky);
        waitFor(() -> num.getText().length() > 0);

        assertEquals("=" + StringUtils.getString(R.string.Lottery_Homepage_RULEA), num.getText().toString());
        assertEquals(StringUtils.getString(R.string.Lottery_Homepage_LOTTERYI), lucky.getText().toString());
        assertEquals("prizeId=42", server.takeRequest().getRequestUrl().query().replaceAll(".*(prizeId=\\d+).*", "$1"));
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
