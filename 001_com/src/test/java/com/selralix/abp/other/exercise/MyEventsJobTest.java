package com.selralix.abp.other.exercise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.exercise.act.ExercieseAct;
import com.selralix.abp.other.exercise.act.MyExercieseAct;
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

/** My events, from the events list's title bar: the first tab lists the events I signed up for. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class MyEventsJobTest {

    private static final String VM = System.getProperty("java.vm.name");
    private BackendServer backend;

    /** A user past the startup screen: fresh preferences, the privacy terms accepted (the app then sets itself up). */
    @Before
    public void setUp() throws Exception {
        // Retrofit answers on the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        SharedDataJobsTest.restartPreferences();
        SharedDataJobsTest.acceptPrivacy();
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        System.setProperty("java.vm.name", VM);
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void myEventsListTheEventsISignedUpFor() throws Exception {
        ExercieseAct events = Robolectric.buildActivity(ExercieseAct.class).setup().visible().windowFocusChanged(true).get();
        HomeBackend.tap(events.findViewById(R.id.ivRight));
        Intent opened = shadowOf(events).getNextStartedActivity();
        assertEquals(MyExercieseAct.class.getName(), opened.getComponent().getClassName());

        MyExercieseAct mine = Robolectric.buildActivity(MyExercieseAct.class, opened).setup().visible().windowFocusChanged(true).get();
        Fragment signedUp = mine.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = signedUp.requireView().findViewById(R.id.recyclerView);
        long end = System.currentTimeMillis() + 10000;
        while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals("Autumn bass derby", ((TextView) list.getChildAt(0).findViewById(R.id.titleTv)).getText().toString());
    }
}
