package com.selralix.act.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.home.HomeBackend;
import com.selralix.solotshare.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Account safety settings: "bind account" opens the binding screen, which shows the accounts unbound; a Facebook
 * bind (no SDK here) ends cancelled and the account stays unbound.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyJobTest {

    @Test
    public void bindAccountFromSafetySettingsLeavesFacebookUnbound() {
        SettingSafeActivity safe = Robolectric.buildActivity(SettingSafeActivity.class).setup().windowFocusChanged(true).get();
        HomeBackend.tap(safe.findViewById(R.id.bindaccount_grp));
        Intent next = shadowOf(safe).getNextStartedActivity();
        assertEquals(BindAccountActivity.class.getName(), next.getComponent().getClassName());

        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class, next).setup().windowFocusChanged(true).get();
        TextView facebook = bind.findViewById(R.id.bind_facebook_tv);
        assertEquals(bind.getString(R.string.account_notbind), facebook.getText().toString());

        HomeBackend.tap(bind.findViewById(R.id.facebook_grp));
        ShadowLooper.idleMainLooper();

        assertFalse(AppPrefs.get(bind).getFbLogin());
        assertEquals(bind.getString(R.string.account_notbind), facebook.getText().toString());
    }
}
