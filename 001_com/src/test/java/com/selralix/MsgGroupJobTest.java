package com.selralix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.my.MyJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** The group news screen, opened and left again. */
@RunWith(RobolectricTestRunner.class)
public class MsgGroupJobTest {

    @Test
    public void leavingTheScreenStopsItsDisbandedGroupReceiver() throws Exception {
        BackendServer backend = MyJobs.start(null);
        MyJobs.signIn();
        ActivityController<MsgGroupActivity> screen = Robolectric.buildActivity(MsgGroupActivity.class).setup().windowFocusChanged(true);
        HomeBackend.tap(screen.get().findViewById(R.id.back));
        screen.pause().stop().destroy();
        MyJobs.stop(backend);
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.getIntentFilter().hasAction("dismiss.neargroup"));
        }
    }

    @Test
    public void openedWithNoOneSignedInItsLoadingDialogCloses() throws Exception {
        Robolectric.buildActivity(MsgGroupActivity.class).setup().windowFocusChanged(true);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        MyJobs.waitUntil(() -> !loading.isShowing());
    }
}
