package com.selralix.abp.my.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.my.personal.act.MyGoldAct;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** My gold: the balance and the trades from the back end, each month's trades under one month header. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2", qualifiers = "w360dp-h640dp-xhdpi")
public class GoldJobTest {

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
    public void balanceAndTradesAreShownUnderTheirMonths() throws Exception {
        MyGoldAct activity = Robolectric.buildActivity(MyGoldAct.class).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = activity.findViewById(R.id.rvMyGold);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() < 4) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("120", ((TextView) activity.findViewById(R.id.tvCount)).getText().toString());

        List<String> amounts = new ArrayList<>();
        List<Boolean> underHeader = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView number = row.findViewById(R.id.tvNumber);
            if (number == null) continue;
            amounts.add(number.getText().toString());
            Rect offsets = new Rect();
            list.getDecoratedBoundsWithMargins(row, offsets);
            underHeader.add(offsets.top < row.getTop());
        }
        assertEquals(List.of("+ 50", "- 20", "+ 30"), amounts);
        // November's first trade and September's trade open a month; the second November trade shares its header
        assertEquals(List.of(true, false, true), underHeader);
        assertTrue(list.getItemDecorationCount() > 0);
    }
}
