package com.selralix.abp.other.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.other.game.gameV2.ui.LotteryRulesAct;
import com.selralix.network.BackendUrl;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import stubs.backend.BackendServer;

/** A draw's rules page: the bet-time sum and the lucky number of a drawn prize, or the not-drawn text (HTTP 403). */
@RunWith(RobolectricTestRunner.class)
public class LotteryRulesJobTest {

    private BackendServer backend;
    private MockWebServer server;

    @After
    public void stop() throws Exception {
        System.clearProperty(BackendUrl.SETTING);
        if (backend != null) backend.close();
        if (server != null) server.shutdown();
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
        return Robolectric.buildActivity(LotteryRulesAct.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
