package com.selralix.solotshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.selralix.BindAccountActivity;
import com.selralix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Account binding: the screen shows each account unbound, and a Facebook bind (no SDK here) ends cancelled,
 * leaving the account unbound.
 */
@RunWith(RobolectricTestRunner.class)
public class BindAccountJobTest {

    @Test
    public void facebookBindIsCancelledAndStaysUnbound() {
        ActivityController<BindAccountActivity> c = Robolectric.buildActivity(BindAccountActivity.class).setup();
        BindAccountActivity act = c.get();
        TextView fb = act.findViewById(R.id.bind_facebook_tv);
        assertEquals(act.getString(R.string.account_notbind), fb.getText().toString());

        act.findViewById(R.id.facebook_grp).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(AppPrefs.get(act).getFbLogin());
        assertEquals(act.getString(R.string.account_notbind), fb.getText().toString());
    }
}
