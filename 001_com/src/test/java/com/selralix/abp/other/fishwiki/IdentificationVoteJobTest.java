package com.selralix.abp.other.fishwiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenvirio.SpeciesDb;
import com.selralix.SharedDataJobsTest;
import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.abp.other.fishwiki.act.FishIdentificationAct;
import com.selralix.network.BackendUrl;
import com.selralix.util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/**
 * Identification by vote: a picture waiting for identification shows its votes from the back end,
 * and a yes vote is sent and confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentificationVoteJobTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, null);
        System.setProperty(BackendUrl.SETTING, backend.baseUrl());
        SharedDataJobsTest.acceptPrivacy();
    }

    @After
    public void stopBackend() throws Exception {
        System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        backend.close();
    }

    @Test
    public void votesAreShownAndAYesVoteIsSent() throws Exception {
        // The extras the identification page of a species sends for a tapped picture.
        SpeciesDb.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FishIdentificationAct.class)
                .putExtra("fishlatin", SpeciesDb.PERCH).putExtra("image", "fish/upload/perch.jpg").putExtra("relateid", 77L);
        FishIdentificationAct activity = Robolectric.buildActivity(FishIdentificationAct.class, intent).setup().visible().windowFocusChanged(true).get();
        waitFor(() -> "3".contentEquals(((TextView) activity.findViewById(R.id.tvYes)).getText()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvNo)).getText().toString());
        assertEquals("Bass Hunter", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertTrue(activity.findViewById(R.id.llYes).isEnabled());

        HomeBackend.tap(activity.findViewById(R.id.llYes));
        String success = StringUtils.getString(R.string.Encyclopedia_Homepage_VoteSuccess);
        waitFor(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(success, ShadowToast.getTextOfLatestToast());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
