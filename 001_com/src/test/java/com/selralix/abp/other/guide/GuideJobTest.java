package com.selralix.abp.other.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.guide.act.GuideMainActivity;
import com.selralix.abp.other.guide.act.GuideWebViewAct;
import com.selralix.abp.other.guide.model.GuideModel;
import com.selralix.network.BackendUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.backend.BackendServer;

/** The help guide: its entries come from the back end, and a tap on one opens that entry's page. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class GuideJobTest {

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
    public void guideListsItsEntriesAndOpensTheOneTapped() throws Exception {
        GuideMainActivity activity = Robolectric.buildActivity(GuideMainActivity.class).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = activity.findViewById(R.id.book_list_recycler);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() < 2 || list.getChildCount() == 0)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("no guide entries shown", list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals("Tying a clinch knot", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        tap(list, first);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideWebViewAct.class.getName(), started.getComponent().getClassName());
        GuideModel.DataBean entry = (GuideModel.DataBean) started.getExtras().getSerializable("object");
        assertEquals("Tying a clinch knot", entry.getName());
    }

    private static void tap(RecyclerView list, View child) {
        HomeBackend.touch(list, child);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
