package com.selralix.main.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selralix.abp.my.MyJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** The launch screen (MainActivity) started again while it is still open. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreenJobTest {

    private BackendServer backend;

    @After
    public void tearDown() throws Exception {
        MyJobs.stop(backend);
    }

    @Test
    public void aSecondLaunchClosesWithoutStartingOver() throws Exception {
        backend = MyJobs.start(null);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        assertFalse(first.get().isFinishing());
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < 2; i++) {
            ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
            assertTrue(again.get().isFinishing());
            again.pause().stop().destroy();
        }
        first.pause().stop().destroy();
    }
}
