package com.selralix.abp.other.exercise;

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
import com.selralix.abp.other.exercise.act.ExercieseAct;
import com.selralix.abp.other.exercise.act.ExerciseDetailAct;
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

/** The events list: the events come from the back end, and a tap on one opens its detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class EventsJobTest {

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
    public void eventsAreListedAndOneOpensItsDetail() throws Exception {
        ExercieseAct activity = Robolectric.buildActivity(ExercieseAct.class).setup().visible().windowFocusChanged(true).get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        long end = System.currentTimeMillis() + 10000;
        while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("no events shown", list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals("Autumn bass derby", ((TextView) first.findViewById(R.id.titleTv)).getText().toString());

        HomeBackend.tap(first.findViewById(R.id.rootLin));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseDetailAct.class.getName(), started.getComponent().getClassName());
        assertEquals(3001L, started.getLongExtra("ACTIVITY_NO", 0));
    }
}
