package com.selralix;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.selralix.abp.my.MyJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The new-friend messages screen opened while no one is signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MsgNewFriendSignedOutTest {

    @Test
    public void theLoadingDialogCloses() throws Exception {
        Robolectric.buildActivity(MsgNewFriendActivity.class).setup().windowFocusChanged(true).get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        MyJobs.waitUntil(() -> !loading.isShowing());
    }
}
