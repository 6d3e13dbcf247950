package com.fenvirio.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.main.act.WelcomeActivity;
import com.selralix.network.Url;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.dialog.LoginGuestTipDialog;
import com.fenvirio.dialog.LoginPrivacyDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.backend.BackendServer;

/**
 * The startup screen's routes (privacy consent, guest tip, welcome, home, policy update), on the
 * back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginStartActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0, null);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    private static LoginStartActivity start() {
        Url.API_URL = server.baseUrl();
        Url.AD_URL = server.baseUrl();
        LoginStartActivity activity = Robolectric.buildActivity(LoginStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper past the one-second startup delay, letting the stand-in answer. */
    private static void waitStartup() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String nextStarted(LoginStartActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return next.getComponent().getClassName();
    }

    @Test
    public void firstRunAcceptGoesToWelcome() throws Exception {
        LoginStartActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginPrivacyDialog);
        assertEquals(activity.getString(R.string.login_privacy_title),
                ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());

        dialog.findViewById(R.id.tvAgree).performClick();
        waitStartup();

        assertTrue(MyPreferences.isShowedPrivacyDialog());
        assertEquals(WelcomeActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineThenGuestEntersHome() throws Exception {
        LoginStartActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDisagree).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof LoginGuestTipDialog);

        tip.findViewById(R.id.tvGuestVisit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(HomeAct.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineThenExitCloses() {
        LoginStartActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDisagree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGuestExit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedInUserGoesHome() throws Exception {
        MyPreferences.setShowedPrivacyDialog(true);
        MyPreferences.setFirstFlag(false);
        MyPreferences.setAccessToken("local-token-10001");
        LoginStartActivity activity = start();
        waitStartup();

        assertEquals(HomeAct.class.getName(), nextStarted(activity));
    }

    @Test
    public void newerPolicyShowsPrivacyDialogAgain() {
        MyPreferences.setShowedPrivacyDialog(true);
        MyPreferences.setLocalAppPrivacyPolicy(1);
        MyPreferences.setAppPrivacyPolicy(2);
        LoginStartActivity activity = start();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginPrivacyDialog);
        assertEquals(activity.getString(R.string.login_privacy_update_title),
                ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
    }
}
